// Stand-in for the logger library's PrettyFormatStrategy (newBuilder().build()), writing to the Android log.
package com.orhanobut.logger;

import android.util.Log;

public class PrettyFormatStrategy {

    private final String tag;

    PrettyFormatStrategy(String tag) {
        this.tag = tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Writes one log line under the strategy's tag, the caller's tag appended. */
    public void log(int priority, String callerTag, String message) {
        Log.println(priority, callerTag == null ? tag : tag + "-" + callerTag, message);
    }

    public static final class Builder {
        private String tag = "LOGGER";

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(tag);
        }
    }
}
