/*
 * ResultCallback for a cast action on HomeActivity. On success it initializes and refreshes
 * CastHelper, then hands the stored CastEvent back to the activity; on error it only shows the
 * message through Notify.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.HomeActivity;

import app.callback.ResultCallback;
import cast.CastEvent;
import cast.CastHelper;
import app.tools.Notify;

public final class HomeCastTask extends ResultCallback {
    public final HomeActivity activity;
    public final CastEvent event;


    @Override
    public final void error(String message) {
        Notify.show(message);
    }

    @Override
    public final void success() {
        // init runs before refresh, and both finish before the event reaches the activity.
        CastHelper.init();
        CastHelper.refresh();
        this.activity.onCastEvent(this.event);
    }

    public HomeCastTask(HomeActivity host, CastEvent evt) {
        super();
        activity = host;
        event = evt;
    }
}
