/*
 * Shows a two-item list dialog for the menu key. Picking an item starts one of two settings
 * activities.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;
import com.vlive.vst.R;

/** Menu-key dialog: opens the settings or the player settings. */
public final class MenuDialog {
    private final AlertDialog dialog;

    public MenuDialog(Activity activity) {
        CharSequence[] items = {activity.getString(R.string.home_setting), activity.getString(R.string.menu_player_setting)};
        // Index 0 starts SettingActivity and any other index starts SettingPlayerActivity, so the
        // order of items must stay in step with this test.
        dialog = new AlertDialog.Builder(activity).setItems(items, (d, which) ->
                activity.startActivity(new Intent(activity, which == 0 ? SettingActivity.class : SettingPlayerActivity.class))).create();
    }

    public void show() {
        dialog.show();
    }
}
