/*
 * Long-press listener whose action code picks between opening player settings from the settings
 * screen and switching the history or saved list into delete mode. The target's type must match
 * the action: SettingActivity for 0, HistoryAdapter for 1 and KeepAdapter otherwise. Each branch
 * returns true, so the press is consumed.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.KeepActivity;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;

import app.ui.adapter.HistoryAdapter;
import app.ui.adapter.KeepAdapter;

public final class LongPressListener implements View.OnLongClickListener {
    public final int action;
    public final Object target;

    public LongPressListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0: {
                SettingActivity activity = (SettingActivity) this.target;
                activity.startActivity(new Intent(activity, SettingPlayerActivity.class));
                return true;
            }
            case 1: {
                // The adapter's listener must be a HistoryActivity; delete mode is turned on for
                // that activity's adapter.
                HistoryAdapter adapter = (HistoryAdapter) this.target;
                ((HistoryActivity) adapter.listener).adapter.setDeleteMode(true);
                return true;
            }
            default: {
                // The same path for saved records: the listener must be a KeepActivity.
                KeepAdapter adapter = (KeepAdapter) this.target;
                ((KeepActivity) adapter.listener).adapter.setDeleteMode(true);
                return true;
            }
        }
    }
}
