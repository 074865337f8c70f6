package app.update;

import android.app.Activity;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import app.auth.AppConfig;
import app.net.HttpClients;
import app.tools.Notify;
import okhttp3.Response;
import prefs.Prefs;
import update.UpdateDialog;

/**
 * Update check (run on a background thread): asks the CMS for the latest version of this ABI's
 * build and, when it is newer than the installed one and updates are wanted (pref "update"),
 * offers it in an UpdateDialog on the current screen.
 */
public final class Updater implements Runnable {
    /**
     * The holder-class idiom: the instance is created on the first access to Holder.instance.
     */
    public static final class Holder {
        public static final Updater instance = new Updater();
    }

    @Override
    public void run() {
        check();
    }

    /**
     * This does blocking network work, so it must not run on the main thread.
     */
    public void check() {
        try {
            // The ABI path segment selects the build for this device's CPU.
            String url = AppConfig.getHttpServerUrl() + "/api/app/" + Build.CPU_ABI + "/version.json";
            String body;
            try (Response response = HttpClients.newCall(url).execute()) {
                // The body is read inside try-with-resources so the response is closed before
                // parsing.
                body = response.body().string();
            }
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A missing "version" field throws here and ends the check through the catch; "msg" is
            // optional.
            final String version = json.get("version").getAsString();
            final String notes = json.has("msg") ? json.get("msg").getAsString() : "";
            final Activity activity = App.instance.currentActivity;
            // The "latest" notice is shown whenever updates are off, no screen is current, or the
            // version is not newer.
            if (!Prefs.getBoolean("update", true) || activity == null || !isNewer(version, installedVersion())) {
                App.runOnUiThread(() -> Notify.show(R.string.update_latest));
                return;
            }
            // The dialog is shown on the activity read above, even if another screen has become
            // current since.
            activity.runOnUiThread(() -> new UpdateDialog(activity, version, notes).show());
        } catch (Exception e) {
            // Every failure (network, JSON, parsing) is only printed; no notice or dialog follows.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package info cannot be read, and isNewer then treats any version as
     * newer.
     */
    public static String installedVersion() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** Compares the numeric parts in order: "1.10" is newer than "1.9"; no installed version counts as older. */
    public static boolean isNewer(String latest, String installed) {
        if (installed == null) return true;
        // Splitting on non-digit runs: "v1.2" gives "", "1", "2", and an empty part counts as 0.
        String[] a = latest.split("\\D+");
        String[] b = installed.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.0" equals "1". A digit run beyond long range throws
            // NumberFormatException.
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        // Equal versions are not newer.
        return false;
    }
}
