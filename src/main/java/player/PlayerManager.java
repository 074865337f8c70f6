package player;

import java.util.Map;

import app.api.ResolverApi;
import app.setting.FileUtil;
import androidx.media3.exoplayer.ExoPlayer;
import source.MediaSources;

/**
 * Player state of the detail page. EXO (type 2) plays items on the media player; the other types play
 * sources on the media view. The engines themselves are outside the app: this keeps what they are given.
 */
public final class PlayerManager {

    /** The view-based engine: plays the source it is given. */
    public static final class MediaView {
        public Object source;

        public void setMediaSource(Object source) {
            this.source = source;
        }
    }

    /**
     * Read from FileUtil once, when the manager is made; a later setting change needs a new
     * manager or a direct assignment.
     */
    public int playerType = FileUtil.getPlayer();
    /** Load timeout in ms, -1 for none. */
    public int timeout = -1;
    public ParseJob parseJob;
    public String url;
    /** The URL whose resolver is at work; its result plays only while it is still the one asked for. */
    public String resolving;
    public final ExoPlayer mediaPlayer = new ExoPlayer();
    public final MediaView mediaView = new MediaView();

    public boolean isMediaPlayerMode() {
        return playerType == 2;
    }

    public boolean isMediaViewMode() {
        return !isMediaPlayerMode();
    }

    /** The URL now playing. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** Plays a URL on the engine of the current mode; a URL that a resolver takes plays once resolved. */
    public void play(Map<String, String> headers, String url) {
        ResolverApi.Resolver resolver = ResolverApi.get(url);
        // Set before resolving starts. A later play() or stop() replaces it, and the check then
        // drops the earlier result.
        resolving = resolver == null ? null : url;
        if (resolver != null) {
            // The resolver's headers win unless they are empty. The resolved URL goes through
            // play() again, so it may be resolved once more.
            ResolverApi.resolve(resolver, url, () -> url.equals(resolving), (resolved, playUrl) -> play(resolved.isEmpty() ? headers : resolved, playUrl));
            return;
        }
        // Only the engine of the current mode gets the URL.
        if (isMediaViewMode()) mediaView.setMediaSource(MediaSources.create(headers, url));
        if (isMediaPlayerMode()) {
            mediaPlayer.setItem(MediaItems.create(headers, url, null, null, playerType));
            mediaPlayer.prepare();
        }
        // url is set only once a URL reaches an engine, not while it is being resolved.
        setUrl(url);
    }

    public void stopParsing() {
        if (parseJob != null) parseJob.stop();
        parseJob = null;
    }

    public void stop() {
        // Parsing stops first and resolving is cleared, so no late parse or resolver result
        // reaches the cleared engines.
        stopParsing();
        mediaPlayer.setItem(null);
        mediaView.setMediaSource(null);
        url = null;
        resolving = null;
        ResolverApi.stop();
    }
}
