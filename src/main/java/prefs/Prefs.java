/*
 * Reads and writes the app's key-value settings in one private SharedPreferences file, which
 * store() opens again on each call. put picks the typed editor method from the value's runtime
 * class and saves any other object as Gson JSON text. get(key, def) reverses this, using the type
 * of def to parse a JSON object back into a map or to convert a stored value of another type. The
 * typed helpers all go through get(key, def), so a missing key or a value that cannot be converted
 * yields the given default.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornerix.android.tv.App;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's preferences: the SharedPreferences "prefs" of App.instance, holding Integer, Boolean,
 * String, Long and Float values. Maps are stored as JSON text and read back as maps.
 */
public final class Prefs {

    private Prefs() {
    }

    private static SharedPreferences store() {
        return App.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns the raw stored object, or null when the key is absent.
     */
    public static Object get(String key) {
        return store().getAll().get(key);
    }

    /** The stored value, or def when absent. The type of def decides how a stored JSON text is read. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = get(key);
        if (value == null) {
            return def;
        }
        // A String starting with "{" is parsed as a JSON object only when def is null or a Map,
        // and malformed text falls back to def. Example: stored {"a":1} with def new HashMap()
        // gives a map with a = 1 as an Integer.
        if ((def == null || def instanceof Map) && value instanceof String && ((String) value).startsWith("{")) {
            try {
                return (T) toMap(JsonParser.parseString((String) value).getAsJsonObject());
            } catch (RuntimeException e) {
                return def;
            }
        }
        // With a null def the stored object is returned as it is, so the caller's cast decides its
        // type; the same happens when the types already match.
        if (def == null || def.getClass().isInstance(value)) {
            return (T) value;
        }
        // Otherwise the value's text is converted to def's type. Stored "12" with def 0 gives 12,
        // but "abc" throws NumberFormatException and def is returned. Boolean.valueOf gives false
        // for any text except "true", ignoring case.
        try {
            if (def instanceof Integer) return (T) Integer.valueOf(Integer.parseInt(value.toString()));
            if (def instanceof Long) return (T) Long.valueOf(Long.parseLong(value.toString()));
            if (def instanceof Float) return (T) Float.valueOf(Float.parseFloat(value.toString()));
            if (def instanceof Boolean) return (T) Boolean.valueOf(value.toString());
            return (T) value.toString();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A stored map (saved as a JSON object) with whole numbers as Integer. */
    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement element = entry.getValue();
            Object value = null;
            if (element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    double d = primitive.getAsDouble();
                    // Whole numbers within int range become Integer and others stay Double: 3.0
                    // gives 3, 2.5 stays 2.5, and 3e10 stays a Double.
                    value = d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
                } else if (primitive.isBoolean()) {
                    value = primitive.getAsBoolean();
                } else {
                    value = primitive.getAsString();
                }
            } else if (!element.isJsonNull()) {
                value = element.toString();
            }
            map.put(entry.getKey(), value);
        }
        return map;
    }

    public static <T> T getOrDefault(String key, T def) {
        return get(key, def);
    }

    public static Boolean getBoolean(String key, Boolean def) {
        return get(key, def);
    }

    public static int getInt(String key, int def) {
        // def is boxed so that get converts a stored String, or another numeric text, into an
        // Integer.
        return get(key, Integer.valueOf(def));
    }

    /** Background mode of the artwork screens (0 = default). */
    public static int getBackgroundMode() {
        return getInt("background_mode", 0);
    }

    /** Stores the toggle state (an int flag) of the history/keep rows. */
    public static void saveToggle(int value) {
        put("toggle", value);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = store().edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            editor.putString(key, value.toString());
        } else {
            // Any other object is saved as its Gson JSON, so a Map saved here reads back through
            // get when given a Map or null default.
            editor.putString(key, App.instance.gson.toJson(value));
        }
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        editor.apply();
    }
}
