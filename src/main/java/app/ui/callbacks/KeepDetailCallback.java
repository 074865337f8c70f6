/*
 * Result callback for a saved record: a failure shows the message as a notice, and a success opens
 * the detail screen for the record's key, id and name, then posts history and video refresh events
 * so those lists update.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;

import app.callback.ResultCallback;
import app.event.RefreshEvent;
import app.model.KeepRecord;
import app.tools.Notify;

public final class KeepDetailCallback extends ResultCallback {

    public final KeepRecord model;
    public final KeepActivity activity;

    public KeepDetailCallback(KeepActivity activity, KeepRecord model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void error(String msg) {
        Notify.show(msg);
    }

    @Override
    public void success() {
        DetailActivity.start(activity, model.getKey(), model.getId(), model.getName(), false);
        RefreshEvent.postHistory();
        RefreshEvent.postVideo();
    }
}
