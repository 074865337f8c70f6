package tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mp.PluginEngine;

/** Holds the URL plugins that the proxy's /proxy route calls by name, and the threads they run on. */
public final class PluginManager {
    public interface Plugin {
        /** Answers the JSON that ProxyUrlResolver reads: status, url, headers (Base64), exp or msg. */
        String call(Map<String, String> params) throws Exception;
    }

    private static PluginManager instance;

    public final Context context;
    /**
     * Daemon threads never keep the process alive for a running plugin. The cached pool starts a
     * new thread whenever none is idle.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "plugin");
        thread.setDaemon(true);
        return thread;
    });
    public final Map<String, Plugin> plugins = new ConcurrentHashMap<>();

    public PluginManager(Context context) {
        this.context = context;
    }

    /** Loads the plugins that the fetched mp file describes; the plugin engine runs them. */
    public void load(File file) throws IOException {
        // putAll keeps plugins from earlier loads; a name in the new file replaces the entry of
        // that name.
        plugins.putAll(PluginEngine.load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }

    /**
     * Only the first caller's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) instance = new PluginManager(context);
        return instance;
    }
}
