// Stand-in for the app's obfuscated embedded HTTP server base class: a thin wrapper over the served NanoHTTPD 2.3.1.
package server;

import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class HttpServer {
    public final String host;
    public final int port;
    public final NanoHTTPD server;

    public interface Session {
    }

    /** One request. */
    public static class HttpSession implements Session {
        public final String uri;
        public final NanoHTTPD.Method method;
        public final Map<String, String> parameters;
        public final String queryString;
        public final Map<String, String> headers;
        public final InputStream inputStream;

        public HttpSession(NanoHTTPD.IHTTPSession session) {
            uri = session.getUri();
            method = session.getMethod();
            parameters = session.getParms();
            // NanoHTTPD keeps the last query string on a kept-alive connection; without parameters there is none.
            queryString = parameters.isEmpty() ? null : session.getQueryParameterString();
            headers = session.getHeaders();
            inputStream = session.getInputStream();
        }

        public Map<String, String> getParams() {
            return parameters;
        }
    }

    public static class HttpResponse extends NanoHTTPD.Response {
        public enum Status implements NanoHTTPD.Response.IStatus {
            SWITCH_PROTOCOL, OK, CREATED, ACCEPTED, NO_CONTENT, PARTIAL_CONTENT, MULTI_STATUS, REDIRECT, FOUND,
            REDIRECT_SEE_OTHER, NOT_MODIFIED, TEMPORARY_REDIRECT, BAD_REQUEST, UNAUTHORIZED, FORBIDDEN, NOT_FOUND,
            METHOD_NOT_ALLOWED, NOT_ACCEPTABLE, REQUEST_TIMEOUT, CONFLICT, GONE, LENGTH_REQUIRED, PRECONDITION_FAILED,
            PAYLOAD_TOO_LARGE, UNSUPPORTED_MEDIA_TYPE, RANGE_NOT_SATISFIABLE, EXPECTATION_FAILED, TOO_MANY_REQUESTS,
            INTERNAL_ERROR, NOT_IMPLEMENTED, SERVICE_UNAVAILABLE, UNSUPPORTED_HTTP_VERSION;

            public final int code;
            private final String description;

            Status() {
                NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.valueOf(name());
                code = status.getRequestStatus();
                description = status.getDescription();
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        }

        public HttpResponse(Status status, String mimeType, InputStream data, long length) {
            super(status, mimeType, data, length);
        }

        /** This server frames the body itself, so a Transfer-Encoding copied from elsewhere is dropped. */
        @Override
        public void addHeader(String name, String value) {
            if (!"transfer-encoding".equalsIgnoreCase(name)) super.addHeader(name, value);
        }
    }

    public HttpServer(String host, int port) {
        this.host = host;
        this.port = port;
        server = new NanoHTTPD(host, port) {
            @Override
            public Response serve(IHTTPSession session) {
                Response response = HttpServer.this.serve(new HttpSession(session));
                Log.i(HttpServer.this.getClass().getSimpleName(), session.getMethod() + " " + session.getUri() + " -> "
                        + response.getStatus().getRequestStatus());
                return response;
            }

            @Override
            protected boolean useGzipWhenAccepted(Response response) {
                return response instanceof HttpResponse ? useGzip((HttpResponse) response) : super.useGzipWhenAccepted(response);
            }
        };
    }

    public abstract HttpResponse serve(Session session);

    /** Whether a response may be gzipped for clients that accept it: text and JSON bodies by default. */
    public boolean useGzip(HttpResponse response) {
        String mime = response.getMimeType();
        return mime != null && (mime.toLowerCase().contains("text/") || mime.toLowerCase().contains("/json"));
    }

    public void start() throws IOException {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public void stop() {
        server.stop();
    }

    public static HttpResponse streamResponse(HttpResponse.Status status, String mimeType, InputStream data, long length) {
        return new HttpResponse(status, mimeType, data, length);
    }

    public static HttpResponse textResponse(HttpResponse.Status status, String mimeType, String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        return new HttpResponse(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
    }

    /** A 200 HTML answer carrying the message, as NanoHTTPD's newFixedLengthResponse(String). */
    public static HttpResponse messageResponse(String message) {
        return textResponse(HttpResponse.Status.OK, NanoHTTPD.MIME_HTML, message);
    }
}
