/*
 * Reads and writes a view's transition alpha, falling back to plain alpha once that method turns
 * out to be missing at run time. The flag is static, so one failure switches every instance to
 * plain alpha for the rest of the process.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsBase {
    // cleared once the platform turns out not to provide transition alpha
    public static boolean sTransitionAlphaAvailable = true;

    /**
     * Both the save and clear hooks do nothing in this class.
     */
    @Override
    public final void saveNonTransitionAlpha(View view) {}

    @Override
    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        if(sTransitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch(NoSuchMethodError e) {
                // Falls through to plain alpha now and skips the attempt on later calls.
                sTransitionAlphaAvailable = false;
            }
        }

        return view.getAlpha();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float alpha) {
        if(sTransitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch(NoSuchMethodError e) {
                sTransitionAlphaAvailable = false;
            }
        }

        view.setAlpha(alpha);
    }

    @Override
    public final void clearNonTransitionAlpha(View view) {}
}
