/*
 * Checks that notice dialogs (titled 公告) from the CMS answer appear one per new notice while the
 * accounts screen is open, and that a reply cut short lets its callback return. It also checks
 * that the home marquee shows the configured message and later hides. NoticePoller keeps one
 * static poll loop, so the first test stops it before starting. Robolectric's list of shown
 * dialogs keeps growing for the whole test, so every count taken by notices() includes all earlier
 * dialogs.
 */
package app.ui.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornerix.android.tv.AppHarness;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.cms.MarqueeView;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.auth.AppConfig;
import cms.CmsServer;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticesTest {

    /** The messages of the notice dialogs shown so far (titled as the notices are; other screens' dialogs left out). */
    private static List<String> notices() {
        // Every dialog shown so far is scanned, and only the ones whose title equals the title set
        // in notice() are kept.
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that don't use the AppCompat alert layout have no such view and give null,
            // which the check below skips.
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (title != null && "公告".contentEquals(title.getText())) {
                messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            }
        }
        return messages;
    }

    /** Runs the main looper until the given number of notices has been shown (or 5 s pass); returns the last one's message. */
    private static String awaitDialogs(int count) throws Exception {
        // Polls at most 100 times with about 50 ms each, so roughly 5 s, and stops as soon as
        // enough notices are showing.
        for (int i = 0; i < 100 && notices().size() < count; i++) AppHarness.settle(50);
        // This extra settle gives a surplus or repeated dialog time to appear, so the exact count
        // check below can catch it.
        AppHarness.settle(300);
        assertEquals(count, notices().size());
        // With the count exactly right, index count - 1 picks the last matching dialog, which is
        // the newest notice.
        return notices().get(count - 1);
    }

    /**
     * Each notice gets its own "test" value (n1, n2) and the same title, so notices() counts both.
     */
    private static JsonObject notice(String test, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("test", test);
        notice.addProperty("title", "公告");
        notice.addProperty("content", content);
        return notice;
    }

    @Test
    public void eachNewNoticeShowsOnceWhileTheAccountsScreenStaysOpen() throws Exception {
        NoticePoller.stop(); // the one static poll loop, as an earlier test's accounts screen may have left it
        JsonObject data = CmsServer.load();
        // The notice goes in before the server starts, so the first poll already sees n1.
        data.add("notice", notice("n1", "第一条"));
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start(data));
        ActivityController<AccountsActivity> accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
        assertEquals("第一条", awaitDialogs(1));

        // JsonObject.add replaces the existing "notice" entry in the same object that was handed
        // to the server.
        data.add("notice", notice("n2", "第二条"));
        // Moves the main looper's clock forward 10 s so the scheduled poll can run and fetch n2.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("第二条", awaitDialogs(2));

        // Another poll period passes with n2 unchanged, and the count must stay at 2, so a notice
        // already shown is not shown again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        AppHarness.settle(1000);
        assertEquals(2, notices().size());

        // a reply cut short shows nothing and ends its callback
        Response cut = new Response.Builder().request(new Request.Builder().url(NoticePoller.noticeUrl).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create("TVarViouSSwpLVay", null)).build();
        // The callback runs on its own thread, so if it hangs, the thread is still alive after the
        // join timeout instead of blocking the test.
        Thread reply = new Thread(() -> {
            try {
                new NoticeCallback().onResponse(null, cut);
            } catch (IOException ignored) {
            }
        });
        reply.start();
        reply.join(5000);
        assertFalse(reply.isAlive());
        // Destroying the screen here keeps this test's poll loop from reaching later tests.
        accounts.destroy();
    }

    @Test
    public void homeMarqueeShowsTheCmsMessageThenHides() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        // The message is set before HomeActivity is built, so the screen reads it during setup.
        AppConfig.setMessage("维护通知");
        MarqueeView marquee = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.marquee);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        // Only the end is checked: a full-width space followed by the message.
        assertTrue(marquee.getText().toString().endsWith("　维护通知"));
        // Three minutes of looper time must pass with the marquee ending up GONE.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(View.GONE, marquee.getVisibility());

        // With an empty message, a new home screen keeps the marquee hidden from the start.
        AppConfig.setMessage("");
        marquee = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.marquee);
        assertEquals(View.GONE, marquee.getVisibility());
    }
}
