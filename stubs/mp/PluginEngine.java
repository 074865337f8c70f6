// Stand-in for the engine that runs the mp:// URL plugins (outside code that cannot be had). It runs the plugins
// that the fetched mp file describes: each entry names a plugin, the ids it serves (a pattern), the stream URL and
// request headers with "{id}" standing for the requested id, and how long (s) an answer may be kept. The answer is
// computed from that description and the request's id: status 1 with url, Base64 headers and exp, else status 0 and a msg.
package mp;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tools.PluginManager;

public final class PluginEngine {
    private PluginEngine() {
    }

    /** The plugins of the file's "plugins" list, by name. */
    public static Map<String, PluginManager.Plugin> load(String file) {
        Map<String, PluginManager.Plugin> plugins = new HashMap<>();
        for (JsonElement entry : JsonParser.parseString(file).getAsJsonObject().getAsJsonArray("plugins")) {
            JsonObject plugin = entry.getAsJsonObject();
            plugins.put(plugin.get("name").getAsString(), params -> run(plugin, params.get("id")));
        }
        return plugins;
    }

    private static String run(JsonObject plugin, String id) {
        JsonObject answer = new JsonObject();
        if (id == null || !id.matches(plugin.get("ids").getAsString())) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", plugin.get("name").getAsString() + ": no stream for " + id);
            return answer.toString();
        }
        JsonObject headers = new JsonObject();
        for (Map.Entry<String, JsonElement> header : plugin.getAsJsonObject("headers").entrySet()) {
            headers.addProperty(header.getKey(), header.getValue().getAsString().replace("{id}", id));
        }
        answer.addProperty("status", 1);
        answer.addProperty("url", plugin.get("url").getAsString().replace("{id}", id));
        answer.addProperty("headers", Base64.encodeToString(headers.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        answer.add("exp", plugin.get("exp"));
        return answer.toString();
    }
}
