// Stand-in for media3's obfuscated Assertions: b(boolean) is checkArgument.
package b8;

public final class e_2 {
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
