// Stand-in for the obfuscated ViewUtilsBase of the transition library (below API 19): plain alpha and layout setters.
package com.bumptech.glide;

import android.view.View;

public class f_2 {
    /** saveNonTransitionAlpha */
    public void a(View view) {
    }

    /** getTransitionAlpha */
    public float b(View view) {
        return view.getAlpha();
    }

    /** clearNonTransitionAlpha */
    public void e(View view) {
    }

    /** setLeftTopRightBottom */
    public void f(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** setTransitionAlpha */
    public void g(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Moves the view horizontally by offset pixels. */
    public void h(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
