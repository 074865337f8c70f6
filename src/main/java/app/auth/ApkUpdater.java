/*
 * Downloads an APK from a URL on a background thread while a dialog shows its progress, then
 * installs it. showDownloadDialog builds the dialog and starts DownloadThread. The thread streams
 * the file into the app's download folder and writes the percentage into the shared progress
 * field. It tells the UI through handler messages: 1 redraws the bar, 2 installs the finished
 * file. The Cancel button only sets the cancelled flag, which the thread checks after each chunk;
 * dismissing the dialog is left to the thread when it ends.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.vlive.vst.R;

import setting.Setting;
import tools.ApkInstaller;

public final class ApkUpdater {

    /**
     * Needed to build the dialog and progress bar, so the constructor must be given a UI context.
     */
    public Context context;
    public AlertDialog dialog;
    public ProgressBar progressBar;

    /**
     * The thread reads the URL from here, so showDownloadDialog stores it before starting the
     * thread.
     */
    public String url = "";
    /**
     * Written by the download thread and read by the handler's message 1, which is why the value
     * travels in a field and not in the message.
     */
    public int progress;
    /**
     * Set by CancelListener from the UI thread and polled by the download loop after each chunk it
     * writes.
     */
    public boolean cancelled = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs ApkUpdater, so the
     * object must be built on the UI thread for these UI calls to be legal.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;

                case 2:
                    // Rebuilt from savePath, which the download thread sets before it can send
                    // message 2, and from the same fixed name the thread writes to.
                    File apkFile = new File(savePath, "tv.apk");
                    ApkInstaller.install(apkFile);
                    break;
            }
        }
    };

    /**
     * Empty until the download thread runs; message 2 relies on it having been set by then.
     */
    public String savePath = "";

    public ApkUpdater(Context context) {
        this.context = context;
    }

    /** Shows the download's progress with a cancel button, then downloads the APK at the URL and installs it. */
    public void showDownloadDialog(String url) {
        // Horizontal style with max 100, so a value of 0 to 100 taken from progress fills the bar
        // directly.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        dialog = new AlertDialog.Builder(context).setTitle(R.string.update_downloading).setView(progressBar)
                .setNegativeButton(R.string.dialog_negative, new CancelListener(this)).create();
        dialog.show();
        this.url = url;
        // The thread starts only after the dialog is shown and the URL is stored, because it reads
        // both.
        new DownloadThread().start();
    }

    public final class DownloadThread extends Thread {
        @Override
        public final void run() {
            // If shared storage is not mounted nothing is downloaded, and the thread only
            // dismisses the dialog.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The app's own download folder, where no other app can replace the APK before it is installed.
                String downloadDir = Setting.getDownloadDir().toString();

                try {
                    // Only on devices older than Lollipop and only for https URLs: the wrapped
                    // socket factory becomes the process-wide default for every HttpsURLConnection
                    // opened after this, not just for this download.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && url.startsWith("https://")) {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, null, null);
                        SSLSocketFactory noSSLv3Factory = new TlsEnablingSocketFactory(sslContext.getSocketFactory());
                        HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);
                    }

                    // Assigned before any message is sent, so the handler's install step sees the
                    // folder.
                    savePath = downloadDir;
                    URL url = new URL(ApkUpdater.this.url);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // This is -1 when the server sends no length; progress then stays at 0 for the
                    // whole download.
                    int totalSize = connection.getContentLength();
                    InputStream inputStream = connection.getInputStream();

                    var outputDir = new File(savePath);
                    // The result of mkdirs is not checked; if the folder can't be made, opening
                    // the output stream throws and is caught below.
                    if (!outputDir.exists())
                        outputDir.mkdirs();

                    File file = new File(savePath, "tv.apk");

                    // An earlier tv.apk is removed so the new download never appends to or mixes
                    // with old bytes.
                    if (file.exists())
                        file.delete();

                    FileOutputStream outputStream = new FileOutputStream(file);

                    int downloaded = 0;

                    // Data is copied in 1 KB chunks, and each chunk triggers a progress redraw.
                    byte[] buffer = new byte[1024];

                    do {
                        int readCount = inputStream.read(buffer);
                        downloaded += Math.max(readCount, 0);
                        // Computed in float to avoid integer truncation before scaling, e.g.
                        // 512000 of 1024000 bytes gives 0.5 × 100 = 50.
                        progress = totalSize > 0 ? (int) ((float) downloaded / totalSize * 100f) : 0;

                        handler.sendEmptyMessage(1);

                        // read returns -1 at end of stream (a 1 KB buffer never yields 0), so this
                        // is the normal finish: install is requested and the loop ends.
                        if (readCount <= 0) {
                            handler.sendEmptyMessage(2);
                            break;
                        }

                        outputStream.write(buffer, 0, readCount);

                        // Cancelling breaks out after the chunk is written, so a partial file is
                        // left and message 2 is never sent, which means no install.
                        if (cancelled) break;
                    } while (true);

                    outputStream.close();
                    inputStream.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on every path: finished, cancelled, failed with an exception, or storage not
            // mounted.
            dialog.dismiss();
        }
    }
}
