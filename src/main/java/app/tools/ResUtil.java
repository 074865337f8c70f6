/*
 * Each helper reads through App.instance, so it works only after the application object has been
 * set.
 */
package app.tools;

import android.util.TypedValue;

import com.tornerix.android.tv.App;

/** Resource and screen helpers over App.instance. */
public final class ResUtil {

    private ResUtil() {
    }

    public static int getScreenWidth() {
        return App.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static String[] getStringArray(int resId) {
        return App.instance.getResources().getStringArray(resId);
    }

    public static String getString(int resId) {
        return App.instance.getString(resId);
    }

    public static int dp2px(int dp) {
        // Scales dp by the display density and rounds to the nearest pixel. At density 1.5, 10 dp
        // gives 15 px, and 3 dp gives 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                App.instance.getResources().getDisplayMetrics()));
    }
}
