/*
 * Bundles what the item-based engine is given to play. create returns it as an Object, so readers
 * must cast to MediaItems to reach the fields.
 */
package player;

import java.util.List;
import java.util.Map;

/** A media item for the item-based engine: URL, request headers, MIME type, subtitles and player type. */
public final class MediaItems {
    public final Map<String, String> headers;
    public final String url;
    public final String mimeType;
    public final List<Object> subtitles;
    public final int playerType;

    /**
     * Arguments are stored exactly as passed, so later changes to the headers map or the subtitles
     * list show through.
     */
    private MediaItems(Map<String, String> headers, String url, String mimeType, List<Object> subtitles, int playerType) {
        this.headers = headers;
        this.url = url;
        this.mimeType = mimeType;
        this.subtitles = subtitles;
        this.playerType = playerType;
    }

    public static Object create(Map<String, String> headers, String url, String mimeType, List<Object> subtitles, int playerType) {
        return new MediaItems(headers, url, mimeType, subtitles, playerType);
    }
}
