/*
 * Runnable that handles only kind 7 and returns at once for any other kind. For kind 7 it
 * downloads url into the app cache and then opens the purchase screen on the UI thread.
 */
package task;

import android.app.Activity;
import android.content.Intent;

import com.tornerix.android.tv.ui.activity.BuyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.net.HttpClients;
import okhttp3.Response;

// Background job of the accounts screen; kind 7 downloads the promo image (url) to cache/ads/<title>.png
// and then opens the purchase screen.
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final String url;
    public final String title;
    public final int kind;

    public ActivityTask(Activity activity, String url, String title, int kind) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 7) return;
        File dir = new File(activity.getCacheDir(), "ads");
        File file = new File(dir, title + ".png");
        // The bytes go to a .part file first and are renamed into place, so a half-written image
        // never sits under the final name.
        File part = new File(dir, title + ".part");
        try (Response response = HttpClients.newCall(url).execute()) {
            // A response outside the 2xx range ends the task quietly, with nothing written or
            // opened.
            if (!response.isSuccessful()) return;
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(part)) {
                // The whole body is read into memory before it is written.
                out.write(response.body().bytes());
            }
            // A failed rename ends the task without opening the screen.
            if (!part.renameTo(file)) return;
            activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, BuyActivity.class)));
        } catch (Exception e) {
            // A network or file error deletes the partial file, and the screen is not opened.
            part.delete();
        }
    }
}
