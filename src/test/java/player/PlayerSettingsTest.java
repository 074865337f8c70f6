/*
 * Exercises the detail screen's player popups. It opens DetailActivity for a pushed URL, feeds its
 * player observer a result with two subtitles and gives the player two audio tracks. It then
 * clicks popup rows and checks playback speed, track selection overrides, text selection flags and
 * the subtitle view. row() makes the popup's list clickable by idling the main looper and laying
 * the RecyclerView out, and text() reads a row's label. The popups are opened again for each
 * choice, because choosing a speed or an audio track closes them.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.text.Cue;
import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.AppHarness;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.vlive.vst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import app.timeline.index.CueIndex;
import bean.Result;
import cms.CmsServer;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerSettingsTest {

    /**
     * Sets only language and channel count, the fields from which the expected track names below
     * are built.
     */
    private static Format audio(String language, int channels) {
        Format format = new Format();
        format.language = language;
        format.channelCount = channels;
        return format;
    }

    /** Lays out the popup's list and clicks its row. */
    private static View row(PlayerControlView controls, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = controls.settingsView;
        // Without measure and layout the list has no view holders, and
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        // A row is either a plain TextView or a group whose second child holds the text.
        return String.valueOf(row instanceof TextView ? ((TextView) row).getText() : ((TextView) ((ViewGroup) row).getChildAt(1)).getText());
    }

    @Test
    public void detailScreenPopupSetsSpeedAudioAndTextTracks() throws Exception {
        App app = AppHarness.startApp("http://127.0.0.1:" + CmsServer.start());
        Prefs.put("player", 2);
        String url = "http://127.0.0.1:1/movie.mp4";
        Intent intent = new Intent(app, DetailActivity.class).putExtra("key", DetailActivity.PUSH).putExtra("id", url).putExtra("name", url);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // A site's player answer with two side-loaded subtitles.
        activity.playerObserver.onChanged(Result.fromJson("{\"url\":\"" + url + "\",\"playUrl\":\"" + url + "\",\"jx\":0,\"subs\":["
                + "{\"name\":\"Full\",\"lang\":\"en\",\"format\":\"application/x-subrip\"},{\"lang\":\"fr\",\"format\":\"text/vtt\"}]}"));
        ExoPlayer player = activity.players.mediaPlayer;
        // The result alone is enough to prepare the player.
        assertTrue(player.prepared);
        // The decoder finds two audio tracks in the stream.
        TrackGroup audio = new TrackGroup(1, audio("en", 2), audio("de", 6));
        player.setTracks(audio);
        PlayerView view = activity.binding.playerView;
        PlayerControlView controls = view.controller;
        assertSame(player, controls.player);

        controls.settingsButton.performClick();
        assertTrue(controls.settingsWindow.isShowing());
        assertEquals("1x", text(row(controls, 0)));
        row(controls, 0).performClick();
        // Position 0 opened the speed list; the test expects position 4 of that list to be 1.5x.
        row(controls, 4).performClick();
        assertEquals(1.5f, player.speed, 0f);
        assertFalse(controls.settingsWindow.isShowing());
        assertEquals("1.5x", controls.settingsAdapter.subTexts[0]);

        String german = app.getString(R.string.exo_item_list, "German", app.getString(R.string.exo_track_surround_5_point_1));
        controls.settingsButton.performClick();
        // Row 1 opens the audio list: position 0 is the automatic choice, followed by the tracks
        // in group order.
        row(controls, 1).performClick();
        assertEquals(app.getString(R.string.exo_item_list, "English", app.getString(R.string.exo_track_stereo)), text(row(controls, 1)));
        assertEquals(german, text(row(controls, 2)));
        row(controls, 2).performClick();
        TrackSelectionOverride chosen = player.getTrackSelectionParameters().overrides.get(audio);
        // German is track index 1 of the group, so the override holds [1].
        assertEquals(Collections.singletonList(1), chosen.trackIndices);
        assertEquals(german, controls.settingsAdapter.subTexts[1]);
        assertFalse(controls.settingsWindow.isShowing());

        // Text tracks come from the subtitles: English with its name, French by language only.
        assertSame(controls.componentListener, ((app.ui.player.ActionClickListener) shadowOf(controls.subtitleButton).getOnClickListener()).target);
        controls.subtitleButton.performClick();
        assertEquals(app.getString(R.string.exo_track_selection_none), text(row(controls, 0)));
        assertEquals("English", text(row(controls, 1)));
        // Position 2 is French; choosing it adds a text override next to the audio one.
        row(controls, 2).performClick();
        assertEquals(2, player.getTrackSelectionParameters().overrides.size());
        // Two cue lists at two times, the first holding Bonjour and the second empty; the seek to
        // 2000 is expected to show the first list.
        player.setCues(new CueIndex(Arrays.asList(Collections.singletonList(new Cue("Bonjour")), Collections.<Cue>emptyList()),
                Arrays.asList(1_000_000L, 3_000_000L)));
        player.seekTo(2000);
        assertEquals("Bonjour", view.subtitles.getText());
        assertEquals(View.VISIBLE, view.subtitles.getVisibility());

        controls.subtitleButton.performClick();
        row(controls, 0).performClick();
        assertEquals(1, player.getTrackSelectionParameters().overrides.size());
        // ~2 equals -3, so every flag bit except the one worth 2 is ignored.
        assertEquals(~2, player.getTrackSelectionParameters().ignoredTextSelectionFlags);
        // Choosing none hides the subtitle view and removes the text override, leaving only the
        // audio one.
        assertEquals(View.GONE, view.subtitles.getVisibility());

        // Automatic audio drops the override and shows the automatic choice.
        controls.settingsButton.performClick();
        row(controls, 1).performClick();
        // Position 0 of the audio list, the automatic choice, clears the audio override as well.
        row(controls, 0).performClick();
        assertTrue(player.getTrackSelectionParameters().overrides.isEmpty());
        assertEquals(app.getString(R.string.exo_track_selection_auto), controls.settingsAdapter.subTexts[1]);
    }
}
