package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container row of the detail page; its owners mark themselves with the callbacks below. */
public class CustomUpDownView extends FrameLayout {

    /** Marker of an owner of the row below (DPAD_DOWN side). */
    public interface DownCallback {
    }

    /** Marker of an owner of the row above (DPAD_UP side). */
    public interface UpCallback {
    }

    /**
     * Rows add no key handling of their own. The marker interfaces have no methods, so only
     * instanceof checks can use them.
     */
    public CustomUpDownView(Context context) {
        super(context);
    }

    public CustomUpDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
