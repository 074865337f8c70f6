package app.player;

import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.api.ResolverApi;

import app.setting.FileUtil;
import prefs.Prefs;

/** Player state of the live screen: which engine (system/IJK/EXO), decode mode, speed and the URL playing. */
public final class Players {
    public static final int SYS = 0;
    public static final int IJK = 1;
    public static final int EXO = 2;

    public int playerIndex;
    public int decode;
    public String url;
    /** The request headers sent with url (a plugin's, for an mp:// channel). */
    public Map<String, String> headers = new HashMap<>();
    /** The URL whose resolver is at work; its result plays only while it is still the one asked for. */
    public String resolving;
    public boolean playing;
    private float speed = 1.0F;

    public Players() {
        playerIndex = Prefs.getInt("player_live", FileUtil.getPlayer());
        decode = FileUtil.getDecode();
    }

    public boolean isLastPlayer() {
        // EXO (2) is the highest engine index; a stored index above it also counts as last.
        return playerIndex >= EXO;
    }

    public float getSpeed() {
        return speed;
    }

    /** Steps the speed by 0.25 up to 5.0, then back to 0.5; returns its label. */
    public String addSpeed() {
        // For example, 1.0 steps to 1.25, and 4.75 steps to 5.0. At 5.0 or above it wraps to 0.5.
        return setSpeed(speed >= 5.0F ? 0.5F : speed + 0.25F);
    }

    public String setSpeed(float speed) {
        this.speed = speed;
        // Locale.US keeps the decimal point a dot, e.g. "1.25", whatever the device locale.
        return String.format(Locale.US, "%.2f", speed);
    }

    /** Hardware decode (1) renders on the surface, software decode on the video view. */
    public void setupView(View videoView, View surface) {
        videoView.setVisibility(decode == 1 ? View.GONE : View.VISIBLE);
        surface.setVisibility(decode == 1 ? View.VISIBLE : View.GONE);
    }

    /** Plays the URL; one that a resolver takes plays once resolved. */
    public void start(String url) {
        ResolverApi.Resolver resolver = url == null ? null : ResolverApi.get(url);
        // Set before resolving so the check compares against this request. A later start or stop
        // changes it, and the stale result is then dropped.
        resolving = resolver == null ? null : url;
        if (resolver != null) {
            ResolverApi.resolve(resolver, url, () -> url.equals(resolving), this::start);
            return;
        }
        start(new HashMap<>(), url);
    }

    private void start(Map<String, String> headers, String url) {
        // Clearing it marks that no resolver result is pending any more.
        resolving = null;
        this.headers = headers;
        this.url = url;
        playing = url != null && !url.isEmpty();
    }

    public void stop() {
        playing = false;
        resolving = null;
        ResolverApi.stop();
    }
}
