package app.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.auth.AppConfig;
import app.callback.ResultCallback;
import app.model.Config;
import app.model.Site;
import app.net.HttpClients;
import bean.Parse;
import bean.Result;
import bean.TaskModels;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import prefs.Prefs;

// The current VOD config: its sites (the first is the home site), parses and the flags that need a parse.
public class ApiConfig {
    /**
     * Gson fills these lists from the config JSON's "sites", "parses", "flags" and "lives". apply
     * replaces them and never leaves one null.
     */
    public List<Site> sites = new ArrayList<>();
    public List<Parse> parses = new ArrayList<>();
    public List<String> flags = new ArrayList<>();
    /** Live sources; the first one's "url" is the channel list. */
    public List<JsonObject> lives = new ArrayList<>();
    /**
     * Gson skips transient fields, so the config JSON cannot set these.
     */
    public transient Parse parse;
    public transient Config config;

    /**
     * The instance is made on first use of Holder; INSTANCE and instance are the same object.
     */
    public static final class Holder {
        public static final ApiConfig INSTANCE = new ApiConfig();
        public static final ApiConfig instance = INSTANCE;
    }

    /** Id of the loaded config, 0 when none is loaded. */
    public static int getCurrentId() {
        Config config = Holder.INSTANCE.config;
        return config == null ? 0 : config.getId();
    }

    /** The config saved as current (preference "config_id"), else the CMS's config (the proxy's /api/v2/api), stored as a row. */
    public static Config getSaved() {
        // An id of 0 means no config was saved as current.
        int id = Prefs.getInt("config_id", 0);
        Config config = id == 0 ? null : AppDatabase.get().getConfigDao().find(id);
        return config != null ? config : AppDatabase.get().getConfigDao().findOrInsert(AppConfig.apiUrl + "/api/v2/api", "CMS");
    }

    /** Loads config in the background (none or no url: an empty config); callback runs on the main thread. */
    public static void load(Config config, ResultCallback callback) {
        App.runInBackground(() -> {
            try {
                ApiConfig loaded = new ApiConfig();
                // With no config or an empty url, loaded stays empty, so apply clears every list.
                if (config != null && !config.getUrl().isEmpty()) {
                    try (Response response = HttpClients.newCall(config.getUrl()).execute()) {
                        loaded = new Gson().fromJson(response.body().string(), ApiConfig.class);
                    }
                }
                // The shared instance changes only after the whole answer has parsed, so a failed
                // load keeps the previous config.
                Holder.INSTANCE.apply(loaded, config);
                App.runOnUiThread(callback::success);
            } catch (Exception e) {
                // String.valueOf turns a null message into "null".
                App.runOnUiThread(() -> callback.error(String.valueOf(e.getMessage())));
            }
        });
    }

    private synchronized void apply(ApiConfig loaded, Config config) {
        // A null in the JSON makes Gson set a list to null, so each null list becomes an empty
        // one.
        sites = loaded.sites == null ? new ArrayList<>() : loaded.sites;
        parses = loaded.parses == null ? new ArrayList<>() : loaded.parses;
        flags = loaded.flags == null ? new ArrayList<>() : loaded.flags;
        lives = loaded.lives == null ? new ArrayList<>() : loaded.lives;
        // The first parse is the default one.
        parse = parses.isEmpty() ? null : parses.get(0);
        this.config = config;
        // The id is stored so that getSaved finds this config next time; with no config, 0 is
        // stored.
        Prefs.put("config_id", config == null ? 0 : config.getId());
    }

    public List<Parse> getParses() { return parses; }

    public String getLiveUrl() { return lives.isEmpty() || !lives.get(0).has("url") ? "" : lives.get(0).get("url").getAsString(); }

    /**
     * An empty Site, not null, so callers need no null check.
     */
    public Site getHomeSite() { return sites.isEmpty() ? new Site() : sites.get(0); }

    public Site getSite(String key) {
        for (Site site : sites) if (site.getKey().equals(key)) return site;
        return new Site();
    }

    public static String encode(String value) {
        try {
            // Spaces become "+" and reserved characters become %XX escapes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The site's API address with query appended, "" when the site has none. */
    public static String query(Site site, String query) {
        String api = site.getApi();
        return api.isEmpty() ? "" : api + (api.contains("?") ? "&" : "?") + query;
    }

    /** GETs the site's API with query; done gets the Result (empty on failure) on the main thread. */
    public static void fetch(Site site, String query, Consumer<Result> done) {
        String url = query(site, query);
        if (url.isEmpty()) {
            App.runOnUiThread(() -> done.accept(new Result()));
            return;
        }
        HttpClients.newCall(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                App.runOnUiThread(() -> done.accept(new Result()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls this off the main thread for any HTTP status; only a transport
                // failure reaches onFailure.
                Result result = Result.fromJson(response.body().string());
                // An item with no key gets this site's key, so getSite can find its site.
                for (TaskModels item : result.getList()) if (item.getKey().isEmpty()) item.key = site.getKey();
                App.runOnUiThread(() -> done.accept(result));
            }
        });
    }
}
