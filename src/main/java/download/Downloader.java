/*
 * Downloads a file to disk on a new thread and then installs it, reporting progress, failure or
 * completion to an optional UpdateDialog. start launches run, which calls download, then
 * ApkInstaller.install, then dismisses the dialog on its activity's UI thread.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.HttpClients;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tools.ApkInstaller;
import update.UpdateDialog;

/** Downloads the new APK on a worker thread, showing progress on the dialog, then installs it. */
public class Downloader implements Runnable {
    public final String url;
    public final File file;
    public final UpdateDialog dialog;

    public Downloader(String url, File file, UpdateDialog dialog) {
        this.url = url;
        this.file = file;
        this.dialog = dialog;
    }

    public void start() {
        new Thread(this, "downloader").start();
    }

    @Override
    public void run() {
        try {
            download();
            ApkInstaller.install(file);
            if (dialog != null) dialog.activity.runOnUiThread(dialog::dismiss);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the download or the install lands here, and setFailed is called
            // from this worker thread.
            if (dialog != null) dialog.setFailed();
        }
    }

    /** Saves the URL's body to the file, replacing it. */
    public final void download() throws IOException {
        try (Response response = HttpClients.newCall(url).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
            File dir = file.getParentFile();
            // The result of mkdirs is ignored. If the directory still does not exist,
            // FileOutputStream below throws.
            if (dir != null) dir.mkdirs();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is the percent of the declared length, so 4096 of 8192 bytes gives
                    // 50. contentLength is -1 when the length is unknown, and then no progress is
                    // shown.
                    if (dialog != null && total > 0) dialog.setProgress((int) (done * 100 / total));
                }
            }
        }
    }
}
