/*
 * Starts the app through AppHarness against a freshly started local CMS and checks what startup
 * leaves in AppConfig: the host list, error messages looked up by code, the device info and an
 * eight-character random value. It then launches the launcher activity and runs the main looper
 * for 500 ms. Finally it checks that the login screen is shown and that the app tracks it as its
 * current activity.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.auth.AppConfig;
import cms.CmsServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Test
    public void appStartsFromItsSettingsAndShowsTheLauncher() throws Exception {
        String host = "http://127.0.0.1:" + CmsServer.start();
        App app = AppHarness.startApp(host);

        assertSame(app, App.instance);
        assertArrayEquals(new String[]{host}, AppConfig.hosts);
        // Codes -1 and -11 map to their own strings, and -99 is checked against the unknown-error
        // string.
        assertEquals(app.getString(R.string.error_sn_is_empty), AppConfig.getErrorMessage(-1));
        assertEquals(app.getString(R.string.error_device_info_is_not_correct), AppConfig.getErrorMessage(-11));
        assertEquals(app.getString(R.string.error_unknown), AppConfig.getErrorMessage(-99));
        assertEquals("com.vlive.vst", AppConfig.deviceInfo.appName);
        assertEquals(8, AppConfig.randomValue.length());

        Activity launcher = AppHarness.launch();
        AppHarness.settle(500);
        assertTrue(launcher instanceof LoginActivity);
        assertTrue(launcher.findViewById(R.id.login).isShown());
        assertSame(launcher, app.currentActivity);
    }
}
