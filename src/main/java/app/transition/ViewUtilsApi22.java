package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsApi21 {
    // cleared once the platform turns out not to have setLeftTopRightBottom
    public static boolean sSetLeftTopRightBottomAvailable = true;

    @Override
    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // The one-call setter exists (hidden) from API 22; without it the four setters are used.
        if (sSetLeftTopRightBottomAvailable) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
                return;
            } catch (NoSuchMethodError e) {
                // Cleared after the first failure, so later calls go straight to the four separate
                // setters.
                sSetLeftTopRightBottomAvailable = false;
            }
        }
        super.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
