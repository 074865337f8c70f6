/*
 * Drives the home, vod, detail, live, history, favourites, search and push screens end to end,
 * each test starting the app against a CMS whose home site has showMsg set. Screens are reached
 * the way a user would reach them. The click helper waits for a shown TextView by text prefix and
 * clicks it, and next builds the activity from the intent the previous screen started.
 * Asynchronous loads are awaited with until, which advances the main looper's clock and sleeps
 * real time so background threads can post back. Data is seeded straight through AppDatabase's
 * DAOs. MediaRulesTest reuses home, detail and until.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.PushActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import org.robolectric.shadows.ShadowDialog;
import app.adapter.TaskAdapter;
import app.auth.AppConfig;
import app.model.Config;
import app.model.KeepRecord;
import app.ui.fragment.VodFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.VodActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiConfig;
import app.event.RefreshEvent;
import app.model.HistoryRecord;
import cms.CmsServer;
import prefs.Prefs;

/** The media screens, each from its screen, on the stand-in CMS's config of two sites. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h720dp")
public class MediaScreensTest {

    @Before
    public void startApp() throws Exception {
        // load returns the CMS data as JSON, so a test can change it before the server starts with
        // it.
        JsonObject data = CmsServer.load();
        data.getAsJsonObject("vod").addProperty("showMsg", true); // the home site asks to show its message
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start(data));
    }

    /** Runs the main looper (its clock too) until done, at most 15 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The deadline is in wall time; each step moves both the looper clock and wall time by 20
        // ms, so delayed posts run and other threads get a turn.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever was posted while the last check was made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text starts with text, or null. */
    static TextView find(View view, String text) {
        // Hidden views and their children are skipped, so only text a user could see is matched.
        if (!view.isShown()) return null;
        // Matching is by prefix and depth-first in child order, so the first shown match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static TextView waitFor(Activity activity, String text) throws InterruptedException {
        until(() -> find(activity.getWindow().getDecorView(), text) != null);
        // The tree is searched again because until only reports that a match exists.
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with that text, waiting for it first. */
    static void click(Activity activity, String text) throws InterruptedException {
        waitFor(activity, text).performClick();
        // Idling after the click runs the work the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that from started last, created as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Reading the next started intent consumes it, so a later call sees the one after it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fresh install's home screen once the CMS config and the home site are loaded. */
    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two categories mean the home site's category list has loaded.
        until(() -> home.categoryResult.categories.size() == 2);
        return home;
    }

    static DetailActivity detail(Activity from, String id, String name) throws InterruptedException {
        // Items are opened on site "a", and the screen counts as loaded once its name view shows
        // the given name.
        DetailActivity.start(from, "a", id, name, false);
        DetailActivity detail = next(from, DetailActivity.class);
        until(() -> name.equals(detail.binding.name.getText().toString()));
        return detail;
    }

    @Test
    public void homeLoadsTheCmsConfigAndOpensItsMenuAndHistory() throws Exception {
        HomeActivity home = home();
        assertEquals("http://127.0.0.1:53812/api/v2/api", ApiConfig.getSaved().getUrl());
        // The current config's id is stored under config_id.
        assertEquals(ApiConfig.getCurrentId(), Prefs.getInt("config_id", 0));
        assertEquals(2, ApiConfig.Holder.INSTANCE.sites.size());
        // Because the home site has showMsg set, the home screen opens a message dialog, and its
        // positive button closes it.
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(message.isShowing());

        click(home, "点播");
        VodActivity vod = next(home, VodActivity.class);
        assertEquals("a", vod.key);
        assertEquals(2, vod.result.categories.size());

        // A history row written straight to the database appears on the home screen only after the
        // history refresh event is posted.
        AppDatabase.get().getHistoryDao().update(new HistoryRecord(ApiConfig.getCurrentId(), "a", "102", "流浪地球2", ""));
        RefreshEvent.postHistory();
        click(home, "流浪地球2");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("102", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsItsItemFlagsEpisodesResumesHistoryAndKeeps() throws Exception {
        HomeActivity home = home();
        DetailActivity detail = detail(home, "101", "山海情");
        assertEquals("年份：2021", detail.binding.year.getText().toString());
        // This item has two flags, so both line buttons can be picked.
        assertEquals(2, detail.flagAdapter.size());
        click(detail, "线路二");
        assertEquals("线路二", detail.history.getFlag());
        click(detail, "第2集");
        // After an episode is picked, the action button offers to resume that episode.
        assertEquals("续播 第2集", detail.binding.widget.action.getText().toString());
        // the saved row shows on the home screen at once
        until(() -> home.historyAdapter.size() > 0 && detail.history.equals(home.historyAdapter.get(0)));

        click(detail, "收藏");
        assertTrue(AppDatabase.get().getKeepDao().has(ApiConfig.getCurrentId(), "a", "101"));

        // Opening the same item again reads the saved history. The flag and episode picked earlier
        // come back, and the keep button offers to remove the favourite.
        DetailActivity again = detail(home, "101", "山海情");
        assertEquals("线路二", again.history.getFlag());
        assertEquals("第2集", again.history.getEpisode());
        assertEquals("取消收藏", again.binding.widget.keep.getText().toString());
        again.binding.widget.keep.performClick();
        assertFalse(AppDatabase.get().getKeepDao().has(ApiConfig.getCurrentId(), "a", "101"));

        // Item 104 has no play source, so opening it only shows a toast.
        detail(home, "104", "待上线");
        assertEquals("暂无播放源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveListComesFromTheCmsConfigItsControlsWorkAndAFailedPlayRestarts() throws Exception {
        HomeActivity home = home();
        click(home, "直播");
        LiveActivity live = next(home, LiveActivity.class);
        // Two groups load from the CMS config, and the channels of the shown group fill
        // channelAdapter.
        until(() -> live.groups.size() == 2);
        assertEquals(2, live.channelAdapter.size());
        live.showControl();
        click(live, "分组");
        // Pressing the group button hides the control bar.
        assertEquals(View.GONE, live.binding.control.root.getVisibility());
        click(live, "卫视");
        click(live, "湖南卫视");
        assertEquals("http://127.0.0.1:53812/api/mp/hunan.m3u8", live.players.url);
        assertEquals(View.GONE, live.binding.menu.getVisibility());

        live.showControl();
        click(live, "信息");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("湖南卫视", find(live.binding.info, "湖南卫视").getText().toString());
        live.binding.control.speedText.performLongClick();
        // A long click on the speed text sets the speed to 3.00.
        assertEquals("3.00", live.binding.control.speedText.getText().toString());
        click(live, "↔");
        assertEquals("↔", ShadowToast.getTextOfLatestToast());
        click(live, "菜单");
        assertTrue(live.binding.menu.isShown());
        assertFalse(live.binding.control.root.isShown());

        // Playing this channel fails and opens an error dialog. Its positive button starts a
        // restart intent and calls System.exit(0).
        click(live, "待定频道");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        SecurityManager before = System.getSecurityManager();
        // The temporary security manager allows everything except System.exit, which it turns into
        // a SecurityException. That way exit 0 can be seen without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException exit) {
            // The exception may arrive wrapped, so both it and its cause are checked for the exit
            // code.
            assertTrue(String.valueOf(exit), String.valueOf(exit).contains("exit 0") || String.valueOf(exit.getCause()).contains("exit 0"));
        } finally {
            // The previous manager is put back even if the click throws something else.
            System.setSecurityManager(before);
        }
        Intent restart = shadowOf(live).getNextStartedActivity();
        // Only the CLEAR_TOP bit is checked, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void historyOpensAndDeletesInDeleteMode() throws Exception {
        HomeActivity home = home();
        int cid = ApiConfig.getCurrentId();
        // Clearing this config's history first leaves exactly the two rows added next.
        AppDatabase.get().getHistoryDao().delete(cid);
        AppDatabase.get().getHistoryDao().update(new HistoryRecord(cid, "a", "102", "流浪地球2", ""));
        AppDatabase.get().getHistoryDao().update(new HistoryRecord(cid, "a", "103", "山楂树之恋", ""));
        click(home, "观看记录");
        HistoryActivity history = next(home, HistoryActivity.class);
        click(history, "流浪地球2");
        assertEquals("102", shadowOf(history).getNextStartedActivity().getStringExtra("id"));

        // A long click switches the list to delete mode, where each title shows with a ✕ prefix
        // and a click deletes the row instead of opening it.
        waitFor(history, "流浪地球2").performLongClick();
        click(history, "✕ 流浪地球2");
        assertEquals(1, AppDatabase.get().getHistoryDao().getAll(cid).size());
        assertNotNull(waitFor(history, "✕ 山楂树之恋"));

        history.binding.delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDatabase.get().getHistoryDao().getAll(cid).isEmpty());
    }

    @Test
    public void favouritesOpenAcrossConfigsAndDeleteInDeleteMode() throws Exception {
        HomeActivity home = home();
        // A second config row gives the favourite on site b a config other than the current one.
        Config other = AppDatabase.get().getConfigDao().findOrInsert(AppConfig.apiUrl + "/api/v2/api?other", "other");
        new KeepRecord(ApiConfig.getCurrentId(), "a", "102", "流浪地球2", "").save();
        new KeepRecord(other.getId(), "b", "103", "山楂树之恋", "").save();
        click(home, "收藏");
        KeepActivity keep = next(home, KeepActivity.class);
        click(keep, "山楂树之恋");
        // Opening a favourite of another config first switches the current config, so the test
        // waits until the detail intent has been started.
        until(() -> shadowOf(keep).peekNextStartedActivity() != null);
        assertEquals(other.getId(), ApiConfig.getCurrentId());
        assertEquals("103", next(keep, DetailActivity.class).getId());

        waitFor(keep, "流浪地球2").performLongClick();
        click(keep, "✕ 山楂树之恋");
        click(keep, "✕ 流浪地球2");
        assertTrue(AppDatabase.get().getKeepDao().getAll().isEmpty());
        // Deleting the last favourite also ends delete mode.
        assertFalse(keep.adapter.deleteMode);
    }

    @Test
    public void searchAsksEverySiteAndSuggestsNames() throws Exception {
        HomeActivity home = home();
        click(home, "搜索");
        SearchActivity search = next(home, SearchActivity.class);
        search.binding.keyword.setText("山");
        waitFor(search, "山楂树之恋");
        search.binding.keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done searches every site, and four results across the two sites are awaited.
        until(() -> search.adapter.items.size() == 4);
        // The line break after the name limits the match to text that goes on past the name on a
        // new line.
        click(search, "山海情\n");
        assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void pushPlaysTheClipboardAddressOnTheDetailScreen() throws Exception {
        HomeActivity home = home();
        click(home, "推送");
        PushActivity push = next(home, PushActivity.class);
        String url = "http://127.0.0.1:53812/api/mp/pushed.m3u8";
        ((ClipboardManager) push.getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
        push.binding.clipboard.performClick();
        DetailActivity detail = next(push, DetailActivity.class);
        until(() -> url.equals(detail.binding.name.getText().toString()));
        // A pushed address opens the detail screen under the PUSH flag, with the URL as its name.
        assertEquals(DetailActivity.PUSH, detail.flag.flag);
    }

    @Test
    public void vodShowsCategoriesFiltersAndBothCardStyles() throws Exception {
        HomeActivity home = home();
        click(home, "点播");
        VodActivity vod = next(home, VodActivity.class);
        waitFor(vod, "山楂树之恋");
        // Picking the 2023 filter drops 山楂树之恋 from the list, which the next wait confirms.
        click(vod, "2023");
        until(() -> find(vod.getWindow().getDecorView(), "山楂树之恋") == null);
        click(vod, "流浪地球2");
        assertEquals("102", shadowOf(vod).getNextStartedActivity().getStringExtra("id"));

        click(vod, "剧集");
        click(vod, "山海情");
        // After switching to 剧集, VodFragment.flags holds TaskAdapter.RECT, the card style that
        // category uses.
        assertEquals(TaskAdapter.RECT, VodFragment.flags);
        assertEquals("101", shadowOf(vod).getNextStartedActivity().getStringExtra("id"));
    }
}
