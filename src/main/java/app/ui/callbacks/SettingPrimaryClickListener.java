/*
 * Click listener for the first group of setting rows, with the action code choosing the setting.
 * Cycling options advance the stored index and wrap at the activity's label array. Toggles flip a
 * stored boolean and set the label to the new state. The other actions start a background refresh
 * or open a choice dialog.
 */
package app.ui.callbacks;

import android.view.View;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import app.ui.dialog.ChoiceDialog;
import app.setting.FileUtil;
import prefs.Prefs;
import app.task.CallbackTask;

public final class SettingPrimaryClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingPrimaryClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Stores host index 1, then runs callback task code 4 in the background;
                // SettingsRefreshCallback redraws the screen on success.
                Prefs.put("cms_host_index", 1);
                SettingsRefreshCallback callback =
                        new SettingsRefreshCallback(activity);
                App.runInBackground(new CallbackTask(callback, 4));
                break;
            }

            case 1: {
                // Steps to the next scale and wraps to 0 at the label count; e.g. with 3 labels, 2
                // becomes 0.
                int scale = FileUtil.getScale() + 1;
                if (scale == activity.scaleLabels.length) scale = 0;
                Prefs.put("scale", scale);
                activity.binding.scaleText.setText(activity.scaleLabels[scale]);

                break;
            }

            case 2: {
                ChoiceDialog dialog =
                        new ChoiceDialog(activity);
                // The current choice is preselected before the dialog appears.
                dialog.adapter.selected = activity.getDialogIndex();
                dialog.show();
                break;
            }

            case 3: {
                // The label shows the new state, the opposite of boots, and the stored value follows.
                Boolean boots = Prefs.getBoolean("isboots", false);
                if (boots) activity.binding.bootsText.setText(R.string.setting_off);
                else activity.binding.bootsText.setText(R.string.setting_on);
                Prefs.put("isboots", !boots);
                break;
            }

            case 4: {
                // History defaults to on, unlike the boot toggle, so with no stored value the
                // first press shows off.
                Boolean history = Prefs.getBoolean("ishistory", true);
                if (history) activity.binding.historyText.setText(R.string.setting_off);
                else activity.binding.historyText.setText(R.string.setting_on);
                Prefs.put("ishistory", !history);
                break;
            }

            default: {
                // Any action above 4 cycles the player the same way.
                int player = FileUtil.getPlayer() + 1;
                if (player == activity.playerLabels.length) player = 0;
                Prefs.put("player", player);
                activity.binding.playerText.setText(activity.playerLabels[player]);
                break;
            }
        }
    }
}
