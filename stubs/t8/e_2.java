// Stand-in for the obfuscated logger format strategy (t8.e_2.a() = newBuilder(), builder a() = build()).
package t8;

import android.util.Log;

public class e_2 {

    private final String tag;

    e_2(String tag) {
        this.tag = tag;
    }

    public static Builder a() {
        return new Builder();
    }

    /** Writes one log line under the strategy's tag, the caller's tag appended. */
    public void log(int priority, String callerTag, String message) {
        Log.println(priority, callerTag == null ? tag : tag + "-" + callerTag, message);
    }

    public static final class Builder {
        private String tag = "LOGGER";

        public e_2 a() {
            return new e_2(tag);
        }
    }
}
