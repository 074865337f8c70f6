/*
 * Completes HomeActivity's startup once the home config load reports back. On error it stores an
 * empty Result and shows the message. On success it handles the launching intent, shows history
 * when the "ishistory" preference allows it, and builds the home screen.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.custom.ProgressLayout;

import app.callback.ResultCallback;
import bean.Result;
import prefs.Prefs;
import app.tools.Notify;

/**
 * Result of the home config load. Both paths show the progress layout's content and end with
 * finishLoading.
 */
public final class HomeLoadTask extends ResultCallback {
    public final HomeActivity activity;

    @Override
    public final void error(String message) {
        this.activity.binding.progressLayout.showState(ProgressLayout.CONTENT);
        // An empty Result is stored in place of the data that failed to load.
        this.activity.result = new Result();
        Notify.show(message);
        HomeActivity.finishLoading(this.activity);
    }

    @Override
    public final void success() {
        this.activity.binding.progressLayout.showState(ProgressLayout.CONTENT);
        // The intent is handled first, before history and initHome run.
        this.activity.handleIntent(this.activity.getIntent());
        // A missing preference counts as true, so history is shown by default.
        if (Prefs.getBoolean("ishistory", Boolean.TRUE).booleanValue()) {
            this.activity.showHistory(false);
        }

        this.activity.initHome();
        HomeActivity.finishLoading(this.activity);
    }

    public HomeLoadTask(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
