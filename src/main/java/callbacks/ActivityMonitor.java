package callbacks;

import android.app.Activity;

import app.ui.callbacks.NoticePoller;

/** Ties the notice poller to the account screens: started on attach, retargeted on resume, stopped on detach. */
public final class ActivityMonitor {

    private ActivityMonitor() {
    }

    public static void attach(Activity activity) {
        NoticePoller.start(activity);
    }

    public static void resume(Activity activity) {
        NoticePoller.setActivity(activity);
    }

    /**
     * Takes no activity, so the detach of any screen stops the poller.
     */
    public static void detach() {
        NoticePoller.stop();
    }
}
