/*
 * A local HTTP server that forwards requests to a list of upstream origins, trying them in order
 * of measured latency. It answers a few paths itself: a latency test, a plugin call, a fixed auth
 * reply and a merged CMS config. The latencies map is shared by every path. fetch lowers an
 * origin's entry when a fresh response is faster than the one on record, and proxyRequest sets it
 * to 8000 when the origin fails. The map is persisted under the CMS version so the ordering
 * survives restarts. A native scanner fronted by a loopback origin is started on the best-ranked
 * UDP host, and it is restarted on another host when that loopback origin fails.
 */
package app.auth;

import android.util.Base64;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.Vscanner;

import text.Strings;
import prefs.Prefs;
import runners.IndexedRunnable;
import server.HttpServer;
import ssl.CustomSslFactory;
import ssl.HostVerifier;
import tasks.HostTask;
import tools.PluginCall;
import tools.PluginManager;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyServer extends HttpServer {

    /**
     * One shared client with short timeouts and no silent retry, so a dead origin fails fast and
     * the next one is tried.
     */
    public final OkHttpClient httpClient;
    /**
     * One thread per HTTP host, so the latency test can probe every host at once.
     */
    public final ExecutorService executor;
    /**
     * Maps an origin to its best response time in ms. 7000 means not measured yet, 8000 means
     * failed, and any host missing from the map is ranked as 8000.
     */
    public final ConcurrentHashMap<String, Integer> latencies;
    /**
     * Static, so the loopback scanner origin is seeded only on the first proxied request of the
     * process.
     */
    public static boolean initialScan = true;
    public volatile String lastOrigin = null;
    /**
     * The UDP host the scanner was last started with; when the loopback origin fails, this host is
     * the one marked as failed.
     */
    public volatile String currentOrigin = null;
    public volatile int originCount = 0;
    public volatile int testedCount = 0;
    public volatile int attemptIndex = 0;
    public Vscanner scanner = Vscanner.INSTANCE;

    public final PluginManager pluginManager;

    public static final Object stateLock = new Object();
    /**
     * startScanner waits for this to become 1 and stopScanner waits for 0. Whatever changes it
     * must do so holding stateLock and call notify for the waits to end before their 1 s limit.
     */
    public static volatile int scannerState = 0;

    public static final class OriginException extends Exception {
        public OriginException(String message) {
            super(message);
        }
    }

    public ProxyServer() {
        // Bound to the loopback address only, so just apps on the same device can reach it.
        super("127.0.0.1", 53812);

        pluginManager = PluginManager.getInstance(App.instance);
        var builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .hostnameVerifier(HostVerifier.instance);
        builder.sslSocketFactory(new CustomSslFactory(), CustomSslFactory.trustManager);
        httpClient = builder.build();
        executor = Executors.newFixedThreadPool(AppConfig.getHttpHosts().length);
        latencies = new ConcurrentHashMap<>();

        // Check if we have cached latency data saved under the current version
        String savedVersion = Prefs.get("origin_latency_version", "");
        Map<String, Integer> savedLatencies = Prefs.get("origin_latency_map", null);

        // Cached times are reused only when they were saved under the current CMS version.
        // Otherwise every HTTP and UDP host starts at 7000, which ranks above failed (8000) and
        // unknown hosts.
        if (AppConfig.cmsVersion.equals(savedVersion) && savedLatencies != null) {
            // Version matches - use cached latency data (NO 7000ms initialization)
            latencies.putAll(savedLatencies);
        } else {
            // No matching cache - initialize with 7000ms
            for (String host : AppConfig.getHttpHosts()) {
                latencies.put(host, 7000);
            }
            for (String host : AppConfig.getUdpHosts()) {
                latencies.put(host, 7000);
            }
        }
    }

    public final void startScanner(String serverHost) {
        if (!Vscanner.libraryLoaded) return;

        if (AppConfig.scannerDisabled) return;

        // The scanner runs on its own thread; this call then blocks for at most 1 second waiting
        // for it to report state 1, and it returns anyway when the time is up.
        new Thread(new IndexedRunnable(this, serverHost, 15)).start();

        synchronized (stateLock) {
            if (scannerState == 1) return;

            long deadline = System.currentTimeMillis() + 1000L;

            while (scannerState != 1) {
                // The remaining time is recomputed on each pass, so spurious wakeups don't extend
                // the total wait beyond the deadline.
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) break;
                try {
                    stateLock.wait(remaining);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that wait cleared, so callers can still see it.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    public final void stopScanner() {
        if (!Vscanner.libraryLoaded) return;

        if (AppConfig.scannerDisabled) return;

        // The stop is requested before waiting; the wait then ends when state reaches 0, or after
        // 1 second.
        scanner.stopServer();

        synchronized (stateLock) {
            if (scannerState == 0) return;

            long deadline = System.currentTimeMillis() + 1000L;

            while (scannerState != 0) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) break;
                try {
                    stateLock.wait(remaining);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * Changes the caller's array in place and needs at least two bytes, or it throws. Errors are
     * only printed, and whatever was inflated up to that point is returned.
     */
    public static byte[] inflate(byte[] data) {
        var inflater = new Inflater();
        // Overwrite the first two bytes with a zlib header
        data[0] = 0x78;
        data[1] = (byte) 0x9C;
        inflater.setInput(data);
        var outputStream = new ByteArrayOutputStream();
        byte[] readBuffer = new byte[1024];

        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(readBuffer);
                // A truncated stream needs more input than there is: what was inflated so far is returned.
                if (count == 0 && inflater.needsInput()) break;
                outputStream.write(readBuffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Frees the inflater's native memory even when inflation fails.
            inflater.end();
        }

        return outputStream.toByteArray();
    }

    /**
     * Undoes the upstream Content-Encoding on a body. With no header the bytes come back
     * unchanged. Any value naming neither gzip nor deflate throws, even one such as identity.
     */
    public static byte[] decompress(byte[] data, Response response) throws IOException {
        String encoding = response.header("Content-Encoding");

        if (encoding == null) return data;
        encoding = encoding.toLowerCase(Locale.US);

        // Gzip is tested first, so a header that lists both encodings is decoded as gzip only.
        if (encoding.contains("gzip")) {
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
            var outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = gzipInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            gzipInputStream.close();
            return outputStream.toByteArray();
        } else if (encoding.contains("deflate")) {
            // InflaterInputStream expects zlib-wrapped data, the form HTTP deflate uses.
            InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(data));
            var outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inflaterInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inflaterInputStream.close();
            return outputStream.toByteArray();
        } else {
            throw new IOException(Strings.concat("unsupported content-encoding: ", encoding));
        }
    }

    public final HttpResponse toResponse(Response response, byte[] data) {
        int code = response.code();
        HttpResponse.Status httpStatus = null;
        // Linear search over the status enum; a code it doesn't list falls back to INTERNAL_ERROR
        // (500).
        for (HttpResponse.Status status : HttpResponse.Status.values()) {
            if (status.code == code) {
                httpStatus = status;
                break;
            }
        }
        if (httpStatus == null)
            httpStatus = HttpResponse.Status.INTERNAL_ERROR;

        var contentType = response.header("Content-Type", "application/octet-stream");
        // The body is forwarded as received, still compressed if it was, so the copied
        // Content-Encoding header below must match it.
        var responseObject = HttpServer.streamResponse(httpStatus, contentType, new ByteArrayInputStream(data), data.length);

        for (String key : response.headers().names()) {
            // Content-Type and Content-Length are left out because streamResponse already sets
            // them from the value above and data.length.
            if (!"content-type".equalsIgnoreCase(key) && !"content-length".equalsIgnoreCase(key)) {
                // OkHttp's header() gives the last value of a name, so only one value per header
                // name is passed on.
                String value = response.header(key);
                if (value == null) continue;

                if ("content-encoding".equalsIgnoreCase(key))
                    key = "Content-Encoding";

                responseObject.addHeader(key, value);
            }
        }
        return responseObject;
    }

    /**
     * Sends one request to a single origin and returns its response, or throws OriginException so
     * proxyRequest moves on to the next origin. 304 is returned with an empty body and any status
     * of 500 or more counts as a failure. On success it may update the latency map and always
     * updates AppConfig.lineInfo.
     */
    public final HttpResponse fetch(Session session, byte[] body,
                         String origin, boolean validateJson) throws OriginException {
        long startTime = System.currentTimeMillis();
        var urlBuilder = new StringBuilder(origin);
        var requestData = (HttpSession) session;
        var urlToFetch = urlBuilder.append(requestData.uri).toString();

        // The query string is appended only when the session parsed parameters, so a URL with a
        // query but no parameters loses its query.
        if (requestData.parameters != null && !requestData.parameters.isEmpty()) {
            if (requestData.queryString != null && !requestData.queryString.isEmpty()) {
                urlToFetch = Strings.concat(urlToFetch, "?", requestData.queryString);
            }
        }

        var urlRequest = new Request.Builder().url(urlToFetch);

        for (Map.Entry<String, String> header : requestData.headers.entrySet()) {
            final String key = header.getKey();
            String value;

            if (key != null && (value = header.getValue()) != null) {
                if ("host".equalsIgnoreCase(key)) {
                    // 将Host替换为上游地址
                    value = origin.replaceFirst("^https?://", "");
                }

                // 跳过不应转发的请求头
                if ("expect".equalsIgnoreCase(key) || "http-client-ip".equalsIgnoreCase(key)
                    || "remote-addr".equalsIgnoreCase(key)) {
                    continue;
                }

                // 跳过 content-length
                if ("content-length".equalsIgnoreCase(key)) {
                    // OkHttp works out the length from the body it is given, so a forwarded length
                    // header could conflict with it.
                    continue;
                }

                urlRequest.addHeader(key, value);
            }
        }

        // Only POST and PUT carry the body; every other method gets a null body, which OkHttp
        // requires for GET and HEAD.
        if (requestData.method == NanoHTTPD.Method.POST ||
            requestData.method == NanoHTTPD.Method.PUT) {
            String contentType = requestData.headers.get("content-type");
            if (contentType == null) {
                contentType = "application/octet-stream"; // 默认类型
            }
            urlRequest.method(requestData.method.name(),
                RequestBody.create(MediaType.parse(contentType), body));
        } else {
            urlRequest.method(requestData.method.name(), null);
        }

        Response response;
        byte[] responseBody;
        try {
            OkHttpClient client;
            // The loopback origin gets a 3-second read timeout instead of the default 8 seconds.
            if (origin.startsWith("http://127.0.0.1")) {
                client = httpClient.newBuilder()
                    .readTimeout(3, TimeUnit.SECONDS)
                    .build();
            } else {
                client = httpClient;
            }

            response = client.newCall(urlRequest.build()).execute();
            responseBody = response.body().bytes();
        } catch (IOException e) {
            // Connection errors and body read errors become OriginException, so they count as this
            // origin failing.
            throw new OriginException("connect fail");
        }

        int status = response.code();
        String x_cached = response.header("x-cached");

        if (status == 304) {
            return toResponse(response, new byte[0]);
        }
        if (status >= 500) {
            throw new OriginException(Strings.concat("http ", status));
        }

        // For auth paths, the origin counts as working only if its decoded body is a JSON object
        // with a status key, whatever its HTTP status. A body starting with TV is Base64 text
        // holding a raw deflate stream, which inflate turns back into JSON.
        if (validateJson) {
            try {
                byte[] decompressed = decompress(responseBody, response);
                String jsonText = new String(decompressed, "UTF-8");

                if (jsonText.startsWith("TV")) {
                    var decoded = Base64.decode(jsonText, Base64.DEFAULT);
                    byte[] inflated = inflate(decoded);
                    jsonText = new String(inflated);
                }

                JSONObject jsonObject = new JSONObject(jsonText);
                if (!jsonObject.has("status"))
                    throw new OriginException("json no status");

                int duration = (int) (System.currentTimeMillis() - startTime);
                Integer existing = latencies.get(origin);

                // Only a faster time replaces the stored one. For example, 7000 followed by a 350
                // ms call stores 350, and a later 400 ms call leaves it at 350.
                if (existing == null || existing > duration) {
                    latencies.put(origin, duration);
                    saveLatencies();
                }
            } catch (IOException e) {
                throw new OriginException("decode failed");
            } catch (JSONException e) {
                throw new OriginException("json invalid");
            }
        } else {
            if (status == 200) {
                int duration = (int) (System.currentTimeMillis() - startTime);
                Integer existing = latencies.get(origin);

                // Responses marked HIT in x-cached don't update the time, and neither do non-200
                // responses.
                if ((x_cached == null || !"HIT".equals(x_cached)) &&
                    (existing == null || existing > duration)) {
                    latencies.put(origin, duration);
                    saveLatencies();
                }
            }
        }

        lastOrigin = origin;

        if (lastOrigin != null) {
            int arrayIndex = -1;
            int lineNumber;

            for (int i = 0; i < AppConfig.getHttpHosts().length; i++) {
                if (!AppConfig.getHttpHosts()[i].equals(lastOrigin)) {
                    continue;
                }
                arrayIndex = i;
                break;
            }

            // Gives a 1-based position in the HTTP host list, or 0 when the origin is not in it.
            lineNumber = arrayIndex + 1;

            Map<String, Integer> latencyMap = Prefs.get("origin_latency_map", null);
            int latency = -1;

            if (latencyMap != null) {
                Integer savedLatency = latencyMap.get(lastOrigin);
                if (savedLatency != null) {
                    latency = savedLatency;
                }
            }

            // Read back from the saved map; for example, the third host with a saved time of 350
            // gives "3_350", and -1 stands in when no time is saved.
            AppConfig.lineInfo = lineNumber + "_" + latency;
        }

        return toResponse(response, responseBody);
    }

    public final void saveLatencies() {
        Prefs.put("origin_latency_version", AppConfig.cmsVersion);
        // A copy is stored so later changes to the live map don't reach the saved value.
        Map<String, Integer> snapshot = new HashMap<>(latencies);
        Prefs.put("origin_latency_map", snapshot);
    }

    /**
     * Tries the HTTP hosts from fastest to slowest and returns the first answer fetch accepts, or
     * a 503 text reply when every host fails. It also makes sure the scanner is running on the
     * best UDP host.
     */
    public final HttpResponse proxyRequest(Session session,
                                byte[] body, boolean validateJson) {
        if (Vscanner.libraryLoaded && initialScan) {
            initialScan = false;
            // A seed of 10 ms sorts the loopback scanner origin ahead of the 7000 defaults.
            latencies.put("http://127.0.0.1:28912", 10);
            saveLatencies();
        }

        var httpHosts = new ArrayList<String>();
        Collections.addAll(httpHosts, AppConfig.getHttpHosts());
        Collections.sort(httpHosts, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Hosts missing from the map sort as 8000, after every measured or freshly seeded
                // host.
                int latencyA = latencies.containsKey(a) ? latencies.get(a) : 8000;
                int latencyB = latencies.containsKey(b) ? latencies.get(b) : 8000;
                return latencyA - latencyB;
            }
        });

        var udpHosts = new ArrayList<String>();
        Collections.addAll(udpHosts, AppConfig.getUdpHosts());

        // 所有UDP服务器 latency 是否都为 8000
        boolean allOriginsDown = true;
        for (String s : udpHosts) {
            int latency = latencies.containsKey(s) ? latencies.get(s) : 8000;
            if (latency != 8000) {
                allOriginsDown = false;
                break;
            }
        }

        // Resetting every UDP host to 7000 when all are failed or unknown lets them be tried
        // again, so no host is written off for good.
        if (allOriginsDown) {
            // 是:复位为 7000
            for (String host : udpHosts) {
                latencies.put(host, 7000);
            }
        }

        // 按延迟从小到大排序
        Collections.sort(udpHosts, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int latencyA = latencies.containsKey(a) ? latencies.get(a) : 8000;
                int latencyB = latencies.containsKey(b) ? latencies.get(b) : 8000;
                return latencyA - latencyB;
            }
        });

        // Starts the scanner only once until a failure clears scannerStarted. The scanner is
        // stopped first so it never runs against two hosts at once.
        if (!AppConfig.scannerStarted && !udpHosts.isEmpty()) {
            AppConfig.scannerStarted = true;
            stopScanner();
            currentOrigin = udpHosts.get(0);
            startScanner(currentOrigin);
        }

        originCount = AppConfig.getHttpHosts().length;
        attemptIndex = 0;

        for (String origin : httpHosts) {
            attemptIndex++;

            try {
                return fetch(session, body, origin, validateJson);
            } catch (OriginException e) {
                // A failing loopback origin means the scanner's UDP host is not working. That host
                // is marked failed and the flag is cleared, so the next request restarts the
                // scanner on the next-ranked UDP host.
                if (currentOrigin != null && origin.startsWith("http://127.0.0.1")) {
                    latencies.put(currentOrigin, 8000);
                    AppConfig.scannerStarted = false;
                }

                // A failed origin is ranked 8000 and saved, so later requests try it last.
                latencies.put(origin, 8000);
                saveLatencies();
            }
        }

        return HttpServer.textResponse(HttpResponse.Status.SERVICE_UNAVAILABLE,
                "text/plain", "503 Bad Gateway");
    }

    @Override
    public final HttpResponse serve(Session session) {
        var request = (HttpSession) session;
        String path = request.uri;
        String method = request.method.name();

        // Probes every HTTP host at once through HostTask and answers within about 12 seconds
        // whether or not all of them have counted down; an interrupt only ends the wait early.
        if ("/v6/test.json".equals(path)) {
            var result = new JSONObject();
            var latch = new CountDownLatch(AppConfig.getHttpHosts().length);
            var udpHosts = new ArrayList<String>();

            Collections.addAll(udpHosts, AppConfig.getUdpHosts());
            // The UDP hosts are ordered here by PriorityComparator, not by the latency comparator
            // proxyRequest uses.
            Collections.sort(udpHosts, new PriorityComparator(this));

            originCount = AppConfig.getHttpHosts().length;
            testedCount = 0;

            if (!AppConfig.scannerStarted && !udpHosts.isEmpty()) {
                AppConfig.scannerStarted = true;
                stopScanner();
                currentOrigin = udpHosts.get(0);
                startScanner(currentOrigin);
            }

            for (String origin : AppConfig.getHttpHosts()) {
                executor.execute(new HostTask(this, origin, latch, result, 3));
            }

            try {
                latch.await(12, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }

            saveLatencies();

            try {
                result.put("status", 1);
            } catch (JSONException e) {
            }

            Prefs.put("last_test", System.currentTimeMillis());
            return HttpServer.textResponse(HttpResponse.Status.OK,
                "application/json", result.toString());
        }

        if ("/p/api.json".equals(path)) {
            return HttpServer.textResponse(HttpResponse.Status.OK,
                "application/json", "{\"status\":1}");
        }

        if ("/proxy".equals(path)) {
            try {
                var params = request.getParams();
                String pluginName = params.get("plugin");

                if (pluginName == null) {
                    return HttpServer.messageResponse("missing plugin");
                }

                // Runs the plugin on the plugin manager's own executor with a 10-second limit. A
                // timeout or any other error gives the reply "error".
                String result = (String) pluginManager.executor
                        .submit(new PluginCall(pluginManager, pluginName, request.getParams()))
                        .get(10, TimeUnit.SECONDS);

                return HttpServer.messageResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
                return HttpServer.messageResponse("error");
            }
        }

        if (path.equals("/v4/auth")) {
            // Answered locally from AppConfig values with no upstream call; any method other than
            // POST gets 404.
            if (method.equals("POST")) {
                String user_id = AppConfig.serverScheme;
                String peer_id = AppConfig.userAgent;
                String session_key = AppConfig.deviceModel;
                String result_code = AppConfig.loginTag;
                String result = AppConfig.loginHint;

                var jsonResponse = new JSONObject();
                var keys = new JSONObject();

                try {
                    keys.put("user_id", user_id);
                    keys.put("peer_id", peer_id);
                    keys.put("session_key", session_key);
                    jsonResponse.put("result_code", result_code);
                    jsonResponse.put("result", result);
                    jsonResponse.put("keys", keys);
                } catch (Exception e) {
                    return HttpServer.textResponse(HttpResponse.Status.INTERNAL_ERROR,
                        "application/json", "{\"error\":\"JSON construction failed\"}");
                }

                return HttpServer.textResponse(HttpResponse.Status.OK,
                    "application/json", jsonResponse.toString());
            } else {
                return HttpServer.textResponse(HttpResponse.Status.NOT_FOUND,
                    "text/plain", "404 Not Found");
            }
        }

        if (path.equals("/api/v2/api")) {
            if (method.equals("GET")) {
                String ua = AppConfig.proxyPath;
                String epg = AppConfig.noticeText;
                String logo = AppConfig.pageSize;

                // Fetches the upstream config through the same failover path; if that fails it is
                // an empty object and only the local fields below end up in it.
                var jsonResponse = cmsConfig(session);

                try {
                    // Only the first live entry is kept, with ua, epg and logo overwritten. An
                    // empty lives array throws here and leads to the 500 reply.
                    var liveObject = jsonResponse.has("lives") ? jsonResponse.getJSONArray("lives").getJSONObject(0) : new JSONObject();
                    liveObject.put("ua", ua);
                    liveObject.put("epg", epg);
                    liveObject.put("logo", logo);

                    var livesArray = new JSONArray();
                    livesArray.put(liveObject);

                    jsonResponse.put("status", 1);
                    jsonResponse.put("lives", livesArray);
                } catch (Exception e) {
                    return HttpServer.textResponse(HttpResponse.Status.INTERNAL_ERROR,
                        "application/json", "{\"error\":\"JSON construction failed\"}");
                }

                return HttpServer.textResponse(HttpResponse.Status.OK,
                    "application/json", jsonResponse.toString());
            } else {
                return HttpServer.textResponse(HttpResponse.Status.NOT_FOUND,
                    "text/plain", "404 Not Found");
            }
        }

        var bodyData = new byte[0];

        if (request.method == NanoHTTPD.Method.POST ||
            request.method == NanoHTTPD.Method.PUT) {
            String contentLengthStr = request.headers.get("content-length");
            int contentLength = 0;
            try {
                // A missing or unparsable length leaves 0, so the request is forwarded with an
                // empty body.
                contentLength = Integer.parseInt(contentLengthStr);
            } catch (Exception e) {
            }

            if (contentLength > 0) {
                bodyData = new byte[contentLength];
                try {
                    int bytesReadTotal = 0;
                    InputStream inputStream = request.inputStream;
                    // A single read may return fewer bytes than asked, so the loop keeps reading
                    // until the declared length is filled or the stream ends.
                    while (bytesReadTotal < contentLength) {
                        int bytesRead = inputStream.read(bodyData,
                            bytesReadTotal, contentLength - bytesReadTotal);
                        if (bytesRead < 0)
                            break;

                        bytesReadTotal += bytesRead;
                    }
                } catch (IOException e) {
                    // A body that could not be read whole is not forwarded.
                    return HttpServer.textResponse(HttpResponse.Status.BAD_REQUEST,
                        "text/plain", "400 Bad Request");
                }
            }
        }

        boolean validateJson = false;
        String[] checkURLs = new String[] {
            "/api/v2/auth",
            "/api/v2/getauth"
        };

        // This is a prefix match, so any path that begins with one of these strings is checked as
        // JSON.
        for (String url : checkURLs) {
            if (path.startsWith(url)) {
                validateJson = true;
                break;
            }
        }

        try {
            return proxyRequest(session, bodyData, validateJson);
        } catch (Exception e) {
            e.printStackTrace();
            // Any unexpected error from the proxy path becomes a 501 text reply instead of
            // reaching the server.
            return HttpServer.textResponse(HttpResponse.Status.NOT_IMPLEMENTED,
                "text/plain", "501 Bad Gateway");
        }

    }

    /** The CMS's own answer to /api/v2/api (its sites and lives), an empty object when no host gives one. */
    private JSONObject cmsConfig(Session session) {
        try {
            HttpResponse answer = proxyRequest(session, new byte[0], false);
            InputStream in = answer.getData();
            // Gzip bodies come back still compressed, so they are unwrapped here. String.valueOf
            // turns a missing header into "null", so the check never fails on null. A deflate body
            // is not unwrapped; it fails to parse and gives an empty object.
            if (String.valueOf(answer.getHeader("Content-Encoding")).contains("gzip")) in = new GZIPInputStream(in);
            return new JSONObject(streams.StreamUtil.readFully(in));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public final boolean useGzip(HttpResponse response) {
        // Replies are never compressed again here, since proxied bodies may already carry their
        // own Content-Encoding.
        return false;
    }
}
