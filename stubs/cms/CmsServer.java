// Stand-in for the CMS backend (an outside server that runs and tests may not call): a NanoHTTPD server on a free
// loopback port answering the app's endpoints from the request and cms.json. Licence and billing always refuse.
// getdata answers status 2 with the data's "expired" text when it has one; a "cmsUrl" in the data replaces the host list.
package cms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CmsServer {
    public static final String DATA_FILE = "stubs/cms/cms.json";
    public static final String REFUSAL = "授权被拒绝：未付费";
    private static final String[] REFUSED = {"/api/v2/auth", "/api/v2/getauth", "/api/v2/getubind", "/api/v1/tvbox/release", "/api/v2/getvip"};

    public final JsonObject data;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Set<String> locked = ConcurrentHashMap.newKeySet();

    public int port;

    public CmsServer(JsonObject data) {
        this.data = data;
    }

    /** Starts a server (daemon threads) and returns its port. */
    public static int start() throws IOException {
        return start(load());
    }

    /** Starts a server answering from the given data (as cms.json holds it) and returns its port. */
    public static int start(JsonObject data) throws IOException {
        final CmsServer cms = new CmsServer(data);
        NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return cms.serve(session);
            }
        };
        http.start(0, true); // no idle timeout: the proxy's pooled connections stay usable
        return cms.port = http.getListeningPort();
    }

    /** cms.json from the classpath (cms/cms.json), else from DATA_FILE under the working directory. */
    public static JsonObject load() throws IOException {
        InputStream in = CmsServer.class.getResourceAsStream("cms.json");
        if (in == null) in = Files.newInputStream(new File(DATA_FILE).toPath());
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public Response serve(IHTTPSession session) {
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(new HashMap<>());
        } catch (Exception ignored) {
            // the body is not used; reading it keeps the connection usable
        }
        String path = session.getUri();
        Map<String, String> headers = session.getHeaders();
        JsonObject out = new JsonObject();
        for (String refused : REFUSED) {
            if (path.startsWith(refused)) {
                out.addProperty("status", 2);
                out.addProperty("msg", REFUSAL);
                out.addProperty("message", REFUSAL);
                out.addProperty("vip", 0);
                return json(out);
            }
        }
        if (path.equals("/api/v2/getdata") && data.has("expired")) {
            out.addProperty("status", 2);
            out.add("content", data.get("expired"));
        } else if (path.equals("/api/v2/getdata")) {
            out.addProperty("status", 1);
            out.add("ctimeOut", data.get("ctimeOut"));
            out.add("cmsVer", data.get("cmsVer"));
            JsonArray urls = new JsonArray();
            urls.add("http://" + headers.getOrDefault("host", "127.0.0.1:" + port));
            out.add("cmsUrl", data.has("cmsUrl") ? data.get("cmsUrl") : urls);
        } else if (path.equals("/api/v2/api")) {
            out = data.getAsJsonObject("config").deepCopy();
        } else if (path.startsWith("/api/vod/")) {
            out = vod(session.getParms());
        } else if (path.equals("/api/live")) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/plain", data.get("live").getAsString());
        } else if (path.equals("/api/v2/getexp")) {
            out = data.getAsJsonObject("notice").deepCopy();
            out.addProperty("status", 1);
        } else if (path.equals("/api/v3/liveids")) {
            String chid = headers.get("chid");
            JsonObject ids = data.getAsJsonObject("liveids");
            out.addProperty("status", chid != null && ids.has(chid) ? 1 : 0);
            if (chid != null && ids.has(chid)) out.add("id", ids.get(chid));
            else out.addProperty("msg", "unknown channel " + chid);
        } else if (path.equals("/api/v3/security") || path.equals("/api/v3/lock")) {
            security(path.endsWith("lock"), headers.getOrDefault("sessionid", ""), headers.get("pass"), out);
        } else if (path.startsWith("/api/mp/")) {
            if (path.endsWith(".m3u8")) return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n");
            out = data.getAsJsonObject("mp").deepCopy();
            out.addProperty("status", 1);
            out.addProperty("suffix", path.substring("/api/mp/".length()).replaceFirst("^mp", ""));
        } else if (path.matches("/api/app/[^/]+/[^/]+")) {
            JsonObject app = data.getAsJsonObject("app");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("com.vlive.vst" + app.get("version").getAsString() + ".apk")) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", "APK " + path);
            }
            if (name.endsWith(".apk")) return notFound(out);
            out = app.deepCopy();
            out.addProperty("status", 1);
        } else {
            return notFound(out);
        }
        return json(out);
    }

    /** Set the security code (6 to 12 letters or digits), or with the right code toggle the lock: 1 unlocked, 2 locked. */
    private void security(boolean lock, String session, String pass, JsonObject out) {
        int status;
        String msg;
        if (pass == null || !pass.matches("^[A-Za-z0-9]{6,12}$")) {
            status = 3;
            msg = "安全码格式不正确";
        } else if (!lock) {
            passwords.put(session, pass);
            status = 1;
            msg = "安全码设置成功";
        } else if (!passwords.containsKey(session)) {
            status = 4;
            msg = "请先设置安全码";
        } else if (!passwords.get(session).equals(pass)) {
            status = 3;
            msg = "安全码错误";
        } else if (locked.remove(session)) {
            status = 1;
            msg = "已解锁";
        } else {
            locked.add(session);
            status = 2;
            msg = "已加锁";
        }
        out.addProperty("status", status);
        out.addProperty("msg", msg);
    }

    /** A VOD site's answer: categories, filters and the items matching t (type), ids, wd (part of the name) and filter values. */
    private JsonObject vod(Map<String, String> query) {
        JsonObject vod = data.getAsJsonObject("vod"), out = new JsonObject();
        out.add("class", vod.get("class"));
        out.add("filters", vod.get("filters"));
        out.add("msg", vod.get("msg"));
        out.add("showMsg", vod.get("showMsg"));
        JsonArray list = new JsonArray();
        for (JsonElement element : vod.getAsJsonArray("list")) {
            JsonObject item = element.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                String k = q.getKey(), v = q.getValue();
                if (k.equals("ac") || k.equals("pg") || v.isEmpty()) continue;
                String field = k.equals("t") ? "type_id" : k.equals("ids") ? "vod_id" : k.equals("wd") ? "vod_name" : "vod_" + k;
                String value = item.has(field) ? item.get(field).getAsString() : "";
                match &= k.equals("wd") ? value.contains(v) : k.equals("ids") ? Arrays.asList(v.split(",")).contains(value) : value.equals(v);
            }
            if (match) list.add(item);
        }
        out.add("list", list);
        return out;
    }

    private static Response notFound(JsonObject out) {
        out.addProperty("status", 0);
        out.addProperty("msg", "not found");
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", out.toString());
    }

    private static Response json(JsonObject out) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", out.toString());
    }
}
