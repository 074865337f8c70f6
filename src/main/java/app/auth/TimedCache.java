/*
 * Holds string values with an expiry time in one static map shared by the whole process.
 */
package app.auth;

import java.util.concurrent.ConcurrentHashMap;

public final class TimedCache {

    public static final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public static void put(String key, String value, int seconds) {
        var entry = new Entry();
        entry.value = value;
        // The product is a long because 1000L is a long, so large second counts don't overflow
        // int. For example, 30 gives now plus 30000 ms; entries are only marked here and not
        // removed.
        entry.expiresAt = seconds * 1000L + System.currentTimeMillis();
        entries.put(key, entry);
    }

    public static final class Entry {

        public String value;
        public long expiresAt;
    }
}
