// Stand-in for the crawler library's debug logger (the library is not served): writes to the Android log.
package com.github.catvod.crawler;

import android.util.Log;

public final class SpiderDebug {
    public static void log(String message) {
        Log.d("SpiderLog", String.valueOf(message));
    }
}
