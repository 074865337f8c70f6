/*
 * Drives the crash handler with real uncaught exceptions thrown on a background thread, then
 * checks which error screen opens and what its buttons do. The crash helper asserts that the
 * handler killed the process and clears that record so the next crash is checked on its own. It
 * then builds the screen from the intent the handler started. The first test uses the app's own
 * crash screen. The second installs a config naming DefaultErrorActivity, then an empty config
 * with CrashActivity removed from the package manager, so the default screen is used.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.crash.CrashHandler;
import app.crash.config.CrashConfig;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cms.CmsServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CrashScreensTest {
    /**
     * Counts calls of the close listener set by the second test; it starts at 0, so one close
     * click must bring it to 1.
     */
    static int closes;

    /** Throws on a new thread and returns the screen that the crash handler started. */
    private static <T extends Activity> T crash(App app, Class<T> expected) throws Exception {
        // The thread has no handler of its own, so its exception goes to the default
        // uncaught-exception handler instead of failing the test thread.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // Joining makes sure the handler has run, so the kill and the started activity are
        // recorded before they are checked.
        thread.join();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clearing the kill record lets each later call to crash prove its own kill.
        ShadowProcess.clearKilledProcesses();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent gives it whatever the handler put in that
        // intent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String details() {
        // Reads the message text of the newest dialog, which is the one the details button opens.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String restarted(Activity screen) {
        screen.findViewById(R.id.restartButton).performClick();
        // Restart finishes the error screen and starts a target screen; the returned class name
        // shows which target was used.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anUncaughtErrorOpensTheCrashScreenWithItsDetailsAndRestart() throws Exception {
        App app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        CrashActivity screen = crash(app, CrashActivity.class);
        // The app's own crash screen keeps its close button hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.closeButton).getVisibility());
        screen.findViewById(R.id.detailsButton).performClick();
        assertTrue(details().contains("java.lang.IllegalStateException: boom"));
        assertEquals(LoginActivity.class.getName(), restarted(screen));
    }

    @Test
    public void theNamedScreenElseTheDefaultOneOpensAndItsButtonsWork() throws Exception {
        App app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        // The named screen opens before the filtered one, with the config's restart screen and close listener.
        CrashConfig config = new CrashConfig();
        config.errorActivityClass = DefaultErrorActivity.class;
        config.restartActivityClass = SettingActivity.class;
        config.eventListener = () -> closes++;
        CrashHandler.install(app, config);
        // Clicking close runs the config's event listener, hence the count of 1.
        crash(app, DefaultErrorActivity.class).findViewById(R.id.closeButton).performClick();
        assertEquals(1, closes);
        assertEquals(SettingActivity.class.getName(), restarted(crash(app, DefaultErrorActivity.class)));

        // With no screen named and none filtered, the default one shows, copies, restarts and closes.
        CrashHandler.install(app, new CrashConfig());
        // With CrashActivity gone from the package manager and nothing named in the config, only
        // DefaultErrorActivity is left to open.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, CrashActivity.class));
        DefaultErrorActivity screen = crash(app, DefaultErrorActivity.class);
        screen.findViewById(R.id.detailsButton).performClick();
        assertTrue(details().contains("java.lang.IllegalStateException: boom"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHarness.settle(0);
        assertTrue(((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString()
                .contains("java.lang.IllegalStateException: boom"));
        assertEquals(app.getString(R.string.customactivityoncrash_error_activity_error_details_copied), ShadowToast.getTextOfLatestToast());
        // With no restart class in the config, restart goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), restarted(screen));

        DefaultErrorActivity again = crash(app, DefaultErrorActivity.class);
        again.findViewById(R.id.closeButton).performClick();
        assertTrue(again.isFinishing());
        // With no listener set, close is checked to finish the screen and kill the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
