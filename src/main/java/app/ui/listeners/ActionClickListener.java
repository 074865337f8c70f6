/*
 * Each instance is built with an owner, a payload and a kind, and onClick casts owner and payload
 * to the types that kind expects, usually an adapter or presenter plus the clicked item. Most
 * branches reach the screen through the owner's listener field, then call a handler there or start
 * an activity. The history and keep branches have a delete mode that removes the record from
 * storage and from the adapter instead of opening it. A kind paired with owners of other types
 * fails with ClassCastException, and only when clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.PushActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.tornerix.android.tv.ui.activity.VodActivity;
import com.vlive.vst.R;

import app.api.ApiConfig;
import app.crash.CrashHandler;
import app.crash.config.CrashConfig;
import app.filter.FilterClickHandler;
import app.model.Category;
import app.model.CategoryResult;
import app.model.Config;
import app.model.Filter;
import app.model.HistoryRecord;
import app.model.KeepRecord;
import app.model.MenuButton;
import bean.Option;
import app.model.Part;
import bean.TaskModels;
import prefs.Prefs;
import app.ui.adapter.HistoryAdapter;
import app.ui.adapter.KeepAdapter;
import app.ui.adapter.OptionAdapter;
import app.ui.callbacks.DetailObserver;
import app.ui.callbacks.DetailPlayerObserver;
import app.ui.callbacks.KeepDetailCallback;
import app.ui.dialog.OptionDialog;
import app.ui.fragment.VodFragment;
import app.ui.presenter.CategoryPresenter;
import app.ui.presenter.FilterPresenter;
import app.ui.presenter.FuncPresenter;
import app.ui.presenter.PartPresenter;
import app.ui.presenter.RelatedPresenter;
import app.ui.presenter.TogglePresenter;

// Routes a click to the screen that owns it; kind picks the branch.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 to 8 have their own branch; any other value falls to the category branch at the end.
     */
    public final int kind;
    /**
     * Type depends on kind, e.g. a HistoryAdapter for kind 1 or a FuncPresenter for kind 6.
     */
    public final Object owner;
    /**
     * Clicked item or data for kind, e.g. a HistoryRecord for kind 1 or the CrashConfig for kind
     * 0.
     */
    public final Object payload;

    /**
     * Arguments come as owner, payload, kind, unlike the field order; nothing is checked until a
     * click.
     */
    public ActionClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) owner;
                CrashConfig config = (CrashConfig) payload;
                // Crash screen: restarts the app with the crash config.
                CrashHandler.restartApp(defaultErrorActivity, config);
                return;
            case 1:
                HistoryAdapter historyAdapter = (HistoryAdapter) owner;
                HistoryRecord record = (HistoryRecord) payload;
                // In delete mode the click removes this record; otherwise it opens its detail
                // below.
                if (historyAdapter.deleteMode) {
                    HistoryActivity historyActivity = (HistoryActivity) historyAdapter.listener;
                    // Made unfocusable before the removal; the delayed post further down makes it
                    // focusable again.
                    historyActivity.binding.deleteIcon.setFocusable(false);
                    HistoryAdapter currentAdapter = historyActivity.adapter;
                    // The record is deleted from storage before it is looked up in the adapter;
                    // indexOf matches by equals, and -1 skips the removal and the notify.
                    record.delete();
                    int indexOf = currentAdapter.items.indexOf(record);
                    if (indexOf != -1) {
                        currentAdapter.items.remove(indexOf);
                        currentAdapter.notifyItemRemoved(indexOf);
                    }
                    if (historyActivity.adapter.getItemCount() == 0) {
                        // Emptying the list turns delete mode off.
                        historyActivity.adapter.setDeleteMode(false);
                    }
                    // 300 ms later, after the list change above, the delete icon can take focus again.
                    App.postDelayedOnUiThread(() -> historyActivity.binding.deleteIcon.setFocusable(true), 300L);
                    if (historyActivity.adapter.getItemCount() > 0) {
                        // Move focus to a neighbour of the removed item.
                        int target = indexOf == historyActivity.adapter.getItemCount() ? indexOf - 1 : indexOf + 1;
                        // E.g. with 4 rows left, removing index 4 targets 3 and removing index 1
                        // targets 2; findViewByPosition gives null for a row that is not laid out,
                        // and focus then stays where it is.
                        View v = historyActivity.binding.recycler.getLayoutManager().findViewByPosition(target);
                        if (v != null) {
                            v.requestFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                HistoryActivity historyActivity = (HistoryActivity) historyAdapter.listener;
                // Normal mode opens the detail screen from the record's key, id, name and image.
                DetailActivity.startFromHistory(historyActivity, record.getKey(), record.getId(), record.getName(), record.getImage(), false, false);
                return;
            case 2:
                KeepAdapter keepAdapter = (KeepAdapter) owner;
                KeepRecord keep = (KeepRecord) payload;
                // Delete mode here mirrors the history branch, without the focus handling.
                if (keepAdapter.deleteMode) {
                    KeepActivity keepActivity = (KeepActivity) keepAdapter.listener;
                    KeepAdapter keepListAdapter = keepActivity.adapter;
                    keep.delete();
                    int keepIndex = keepListAdapter.items.indexOf(keep);
                    if (keepIndex != -1) {
                        keepListAdapter.items.remove(keepIndex);
                        keepListAdapter.notifyItemRemoved(keepIndex);
                    }
                    if (keepActivity.adapter.getItemCount() == 0) {
                        keepActivity.adapter.setDeleteMode(false);
                        return;
                    }
                    return;
                }
                KeepActivity keepActivity = (KeepActivity) keepAdapter.listener;
                int configId = keep.getConfigId();
                // The saved config is looked up for every keep, though only the branch for another
                // config uses it.
                Config savedConfig = AppDatabase.get().getConfigDao().find(configId);
                // A keep from another config loads that config before opening the detail.
                if (keep.getConfigId() != ApiConfig.getCurrentId()) {
                    // No detail is started here; KeepDetailCallback is given the activity and the
                    // record.
                    ApiConfig.load(savedConfig, new KeepDetailCallback(keepActivity, keep));
                    return;
                } else {
                    DetailActivity.start(keepActivity, keep.getKey(), keep.getId(), keep.getName(), false);
                    return;
                }
            case 3:
                OptionAdapter optionAdapter = (OptionAdapter) owner;
                Option option = (Option) payload;
                OptionDialog optionDialog = (OptionDialog) optionAdapter.listener;
                // The callback sees the option before the dialog is dismissed.
                optionDialog.callback.onOption(option);
                optionDialog.dialog.dismiss();
                return;
            case 4:
                TogglePresenter togglePresenter = (TogglePresenter) owner;
                TogglePresenter.Holder holder = (TogglePresenter.Holder) payload;
                TogglePresenter.Listener toggleListener = togglePresenter.listener;
                TextView text = holder.binding.text;
                // The toggle listener is the DetailActivity itself, whose history record holds the
                // toggle.
                DetailActivity activity = (DetailActivity) toggleListener;
                HistoryRecord history = activity.history;
                history.setToggled(!history.isToggled());
                // Text and saved value are read after the flip, so both show the new state.
                text.setText(activity.history.getToggleText());
                Prefs.saveToggle(activity.history.getToggleValue());
                return;
            case 5:
                FilterPresenter filterPresenter = (FilterPresenter) owner;
                Filter.Value value = (Filter.Value) payload;
                FilterPresenter.Listener filterListener = filterPresenter.listener;
                // The presenter's key names the slot in filterValues that this click fills.
                String key = filterPresenter.key;
                FilterClickHandler handler = (FilterClickHandler) filterListener;
                VodFragment fragment = (VodFragment) handler.owner;
                androidx.leanback.widget.ArrayObjectAdapter valuesAdapter = (androidx.leanback.widget.ArrayObjectAdapter) handler.adapter;
                // Only the clicked value stays selected.
                for (int position = 0; position < valuesAdapter.size(); position++) {
                    Filter.Value item = (Filter.Value) valuesAdapter.get(position);
                    item.selected = value.equals(item);
                }
                // One range notification covers every row, since any row's selected flag may have
                // changed.
                valuesAdapter.notifyArrayItemRangeChanged(0, valuesAdapter.size());
                fragment.filterValues.put(key, value.getValue());
                // put replaces any earlier value under the same key, so each key holds one value
                // before refresh runs.
                fragment.refresh();
                return;
            case 6:
                FuncPresenter funcPresenter = (FuncPresenter) owner;
                MenuButton button = (MenuButton) payload;
                HomeActivity homeActivity = (HomeActivity) funcPresenter.listener;
                // Matches the button by its title string resource; any other title does nothing.
                switch (button.titleRes) {
                    case R.string.home_account:
                        homeActivity.startActivity(new Intent(homeActivity, AccountsActivity.class));
                        return;
                    case R.string.home_historys:
                        homeActivity.startActivity(new Intent(homeActivity, HistoryActivity.class));
                        return;
                    case R.string.home_keep:
                        homeActivity.startActivity(new Intent(homeActivity, KeepActivity.class));
                        return;
                    case R.string.home_live:
                        LiveActivity.start(homeActivity);
                        return;
                    case R.string.home_push:
                        homeActivity.startActivity(new Intent(homeActivity, PushActivity.class));
                        return;
                    case R.string.home_search:
                        homeActivity.startActivity(new Intent(homeActivity, SearchActivity.class));
                        return;
                    case R.string.home_setting:
                        homeActivity.startActivity(new Intent(homeActivity, SettingActivity.class));
                        return;
                    case R.string.home_vod:
                        CategoryResult result = homeActivity.categoryResult;
                        // Items of the home category result are cleared before it goes to
                        // VodActivity with the home site's key.
                        result.getItems().clear();
                        VodActivity.start(homeActivity, ApiConfig.Holder.INSTANCE.getHomeSite().getKey(), result);
                        return;
                    default:
                        return;
                }
            case 7:
                PartPresenter partPresenter = (PartPresenter) owner;
                Part part = (Part) payload;
                DetailActivity partDetail = ((DetailPlayerObserver) partPresenter.listener).activity;
                // The part goes to the detail activity held by the presenter's player observer.
                partDetail.onPartClick(part);
                return;
            case 8:
                RelatedPresenter relatedPresenter = (RelatedPresenter) owner;
                TaskModels taskItem = (TaskModels) payload;
                DetailActivity relatedDetail = ((DetailObserver) relatedPresenter.listener).activity;
                // pending is cleared before onRelatedClick runs.
                relatedDetail.pending = false;
                relatedDetail.onRelatedClick(taskItem);
                return;
            default:
                // Kinds other than 0 to 8 are treated as a category click in VodActivity.
                CategoryPresenter categoryPresenter = (CategoryPresenter) owner;
                Category category = (Category) payload;
                ((VodActivity) categoryPresenter.listener).onCategoryClick(category);
                return;
        }
    }
}
