package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.auth.ApkUpdater;
import cms.CmsServer;
import prefs.Prefs;
import setting.Setting;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) AppHarness.settle(20);
        assertTrue(done.getAsBoolean());
    }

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
        assertEquals(screen.getString(R.string.update_title, "2.0.0"), ((TextView) offer.findViewById(R.id.title)).getText().toString());

        offer.findViewById(R.id.confirm).performClick();
        assertFalse(offer.findViewById(R.id.confirm).isEnabled());
        await(() -> !offer.isShowing());
        File apk = new File(Setting.getDownloadDir(), "com.vlive.vst.apk");
        assertEquals("APK /api/app/" + Build.CPU_ABI + "/com.vlive.vst2.0.0.apk", Files.readString(apk.toPath()));
        assertEquals(1, sessions(app));

        screen.binding.update.performClick();
        await(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(offer, again);
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        assertFalse(Prefs.getBoolean("update", true));
    }

    @Test
    public void apkUpdaterShowsItsProgressInstallsAndCancels() throws Exception {
        String cms = "http://127.0.0.1:" + CmsServer.start();
        App app = AppHarness.startApp(cms);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File apk = new File(Environment.getExternalStorageDirectory(), "tv.apk");

        ApkUpdater updater = new ApkUpdater(screen);
        updater.showDownloadDialog(cms + "/api/app/x86/com.vlive.vst2.0.0.apk");
        assertTrue(updater.dialog.isShowing());
        await(() -> sessions(app) == 1);
        AppHarness.settle(100);
        assertEquals(100, updater.progressBar.getProgress());
        assertFalse(updater.dialog.isShowing());
        assertEquals("APK /api/app/x86/com.vlive.vst2.0.0.apk", Files.readString(apk.toPath()));

        // A body of 100000 bytes whose rest comes only after cancel: the download stops after one more read.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CountDownLatch cancelled = new CountDownLatch(1);
        new Thread(() -> {
            try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!in.readLine().isEmpty()) {
                    // The request's headers.
                }
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                out.write(new byte[1000]);
                out.flush();
                cancelled.await();
                out.write(new byte[99000]);
            } catch (Exception ignored) {
                // The client may close first.
            }
        }).start();
        ApkUpdater second = new ApkUpdater(screen);
        second.showDownloadDialog("http://127.0.0.1:" + server.getLocalPort() + "/tv.apk");
        await(() -> apk.length() == 1000);
        AppHarness.settle(100);
        assertEquals(1, second.progressBar.getProgress());
        second.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.settle(0);
        assertTrue(second.cancelled);
        assertFalse(second.dialog.isShowing());
        cancelled.countDown();
        await(() -> apk.length() > 1000);
        Thread.sleep(300);
        AppHarness.settle(100);
        assertTrue(apk.length() <= 2024);
        assertEquals(1, sessions(app));
        server.close();
    }
}
