package com.tornerix.android.tv;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import cms.CmsServer;

/**
 * The README's start (not part of the test run): the stand-in CMS, the app started on it, the launcher screen
 * shown, then what the screen shows and what the local proxy served.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        String host = "http://127.0.0.1:" + CmsServer.start();
        AppHarness.startApp(host);
        Activity launcher = AppHarness.launch();
        // Three seconds of looper time for the work the launch posts.
        AppHarness.settle(3000);
        // Falls back to the launcher when the app tracks no current activity.
        Activity shown = App.instance.currentActivity != null ? App.instance.currentActivity : launcher;
        System.out.println("== CMS stand-in: " + host);
        System.out.println("== Screen: " + shown.getClass().getName());
        System.out.print(AppHarness.describe(shown.getWindow().getDecorView()));
        System.out.println("== Local proxy served:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only the lines logged under the ProxyServer tag.
            if ("ProxyServer".equals(item.tag)) {
                System.out.println(item.msg);
            }
        }
    }
}
