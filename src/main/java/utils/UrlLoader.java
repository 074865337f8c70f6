package utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.net.HttpClients;
import app.util.UrlScheme;
import okhttp3.Response;

/** Downloads a file (such as the mp plugin) from a URL into the app's "mp" folder. */
public final class UrlLoader {

    private final File dir;

    private UrlLoader(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "mp");
    }

    public static UrlLoader get(Context context) {
        return new UrlLoader(context);
    }

    /** Fetches the URL and stores its body under the URL's last path segment; returns the file. */
    public File load(String url) throws IOException {
        try (Response response = HttpClients.newCall(url).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The body is read before any file is made, so a failed fetch leaves no file behind.
            byte[] bytes = response.body().bytes();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Named by the URL's last segment: two URLs ending alike overwrite the same file.
            File file = new File(dir, UrlScheme.getName(url));
            // FileOutputStream truncates a file already there.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        }
    }
}
