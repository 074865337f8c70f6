/*
 * Robolectric tests of playback through the stream resolvers. Each test starts the app against
 * CmsServer and subscribes to ErrorEvent on EventBus, so reported failures collect in errors.
 * Helpers open HomeActivity to load the mp plugin, push a URL into DetailActivity, or give a
 * LiveActivity one channel and click it. await polls through AppHarness.settle until a condition
 * holds. The tests cover mp plugin URLs and headers, mk channels through the tvbus engine, magnet
 * file lists and local playback, resolve errors, stale ids, TimedCache lifetimes, and torrent
 * names that leave their folder.
 */
package app.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.AppHarness;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tvbus.engine.ErrorEvent2;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TvbusApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.auth.TimedCache;
import app.model.LiveChannel;
import app.model.LiveGroup;
import app.setting.FileUtil;
import app.util.UrlScheme;
import bean.TaskModels;
import cms.CmsServer;
import event.ErrorEvent;
import prefs.Prefs;
import source.MediaSources;
import tools.PluginManager;

/** Playback through the stream resolvers from the detail and live screens, and the resolvers' rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StreamResolverTest {
    /**
     * Its sanitized form names the download folder the magnet test writes into.
     */
    private static final String MAGNET = "magnet:?xt=urn:btih:c0ffee&dn=show";
    /**
     * onError adds here on whatever thread posts the event, and the test thread reads it.
     */
    public final List<String> errors = new CopyOnWriteArrayList<>();
    private App app;

    @Subscribe
    public void onError(ErrorEvent event) {
        errors.add(event.msg);
    }

    @Before
    public void start() throws Exception {
        app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregisters so the subscriber of one test does not receive the next test's events.
        EventBus.getDefault().unregister(this);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of settle(20); the final assert then fails if the condition
        // still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) AppHarness.settle(20);
        assertTrue(done.getAsBoolean());
    }

    /** The home screen fetches the mp file, which the plugin engine runs. */
    private PluginManager home() throws Exception {
        PluginManager manager = PluginManager.getInstance(app);
        // Cleared so that the wait below passes only once HomeActivity has loaded demo again.
        manager.plugins.clear();
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> manager.plugins.containsKey("demo"));
        return manager;
    }

    private static DetailActivity push(String url) throws Exception {
        // The PUSH key, with the URL as both id and name.
        Intent intent = new Intent().putExtra("key", DetailActivity.PUSH).putExtra("id", url).putExtra("name", url);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        await(() -> detail.flag != null);
        return detail;
    }

    private static LiveActivity live(String... urls) {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        LiveGroup group = new LiveGroup();
        LiveChannel channel = new LiveChannel();
        Collections.addAll(channel.urls, urls);
        group.channels.add(channel);
        // The group is set before the click, so the clicked channel is part of the screen's list.
        live.setGroups(Collections.singletonList(group));
        live.onChannelClick(channel);
        return live;
    }

    @Test
    public void pushedMpUrlPlaysThePluginsUrlWithItsHeaders() throws Exception {
        home();
        DetailActivity detail = push("mp://demo|42");
        detail.binding.widget.action.performClick();
        await(() -> detail.players.url != null);
        assertEquals("http://127.0.0.1:53812/api/mp/demo/42.m3u8", detail.players.url);
        assertEquals("http://demo.invalid/live/42", headers(detail).get("Referer"));

        // a failed plugin id plays its error URL without the good one's headers
        DetailActivity failed = push("mp://demo|none");
        failed.binding.widget.action.performClick();
        await(() -> failed.players.url != null);
        assertTrue(failed.players.url.endsWith("/api/mp/err/demo_none-104.m3u8"));
        assertNull(headers(failed).get("Referer"));
    }

    private static Map<?, ?> headers(DetailActivity detail) {
        // What is being played sits in a different object depending on the player mode.
        Object played = detail.players.isMediaViewMode() ? detail.players.mediaView.source : detail.players.mediaPlayer.item;
        return played instanceof MediaSources ? ((MediaSources) played).headers : ((player.MediaItems) played).headers;
    }

    @Test
    public void liveMkChannelPlaysTheEnginesAddressOfItsDecodedId() throws Exception {
        LiveActivity live = live("mk://1");
        await(() -> live.players.playing);
        // cms.json's id 8U2437 of channel 16889, each character shifted back by the key 1,6,8,8,9,1
        assertEquals("tvbus://ZV1VV6", live.players.url);

        // an engine that reports playback before resolve waits for it
        TvbusResolver.lastUrl = null;
        TvbusApi.tvbuser = new TVCore() {
            @Override
            public void startChannel(String url) {
                TvbusApi.playbackUrl = url;
                TvbusApi.start = 0;
                EventBus.getDefault().post(new ErrorEvent2(1));
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
            }
        };
        try {
            LiveActivity again = live("mk://1");
            await(() -> again.players.playing);
            assertEquals("tvbus://ZV1VV6", again.players.url);
        } finally {
            // Restores a plain engine even if an assertion fails, so later tests get the default.
            TvbusApi.tvbuser = new TVCore();
        }
    }

    @Test
    public void pushedMagnetShowsItsFilesAndAnEpisodePlaysTheLocalFile() throws Exception {
        File dir = FileUtil.getDownloadDir(UrlScheme.sanitize(MAGNET));
        // the engine's metadata of the magnet: two files under "show"
        Files.write(new File(dir, "c0ffee.torrent").toPath(), ("d4:infod5:filesld6:lengthi3e4:pathl5:1.mp4ee"
                + "d6:lengthi3e4:pathl5:2.mp4eee4:name4:showee").getBytes(StandardCharsets.US_ASCII));
        // Only the first of the two files exists locally.
        File episode = new File(dir, "show/1.mp4");
        episode.getParentFile().mkdirs();
        Files.write(episode.toPath(), new byte[3]);
        DetailActivity detail = push(MAGNET);
        // Episodes are listed as the torrent name joined with each file path.
        assertEquals("[show/1.mp4, show/2.mp4]", detail.flag.episodes.toString());

        detail.onEpisodeClick(detail.flag.episodes.get(0));
        await(() -> detail.players.url != null);
        assertEquals(Uri.fromFile(episode).toString(), detail.players.url);

        // the second file never arrives: its sub-task fails and the player shows why
        detail.players.stop();
        detail.onEpisodeClick(detail.flag.episodes.get(1));
        await(() -> !errors.isEmpty());
        assertEquals("[P2P engine unavailable]", errors.toString());
        assertNull(detail.players.url);
    }

    @Test
    public void unknownChannelFailsWithTheResolveError() throws Exception {
        LiveActivity live = live("mk://9");
        await(() -> !errors.isEmpty());
        assertEquals("[Unknown channel 9]", errors.toString());
        assertFalse(live.players.playing);

        // left for another channel before it fails, the channel's error shows nowhere
        errors.clear();
        live.players.start("mk://9");
        // Switching to channel 1 right after 9 supersedes the first request.
        live.players.start("mk://1");
        ThreadPoolExecutor pool = (ThreadPoolExecutor) app.executorService;
        // Waits until the pool is idle, so the resolve of channel 9 has ended too.
        await(() -> live.players.playing && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // One more settle lets any event already posted be delivered before errors is checked.
        AppHarness.settle(20);
        assertEquals("[]", errors.toString());
    }

    @Test
    public void staleLiveIdPlaysWhileItIsRefreshed() throws Exception {
        // Stores a stale id for channel 16890, which the screen plays first.
        Prefs.put("live_id_16890", "2437");
        LiveActivity live = live("mk://2");
        await(() -> live.players.playing);
        // the stored id, each character shifted back by the key 1,6,8,9
        assertEquals("tvbus://UXex", live.players.url);
        // Once the refresh lands, both calls give the new id.
        await(() -> "fGbIdW5".equals(LiveActivity.getLiveId(16890, 0)));
        assertEquals("fGbIdW5", LiveActivity.getLiveId(16890, 1));
    }

    @Test
    public void mpAnswersAreCachedUntilExpAndFailuresForAnHour() throws Exception {
        Map<String, PluginManager.Plugin> plugins = home().plugins;
        PluginManager.Plugin demo = plugins.get("demo");
        int[] calls = new int[1];
        // Wraps the plugin to count how often it is really called.
        plugins.put("demo", params -> {
            calls[0]++;
            return demo.call(params);
        });
        ProxyUrlResolver resolver = new ProxyUrlResolver();
        // Taken before the resolves, so expiresAt can be measured from it.
        long now = System.currentTimeMillis();
        assertEquals("http://127.0.0.1:53812/api/mp/demo/7.m3u8", resolver.resolve("mp://demo|7"));
        assertEquals("http://127.0.0.1:53812/api/mp/demo/7.m3u8", resolver.resolve("mp://demo|7"));
        // The second resolve came from the cache.
        assertEquals(1, calls[0]);
        // Forces the entry to expire, so the next resolve calls the plugin again.
        TimedCache.entries.get("mp://demo|7").expiresAt = now - 1;
        resolver.resolve("mp://demo|7");
        assertEquals(2, calls[0]);

        String failed = resolver.resolve("mp://demo|x");
        assertTrue(failed, failed.endsWith("/api/mp/err/demo_x-104.m3u8"));
        long expires = TimedCache.entries.get("mp://demo|x").expiresAt - now;
        // A failure is kept for one hour: 3,600,000 ms, with up to a minute allowed for time
        // already passed.
        assertTrue(expires >= 3600_000 && expires < 3660_000);
        assertEquals(failed, resolver.resolve("mp://demo|x"));
        // Counts trace as follows: 7 once, cached, 7 again after expiry (2), then x once (3), with
        // the second x served from the cache.
        assertEquals(3, calls[0]);
    }

    @Test
    public void videoNameOutsideTheTorrentFolderIsRefused() throws Exception {
        File dir = FileUtil.getDownloadDir("t");
        File torrent = new File(dir, "t.torrent");
        Files.write(torrent.toPath(), "d4:infod6:lengthi1e4:name1:aee".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "a").toPath(), new byte[1]);
        try {
            // The name decodes to ../a, which climbs out of the torrent's folder; resolve must
            // throw rather than give a path.
            new TorrentResolver().resolve("magnet:" + torrent.getAbsolutePath() + "?name=..%2Fa&index=0");
            // Reached only if resolve returned normally.
            fail();
        } catch (app.exception.ResolveException e) {
            assertEquals("Invalid video name", e.getMessage());
        }
    }
}
