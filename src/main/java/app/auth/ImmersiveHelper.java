/*
 * Puts an activity's window into full-screen mode using API 30 calls. Content is laid out behind
 * the system bars, which are hidden and come back briefly on a swipe.
 */
package app.auth;

import android.app.Activity;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** Full-screen mode from API 30: system bars hidden, shown briefly by a swipe. */
final class ImmersiveHelper {

    private ImmersiveHelper() {
    }

    static void apply(Activity activity) {
        activity.getWindow().setDecorFitsSystemWindows(false);
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        // Without a controller the bars stay as they were, though the window already no longer
        // fits them.
        if (controller != null) {
            controller.hide(WindowInsets.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}
