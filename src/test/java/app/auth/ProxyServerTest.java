package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.tornerix.android.tv.AppHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.Deflater;

import cms.CmsServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProxyServerTest {
    /**
     * The fixed address the proxy listens on; the first test checks that AppConfig reports it.
     */
    private static final String PROXY = "http://127.0.0.1:53812";
    private final OkHttpClient client = new OkHttpClient();

    private Response call(Request.Builder request) throws Exception {
        return client.newCall(request.build()).execute();
    }

    /**
     * Asserts a 200 before parsing the body as JSON; try-with-resources closes the response.
     */
    private JSONObject json(Request.Builder request) throws Exception {
        try (Response response = call(request)) {
            assertEquals(200, response.code());
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void proxyStartsWithTheAppAndServesThroughTheLiveHost() throws Exception {
        // CmsServer.start() gives the port it listens on.
        String live = "http://127.0.0.1:" + CmsServer.start();
        String down = Origin.down();
        // The down host is listed first, so the request must move on to the live host.
        AppHarness.startApp(down, live);
        assertEquals(PROXY, AppConfig.getHttpServerUrl());

        // The first host is down: the GET fails over to the live one, which sees its own address as Host.
        JSONObject data = json(new Request.Builder().url(PROXY + "/api/v2/getdata"));
        assertEquals(1, data.getInt("status"));
        assertEquals(live, data.getJSONArray("cmsUrl").getString(0));

        JSONObject security = json(new Request.Builder().url(PROXY + "/api/v3/security")
                .header("sessionid", "s1").header("pass", "abc123")
                .post(RequestBody.create("x=1", MediaType.parse("application/x-www-form-urlencoded"))));
        assertEquals(1, security.getInt("status"));

        JSONObject test = json(new Request.Builder().url(PROXY + "/v6/test.json"));
        assertEquals(1, test.getInt("status"));
        // The test answer carries one latency per host, keyed by URL: 8000 for the down host,
        // under 8000 for the live one.
        assertEquals(8000, test.getInt(down));
        assertTrue(test.getInt(live) < 8000);
        assertNotNull(Prefs.get("last_test"));

        // The same latencies are saved in Prefs, with the CMS version they were measured for.
        Map<String, Integer> saved = Prefs.get("origin_latency_map", null);
        assertEquals(Integer.valueOf(8000), saved.get(down));
        assertTrue(saved.get(live) < 8000);
        assertEquals(AppConfig.cmsVersion, Prefs.get("origin_latency_version", ""));

        JSONObject api = json(new Request.Builder().url(PROXY + "/api/v2/api"));
        assertEquals(1, api.getInt("status"));
        assertEquals(1, api.getJSONArray("lives").length());
        assertEquals(1, json(new Request.Builder().url(PROXY + "/p/api.json")).getInt("status"));
    }

    @Test
    public void forwardedRequestsKeepTheHeaderRules() throws Exception {
        Origin origin = new Origin();
        origin.bodies.put("/api/v2/note", "{\"status\":1}");
        AppHarness.startApp(origin.url());

        try (Response response = call(new Request.Builder().url(PROXY + "/api/v2/note?id=7")
                .header("x-app", "vst")
                .post(RequestBody.create("{\"a\":1}", MediaType.parse("application/json"))))) {
            assertEquals(200, response.code());
        }
        assertEquals("POST", origin.method);
        assertEquals("{\"a\":1}", origin.body);
        assertEquals(origin.url().substring("http://".length()), origin.headers.get("host"));
        assertEquals("vst", origin.headers.get("x-app"));
        assertEquals("id=7", origin.query);
    }

    @Test
    public void everyHostDownAnswers503() throws Exception {
        // Each call takes a different free port with nothing listening on it.
        AppHarness.startApp(Origin.down(), Origin.down());
        try (Response response = call(new Request.Builder().url(PROXY + "/api/v2/getdata"))) {
            assertEquals(503, response.code());
        }
    }

    @Test
    public void authAnswersMustBeJsonWithStatus() throws Exception {
        Origin noStatus = new Origin();
        Origin cut = new Origin();
        Origin encoded = new Origin();
        noStatus.bodies.put("/api/v2/auth", "{\"msg\":\"x\"}");
        String tv = tvEncode("{\"status\":2,\"msg\":\"no\"}");
        // The first 16 characters only, so this answer is cut short.
        cut.bodies.put("/api/v2/auth", tv.substring(0, 16));
        encoded.bodies.put("/api/v2/auth", tv);
        AppHarness.startApp(noStatus.url(), cut.url(), encoded.url());

        try (Response response = call(new Request.Builder().url(PROXY + "/api/v2/auth"))) {
            assertEquals(200, response.code());
            // The encoded host's answer reaches the client unchanged, even though it is not plain
            // JSON.
            assertEquals(tv, response.body().string());
        }
        // The hosts whose answer had no status or was cut short count as failed.
        Map<String, Integer> saved = Prefs.get("origin_latency_map", null);
        assertEquals(Integer.valueOf(8000), saved.get(noStatus.url()));
        assertEquals(Integer.valueOf(8000), saved.get(cut.url()));
        assertTrue(saved.get(encoded.url()) < 8000);
    }

    /** The "TV" form of a JSON answer: deflated, its two header bytes chosen so that the Base64 text starts with TV. */
    private static String tvEncode(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        // 1024 bytes is ample for the short JSON. deflate returns the count written, and copyOf
        // trims the buffer to that count.
        byte[] buffer = new byte[1024];
        byte[] data = Arrays.copyOf(buffer, deflater.deflate(buffer));
        // Overwrites the two zlib header bytes that Deflater writes by default.
        data[0] = 'M';
        data[1] = 'V';
        // NO_WRAP keeps the text on one line, so a substring of it is still a prefix of the
        // encoded answer.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
