package app.auth;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** A CMS host for the proxy tests: answers the body set for a path and keeps the last request it got. */
public final class Origin extends NanoHTTPD {
    public final Map<String, String> bodies = new HashMap<>();
    /**
     * volatile: written on the server thread, read by the test thread.
     */
    volatile String method;
    volatile String uri;
    volatile String query;
    volatile Map<String, String> headers;
    volatile String body;

    public Origin() throws IOException {
        // Port 0 takes a free port; url() reads the one chosen.
        super("127.0.0.1", 0);
        // Daemon: the server thread never keeps the test JVM alive.
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The address of a loopback port that nothing listens on. */
    static String down() throws IOException {
        // The socket closes on return, so the port is free with nothing listening, until something
        // else binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            // For a body that is not a form, parseBody puts the raw text under "postData".
            session.parseBody(files);
        } catch (Exception ignored) {
            // A GET has no body.
        }
        method = session.getMethod().name();
        uri = session.getUri();
        query = session.getQueryParameterString();
        headers = session.getHeaders();
        body = files.get("postData");
        String answer = bodies.get(uri);
        return answer == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "none")
                : newFixedLengthResponse(Response.Status.OK, "application/json", answer);
    }
}
