package util;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/** Platform helpers used by the player pieces. */
public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** The locale the system shows text in. */
    public static Locale getDefaultDisplayLocale() {
        // getLocales() needs API 24; entry 0 is the top system choice, with the JVM default as
        // fallback.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }
}
