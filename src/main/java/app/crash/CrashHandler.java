package app.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import app.crash.config.CrashConfig;

/** Catches uncaught errors, opens the error screen with the stack trace and restarts or closes the app. */
public final class CrashHandler {

    public static final String EXTRA_STACK_TRACE = "crash.stack_trace";
    public static final String EXTRA_CONFIG = "crash.config";
    /** The intent filter action that marks the app's own error screen. */
    public static final String ACTION_ERROR = "cat.ereza.customactivityoncrash.ERROR";

    /** Told when the user closes the app from the error screen. */
    public interface EventListener extends Serializable {
        void onCloseAppFromErrorActivity();
    }

    private CrashHandler() {
    }

    /** Sends every uncaught error of the process to the error screen with the given config. */
    public static void install(Application app, CrashConfig config) {
        // The previous handler is kept for when the error screen cannot be started.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                StringWriter trace = new StringWriter();
                error.printStackTrace(new PrintWriter(trace));
                // config must be non-null, because errorActivity reads it.
                Intent intent = new Intent(app, errorActivity(app, config));
                intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
                // The config travels as a Serializable extra, so its event listener must be
                // serializable too.
                intent.putExtra(EXTRA_CONFIG, config);
                // NEW_TASK is required when starting from the Application context. CLEAR_TASK
                // drops the crashed task's activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
                // The crashed process ends right after asking for the screen, so the screen opens
                // in a new process.
                killProcess();
            } catch (Throwable t) {
                Log.e("CrashHandler", "error screen failed", t);
                // With no previous handler, the error ends here after the log line.
                if (previous != null) previous.uncaughtException(thread, error);
            }
        });
    }

    /** The screen the config names, else the app's activity whose intent filter has ACTION_ERROR, else the default one. */
    private static Class<? extends Activity> errorActivity(Context context, CrashConfig config) {
        if (config.errorActivityClass != null) return config.errorActivityClass;
        // setPackage limits the search to this app's own activities.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(
                new Intent(ACTION_ERROR).setPackage(context.getPackageName()), PackageManager.GET_RESOLVED_FILTER);
        try {
            // When several activities match, the first one is used.
            if (!found.isEmpty()) return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Log.e("CrashHandler", "error screen of the intent filter not found", e);
        }
        return DefaultErrorActivity.class;
    }

    public static CrashConfig getConfig(Intent intent) {
        return (CrashConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    /** App version, time, device and the stack trace carried by the intent, one item a line. */
    public static String getErrorDetails(Context context, Intent intent) {
        String version = "?";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName shows as "null" in the details.
            version = info.versionName;
        } catch (Exception ignored) {
        }
        // Locale.US keeps the date in ASCII digits whatever the device locale.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String trace = intent.getStringExtra(EXTRA_STACK_TRACE);
        return "Build version: " + version + "\n"
                + "Current date: " + date + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "OS version: Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n\n"
                + "Stack trace:\n" + (trace == null ? "" : trace);
    }

    /** Starts the configured activity (or the launcher) in a new task, then ends this process. */
    public static void restartApp(Activity activity, CrashConfig config) {
        // The launch intent is null when the app has no launcher activity; then the app only
        // finishes and exits.
        Intent intent = config.restartActivityClass != null
                ? new Intent(activity, config.restartActivityClass)
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        killProcess();
    }

    public static void killProcess() {
        Process.killProcess(Process.myPid());
    }
}
