package app.ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;

import app.auth.AppConfig;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import app.api.ApiConfig;

/**
 * OnClickListener for confirmation dialogs.
 * Type 0: HistoryActivity — clears the history list and deletes the stored history.
 * Type 1: adds the trimmed text of the EditText to the pending set when not empty.
 * Other types: dismisses the dialog and restarts the app.
 *
 * @see HistoryActivity
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /** 0 = clear history, 1 = add input to pending set, otherwise restart */
    public final int type;
    public final Object target;

    public ConfirmClickListener(Object target, int type) { this.type = type; this.target = target; }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                HistoryActivity activity = (HistoryActivity) target;
                // The in-memory list is cleared and refreshed before the stored rows are deleted.
                activity.adapter.items.clear();
                activity.adapter.setDeleteMode(false);
                activity.adapter.refresh();
                int configId = ApiConfig.getCurrentId();
                // Only history stored under the current config id is deleted.
                AppDatabase.get().getHistoryDao().delete(configId);
                break;
            }
            case 1: {
                EditText input = (EditText) target;
                // Whitespace-only input is ignored.
                String url = input.getText().toString().trim();
                if (!url.isEmpty()) {
                    AppConfig.pendingSet.add(url);
                }
                break;
            }
            default: {
                Activity activity = (Activity) target;
                // The dialog is dismissed before the restart.
                dialog.dismiss();
                // With no launch intent nothing is started, but the process is still killed.
                Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The activity is started before the process is killed, so the launch request
                    // is already sent.
                    activity.startActivity(intent);
                }
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
            }
        }
    }
}
