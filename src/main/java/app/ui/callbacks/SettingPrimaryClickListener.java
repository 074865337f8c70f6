package app.ui.callbacks;

import android.view.View;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import app.ui.dialog.ChoiceDialog;
import app.setting.FileUtil;
import prefs.Prefs;
import app.task.CallbackTask;

/**
 * Listener shared by several settings rows. The action picks the row, and any action above 4
 * cycles the player.
 */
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
                // Stored before the background task starts. SettingsRefreshCallback redraws the
                // screen on success.
                Prefs.put("cms_host_index", 1);
                SettingsRefreshCallback callback =
                        new SettingsRefreshCallback(activity);
                App.runInBackground(new CallbackTask(callback, 4));
                break;
            }

            case 1: {
                // The index wraps to 0 after the last label, e.g. with 3 labels it goes 0→1→2→0.
                int i = FileUtil.getScale() + 1;
                if (i == activity.scaleLabels.length) i = 0;
                Prefs.put("scale", i);
                activity.binding.scaleText.setText(activity.scaleLabels[i]);

                break;
            }

            case 2: {
                ChoiceDialog dialog =
                        new ChoiceDialog(activity);
                dialog.adapter.selected = activity.getDialogIndex();
                dialog.show();
                break;
            }

            case 3: {
                // The label shows the new state, the opposite of b, and the stored value follows.
                Boolean b = Prefs.getBoolean("isboots", false);
                if (b) activity.binding.bootsText.setText(R.string.setting_off);
                else activity.binding.bootsText.setText(R.string.setting_on);
                Prefs.put("isboots", !b);
                break;
            }

            case 4: {
                // Defaults to true, unlike the other toggles here.
                Boolean b = Prefs.getBoolean("ishistory", true);
                if (b) activity.binding.historyText.setText(R.string.setting_off);
                else activity.binding.historyText.setText(R.string.setting_on);
                Prefs.put("ishistory", !b);
                break;
            }

            default: {
                int i = FileUtil.getPlayer() + 1;
                if (i == activity.playerLabels.length) i = 0;
                Prefs.put("player", i);
                activity.binding.playerText.setText(activity.playerLabels[i]);
                break;
            }
        }
    }
}
