package app.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.App;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.auth.AppConfig;
import app.resolver.ProxyUrlResolver;
import app.resolver.TorrentResolver;
import app.resolver.TvbusResolver;
import app.util.UrlScheme;
import event.ErrorEvent;

/** The contract of the stream URL resolvers (mp://, mk://, magnet/ed2k/ftp), and the play paths' lookup of them. */
public final class ResolverApi {
    public interface Resolver {
        /** Whether this resolver handles the URL scheme (the second argument is the URL's next part). */
        boolean accepts(String scheme, String url);

        /** Turns the URL into a playable one; may block. */
        String resolve(String url) throws Exception;

        void stop();

        void release();
    }

    /** Gets the resolved URL and the headers the player sends with it (none but a plugin's). */
    public interface Callback {
        void play(Map<String, String> headers, String url);
    }

    /**
     * Built lazily; all() guards it with synchronized.
     */
    private static List<Resolver> resolvers;

    /** The app's resolvers, made once (TvbusResolver listens to the engine from its start). */
    private static synchronized List<Resolver> all() {
        // The order matters: get returns the first resolver that accepts the URL.
        if (resolvers == null) resolvers = Arrays.asList(new ProxyUrlResolver(), new TvbusResolver(), new TorrentResolver());
        return resolvers;
    }

    /** The resolver whose accepts takes the URL's scheme, or null: the URL plays as it is. */
    public static Resolver get(String url) {
        for (Resolver resolver : all()) {
            if (resolver.accepts(UrlScheme.getScheme(url), url)) return resolver;
        }
        return null;
    }

    /**
     * Resolves off the main thread (a resolver may block); the result goes to callback on the main thread,
     * a failure to the player as an ErrorEvent with its message, each only while current says the URL is still asked for.
     */
    public static void resolve(Resolver resolver, String url, BooleanSupplier current, Callback callback) {
        App.runInBackground(() -> {
            try {
                // A plugin's headers are set only by a good answer: a failed one plays with none.
                if (resolver instanceof ProxyUrlResolver) AppConfig.proxyHeaders = null;
                String resolved = resolver.resolve(url);
                Map<String, String> headers = new HashMap<>();
                // Only ProxyUrlResolver supplies headers. They must be a JSON object of string
                // values, or the exception takes the error path.
                if (resolver instanceof ProxyUrlResolver && AppConfig.proxyHeaders != null) {
                    JsonObject json = JsonParser.parseString(AppConfig.proxyHeaders).getAsJsonObject();
                    for (String name : json.keySet()) headers.put(name, json.get(name).getAsString());
                }
                App.runOnUiThread(() -> {
                    // current is checked at delivery, so a URL replaced during resolving is
                    // dropped without notice.
                    if (current.getAsBoolean()) callback.play(headers, resolved);
                });
            } catch (Exception e) {
                App.runOnUiThread(() -> {
                    // A null message is posted as "null".
                    if (current.getAsBoolean()) EventBus.getDefault().post(new ErrorEvent(String.valueOf(e.getMessage())));
                });
            }
        });
    }

    /** Playback stopped: each resolver ends its work. */
    public static void stop() {
        // Every resolver is stopped, not only the one that resolved the URL.
        for (Resolver resolver : all()) resolver.stop();
    }

    /** The screen is gone: each resolver frees its engine. */
    public static void release() {
        for (Resolver resolver : all()) resolver.release();
    }
}
