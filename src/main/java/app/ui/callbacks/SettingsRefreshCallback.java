/*
 * Result callback that redraws the settings screen on success; errors get whatever the base
 * callback does.
 */
package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.SettingActivity;

import app.callback.ResultCallback;

public final class SettingsRefreshCallback extends ResultCallback {

    public final SettingActivity activity;

    public SettingsRefreshCallback(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void success() {
        activity.refreshView();
    }
}
