/*
 * Keeps one process-wide list of live activities, oldest first, filled by lifecycle callbacks.
 * get() builds the singleton and registers it with App.instance; from then on each created
 * activity is appended and each destroyed one removed. finishAll() finishes every tracked activity
 * and empties the list. get() must run after App.instance is set, since it registers on that
 * object.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tornerix.android.tv.App;

import java.util.ArrayList;
import java.util.List;

/** The open activities, oldest first; filled from the application's lifecycle callbacks. */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance;
    /**
     * The App the current instance is registered with; when App.instance differs, get() builds and
     * registers a new stack.
     */
    private static App app;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack get() {
        // A new App (as in each Robolectric test) gets a fresh stack.
        if (instance == null || app != App.instance) {
            instance = new ActivityStack();
            app = App.instance;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Finishes the activity (null is ignored). */
    public void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAll() {
        // Loops over a copy so that removals from activities made while finishing cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            finish(activity);
        }
        // The list is emptied at once rather than waiting for each onActivityDestroyed.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
