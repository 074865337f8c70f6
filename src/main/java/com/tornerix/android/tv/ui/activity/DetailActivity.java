package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;
import com.vlive.vst.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.ApiConfig;
import app.api.ResolverApi;
import app.event.RefreshEvent;
import app.model.HistoryRecord;
import app.model.KeepRecord;
import app.model.Part;
import app.model.Site;
import app.resolver.TorrentMediaResolver;
import app.tools.Notify;
import app.ui.callbacks.ControllerTouchListener;
import app.ui.callbacks.DetailObserver;
import app.ui.callbacks.DetailPlayerObserver;
import app.ui.callbacks.DetailRunnable;
import app.ui.callbacks.DetailTask;
import app.ui.player.RouterClickListener;
import app.ui.presenter.EpisodePresenter;
import app.ui.presenter.FlagPresenter;
import app.ui.presenter.PartPresenter;
import app.ui.presenter.RelatedPresenter;
import app.ui.presenter.TextPresenter;
import app.ui.presenter.TogglePresenter;
import app.util.UrlScheme;
import base.BaseActivity;
import bean.Result;
import bean.TaskModels;
import control.DetailGesture;
import databinding.ActivityDetailBinding;
import event.ErrorEvent;
import holder.ActivityHolder;
import player.PlayerController;
import player.PlayerManager;
import player.PlayerView;
import viewbinding.ViewBinding;

/** VOD detail of one site item (extras key, id, name): info, flags, episodes, playback, words, quick search, history. */
public class DetailActivity extends BaseActivity implements TogglePresenter.Listener, DetailGesture.Listener {
    /**
     * Key of a pushed URL. load() builds the answer itself instead of asking a site, and the same
     * key names the single flag.
     */
    public static final String PUSH = "push_agent";
    /**
     * The request code used by every start of this screen.
     */
    public static int requestCode = 1000;

    public ActivityDetailBinding binding;
    public ArrayObjectAdapter flagAdapter;
    public ArrayObjectAdapter episodeAdapter;
    public ArrayObjectAdapter partAdapter;
    public ArrayObjectAdapter searchAdapter;
    public HistoryRecord history = new HistoryRecord();
    /** Quick search results must equal the keyword (a search by the whole name) instead of containing it. */
    public boolean exactMatch;
    /** The quick search by name waits for the focus to settle (focusTask). */
    public boolean pending;
    /** The next quick search results take the focus. */
    public boolean pendingFocus;
    public boolean useParse;
    public DetailGesture gestureHandler;
    public Runnable focusTask;
    public Runnable timeoutTask;
    /** Site keys whose quick search results are dropped. */
    public Set<String> hiddenKeys = new HashSet<>();
    public PlayerController playerController;
    public PlayerManager players;
    public DetailObserver detailObserver;
    public DetailObserver searchObserver;
    public DetailPlayerObserver playerObserver;
    /** The play source whose episodes are shown. */
    public TaskModels.TaskItem flag;

    /** Shows a pushed URL. */
    public static void start(Activity activity, String url, boolean clear) {
        // The URL serves as both id and name, so the page and its one episode are titled by it.
        start(activity, PUSH, url, url, clear);
    }

    public static void start(Activity activity, String key, String id, String name, boolean clear) {
        // Opened this way, there is no artwork and no autoplay.
        startFromHistory(activity, key, id, name, null, false, clear);
    }

    /** autoPlay starts the remembered episode once loaded; clear drops the screens above an open detail. */
    public static void startFromHistory(Activity activity, String key, String id, String name, String pic, boolean autoPlay, boolean clear) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("key", key).putExtra("id", id).putExtra("name", name).putExtra("pic", pic).putExtra("autoPlay", autoPlay);
        if (clear) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ViewBinding createBinding() {
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        players = new PlayerManager();
        playerController = new PlayerController();
        gestureHandler = new DetailGesture(this, this);
        // detailObserver gets the item's own answer and the clicks on episodes and related items;
        // searchObserver gets the quick search answers.
        detailObserver = new DetailObserver(this, 0);
        searchObserver = new DetailObserver(this, 3);
        playerObserver = new DetailPlayerObserver(this, 0);
        focusTask = new DetailRunnable(this, 0);
        timeoutTask = new DetailRunnable(this, 1);
        flagAdapter = adapter(binding.flag, new FlagPresenter(playerObserver));
        episodeAdapter = adapter(binding.episode, new EpisodePresenter(detailObserver));
        // The searched name is a text (TextPresenter), the words split from it are parts (PartPresenter).
        partAdapter = adapter(binding.part, new ClassPresenterSelector()
                .addClassPresenter(String.class, new TextPresenter(playerObserver))
                .addClassPresenter(Part.class, new PartPresenter(playerObserver)));
        searchAdapter = adapter(binding.searchList, new RelatedPresenter(detailObserver));
        // Only the view of the engine in use is shown; getPlayerView() picks by the same test.
        binding.ijkView.setVisibility(players.isMediaViewMode() ? View.VISIBLE : View.GONE);
        binding.playerView.setVisibility(players.isMediaPlayerMode() ? View.VISIBLE : View.GONE);
        binding.playerView.setPlayer(players.mediaPlayer);
        binding.video.setOnTouchListener(new ControllerTouchListener(this, 0));
        binding.video.setOnClickListener(new RouterClickListener(new ActivityHolder(this), 11));
        // A click by the user, so auto is false.
        binding.widget.action.setOnClickListener(view -> startPlayback(false));
        binding.widget.keep.setOnClickListener(view -> onKeepClick());
        // load() runs last: on a plain push it feeds detailObserver at once, and the adapters must
        // exist by then.
        load();
    }

    private ArrayObjectAdapter adapter(HorizontalGridView view, Presenter presenter) {
        return adapter(view, new SinglePresenterSelector(presenter));
    }

    /**
     * Each grid gets its own data adapter, wrapped in an ItemBridgeAdapter for the view; the data
     * side is returned.
     */
    private ArrayObjectAdapter adapter(HorizontalGridView view, PresenterSelector selector) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(selector);
        view.setAdapter(new ItemBridgeAdapter(adapter));
        return adapter;
    }

    /** Asks the site for the item; the answer goes to detailObserver, no answer in time to timeoutTask. */
    private void load() {
        binding.progressLayout.showState(2);
        // Armed on every load, including from onRelatedClick, so each item shown gets one delayed
        // quick search.
        pending = true;
        // The timeout is 25 s for sites flagged with a timeout and 15 s otherwise.
        App.postDelayedOnUiThread(timeoutTask, getSite().hasTimeout() ? 25000L : 15000L);
        // A magnet if the id's scheme says so. A torrent if the part before the first ';' ends in
        // ".torrent", e.g. "a.torrent;x".
        if (PUSH.equals(getKey()) && (UrlScheme.getScheme(getId()).equals("magnet") || getId().split(";")[0].endsWith(".torrent"))) {
            // A pushed magnet or torrent: its media files are the episodes.
            App.runInBackground(() -> {
                List<String> episodes = new ArrayList<>();
                // The resolver's call() runs off the UI thread; its list holds MediaItems.
                for (Object file : (List<?>) new TorrentMediaResolver(getId()).call()) {
                    TaskModels.TaskItem.MediaItem item = (TaskModels.TaskItem.MediaItem) file;
                    episodes.add(item.name + "$" + item.url);
                }
                Result result = pushResult();
                // The episodes are joined in the CMS play-url form, e.g. "ep1$url1#ep2$url2".
                result.getList().get(0).playUrl = TextUtils.join("#", episodes);
                // Back on the UI thread, since the observer updates views.
                App.runOnUiThread(() -> detailObserver.onChanged(result));
            });
        } else if (PUSH.equals(getKey())) {
            // A plain pushed URL is answered synchronously, with its one episode.
            detailObserver.onChanged(pushResult());
        } else {
            // The id is encoded so characters such as '&' stay inside the ids parameter.
            ApiConfig.fetch(getSite(), "ac=detail&ids=" + ApiConfig.encode(getId()), detailObserver::onChanged);
        }
    }

    /** A CMS answer holding the pushed URL as the one episode of one item. */
    private Result pushResult() {
        JsonObject item = new JsonObject();
        item.addProperty("vod_id", getId());
        item.addProperty("vod_name", getName());
        item.addProperty("vod_play_from", PUSH);
        // One episode in the "name$url" form.
        item.addProperty("vod_play_url", getName() + "$" + getId());
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject result = new JsonObject();
        result.add("list", list);
        // Goes through Gson like a fetched answer, so both take the same path.
        return new Gson().fromJson(result, Result.class);
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing extra reads as "", so getKey(), getId() and getName() never return null.
        return value == null ? "" : value;
    }

    public String getKey() {
        return extra("key");
    }

    public String getId() {
        return extra("id");
    }

    public String getName() {
        return extra("name");
    }

    public Site getSite() {
        return ApiConfig.Holder.INSTANCE.getSite(getKey());
    }

    /** The player view of the engine in use. */
    public PlayerView getPlayerView() {
        return players.isMediaPlayerMode() ? binding.playerView : binding.ijkView;
    }

    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Sets "label: text" (or the text alone for resId 0); an empty text hides the view. */
    public void setInfoText(TextView view, int resId, String text) {
        // getString(resId, text) puts the text into the label's format. An empty or null text
        // hides the view even when there is a label.
        view.setText(resId == 0 ? text : getString(resId, text));
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The site has no such item: the quick search by name may still find it elsewhere. */
    public void showEmpty() {
        binding.progressLayout.showState(3);
        // An exact search: the results must equal the whole name.
        startSearch(getName(), true);
    }

    public void onLoadFailed() {
        players.stopParsing();
        Notify.show(R.string.detail_load_failed);
    }

    /** The history row of this item (its flag and episode), or a new one. */
    public void checkHistory(TaskModels item) {
        int cid = ApiConfig.getCurrentId();
        // Built from the answer's id and name, not from the intent's.
        HistoryRecord record = new HistoryRecord(cid, getKey(), item.getId(), item.getName(), item.getPic());
        for (HistoryRecord saved : AppDatabase.get().getHistoryDao().getAll(cid)) {
            // The stored row replaces the new one, so its flag, episode and time carry over.
            if (saved.equals(record)) record = saved;
        }
        record.setEpisode(record.getEpisode(), getIntent().getBooleanExtra("autoPlay", false));
        history = record;
        // The keep button shows whether this item is a favourite of the current config.
        setKept(AppDatabase.get().getKeepDao().has(cid, record.getKey(), record.getId()));
    }

    /** Saves the item as a favourite of the current config, or removes it when kept; the favourites refresh. */
    public void onKeepClick() {
        // Built from history, which describes the item only once checkHistory has run; before that
        // it is the empty default record.
        KeepRecord keep = new KeepRecord(history.cid, history.getKey(), history.getId(), history.getName(), history.getImage());
        if (binding.widget.keep.isActivated()) keep.delete();
        else keep.save();
        // isActivated() still holds the state from before the click, so its negation is the new
        // state.
        setKept(!binding.widget.keep.isActivated());
        RefreshEvent.postVideo();
    }

    private void setKept(boolean kept) {
        binding.widget.keep.setActivated(kept);
        binding.widget.keep.setText(kept ? R.string.detail_unkeep : R.string.home_keep);
    }

    /** Selects the flag with that name, else the first one. */
    public void selectFlag(String name, boolean auto) {
        for (int i = 0; i < flagAdapter.size(); i++) {
            TaskModels.TaskItem item = (TaskModels.TaskItem) flagAdapter.get(i);
            // With a null or unknown name no flag matches and the first is selected; an empty
            // adapter selects nothing.
            if (item.flag.equals(name)) {
                onFlagClick(item, auto);
                return;
            }
        }
        if (flagAdapter.size() > 0) onFlagClick((TaskModels.TaskItem) flagAdapter.get(0), auto);
    }

    /** Shows the flag's episodes; a click by the user (auto false) moves the focus to them. */
    public void onFlagClick(TaskModels.TaskItem item, boolean auto) {
        flag = item;
        // Remembered in history, so the next visit reopens this flag.
        history.flag = item.flag;
        episodeAdapter.setItems(item.episodes, null);
        // indexOf gives -1 when the item is not in flagAdapter.
        binding.flag.setSelectedPosition(flagAdapter.indexOf(item));
        if (!auto) binding.episode.requestFocus();
    }

    public void onEpisodeClick(TaskModels.TaskItem.MediaItem item) {
        history.setEpisode(item.name, false);
        play(item);
    }

    /** Plays the remembered episode of the selected flag, else its first episode. */
    public void startPlayback(boolean auto) {
        // Nothing plays without a selected flag that has episodes.
        if (flag == null || flag.episodes.isEmpty()) return;
        TaskModels.TaskItem.MediaItem item = flag.episodes.get(0);
        for (TaskModels.TaskItem.MediaItem episode : flag.episodes) {
            // The last episode whose name equals the remembered one wins; when none matches, the
            // first episode plays.
            if (episode.name.equals(history.getEpisode())) item = episode;
        }
        history.setEpisode(item.name, auto);
        play(item);
    }

    /** Hands the episode to playerObserver as a player answer (flags listed by the config need a parse). */
    private void play(TaskModels.TaskItem.MediaItem item) {
        JsonObject answer = new JsonObject();
        answer.addProperty("url", item.url);
        answer.addProperty("playUrl", item.url);
        // A null flag becomes "", which is also looked up in the config's flags.
        answer.addProperty("flag", flag == null ? "" : flag.flag);
        answer.addProperty("parse", 0);
        // jx is 1 when the config lists this flag name, else 0.
        answer.addProperty("jx", ApiConfig.Holder.INSTANCE.flags.contains(flag == null ? "" : flag.flag) ? 1 : 0);
        playerObserver.onChanged(new Gson().fromJson(answer, Result.class));
        setActionText();
        App.runInBackground(new DetailTask(this, 1));
    }

    /** The words of the name (from the word split answer): a click searches for one. */
    public void setParts(List<String> words) {
        List<Object> items = new ArrayList<>();
        for (String word : words) {
            // The first word is shown as a text and the rest as parts: ["A","B","C"] gives "A",
            // Part("B"), Part("C").
            items.add(items.isEmpty() ? word : new Part(word));
        }
        partAdapter.setItems(items, null);
    }

    public void onPartClick(Part part) {
        // A part searches for results that contain the word, not results equal to it.
        onTextClick(part.toString(), false);
    }

    public void onTextClick(String text, boolean exact) {
        // Set before the search, so its results take the focus.
        pendingFocus = true;
        startSearch(text, exact);
    }

    /** Another item: this page shows it instead. */
    public void onRelatedClick(TaskModels item) {
        // The current playback stops before the new item loads.
        players.stop();
        // Replacing the extras makes getKey(), getId() and getName() refer to the new item; the
        // pic extra is left as it was.
        getIntent().putExtra("key", item.getKey()).putExtra("id", item.getId()).putExtra("name", item.getName()).putExtra("autoPlay", false);
        load();
    }

    /** Searches every other site for keyword; the answers go to searchObserver. */
    public void startSearch(String keyword, boolean exact) {
        exactMatch = exact;
        binding.keyword.setTag(keyword);
        binding.keyword.setText(keyword);
        // The old results are cleared and the list hidden until new answers arrive.
        searchAdapter.clear();
        binding.searchList.setVisibility(View.GONE);
        for (Site site : ApiConfig.Holder.INSTANCE.sites) {
            // Every site except this item's own is asked; each answer arrives separately at
            // searchObserver.
            if (!site.getKey().equals(getKey())) ApiConfig.fetch(site, "ac=detail&wd=" + ApiConfig.encode(keyword), searchObserver::onChanged);
        }
    }

    public void focusSearch() {
        pendingFocus = false;
        binding.searchList.requestFocus();
    }

    /** Runs 500 ms after the action took the focus: the quick search by name, unless dropped meanwhile. */
    public void onDelayed() {
        if (!pending) return;
        // Cleared first, so the delayed search runs at most once per load.
        pending = false;
        startSearch(getName(), true);
    }

    /** The action shows the episode to resume; the focus goes to it (DetailTask 0). */
    public void updateState() {
        setActionText();
        App.runOnUiThread(new DetailTask(this, 0));
    }

    private void setActionText() {
        String episode = history.getEpisode();
        // An empty episode shows plain play; otherwise the resume text names the episode.
        binding.widget.action.setText(TextUtils.isEmpty(episode) ? getString(R.string.detail_play) : getString(R.string.detail_resume, episode));
    }

    /** The control bar is shown while the controller is active. */
    public void refreshControls(boolean focus) {
        boolean active = playerController.isActive();
        binding.control.root.setVisibility(active ? View.VISIBLE : View.GONE);
        // The focus moves only when asked for and when the bar is shown.
        if (focus && active) binding.control.parse.requestFocus();
    }

    public void hideBackground() {
        binding.widget.background.setVisibility(View.GONE);
        // Dropping the drawable lets the image be freed, not just hidden.
        binding.widget.background.setImageDrawable(null);
    }

    /** The artwork shows while nothing plays. */
    public void updateArtwork() {
        // Both views are updated, so the artwork is right whichever engine is in use.
        binding.playerView.showArtwork(players.url == null);
        binding.ijkView.showArtwork(players.url == null);
    }

    /** A playback error posted by DetailObserver, DetailPlayerObserver or ParseTask: its message, else its type's text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // Type 0 carries its own message. Types 1 and 2 map to the URL and parse errors, and any
        // other type to the flag error.
        Notify.show(event.type == 0 ? event.msg : getString(event.type == 1 ? R.string.error_play_url : event.type == 2 ? R.string.error_play_parse : R.string.error_play_flag));
    }

    @Override
    public void onSeekEnd() {
        // After a seek gesture, the bar is refreshed without taking the focus.
        refreshControls(false);
    }

    @Override
    public void onChangeEnd() {
        refreshControls(false);
    }

    @Override
    protected void onDestroy() {
        // The pending posts are cancelled so they never run against a destroyed screen.
        App.cancelOnUiThread(timeoutTask);
        App.cancelOnUiThread(focusTask);
        players.stop();
        ResolverApi.release();
        // super.onDestroy() runs last, after the player and resolver are released.
        super.onDestroy();
    }
}
