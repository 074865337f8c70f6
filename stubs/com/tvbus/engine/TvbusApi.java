// Stand-in for the native P2P TV engine's static state (the engine's native library cannot be had).
package com.tvbus.engine;

import java.util.List;

public final class TvbusApi {
    public static TVCore tvbuser = new TVCore();
    public static int buffer;
    public static int debug_f;
    public static int hls_last_conn;
    public static int id;
    /** Non-zero while a channel is being started. */
    public static int start;
    public static String playbackUrl;
    public static List<String> dns;
}
