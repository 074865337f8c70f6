package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.auth.AppConfig;
import cms.CmsServer;
import databinding.ActivitySettingBinding;
import prefs.Prefs;
import setting.Setting;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingScreensTest {

    @Test
    public void settingsRowsChangeAndStoreTheirValues() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start(), "http://127.0.0.1:" + CmsServer.start());
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding b = screen.binding;

        // Each label row steps to its next label and wraps to the first after the last.
        Object[][] cycles = {{b.scale, b.scaleText, "scale", screen.scaleLabels}, {b.player, b.playerText, "player", screen.playerLabels},
                {b.render, b.renderText, "render", screen.renderLabels}, {b.size, b.sizeText, "size", screen.sizeLabels},
                {b.quality, b.qualityText, "quality", screen.qualityLabels}, {b.decode, b.decodeText, "decode", screen.decodeLabels}};
        for (Object[] row : cycles) {
            String[] labels = (String[]) row[3];
            ((View) row[0]).performClick();
            assertEquals(1, (int) Prefs.getInt((String) row[2], 0));
            assertEquals(labels[1], ((TextView) row[1]).getText().toString());
            for (int i = 1; i < labels.length; i++) ((View) row[0]).performClick();
            assertEquals(0, (int) Prefs.getInt((String) row[2], 0));
        }
        b.scale.performClick();

        // The toggles flip their stored value and label; history starts on, the others off.
        Object[][] toggles = {{b.boots, b.bootsText, "isboots", true}, {b.history, b.historyText, "ishistory", false},
                {b.boot, b.bootText, "isboot", true}, {b.liveScroll, b.liveScrollText, "islivescroll", true}};
        for (Object[] row : toggles) {
            ((View) row[0]).performClick();
            assertEquals(row[3], Prefs.getBoolean((String) row[2], !(Boolean) row[3]));
            assertEquals(screen.getString((Boolean) row[3] ? com.vlive.vst.R.string.setting_on : com.vlive.vst.R.string.setting_off),
                    ((TextView) row[1]).getText().toString());
        }

        // A new screen shows the stored values.
        ActivitySettingBinding again = Robolectric.buildActivity(SettingActivity.class).setup().get().binding;
        assertEquals(screen.scaleLabels[1], again.scaleText.getText().toString());
        assertEquals(b.historyText.getText().toString(), again.historyText.getText().toString());
        assertEquals(b.liveScrollText.getText().toString(), again.liveScrollText.getText().toString());

        // The line row lists the hosts; picking the second makes it the CMS line.
        b.line.performClick();
        AppHarness.settle(100);
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(com.vlive.vst.R.id.recycler);
        assertEquals(2, lines.getAdapter().getItemCount());
        lines.getChildAt(1).performClick();
        AppHarness.settle(300);
        assertEquals(2, (int) Prefs.getInt("cms_host_index", 0));
        assertEquals(1, AppConfig.currentHostIndex);
        // The CMS row goes back to the first line.
        b.cms.performClick();
        AppHarness.settle(300);
        assertEquals(0, AppConfig.currentHostIndex);

        // A long press on the player row opens the display settings.
        b.player.performLongClick();
        assertEquals(SettingPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displaySettingsToggleTheirRow() throws Exception {
        AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        SettingPlayerActivity screen = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        AppHarness.settle(0);
        RecyclerView rows = screen.binding.recycler;
        String[] keys = {"display_time", "display_speed", "display_duration", "display_video_title", "display_mini_progress", "ishide"};
        assertEquals(keys.length, rows.getChildCount());
        for (int i = 0; i < keys.length; i++) {
            rows.getChildAt(i).performClick();
            AppHarness.settle(0);
            assertTrue(Prefs.getBoolean(keys[i], false));
            assertTrue(((TextView) rows.getChildAt(i)).getText().toString().endsWith(screen.getString(com.vlive.vst.R.string.setting_on)));
        }
        rows.getChildAt(0).performClick();
        assertEquals(false, Setting.isDisplayTime());
    }
}
