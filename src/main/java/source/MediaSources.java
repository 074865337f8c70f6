package source;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

// A playable source: the stream URI with the request headers the player must send.
public final class MediaSources {
    public final Uri uri;
    public final Map<String, String> headers;

    private MediaSources(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    public static Object create(Map<String, String> headers, String url) {
        // The URL is trimmed and null becomes an empty URI. Headers are copied, so later changes
        // to the caller's map do not reach the source.
        return new MediaSources(Uri.parse(url == null ? "" : url.trim()), headers == null ? new HashMap<>() : new HashMap<>(headers));
    }

    @Override
    public String toString() { return uri.toString(); }
}
