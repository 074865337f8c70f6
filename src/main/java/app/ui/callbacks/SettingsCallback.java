/*
 * Result callback for settings work: on either outcome it redraws the settings screen, dismisses
 * the notice and posts video and history refresh events, and an error first shows its message.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.SettingActivity;

import app.callback.ResultCallback;
import app.event.RefreshEvent;
import app.tools.Notify;

public final class SettingsCallback extends ResultCallback {

    public final SettingActivity activity;

    public SettingsCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(String msg) {
        Notify.show(msg);
        activity.refreshView();
        Notify.dismiss();
        RefreshEvent.postVideo();
        RefreshEvent.postHistory();
    }

    @Override
    public void success() {
        activity.refreshView();
        Notify.dismiss();
        RefreshEvent.postVideo();
        RefreshEvent.postHistory();
    }
}
