package app.ui.callbacks;

import app.event.RefreshEvent;
import app.model.HistoryRecord;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import views.Views;

/**
 * Runnable for the detail page.
 * Type 0 focuses the action view and schedules the focus task after 500 ms.
 * Other types save the current history entry and post the history refresh.
 *
 * @see DetailActivity
 */
public final class DetailTask implements Runnable {

    public final DetailActivity activity;
    public final int type;

    public DetailTask(DetailActivity activity, int type) { this.type = type; this.activity = activity; }

    @Override public final void run() {
        switch (type) {
            // The focus task is scheduled 500 ms after the action view takes focus.
            case 0: Views.focus(activity.binding.widget.action); App.postDelayedOnUiThread(activity.focusTask, 500L); break;
            // Re-applies the current episode with false before the history row is updated.
            default: HistoryRecord history = activity.history; history.setEpisode(history.getEpisode(), false); AppDatabase.get().getHistoryDao().update(history); RefreshEvent.postHistory(); break;
        }
    }
}
