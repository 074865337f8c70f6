package com.tornerix.android.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import boot.Bootstrap;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the app under Robolectric the way Android does, for the tests and the README's start. Test classes
 * that use it run with {@code @LazyApplication(ON)}, so the preferences can be written before {@link App} exists.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Writes the app's preferences file with {@code cms_http} listing the given hosts, creates App and waits
     * until the local proxy that App starts is up.
     */
    public static App startApp(String... hosts) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (String host : hosts) {
            // JSON goes inside an XML string element, so each quote is written as &quot; and the
            // preferences parser turns it back. Hosts a and b are stored as ["a","b"]. The builder
            // starts as "[" (length 1), so only hosts after the first get a comma.
            json.append(json.length() > 1 ? "," : "").append("&quot;").append(host).append("&quot;");
        }
        // Robolectric keeps the app's data under its package name plus "-dataDir".
        // SharedPreferences read their XML from shared_prefs there.
        Path dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.vlive.vst-dataDir")
                .resolve("shared_prefs");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("prefs.xml"), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                + "<map>\n<string name=\"cms_http\">" + json.append("]") + "</string>\n</map>\n");
        // A Bootstrap left by an earlier start in the same sandbox would otherwise end the wait at
        // once.
        Bootstrap before = Bootstrap.running;
        // With lazy loading, App is created by this call, so the preferences file must already
        // exist.
        App app = (App) RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        // Gives up after 10 s without failing. A proxy that never starts shows up in the test's
        // own checks.
        while ((Bootstrap.running == before || Bootstrap.running == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return app;
    }

    /** Launches the manifest's launcher activity as the home screen would. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws if the manifest has no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The intent is made explicit so the built activity sees the same intent the home screen
        // would send.
        return Robolectric.buildActivity(type, main.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();
    }

    /** Runs the main looper while background work goes on, for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Runs the looper at least once, even for 0 ms.
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Runs what background threads posted during the last sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Each visible view: its class, id name and text, indented by depth. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // A generated id has no name.
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
