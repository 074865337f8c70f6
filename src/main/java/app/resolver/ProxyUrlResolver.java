/*
 * Resolves mp links by asking the app's HTTP server proxy endpoint for a playable URL, reusing a
 * reply kept in TimedCache until it expires. A reply with status 1 stores its Base64-decoded
 * headers in AppConfig.proxyHeaders and yields its url. Any other reply shows its msg on the main
 * thread, is cached for an hour, and yields an error playlist URL on the same server.
 */
package app.resolver;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonParser;

import app.net.HttpClients;

import app.auth.AppConfig;
import app.auth.TimedCache;
import app.tools.Notify;

import app.api.ResolverApi;

import java.net.URLDecoder;

import okhttp3.Headers;

public final class ProxyUrlResolver implements ResolverApi.Resolver {
    @Override
    public void release() {
    }

    @Override
    public String resolve(String url) throws java.io.IOException {
        var ids = URLDecoder.decode(url.replaceAll("\\r|\\n|mp://", "")).split("\\|");

        // reuse a cached response until it expires
        var cache = TimedCache.entries;
        // The raw, undecoded url is the cache key.
        var entry = cache.get(url);
        String jsonStr;
        if (entry != null) {
            // An entry is still used at exactly its expiry millisecond; an expired one is removed
            // so the request below fetches anew.
            if (entry.expiresAt >= System.currentTimeMillis()) {
                jsonStr = entry.value;
            } else {
                cache.remove(url);
                jsonStr = null;
            }
        } else {
            jsonStr = null;
        }
        if (jsonStr == null) {
            jsonStr = HttpClients.newCall(AppConfig.getHttpServerUrl() + "/proxy?plugin=" + ids[0] + "&id=" + ids[1] + "&sid=" + AppConfig.sessionKey,
                            Headers.of("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36"))
                    .execute().body().string();
        }

        var json = new JsonParser().parse(jsonStr).getAsJsonObject();
        // A missing or null status counts as 0 and takes the failure path.
        int status = json.has("status") && !json.get("status").isJsonNull() ? json.get("status").getAsInt() : 0;
        if (status == 1) {
            AppConfig.proxyHeaders = new String(Base64.decode(json.get("headers").getAsString(), Base64.DEFAULT));
            // Only a positive exp caches a success, so with an absent or zero exp every call
            // fetches again.
            int exp = json.has("exp") && !json.get("exp").isJsonNull() ? json.get("exp").getAsInt() : 0;
            if (status == 1 && exp > 0) {
                TimedCache.put(url, jsonStr, exp);
            }
            return json.get("url").getAsString();
        }

        if (json.has("msg") && !json.get("msg").isJsonNull()) {
            String msg = json.get("msg").getAsString();
            // Posting to the main looper puts the notice on the main thread whatever thread
            // resolve runs on.
            new Handler(Looper.getMainLooper()).post(() -> Notify.show(msg));
        }

        // failed responses are cached for an hour
        TimedCache.put(url, jsonStr, 3600);

        return AppConfig.getHttpServerUrl() + "/api/mp/err/" + ids[0] + "_" + ids[1] + "-104.m3u8";
    }

    @Override
    public boolean accepts(String scheme, String url) {
        // Only the scheme decides; the url argument is not looked at.
        return scheme.equals("mp");
    }

    @Override
    public void stop() {
    }
}
