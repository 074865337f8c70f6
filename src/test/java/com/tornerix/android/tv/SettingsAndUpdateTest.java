/*
 * Drives the settings screen, the display-settings screen and the update flow through their views
 * in Robolectric. Each test first starts the app on one or two local CMS servers from
 * CmsServer.start, then clicks rows and buttons. After the clicks it checks stored Prefs values,
 * AppConfig fields, the latest dialog and the package installer's session count. Queued work is
 * let run with AppHarness.settle, or with await, which repeats settle until a condition holds.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.auth.ApkUpdater;
import app.auth.AppConfig;
import cms.CmsServer;
import databinding.ActivitySettingBinding;
import prefs.Prefs;
import setting.Setting;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsAndUpdateTest {

    @Test
    public void settingsRowsChangeAndStoreTheirValues() throws Exception {
        // Two servers give two hosts, which is why the line dialog further down lists two rows.
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start(), "http://127.0.0.1:" + CmsServer.start());
        // setup() takes the activity through create, start and resume, so the binding's rows
        // respond to clicks.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding b = screen.binding;

        // Each label row steps to its next label and wraps to the first after the last.
        Object[][] cycles = {{b.scale, b.scaleText, "scale", screen.scaleLabels}, {b.player, b.playerText, "player", screen.playerLabels},
                {b.render, b.renderText, "render", screen.renderLabels}, {b.size, b.sizeText, "size", screen.sizeLabels},
                {b.quality, b.qualityText, "quality", screen.qualityLabels}, {b.decode, b.decodeText, "decode", screen.decodeLabels}};
        // For a row with n labels the first click stores 1 and shows labels[1], and n−1 more
        // clicks make n in all and wrap back to 0; with three labels the stored values run 1, 2,
        // then 0.
        for (Object[] row : cycles) {
            String[] labels = (String[]) row[3];
            ((View) row[0]).performClick();
            // The default 0 is also the starting value, so this check needs the key unset or 0
            // before the first click.
            assertEquals(1, Prefs.getInt((String) row[2], 0));
            assertEquals(labels[1], ((TextView) row[1]).getText().toString());
            for (int i = 1; i < labels.length; i++) ((View) row[0]).performClick();
            assertEquals(0, Prefs.getInt((String) row[2], 0));
        }
        // Leaves scale at 1, so the fresh screen built below must read scaleLabels[1] back from
        // Prefs.
        b.scale.performClick();

        // The toggles flip their stored value and label; history starts on, the others off.
        Object[][] toggles = {{b.boots, b.bootsText, "isboots", true}, {b.history, b.historyText, "ishistory", false},
                {b.boot, b.bootText, "isboot", true}, {b.liveScroll, b.liveScrollText, "islivescroll", true}};
        // row[3] is the value expected after one click.
        for (Object[] row : toggles) {
            ((View) row[0]).performClick();
            // The default is the opposite of the expected value, so the check fails if the click
            // stored nothing.
            assertEquals(row[3], Prefs.getBoolean((String) row[2], !(Boolean) row[3]));
            assertEquals(screen.getString((Boolean) row[3] ? R.string.setting_on : R.string.setting_off),
                    ((TextView) row[1]).getText().toString());
        }

        // A new screen shows the stored values.
        assertEquals(screen.scaleLabels[1], Robolectric.buildActivity(SettingActivity.class).setup().get().binding.scaleText.getText().toString());

        // The line row lists the hosts; picking the second makes it the CMS line.
        b.line.performClick();
        AppHarness.settle(100);
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        assertEquals(2, lines.getAdapter().getItemCount());
        lines.getChildAt(1).performClick();
        AppHarness.settle(300);
        // The test expects the stored index to be one above AppConfig.currentHostIndex: picking
        // the second row gives 2 in Prefs and 1 in AppConfig.
        assertEquals(2, Prefs.getInt("cms_host_index", 0));
        assertEquals(1, AppConfig.currentHostIndex);
        // The CMS row goes back to the first line.
        b.cms.performClick();
        AppHarness.settle(300);
        assertEquals(0, AppConfig.currentHostIndex);

        // A long press on the player row opens the display settings.
        b.player.performLongClick();
        // getNextStartedActivity reads the intent Robolectric recorded; no SettingPlayerActivity
        // is created here.
        assertEquals(SettingPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displaySettingsToggleTheirRow() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        SettingPlayerActivity screen = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        // settle(0) lets the recycler lay out its rows before they are counted.
        AppHarness.settle(0);
        RecyclerView rows = screen.binding.recycler;
        String[] keys = {"display_time", "display_speed", "display_duration", "display_video_title", "display_mini_progress", "ishide"};
        assertEquals(keys.length, rows.getChildCount());
        for (int i = 0; i < keys.length; i++) {
            rows.getChildAt(i).performClick();
            AppHarness.settle(0);
            assertTrue(Prefs.getBoolean(keys[i], false));
            assertTrue(((TextView) rows.getChildAt(i)).getText().toString().endsWith(screen.getString(R.string.setting_on)));
        }
        // A second click on the first row turns display time back off; no settle runs before this
        // check.
        rows.getChildAt(0).performClick();
        assertFalse(Setting.isDisplayTime());
    }


    /**
     * Checks up to 500 times with settle(20) between checks; the final assertTrue fails the test
     * if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) AppHarness.settle(20);
        assertTrue(done.getAsBoolean());
    }

    /**
     * A new installer session is the sign these tests use that an install began.
     */
    private static int sessions(App app) {
        return app.getPackageManager().getPackageInstaller().getAllSessions().size();
    }

    @Test
    public void updateCheckOffersTheNewVersionConfirmInstallsItAndCancelStopsAsking() throws Exception {
        App app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.binding.update.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer's title carries the version the test server reports, 2.0.0.
        assertEquals(screen.getString(R.string.update_title, "2.0.0"), ((TextView) offer.findViewById(R.id.title)).getText().toString());

        offer.findViewById(R.id.confirm).performClick();
        // Confirm is disabled at once, before the download has finished.
        assertFalse(offer.findViewById(R.id.confirm).isEnabled());
        await(() -> !offer.isShowing());
        File apk = new File(Setting.getDownloadDir(), "com.vlive.vst.apk");
        // The body is the request path behind "APK ", so this checks the URL built from
        // Build.CPU_ABI and version 2.0.0 as well as the saved file name com.vlive.vst.apk.
        assertEquals("APK /api/app/" + Build.CPU_ABI + "/com.vlive.vst2.0.0.apk", Files.readString(apk.toPath()));
        assertEquals(1, sessions(app));

        screen.binding.update.performClick();
        // Waits for a new dialog object, since the old offer stays the latest dialog until another
        // is shown.
        await(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        // The default true makes this fail unless cancel stored false under update.
        assertFalse(Prefs.getBoolean("update", true));
    }

    @Test
    public void apkUpdaterShowsItsProgressInstallsAndCancels() throws Exception {
        String cms = "http://127.0.0.1:" + CmsServer.start();
        App app = AppHarness.startApp(cms);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // into the app's own download folder, not shared storage
        File apk = new File(Setting.getDownloadDir(), "tv.apk");

        ApkUpdater updater = new ApkUpdater(screen);
        // The file checked below is tv.apk, not the URL's file name, so the saved name does not
        // come from the URL.
        updater.showDownloadDialog(cms + "/api/app/x86/com.vlive.vst2.0.0.apk");
        assertTrue(updater.dialog.isShowing());
        await(() -> sessions(app) == 1);
        AppHarness.settle(100);
        // After one session and a short settle the bar must read 100 and the dialog must be
        // closed.
        assertEquals(100, updater.progressBar.getProgress());
        assertFalse(updater.dialog.isShowing());
        assertEquals("APK /api/app/x86/com.vlive.vst2.0.0.apk", Files.readString(apk.toPath()));

        // Cancelled before the server answers: the download stops after one read and installs nothing.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Removes the first download so the length check below sees only this one's bytes;
        // assertTrue needs that file to have existed.
        assertTrue(apk.delete());
        ApkUpdater second = new ApkUpdater(screen);
        second.showDownloadDialog("http://127.0.0.1:" + server.getLocalPort() + "/tv.apk");
        second.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.settle(0);
        assertTrue(second.cancelled);
        assertFalse(second.dialog.isShowing());
        try (Socket socket = server.accept()) {
            // Sends 5000 bytes with a matching Content-Length, far more than the 1024 bytes
            // allowed below.
            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n" + "x".repeat(5000)).getBytes());
            await(() -> apk.length() > 0);
            // Gives a download that had not stopped time to write past 1024 bytes.
            Thread.sleep(300);
        }
        assertTrue(apk.length() <= 1024);
        // Still one session, the one from the first download: the cancelled download started none.
        assertEquals(1, sessions(app));
        server.close();
    }
}
