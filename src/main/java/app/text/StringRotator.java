package app.text;

/** Key building for the channel code: extends the key by one more copy of the id. */
public final class StringRotator {
    public static String extend(String key, String id) {
        // Example: key "ab" and id "c" give "abc"; neither input is changed.
        return new StringBuilder(key).append(id).toString();
    }
}
