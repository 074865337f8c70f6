package android.support.v4.media;

/** Outlined StringBuilder creation: a(s) is new StringBuilder(s). */
public final class c_2 {

    private c_2() {
    }

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
