/*
 * Adds its own spinner and empty-text views in the constructor, centered over whatever children
 * are inflated into the layout. showState walks every child: the spinner shows only for LOADING,
 * the empty text only for EMPTY, and every other child only for CONTENT.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vlive.vst.R;

/** Wraps content views and shows one state: 1 content, 2 loading, 3 empty. */
public class ProgressLayout extends FrameLayout {
    public static final int CONTENT = 1;
    public static final int LOADING = 2;
    public static final int EMPTY = 3;

    private final ProgressBar progress;
    private final TextView empty;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        empty = new TextView(context);
        empty.setText(R.string.c_empty);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progress, params);
        addView(empty, new LayoutParams(params));
        // Starting in CONTENT hides the two added views; children added later by inflation keep
        // their own visibility until the next showState call.
        showState(CONTENT);
    }

    public void showState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any value other than 1, 2 or 3 hides every child; for example, showState(0) leaves
            // the layout blank.
            boolean visible = child == progress ? state == LOADING : child == empty ? state == EMPTY : state == CONTENT;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
