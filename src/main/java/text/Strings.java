/*
 * Static concatenation helpers, each returning a new String. The StringBuilder form also leaves
 * the appended text in the caller's builder.
 */
package text;

/** String concatenation helpers (the outlined concatenations of the app's code). */
public final class Strings {

    private Strings() {
    }

    /**
     * The builder keeps its earlier content, so the result is that content followed by a and b.
     */
    public static String concat(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, int b) {
        return a + b;
    }
}
