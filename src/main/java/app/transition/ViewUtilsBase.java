package app.transition;

import android.view.View;

/**
 * The implementation below API 19: plain alpha and layout setters.
 */
public class ViewUtilsBase {
    /**
     * Empty at this level; the save and clear alpha hooks do nothing here.
     */
    public void saveNonTransitionAlpha(View view) {
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void clearNonTransitionAlpha(View view) {
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Four separate setters are used. API 22 and up try the single call first.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** Moves the view horizontally by offset pixels. */
    public void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
