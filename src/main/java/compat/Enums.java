package compat;

/** Compares enum codes (such as an HTTP method code). */
public final class Enums {

    private Enums() {
    }

    public static boolean equal(int a, int b) {
        return a == b;
    }
}
