/*
 * Callable that looks up a plugin by name in the manager's map and returns the plugin's answer, or
 * a JSON error text when the name is unknown.
 */
package tools;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Runs the named plugin with the request's parameters; an unknown name answers status 0 "missing plugin". */
public final class PluginCall implements Callable<Object> {
    public final PluginManager manager;
    public final String name;
    public final Map<String, String> params;

    public PluginCall(PluginManager manager, String name, Map<String, String> params) {
        this.manager = manager;
        this.name = name;
        this.params = params;
    }

    @Override
    public final Object call() throws Exception {
        // The lookup happens at call time, so plugins loaded after construction are found.
        PluginManager.Plugin plugin = manager.plugins.get(name);
        if (plugin == null) {
            // The error answer uses the same JSON shape, status with msg, so callers can parse
            // both cases the same way.
            return new JSONObject().put("status", 0).put("msg", "missing plugin: " + name).toString();
        }
        // Exceptions thrown by the plugin propagate to whoever runs or waits on this call.
        return plugin.call(params);
    }
}
