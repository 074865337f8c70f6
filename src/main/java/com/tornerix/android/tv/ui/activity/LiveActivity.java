/*
 * Plays live channels. loadGroups downloads the channel list text from the config's live URL on a
 * background thread, parses it into LiveGroup and LiveChannel objects, and hands them to setGroups
 * on the UI thread. Choosing a group fills the channel list. Choosing a channel resets line to 0
 * and calls replay, which stops the player and starts the URL at index line. The listeners wired
 * in initView receive this activity plus a small index that tells the buttons apart. The menu and
 * the control bar are overlays: OK opens the menu, Menu opens the control bar, and Back closes
 * both.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.ResolverApi;
import app.auth.ImmersiveModeListener;
import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiConfig;
import app.ui.listeners.ErrorDialogClickListener;
import event.ErrorEvent;
import app.model.LiveChannel;
import app.model.LiveGroup;
import app.net.HttpClients;
import app.player.Players;
import app.setting.FileUtil;
import app.tools.ResUtil;
import app.ui.callbacks.ControllerTouchListener;
import app.ui.callbacks.LiveClickListener;
import app.ui.callbacks.LiveLongPressListener;
import app.ui.callbacks.LiveOptionClickListener;
import app.ui.presenter.ChannelPresenter;
import app.ui.presenter.GroupPresenter;
import base.BaseActivity;
import control.DetailGesture;
import databinding.ActivityLiveBinding;
import prefs.Prefs;
import viewbinding.ViewBinding;

/**
 * Live TV: a menu of channel groups and channels (from the list text of the config's live source), the
 * control bar (player, decode, speed, scale, line, invert, across, change) and the channel info bar.
 */
public class LiveActivity extends BaseActivity implements DetailGesture.Listener {
    /** P2P channel ids fetched in this run (kind 0); the stored ones (kind 1) live in the preferences. */
    private static final Map<Integer, String> liveIds = new ConcurrentHashMap<>();

    public ActivityLiveBinding binding;
    public Players players;
    public DetailGesture gestureHandler;
    public ArrayObjectAdapter groupAdapter;
    public ArrayObjectAdapter channelAdapter;
    /**
     * The list is final and refilled in place by setGroups, so the group adapter is always given
     * the same list object.
     */
    public final List<LiveGroup> groups = new ArrayList<>();
    public LiveGroup group;
    public LiveChannel channel;
    /** Index of the line (stream URL) of the channel playing. */
    public int line;
    /**
     * A single Runnable instance, so cancelOnUiThread can remove the earlier post before a new one
     * is scheduled.
     */
    private final Runnable hideInfo = () -> binding.info.setVisibility(View.GONE);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveActivity.class));
    }

    /** Kind 0: the id fetched in this run; kind 1: the id stored by an earlier run. Null when unknown. */
    public static String getLiveId(int id, int kind) {
        // Kind 0 reads only the in-memory map; any other kind reads the preference "live_id_<id>".
        // The "" default turns an unsaved id into null.
        if (kind == 0) return liveIds.get(id);
        String value = Prefs.get("live_id_" + id, "");
        return value.isEmpty() ? null : value;
    }

    public static void saveLiveId(int id, String value) {
        // A null value is dropped, so neither store ever holds null; otherwise the map and the
        // preferences get the same value.
        if (value == null) return;
        liveIds.put(id, value);
        Prefs.put("live_id_" + id, value);
    }

    /** Opens or closes the channel menu; the control bar closes. */
    public static void onMenuClick(LiveActivity activity, View view) {
        activity.hideControl();
        // The menu toggles: a visible menu hides, a hidden one shows and hands focus to the
        // channel list.
        boolean show = activity.binding.menu.getVisibility() != View.VISIBLE;
        activity.binding.menu.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) activity.binding.channel.requestFocus();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = ActivityLiveBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this));
        players = new Players();
        gestureHandler = new DetailGesture(this, this);
        groupAdapter = new ArrayObjectAdapter(new SinglePresenterSelector(new GroupPresenter(this)));
        channelAdapter = new ArrayObjectAdapter(new SinglePresenterSelector(new ChannelPresenter(this)));
        binding.group.setAdapter(new ItemBridgeAdapter(groupAdapter));
        binding.channel.setAdapter(new ItemBridgeAdapter(channelAdapter));
        binding.video.setOnTouchListener(new ControllerTouchListener(this, 1));
        binding.surface.setOnTouchListener(new ControllerTouchListener(this, 1));
        ActivityLiveBinding.Control control = binding.control;
        // LiveClickListener indices 0 to 5 serve player, swap, menu, info, speed and across.
        // LiveOptionClickListener indices 0 to 6 serve group, decode, channel, line, scale, invert
        // and change. A new button needs an index its listener handles.
        control.playerButton.setOnClickListener(new LiveClickListener(this, 0));
        control.swapButton.setOnClickListener(new LiveClickListener(this, 1));
        control.menuButton.setOnClickListener(new LiveClickListener(this, 2));
        control.infoButton.setOnClickListener(new LiveClickListener(this, 3));
        control.groupButton.setOnClickListener(new LiveOptionClickListener(this, 0));
        control.channelButton.setOnClickListener(new LiveOptionClickListener(this, 2));
        control.speedText.setOnClickListener(new LiveClickListener(this, 4));
        // A long press on the speed text gets its own listener, separate from the click.
        control.speedText.setOnLongClickListener(new LiveLongPressListener(this, 0));
        control.acrossButton.setOnClickListener(new LiveClickListener(this, 5));
        control.decodeButton.setOnClickListener(new LiveOptionClickListener(this, 1));
        control.lineButton.setOnClickListener(new LiveOptionClickListener(this, 3));
        control.scaleButton.setOnClickListener(new LiveOptionClickListener(this, 4));
        control.invertButton.setOnClickListener(new LiveOptionClickListener(this, 5));
        control.changeButton.setOnClickListener(new LiveOptionClickListener(this, 6));
        // Speed starts at 1.0 each time the screen opens; setSpeed returns the label that is
        // shown.
        control.speedText.setText(players.setSpeed(1.0F));
        control.acrossButton.setActivated(FileUtil.isAcross());
        control.invertButton.setActivated(FileUtil.isInvert());
        control.changeButton.setActivated(FileUtil.isChange());
        setPlayerView();
        setDecodeView();
        // The stored "scale_live" value wins; FileUtil.getScale() is only the default when none is
        // stored.
        setScale(Prefs.getInt("scale_live", FileUtil.getScale()));
        loadGroups();
    }

    /** Reads the channel list text: "group,#genre#" lines start a group, "name,url1#url2" lines add a channel. */
    private void loadGroups() {
        String url = ApiConfig.Holder.INSTANCE.getLiveUrl();
        // Without a live URL nothing is downloaded and both lists stay empty.
        if (url.isEmpty()) return;
        App.runInBackground(() -> {
            List<LiveGroup> list = new ArrayList<>();
            try {
                String text = HttpClients.newCall(url).execute().body().string();
                for (String row : text.split("\n")) {
                    // The limit of 2 keeps any commas after the first inside cells[1]. Rows
                    // without a comma are skipped, and trim also removes a trailing "\r".
                    String[] cells = row.trim().split(",", 2);
                    if (cells.length < 2) continue;
                    // For example, "News,#genre#" opens the group News, and a following
                    // "One,u1#u2" adds channel One with two lines.
                    if (cells[1].trim().equals("#genre#")) {
                        list.add(new LiveGroup());
                        list.get(list.size() - 1).name = cells[0].trim();
                    } else if (!list.isEmpty()) {
                        LiveChannel channel = new LiveChannel();
                        channel.name = cells[0].trim();
                        channel.urls.addAll(Arrays.asList(cells[1].trim().split("#")));
                        list.get(list.size() - 1).channels.add(channel);
                    }
                }
            } catch (Exception ignored) {
            }
            // Any exception ends the parse but keeps the groups read so far; an early failure
            // passes an empty list. setGroups runs on the UI thread because it touches the
            // adapters.
            App.runOnUiThread(() -> setGroups(list));
        });
    }

    public void setGroups(List<LiveGroup> list) {
        groups.clear();
        groups.addAll(list);
        groupAdapter.setItems(groups, null);
        // The first group is selected automatically so the channel list is filled. No channel is
        // chosen, so nothing plays yet.
        if (!groups.isEmpty()) onGroupClick(groups.get(0));
    }

    public void onGroupClick(LiveGroup group) {
        this.group = group;
        // Only the channel list changes; the channel playing and its line stay as they are.
        channelAdapter.setItems(group.channels, null);
    }

    public void onChannelClick(LiveChannel channel) {
        this.channel = channel;
        // Each newly chosen channel starts at its first line.
        this.line = 0;
        binding.menu.setVisibility(View.GONE);
        replay();
        showInfo(true);
    }

    public List<String> getLines() {
        // With no channel chosen the list is empty, so replay starts nothing.
        return channel == null ? Collections.<String>emptyList() : channel.urls;
    }

    public void setLine(int line) {
        this.line = line;
        replay();
        showInfo(true);
    }

    /** Plays the current line again from the start; a channel line without an address fails. */
    public void replay() {
        players.stop();
        List<String> lines = getLines();
        if (line >= 0 && line < lines.size()) players.start(lines.get(line));
        // Once a channel is set, the error dialog opens when the player is neither playing nor
        // resolving, for example after an out-of-range line.
        if (channel != null && !players.playing && players.resolving == null) onErrorEvent(new ErrorEvent(1, 0));
    }

    /** Playback failed: the error dialog offers to restart the app (ErrorDialogClickListener). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // Type 0 shows the event's own message; any other type shows the generic play-URL error
        // text.
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(event.type == 0 ? event.msg : getString(R.string.error_play_url))
                .setPositiveButton(R.string.crash_restart, new ErrorDialogClickListener(this, 1))
                .setNegativeButton(R.string.dialog_negative, null).show();
    }

    public View getVideoView() {
        return binding.video;
    }

    public void setPlayerView() {
        // The label comes from the live_players array at playerIndex, and the views are then
        // attached to the players.
        binding.control.playerButton.setText(ResUtil.getStringArray(R.array.live_players)[players.playerIndex]);
        players.setupView(getVideoView(), binding.surface);
    }

    public void setDecodeView() {
        // decode 1 shows the hard-decode label; any other value shows soft.
        binding.control.decodeButton.setText(players.decode == 1 ? R.string.live_decode_hard : R.string.live_decode_soft);
    }

    public void setScale(int scale) {
        String[] labels = ResUtil.getStringArray(R.array.select_scale);
        // The index is clamped to the label array. For example, scale 9 with five labels shows
        // label 4, and -1 shows label 0.
        binding.control.scaleButton.setText(labels[Math.max(0, Math.min(scale, labels.length - 1))]);
    }

    /** Shows the channel's name; with autoHide it goes away after 5 s. */
    public void showInfo(boolean autoHide) {
        if (channel == null) return;
        binding.info.setText(channel.name);
        binding.info.setVisibility(View.VISIBLE);
        // Cancelling first stops an earlier 5 s timer from hiding this display early. With
        // autoHide false the info stays until hideInfo runs.
        App.cancelOnUiThread(hideInfo);
        if (autoHide) App.postDelayedOnUiThread(hideInfo, 5000L);
    }

    public void showControl() {
        binding.menu.setVisibility(View.GONE);
        binding.control.root.setVisibility(View.VISIBLE);
        binding.control.playerButton.requestFocus();
    }

    public void hideControl() {
        binding.control.root.setVisibility(View.GONE);
    }

    private boolean isOverlayShown() {
        return binding.menu.getVisibility() == View.VISIBLE || binding.control.root.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and OK are handled only while no overlay shows; otherwise every key goes to the
        // default handling. OK opens the menu through onMenuClick, which also closes the control
        // bar.
        if (!isOverlayShown()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU: showControl(); return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: onMenuClick(this, binding.menu); return true;
                default: break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // One Back press closes both overlays and keeps the activity open.
        if (isOverlayShown()) {
            binding.menu.setVisibility(View.GONE);
            hideControl();
            return;
        }
        super.onBackPressed();
    }

    /** Live has nothing to seek. */
    @Override
    public void onSeekEnd() {
    }

    /** A vertical drag ended: show which channel plays. */
    @Override
    public void onChangeEnd() {
        showInfo(true);
    }

    @Override
    protected void onDestroy() {
        // The pending hide is removed so it cannot run after the activity is gone. The player and
        // the resolver are released before the base class tears down.
        App.cancelOnUiThread(hideInfo);
        players.stop();
        ResolverApi.release();
        super.onDestroy();
    }
}
