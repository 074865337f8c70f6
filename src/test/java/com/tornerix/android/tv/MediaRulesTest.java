/*
 * Checks rules of the models and the detail screen without driving full screen flows. It checks
 * that ApiConfig's saved config row keeps its id across reads and that the app's local proxy
 * answers the config request without a CMS. It also checks that HistoryRecord equality rests only
 * on its first three fields, and how the detail screen reacts to three player results. The api
 * helper fetches the proxy's JSON with OkHttp and closes the response through try-with-resources.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiConfig;
import app.model.Config;
import app.model.HistoryRecord;
import bean.Result;
import cms.CmsServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules the media screens rest on: the config row, the proxy's config answer, history rows, playback errors. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h720dp")
public class MediaRulesTest {

    private static JSONObject api() throws Exception {
        // The request goes to the app's own local address, not to the configured CMS host.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:53812/api/v2/api").build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void theConfigRowIsStoredOnceAndTheProxyKeepsItsLiveAnswerWithoutTheCms() throws Exception {
        // No CMS is started on this host, so any answer checked below comes from the app itself.
        AppHarness.startApp("http://127.0.0.1:9");
        Config first = ApiConfig.getSaved();
        // Reading the saved config twice returns the same id, so the row is not inserted a second
        // time.
        assertEquals(first.getId(), ApiConfig.getSaved().getId());
        JSONObject api = api();
        assertEquals(1, api.getInt("status"));
        assertEquals(1, api.getJSONArray("lives").length());
        // Without a CMS, the answer keeps one live entry and has no sites key.
        assertFalse(api.has("sites"));
    }

    @Test
    public void historyRowsAreOneOnTheirKey() {
        HistoryRecord row = new HistoryRecord(1, "a", "101", "山海情", "");
        // The name and the last field differ, yet the rows are equal, and their hash codes must
        // match so hashed collections treat them as one.
        assertEquals(row, new HistoryRecord(1, "a", "101", "", "x"));
        assertEquals(row.hashCode(), new HistoryRecord(1, "a", "101", "", "x").hashCode());
        // Changing the first, second or third field breaks equality.
        assertFalse(row.equals(new HistoryRecord(2, "a", "101", "山海情", "")));
        assertFalse(row.equals(new HistoryRecord(1, "b", "101", "山海情", "")));
        assertFalse(row.equals(new HistoryRecord(1, "a", "102", "山海情", "")));
    }

    @Test
    public void theDetailScreenShowsEachPlaybackError() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        HomeActivity home = MediaScreensTest.home();
        DetailActivity detail = MediaScreensTest.detail(home, "102", "流浪地球2");

        // A result with showMsg set to true shows its msg as a toast.
        detail.playerObserver.onChanged(Result.fromJson("{\"showMsg\":true,\"msg\":\"该片源已下架\"}"));
        assertEquals("该片源已下架", ShadowToast.getTextOfLatestToast());
        // An empty url gives the empty-address toast.
        detail.playerObserver.onChanged(Result.fromJson("{\"url\":\"\"}"));
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        // The parse request to the key's address fails, so until waits for the failure toast, and
        // the player is left with no url.
        detail.playerObserver.onChanged(Result.fromJson("{\"url\":\"x\",\"playUrl\":\"x\",\"parse\":1,\"key\":\"json:http://127.0.0.1:9/?u=\"}"));
        MediaScreensTest.until(() -> "解析失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(detail.players.url == null);
    }
}
