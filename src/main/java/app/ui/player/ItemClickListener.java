/*
 * Handles taps on rows of two RecyclerView adapters, chosen by type. Type 0 applies a playback
 * speed from the control view's speed list, and any other type toggles one stored display
 * preference on a DisplaySettingAdapter. The position is fixed when the listener is built and is
 * not read from the holder at click time, so the listener must be rebuilt whenever its row
 * changes.
 */
package app.ui.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DisplaySettingAdapter;

import prefs.Prefs;
import setting.Setting;

public final class ItemClickListener implements View.OnClickListener {
    // Chooses which of the click handlers below runs.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PlayerControlView.PlaybackSpeedAdapter speedAdapter = (PlayerControlView.PlaybackSpeedAdapter) this.adapter;
                // Tapping the selected entry skips the call, but the popup still closes.
                if (this.position != speedAdapter.selectedIndex) {
                    // The position indexes playbackSpeeds directly, so it must lie inside that
                    // array.
                    PlayerControlView.setPlaybackSpeed(speedAdapter.controlView, speedAdapter.playbackSpeeds[this.position]);
                }
                speedAdapter.controlView.settingsWindow.dismiss();
                return;
            default:
                DisplaySettingAdapter displayAdapter = (DisplaySettingAdapter) this.adapter;
                // getClass() only makes a null adapter fail before any preference is written.
                displayAdapter.getClass();
                // Each row toggles one stored display setting.
                if (this.position == 0) {
                    // Each branch reads the current value through Setting and stores its negation
                    // under the key; for example display_time true is written back as false.
                    Prefs.put("display_time", !Setting.isDisplayTime());
                } else if (this.position == 1) {
                    Prefs.put("display_speed", !Setting.isDisplaySpeed());
                } else if (this.position == 2) {
                    Prefs.put("display_duration", !Setting.isDisplayDuration());
                } else if (this.position == 3) {
                    Prefs.put("display_video_title", !Setting.isDisplayVideoTitle());
                } else if (this.position == 4) {
                    Prefs.put("display_mini_progress", !Setting.isDisplayMiniProgress());
                } else if (this.position == 5) {
                    // Positions outside 0 to 5 write nothing, but every row is still refreshed.
                    Prefs.put("ishide", !Setting.isHide());
                }
                // Every row is rebound after any tap, so the shown states follow the stored
                // settings.
                displayAdapter.notifyItemRangeChanged(0, displayAdapter.getItemCount());
                return;
        }
    }
}
