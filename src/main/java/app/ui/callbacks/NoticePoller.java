/*
 * Polls the notice endpoint every 10 seconds while running. Each request sends session and
 * language headers, and each reply goes to NoticeCallback. The state is static and shared with
 * that callback: the running flag, a weak reference to the activity that hosts dialogs, and the
 * last test value shown. start begins the loop and stop ends it.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

import okhttp3.Headers;

import app.auth.AppConfig;
import app.net.HttpClients;
import text.Strings;

public final class NoticePoller {

    public static final Handler handler = new Handler();

    public static final String noticeUrl = Strings.concat(new StringBuilder(), AppConfig.httpServerUrl, "/api/v2/getexp");
    public static boolean running = false;
    /**
     * Held weakly, so a finished activity can still be collected.
     */
    public static WeakReference<Activity> activityRef;
    public static String lastTest;
    public static Runnable pollTask;

    public static void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void start(Activity activity) {
        // A second start while running is ignored, even one with a different activity.
        if (running) return;
        running = true;
        setActivity(activity);

        pollTask = new Runnable() {
            @Override
            public void run() {
                if (!running) return;

                Headers h = new Headers.Builder()
                        .add("sessionid", AppConfig.sessionKey)
                        .add("language", AppConfig.getLocaleTag())
                        .build();

                HttpClients.newCall(noticeUrl, h).enqueue(new NoticeCallback());
                // Rescheduled whether or not a reply has arrived, so requests go out every 10
                // seconds.
                handler.postDelayed(this, 10000);
            }
        };
        handler.post(pollTask);
    }

    public static void stop() {
        running = false;
        // Removes every pending post on the handler, both the poll task and any dialog task still
        // queued.
        handler.removeCallbacksAndMessages(null);
        lastTest = null;
    }
}
