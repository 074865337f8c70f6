package app.transition;

import android.view.View;

/**
 * API 29: transition alpha and setLeftTopRightBottom are public, so they are called directly.
 */
public class ViewUtilsApi29 extends ViewUtilsApi23 {
    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // No NoSuchMethodError fallback is needed here, because from API 29 the method is public.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
