/*
 * Builds the home screen as a Leanback list of rows: a fixed menu row at index 0, and a history
 * row at index 1 that is present only while the current config has records. Start-up loads the
 * saved config with HomeLoadTask, runs HomeStartupTask in the background and starts MyService. An
 * intent carrying a URL or an id becomes a CastEvent that opens DetailActivity. The static
 * instance field holds the running activity and is cleared in onDestroy only if it still points at
 * this one. Back first leaves history delete mode, then needs a second press to exit.
 */
package com.tornerix.android.tv.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.ui.cms.MyService;
import com.vlive.vst.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.api.ApiConfig;
import app.auth.AppConfig;
import app.event.RefreshEvent;
import app.model.CategoryResult;
import app.model.HistoryRecord;
import app.model.MenuButton;
import app.tools.Notify;
import androidx.appcompat.app.AlertDialog;

import app.ui.callbacks.HomeCastTask;
import app.ui.callbacks.HomeDismissListener;
import app.ui.callbacks.HomeLoadTask;
import app.ui.callbacks.HomeStartupTask;
import app.ui.presenter.FuncPresenter;
import app.ui.presenter.HistoryPresenter;
import base.BaseActivity;
import bean.Result;
import cast.CastEvent;
import databinding.ActivityHomeBinding;
import viewbinding.ViewBinding;

// Home: a row of menu buttons and a row of watch history; loads the saved VOD config and its home site.
public class HomeActivity extends BaseActivity {
    public static HomeActivity instance;
    /**
     * Each string id becomes one MenuButton in row 0, in this order.
     */
    private static final int[] MENU = {R.string.home_vod, R.string.home_live, R.string.home_search, R.string.home_historys,
            R.string.home_keep, R.string.home_push, R.string.home_setting, R.string.home_account};

    public ActivityHomeBinding binding;
    public ArrayObjectAdapter rowsAdapter;
    public ArrayObjectAdapter historyAdapter;
    public HistoryPresenter historyPresenter;
    public CategoryResult categoryResult = new CategoryResult();
    public Result result = new Result();
    public boolean exitPending;
    /**
     * One ListRow object is added and removed again and again, so indexOf can find it; a result of
     * -1 means the row is not shown.
     */
    private ListRow historyRow;

    @Override
    public ViewBinding createBinding() {
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        instance = this;
        // No zoom on focus and no dimming of unfocused rows; shadows are switched off on the next
        // line.
        ListRowPresenter rowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false);
        rowPresenter.setShadowEnabled(false);
        rowsAdapter = new ArrayObjectAdapter(new SinglePresenterSelector(rowPresenter));
        ArrayObjectAdapter menuAdapter = new ArrayObjectAdapter(new SinglePresenterSelector(new FuncPresenter(this)));
        for (int titleRes : MENU) menuAdapter.add(new MenuButton(titleRes));
        rowsAdapter.add(new ListRow(menuAdapter));
        historyPresenter = new HistoryPresenter(this);
        historyAdapter = new ArrayObjectAdapter(new SinglePresenterSelector(historyPresenter));
        historyRow = new ListRow(historyAdapter);
        binding.recycler.setAdapter(new ItemBridgeAdapter(rowsAdapter));
        binding.progressLayout.showState(2);
        ApiConfig.load(ApiConfig.getSaved(), new HomeLoadTask(this));
        App.runInBackground(new HomeStartupTask(this, 0));
        // The CMS data poll runs while the user is logged in; logging out stops it.
        startService(new Intent(this, MyService.class));
        // AppConfig.message is the value that LoginActivity.saveAccount set from the login
        // answer's "marquee" field.
        binding.marquee.setMarqueeText(AppConfig.message);
    }

    /** Called once the config load has ended, either way. */
    public static void finishLoading(HomeActivity activity) {
        // Gives the rows list focus so that D-pad keys reach the menu row.
        activity.binding.recycler.requestFocus();
    }

    /** Loads the home site's categories, filters and items; a message the site asks to show opens in a dialog. */
    public void initHome() {
        // result keeps the raw answer and categoryResult the form built from it. Both fields start
        // as empty objects, so any code that reads them before the answer arrives gets empty
        // values, not null.
        ApiConfig.fetch(ApiConfig.Holder.INSTANCE.getHomeSite(), "ac=list", home -> {
            result = home;
            categoryResult = CategoryResult.from(home);
            if (home.showMsg && !TextUtils.isEmpty(home.msg)) {
                new AlertDialog.Builder(this).setMessage(home.msg).setPositiveButton(R.string.crash_details_close, HomeDismissListener.instance).show();
            }
        });
    }

    /** Opens what was sent to the app: a URL (data or extra "url") or a detail (extras key, id, name). */
    public void handleIntent(Intent intent) {
        CastEvent event = toEvent(intent);
        if (event != null) onCastEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike handleIntent, a new intent reloads the saved config and hands the event to
        // HomeCastTask instead of opening it directly. An intent with neither URL nor id is
        // ignored.
        super.onNewIntent(intent);
        CastEvent event = toEvent(intent);
        if (event != null) ApiConfig.load(ApiConfig.getSaved(), new HomeCastTask(this, event));
    }

    private static CastEvent toEvent(Intent intent) {
        // A data URI takes precedence: an intent with both data and a "url" extra yields the data
        // string.
        String url = intent.getData() != null ? intent.getDataString() : intent.getStringExtra("url");
        String id = intent.getStringExtra("id");
        // Returns null only when both url and id are empty. key and name may still be null in the
        // event.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(id)) return null;
        return new CastEvent(intent.getStringExtra("key"), id, intent.getStringExtra("name"), url);
    }

    public void onCastEvent(CastEvent event) {
        // A non-empty url wins. For example, an event with both a url and an id opens the URL and
        // ignores key, id and name.
        if (!TextUtils.isEmpty(event.url)) DetailActivity.start(this, event.url, false);
        else DetailActivity.start(this, event.key, event.id, event.name, false);
    }

    /** Shows the history row with the current config's records, or removes it when there are none. */
    public void showHistory(boolean focus) {
        List<HistoryRecord> records = AppDatabase.get().getHistoryDao().getAll(ApiConfig.getCurrentId());
        // With a null diff callback, setItems replaces the whole item list.
        historyAdapter.setItems(records, null);
        int position = getHistoryPosition();
        // The row is removed or added only when its presence disagrees with the records. For
        // example, records found and position -1 inserts it at 1, right after the menu row; no
        // records and position 1 removes it.
        if (records.isEmpty() && position >= 0) rowsAdapter.removeItems(position, 1);
        if (!records.isEmpty() && position < 0) rowsAdapter.add(1, historyRow);
        // Index 1 is where the history row always sits when it is shown, so this selects it.
        if (focus && !records.isEmpty()) binding.recycler.setSelectedPosition(1);
    }

    public int getHistoryPosition() {
        return rowsAdapter.indexOf(historyRow);
    }

    /** Delete mode of the history row: a click on a record deletes it. */
    public void setEditMode(boolean editMode) {
        historyPresenter.deleteMode = editMode;
        // Every item is rebound so that each one reads the new deleteMode; an empty adapter gives
        // an empty range.
        historyAdapter.notifyArrayItemRangeChanged(0, historyAdapter.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == RefreshEvent.HISTORY) showHistory(false);
    }

    @Override
    public void onBackPressed() {
        if (historyPresenter.deleteMode) {
            setEditMode(false);
        } else if (!exitPending) {
            // The first Back press sets exitPending, shows the exit hint and posts HomeStartupTask
            // with 1 to run after 2000 ms. A press while exitPending is still true reaches the
            // next branch and closes the activity.
            exitPending = true;
            Notify.show(R.string.app_exit);
            App.postDelayedOnUiThread(new HomeStartupTask(this, 1), 2000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison stops this activity from clearing a newer HomeActivity that has already
        // stored itself in instance.
        if (instance == this) instance = null;
    }
}
