package cast;

import app.api.ApiConfig;

// Cast receiver state: which config casts are resolved against once a config has loaded.
public final class CastHelper {
    public static boolean ready;
    public static int configId;

    private CastHelper() {
    }

    public static void init() {
        ready = true;
    }

    public static void refresh() {
        // Reads the id once; call this again after the current config changes.
        configId = ApiConfig.getCurrentId();
    }
}
