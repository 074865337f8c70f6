package app.ui.callbacks;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** The activity that shows the next notice (MessageDialogTask); set when a screen resumes. */
public final class ActivityHolder {
    public static Reference<Activity> activityRef;

    private ActivityHolder() {
    }

    public static void set(Activity activity) {
        // Held weakly so a finished screen can be collected; readers must handle a cleared
        // reference.
        activityRef = new WeakReference<>(activity);
    }
}
