/*
 * Tests the CMS poll that MyService runs. startHome serves a JsonObject from the local CMS server
 * and starts the app on it. It then builds HomeActivity, checks that it started MyService and
 * creates that service from the recorded intent. poll() runs the service's timerTask directly on
 * the test thread, and tests change the served data between polls to vary the answer. Results are
 * read from AppConfig, Prefs, Bootstrap.running and the toasts shown.
 */
package com.tornerix.android.tv.ui.cms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.AppHarness;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.auth.AppConfig;
import app.auth.Origin;
import boot.Bootstrap;
import app.ui.callbacks.LogoutListener;
import cms.CmsServer;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CmsDataPollTest {
    /**
     * Mutable: properties changed here alter what the server sends on the next poll.
     */
    private JsonObject data;
    private String host;
    private App app;
    private ServiceController<MyService> service;

    /** The stand-in CMS answers from this test's data; the home screen starts the poll service. */
    @Before
    public void startHome() throws Exception {
        data = CmsServer.load();
        host = "http://127.0.0.1:" + CmsServer.start(data);
        app = AppHarness.startApp(host);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Only create() runs; the started intent was just recorded, so the service is built by
        // hand.
        service = Robolectric.buildService(MyService.class, started).create();
    }

    private void poll() {
        // Reset before each poll so a host list the poll wrote can be told apart from none.
        Prefs.put("cms_http", "[]");
        service.get().timerTask.run();
    }

    @Test
    public void pollAppliesTheNewerCmsVersionAndItsHostsAndRestartsTheProxy() throws Exception {
        Bootstrap before = Bootstrap.running;
        poll();
        // The loaded data's version is newer than the app's, so it is applied along with its
        // hosts.
        assertEquals("12345679", AppConfig.cmsVersion);
        assertArrayEquals(new String[]{host}, AppConfig.hosts);
        assertEquals("[\"" + host + "\"]", Prefs.get("cms_http"));
        assertEquals("1800", AppConfig.nameValue);
        // Waits up to 200 × 50 ms = 10 s for Bootstrap.running to be replaced.
        for (int i = 0; i < 200 && Bootstrap.running == before; i++) Thread.sleep(50);
        assertNotSame(before, Bootstrap.running);
    }

    @Test
    public void unchangedBadOrHostlessVersionsChangeNothing() throws Exception {
        // Three polls follow: the same version, a non-numeric one, then a newer one with an empty
        // cmsUrl list; none of them may change the version or cms_http.
        AppConfig.cmsVersion = "12345679";
        poll();
        data.addProperty("cmsVer", "v2");
        poll();
        data.addProperty("cmsVer", "12345680");
        data.add("cmsUrl", new JsonArray());
        poll();
        assertEquals("12345679", AppConfig.cmsVersion);
        assertEquals("[]", Prefs.get("cms_http"));

        // an answer cut short ends the poll
        Origin cut = new Origin();
        cut.bodies.put("/api/v2/getdata", "TVarViouSSwpLVay");
        AppConfig.setHosts(new String[]{cut.url()});
        // Runs on its own thread with a 5 s join, so a poll that hung fails assertFalse instead of
        // blocking the test.
        Thread poll = new Thread(service.get().timerTask);
        poll.start();
        poll.join(5000);
        assertFalse(poll.isAlive());
        assertEquals("12345679", AppConfig.cmsVersion);
    }

    @Test
    public void expiryToastRepeatsInOneChainUntilLogoutStopsTheService() {
        data.addProperty("expired", "已到期");
        // Two polls still give one toast after idling, so the second poll does not start a second
        // repeat.
        poll();
        poll();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("已到期", ShadowToast.getTextOfLatestToast());
        // Moving the main looper's clock 5 s on shows one more toast.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());

        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        new LogoutListener(accounts).onClick(null, 0);
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroys the service after the stop request; the 20 s idle then shows no further toast.
        service.destroy();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
