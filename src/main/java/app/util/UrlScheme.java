package app.util;

import android.net.Uri;

import java.util.List;

/** Scheme and file-name helpers for download URLs (magnet, ed2k, ftp, http). */
public final class UrlScheme {

    private UrlScheme() {
    }

    /** The lower-case scheme, or "" when the URL has none. */
    public static String getScheme(String url) {
        // A colon at index 0 or no colon at all gives "".
        int colon = url == null ? -1 : url.indexOf(':');
        return colon <= 0 ? "" : url.substring(0, colon).trim().toLowerCase();
    }

    /** The file name a URL names: the name field of an ed2k link, else the last path segment. */
    public static String getName(String url) {
        if ("ed2k".equals(getScheme(url))) {
            String[] parts = url.split("\\|");
            if (parts.length > 2 && !parts[2].isEmpty()) {
                return sanitize(Uri.decode(parts[2]));
            }
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        // A URL with no path segment falls back to the whole URL, sanitized.
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? sanitize(url) : sanitize(name);
    }

    /** A safe file or folder name made from the text: no path separators or special characters. */
    public static String sanitize(String text) {
        // Example: "../a b" becomes ".._a_b" and then "a_b" once the leading dots and underscores
        // are stripped.
        String name = text.replaceAll("[\\\\/:*?\"<>|;&=%#\\s]+", "_").replaceAll("^[._]+", "");
        if (name.length() > 100) {
            // The end is kept, so an extension survives the cut to 100 characters.
            name = name.substring(name.length() - 100);
        }
        // Text that sanitizes to nothing gets the name "file".
        return name.isEmpty() ? "file" : name;
    }
}
