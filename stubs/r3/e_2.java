// Stand-in for the obfuscated multidex installer (r3.e_2.e = install); a single-dex VM needs nothing.
package r3;

import android.content.Context;

public final class e_2 {

    private static boolean installed;

    private e_2() {
    }

    public static void e(Context context) {
        installed = context != null || installed;
    }
}
