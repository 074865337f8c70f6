// Stand-in for media3's PlayerControlView: a settings button whose popup lists playback speed and audio track, a subtitle button
// with the text tracks, and the nested adapters and holders the app's player listeners act on; the track lists follow the bound player.
package androidx.media3.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.player.ActionClickListener;
import app.ui.player.DialogButtonClickListener;
import app.ui.player.ItemClickListener;
import app.ui.player.PlayerLayoutChangeListener;
import app.ui.player.RouterClickListener;
import app.ui.player.TrackNameProvider;
import app.ui.player.ViewClickHandler;

import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.Player;
import androidx.media3.common.TracksGroup;

public class PlayerControlView extends FrameLayout {
    /** Settings button: anchor of the settings popup and its submenus. */
    public final View settingsButton;
    public final View subtitleButton;
    public final PopupWindow settingsWindow;
    public final RecyclerView settingsView;
    /** Settings rows: 0 playback speed, 1 audio track. */
    public final SettingsAdapter settingsAdapter;
    public final PlaybackSpeedAdapter playbackSpeedAdapter;
    public final AudioTrackSelectionAdapter audioTrackSelectionAdapter;
    public final TextTrackSelectionAdapter textTrackSelectionAdapter;
    /** Margin of the popup from the view's edges, in pixels. */
    public final int settingsWindowMargin;
    public Player player;
    public final TrackNameProvider trackNameProvider;
    /** ComponentListener: the control view's own click handler, which its buttons reach through ActionClickListener 2. */
    public final ComponentListener componentListener = new ComponentListener();

    public PlayerControlView(Context context) {
        this(context, null);
    }

    /**
     * Builds only a subtitle and a settings button as plain text rows, while the library's view
     * inflates a layout that also holds the playback, seek and progress controls.
     */
    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        settingsWindowMargin = (int) (8 * res.getDisplayMetrics().density);
        trackNameProvider = new TrackNameProvider(res);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        subtitleButton = row(context, res.getString(R.string.exo_controls_cc_description));
        buttons.addView(subtitleButton);
        settingsButton = row(context, res.getString(R.string.exo_controls_settings_description));
        buttons.addView(settingsButton);
        float[] speeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
        String[] speedTexts = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
        playbackSpeedAdapter = new PlaybackSpeedAdapter(this, speeds, speedTexts, 2);
        settingsAdapter = new SettingsAdapter(this, new String[] {res.getString(R.string.exo_controls_playback_speed), res.getString(R.string.exo_track_selection_title_audio)},
                new String[] {speedTexts[2], res.getString(R.string.exo_track_selection_auto)});
        audioTrackSelectionAdapter = new AudioTrackSelectionAdapter(this);
        textTrackSelectionAdapter = new TextTrackSelectionAdapter(this);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsView.setAdapter(settingsAdapter);
        settingsWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingsButton.setOnClickListener(new ActionClickListener(this, 0));
        subtitleButton.setOnClickListener(new ActionClickListener(componentListener, 2));
        addOnLayoutChangeListener(new PlayerLayoutChangeListener(this));
    }

    static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setFocusable(true);
        view.setClickable(true);
        view.setText(text);
        return view;
    }

    /** Binds the player: its audio and text tracks fill the track lists, now and whenever they change. */
    public void setPlayer(Player player) {
        // Each call adds one more listener, and none is removed from an earlier player, so binding
        // twice runs the track update twice per event; the library's view detaches from the
        // previous player and ignores a repeat of the same one.
        this.player = player;
        player.addListener(this::updateTracks);
        updateTracks(player);
    }

    void updateTracks(Player player) {
        audioTrackSelectionAdapter.tracks.clear();
        textTrackSelectionAdapter.tracks.clear();
        // Takes every track of each audio or text group, without checking the player's commands or
        // whether a track is supported, whereas the library's view lists only supported tracks.
        for (TracksGroup group : player.getCurrentTracks()) {
            TrackSelectionAdapter adapter = group.mediaTrackGroup.type == 1 ? audioTrackSelectionAdapter : group.mediaTrackGroup.type == 3 ? textTrackSelectionAdapter : null;
            for (int i = 0; adapter != null && i < group.mediaTrackGroup.formats.length; i++) {
                adapter.tracks.add(new TrackInformation(group, i, trackNameProvider.getTrackName(group.mediaTrackGroup.formats[i])));
            }
        }
        audioTrackSelectionAdapter.notifyDataSetChanged();
        textTrackSelectionAdapter.notifyDataSetChanged();
    }

    /** Settings button click: opens the settings list. */
    public static void onSettingsButtonClicked(PlayerControlView view) {
        view.displaySettingsWindow(view.settingsAdapter, view.settingsButton);
    }

    /** Sets the player's speed and shows it as selected. */
    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
        Player player = view.player;
        // The library's view returns at this point when no player is bound or the speed command is
        // unavailable, and it sets the speed through the playback parameters; this stub goes on to
        // mark the speed as selected either way.
        if (player != null && player.isCommandAvailable(13)) {
            player.setPlaybackSpeed(speed);
        }
        // Only an exact match moves the selection, so a speed that is not in the list leaves the
        // old selection in place; the library's view selects the nearest listed speed when the
        // player reports a new speed.
        for (int i = 0; i < view.playbackSpeedAdapter.playbackSpeeds.length; i++) {
            if (view.playbackSpeedAdapter.playbackSpeeds[i] == speed) {
                view.playbackSpeedAdapter.selectedIndex = i;
                view.settingsAdapter.subTexts[0] = view.playbackSpeedAdapter.playbackSpeedTexts[i];
            }
        }
        view.playbackSpeedAdapter.notifyDataSetChanged();
        view.settingsAdapter.notifyDataSetChanged();
    }

    /** Shows adapter in the popup above anchor, right-aligned within this view. */
    public void displaySettingsWindow(RecyclerView.Adapter adapter, View anchor) {
        settingsView.setAdapter(adapter);
        updateSettingsWindowSize();
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor, getWidth() - settingsWindow.getWidth() - settingsWindowMargin, -settingsWindow.getHeight() - settingsWindowMargin);
    }

    /** Sizes the popup to its list, within this view less the margins. */
    public void updateSettingsWindowSize() {
        settingsView.measure(0, 0);
        settingsWindow.setWidth(Math.min(settingsView.getMeasuredWidth(), getWidth() - settingsWindowMargin * 2));
        settingsWindow.setHeight(Math.min(settingsView.getMeasuredHeight(), getHeight() - settingsWindowMargin * 2));
    }

    /** Acts for the button clicked: the subtitle button opens the text-track list. */
    public final class ComponentListener extends ViewClickHandler {
        @Override
        public void onViewClick(View view) {
            if (view == subtitleButton) displaySettingsWindow(textTrackSelectionAdapter, subtitleButton);
        }
    }

    /** SettingsAdapter: main texts with their current values (subTexts). */
    public static final class SettingsAdapter extends RecyclerView.Adapter<SettingViewHolder> {
        public final PlayerControlView controlView;
        public final String[] mainTexts;
        public final String[] subTexts;

        SettingsAdapter(PlayerControlView view, String[] mainTexts, String[] subTexts) {
            this.controlView = view;
            this.mainTexts = mainTexts;
            this.subTexts = subTexts;
        }

        @Override
        public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SettingViewHolder holder = new SettingViewHolder(controlView, parent.getContext());
            holder.mOwnerRecyclerView = (RecyclerView) parent;
            holder.mBindingAdapter = this;
            return holder;
        }

        @Override
        public void onBindViewHolder(SettingViewHolder holder, int position) {
            holder.mainTextView.setText(mainTexts[position]);
            holder.subTextView.setText(subTexts[position]);
        }

        @Override
        public int getItemCount() {
            return mainTexts.length;
        }
    }

    /** SettingViewHolder: mOwnerRecyclerView = owner RecyclerView, mBindingAdapter = the adapter it was built for. */
    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final PlayerControlView controlView;
        public final TextView mainTextView;
        public final TextView subTextView;
        public RecyclerView mOwnerRecyclerView;
        public RecyclerView.Adapter mBindingAdapter;

        SettingViewHolder(PlayerControlView view, Context context) {
            super(new LinearLayout(context));
            this.controlView = view;
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setFocusable(true);
            mainTextView = new TextView(context);
            subTextView = new TextView(context);
            layout.addView(mainTextView);
            layout.addView(subTextView);
            itemView.setOnClickListener(new RouterClickListener(this, 2));
        }
    }

    /** One text row of a submenu. */
    public static final class SubSettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        SubSettingViewHolder(Context context) {
            super(row(context, ""));
            this.textView = (TextView) itemView;
        }
    }

    /** PlaybackSpeedAdapter: speeds, their texts, selected index. */
    public static final class PlaybackSpeedAdapter extends RecyclerView.Adapter<SubSettingViewHolder> {
        public final PlayerControlView controlView;
        public final float[] playbackSpeeds;
        public final String[] playbackSpeedTexts;
        public int selectedIndex;

        PlaybackSpeedAdapter(PlayerControlView view, float[] speeds, String[] texts, int selected) {
            this.controlView = view;
            this.playbackSpeeds = speeds;
            this.playbackSpeedTexts = texts;
            this.selectedIndex = selected;
        }

        @Override
        public SubSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubSettingViewHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(SubSettingViewHolder holder, int position) {
            holder.textView.setText(playbackSpeedTexts[position]);
            holder.textView.setSelected(position == selectedIndex);
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
        }

        @Override
        public int getItemCount() {
            return playbackSpeeds.length;
        }
    }

    /** TrackInformation: the track's group, its index in it and its name. */
    public static final class TrackInformation {
        public final TracksGroup trackGroup;
        public final int trackIndex;
        public final String trackName;

        public TrackInformation(TracksGroup group, int trackIndex, String trackName) {
            this.trackGroup = group;
            this.trackIndex = trackIndex;
            this.trackName = trackName;
        }
    }

    /** TrackSelectionAdapter: row 0 is the adapter's own entry, then one row per track; onTrackSelection(name) runs after a track is chosen. */
    public abstract static class TrackSelectionAdapter extends RecyclerView.Adapter<SubSettingViewHolder> {
        public final PlayerControlView controlView;
        public final List<TrackInformation> tracks = new ArrayList<>();

        TrackSelectionAdapter(PlayerControlView view) {
            this.controlView = view;
        }

        abstract void onBindViewHolderAtZeroPosition(SubSettingViewHolder holder);

        public void onTrackSelection(String trackName) {
        }

        @Override
        public SubSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubSettingViewHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(SubSettingViewHolder holder, int position) {
            if (position == 0) {
                onBindViewHolderAtZeroPosition(holder);
                return;
            }
            TrackInformation track = tracks.get(position - 1);
            holder.textView.setText(track.trackName);
            // No row shows a check mark for the chosen track, unlike the library's rows.
            holder.itemView.setOnClickListener(controlView.player == null ? null : new DialogButtonClickListener(this, controlView.player, track.trackGroup.mediaTrackGroup, track, 0));
        }

        @Override
        public int getItemCount() {
            return tracks.isEmpty() ? 0 : tracks.size() + 1;
        }
    }

    /** AudioTrackSelectionAdapter: row 0 = automatic choice; the chosen name becomes the audio setting's value. */
    public static final class AudioTrackSelectionAdapter extends TrackSelectionAdapter {
        AudioTrackSelectionAdapter(PlayerControlView view) {
            super(view);
        }

        @Override
        void onBindViewHolderAtZeroPosition(SubSettingViewHolder holder) {
            holder.textView.setText(R.string.exo_track_selection_auto);
            holder.itemView.setOnClickListener(new RouterClickListener(this, 1));
        }

        @Override
        public void onTrackSelection(String trackName) {
            controlView.settingsAdapter.subTexts[1] = trackName;
        }
    }

    /** TextTrackSelectionAdapter: row 0 = subtitles off. */
    public static final class TextTrackSelectionAdapter extends TrackSelectionAdapter {
        TextTrackSelectionAdapter(PlayerControlView view) {
            super(view);
        }

        @Override
        void onBindViewHolderAtZeroPosition(SubSettingViewHolder holder) {
            holder.textView.setText(R.string.exo_track_selection_none);
            holder.itemView.setOnClickListener(new ActionClickListener(this, 1));
        }
    }
}
