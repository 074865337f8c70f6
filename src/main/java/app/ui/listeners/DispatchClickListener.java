/*
 * Each instance pairs an owner, a payload and a kind, and onClick casts them to the types of that
 * kind and passes the clicked item on, usually to the owner's listener. Two branches do more than
 * forward: the crash-screen close branch ends the process, and the home history branch can delete
 * the record and drop the history row once it is empty.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;

import app.choice.Choice;
import app.crash.CrashHandler;
import app.crash.config.CrashConfig;
import app.model.HistoryRecord;
import app.model.LiveChannel;
import app.model.LiveGroup;
import bean.TaskModels;
import app.ui.adapter.ChoiceAdapter;
import app.ui.callbacks.DetailObserver;
import app.ui.callbacks.DetailPlayerObserver;
import app.ui.dialog.ChoiceDialog;
import app.ui.holder.TaskGridHolder;
import app.ui.holder.TaskListHolder;
import app.ui.holder.TaskRectHolder;
import app.ui.presenter.ChannelPresenter;
import app.ui.presenter.EpisodePresenter;
import app.ui.presenter.FlagPresenter;
import app.ui.presenter.GroupPresenter;
import app.ui.presenter.HistoryPresenter;
import app.ui.presenter.TextPresenter;

// Routes a click to the screen that owns it; kind picks the branch.
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * 0 to 9 have their own branch; any other value falls to the text branch at the end.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Arguments come as owner, payload, kind; a mismatch shows only as ClassCastException on
     * click.
     */
    public DispatchClickListener(Object owner, Object payload, int kind) {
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
                // Close button of the crash screen: the config's optional listener is told first,
                // then the activity finishes and the process is killed.
                CrashHandler.EventListener eventListener = config.eventListener;
                if (eventListener != null) {
                    try {
                        eventListener.onCloseAppFromErrorActivity();
                    } catch (Throwable error) {
                        // A throwing listener is only logged, so the app still closes.
                        Log.e("CustomActivityOnCrash", "An unknown error occurred while invoking the event listener's onCloseAppFromErrorActivity. Please check your implementation.", error);
                    }
                }
                defaultErrorActivity.finish();
                CrashHandler.killProcess();
                return;
            case 1:
                ChoiceAdapter choiceAdapter = (ChoiceAdapter) owner;
                Choice choice = (Choice) payload;
                ChoiceDialog choiceDialog = (ChoiceDialog) choiceAdapter.listener;
                choiceDialog.callback.onChoice(choice);
                choiceDialog.dialog.dismiss();
                return;
            case 2:
                TaskGridHolder gridHolder = (TaskGridHolder) owner;
                TaskModels taskItem = (TaskModels) payload;
                // Grid, list and rect holders, kinds 2 to 4, all forward the item to their
                // listener's onItemClick.
                gridHolder.listener.onItemClick(taskItem);
                return;
            case 3:
                TaskListHolder listHolder = (TaskListHolder) owner;
                TaskModels listItem = (TaskModels) payload;
                listHolder.listener.onItemClick(listItem);
                return;
            case 4:
                TaskRectHolder rectHolder = (TaskRectHolder) owner;
                TaskModels rectItem = (TaskModels) payload;
                rectHolder.listener.onItemClick(rectItem);
                return;
            case 5:
                // Live group click; the presenter's listener is the LiveActivity.
                GroupPresenter groupPresenter = (GroupPresenter) owner;
                LiveGroup group = (LiveGroup) payload;
                ((LiveActivity) groupPresenter.listener).onGroupClick(group);
                return;
            case 6:
                EpisodePresenter episodePresenter = (EpisodePresenter) owner;
                TaskModels.TaskItem.MediaItem mediaItem = (TaskModels.TaskItem.MediaItem) payload;
                DetailActivity activity = ((DetailObserver) episodePresenter.listener).activity;
                // Episode clicks go to the DetailActivity reached through the presenter's
                // DetailObserver.
                activity.onEpisodeClick(mediaItem);
                return;
            case 7:
                FlagPresenter flagPresenter = (FlagPresenter) owner;
                TaskModels.TaskItem flag = (TaskModels.TaskItem) payload;
                DetailActivity flagDetail = ((DetailPlayerObserver) flagPresenter.listener).activity;
                // Flag clicks use the player observer instead and pass false as the second
                // argument.
                flagDetail.onFlagClick(flag, false);
                return;
            case 8:
                ChannelPresenter channelPresenter = (ChannelPresenter) owner;
                // Channel clicks also go straight to the LiveActivity behind the presenter.
                LiveChannel channel = (LiveChannel) payload;
                ((LiveActivity) channelPresenter.listener).onChannelClick(channel);
                return;
            case 9:
                HistoryPresenter historyPresenter = (HistoryPresenter) owner;
                HistoryRecord record = (HistoryRecord) payload;
                // In delete mode the card is removed from storage and from the home history
                // adapter instead of opening the detail.
                if (historyPresenter.deleteMode) {
                    HomeActivity homeActivity = (HomeActivity) historyPresenter.listener;
                    androidx.leanback.widget.ArrayObjectAdapter historyAdapter = homeActivity.historyAdapter;
                    record.delete();
                    historyAdapter.remove(record);
                    // When the last card goes, the row at getHistoryPosition() is dropped from the
                    // home rows and the presenter leaves delete mode.
                    if (homeActivity.historyAdapter.size() <= 0) {
                        homeActivity.rowsAdapter.removeItems(homeActivity.getHistoryPosition(), 1);
                        homeActivity.historyPresenter.deleteMode = false;
                        return;
                    }
                    return;
                }
                HomeActivity homeActivity = (HomeActivity) historyPresenter.listener;
                // Normal mode opens the record's detail screen.
                DetailActivity.start(homeActivity, record.getKey(), record.getId(), record.getName(), false);
                return;
            default:
                // Any kind other than 0 to 9 is a text click; the String payload goes to
                // onTextClick with false.
                TextPresenter textPresenter = (TextPresenter) owner;
                String text = (String) payload;
                DetailActivity textDetail = ((DetailPlayerObserver) textPresenter.listener).activity;
                textDetail.onTextClick(text, false);
                return;
        }
    }
}
