package image;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

// Turns a picture address into an image model: a File for local paths, a Uri otherwise ("//x" gets http:).
public final class ImageUrls {

    private ImageUrls() {
    }

    public static Object parse(String url) {
        // Null or empty gives an empty String, not a File or Uri.
        if (TextUtils.isEmpty(url)) return "";
        String value = url.trim();
        if (value.startsWith("/") && !value.startsWith("//")) return new File(value);
        if (value.startsWith("file://")) return new File(value.substring(7));
        if (value.startsWith("//")) value = "http:" + value;
        return Uri.parse(value);
    }
}
