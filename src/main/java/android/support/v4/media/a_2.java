package android.support.v4.media;

/** R8 outline: the name of an HTTP method code (HttpServer.HttpSession.method, 1-based in NanoHTTPD.Method order). */
public final class a_2 {
    private static final String[] METHODS = {"GET", "PUT", "POST", "DELETE", "HEAD", "OPTIONS", "TRACE", "CONNECT",
            "PATCH", "PROPFIND", "PROPPATCH", "MKCOL", "MOVE", "COPY", "LOCK", "UNLOCK"};

    public static String p(int method) {
        return method >= 1 && method <= METHODS.length ? METHODS[method - 1] : "null";
    }
}
