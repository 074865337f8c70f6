/*
 * A single-line TextView that scrolls its text endlessly as a marquee; it reports itself focused
 * and is marked selected so the marquee runs without real focus. setMarqueeText pads the text on
 * the left with full-width spaces so it enters from the right, then schedules a hide; empty text
 * hides it at once.
 */
package com.tornerix.android.tv.ui.cms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

import app.auth.HideViewRunnable;

import java.util.Arrays;

@SuppressLint("AppCompatCustomView")
public class MarqueeView extends TextView {

    public Handler handler = new Handler();

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setSelected(true);
        // 设置为单行显示
        setSingleLine(true);
        // 设置为无限重复
        setMarqueeRepeatLimit(-1);
        // 启动滚动
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public final boolean isFocused() {
        return true;
    }

    /**
     * text must be non-null. Pad count is (display width - text width) / one-space width + 10, at
     * least 1: a 1920px display, 600px text and 30px spaces give 1320/30 + 10 = 54; text wider
     * than the screen, say 3000px, gives -36 + 10 = -26, so 1 is used.
     */
    public final void setMarqueeText(String text) {
        if (text.length() > 0) {
            setVisibility(INVISIBLE);
            setText("　");
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(unspecified, unspecified);
            int spaceWidth = this.getMeasuredWidth();
            setText(text);
            measure(unspecified, unspecified);
            int padCount = (((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - getMeasuredWidth()) / spaceWidth + 10;
            char[] padding = new char[padCount <= 0 ? 1 : padCount];
            Arrays.fill(padding, '　');
            setText(new String(padding) + text);
            setVisibility(VISIBLE);
            // Hides the view after three minutes; an earlier pending hide is removed first, so it
            // cannot hide the new text early.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new HideViewRunnable(MarqueeView.this), 3 * 60000);
        } else {
            setVisibility(GONE);
        }
    }
}
