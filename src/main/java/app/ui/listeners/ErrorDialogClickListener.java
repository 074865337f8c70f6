/*
 * Handles a dialog button with one of two actions chosen by kind, on the activity given at
 * construction; the dialog and which button was pressed are ignored.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.Toast;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.vlive.vst.R;

import app.compat.CompatActivity;
import app.crash.CrashHandler;

// Kind 0 copies the crash details to the clipboard, any other kind restarts the app.
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must be a DefaultErrorActivity for kind 0 and a LiveActivity otherwise, or onClick throws
     * ClassCastException.
     */
    public final CompatActivity owner;

    public ErrorDialogClickListener(CompatActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) owner;
                // Details are built from the crash screen's own intent.
                String errorDetails = CrashHandler.getErrorDetails(defaultErrorActivity, defaultErrorActivity.getIntent());
                ClipboardManager clipboardManager = (ClipboardManager) defaultErrorActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service, nothing is copied and no toast is shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(defaultErrorActivity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorDetails));
                    Toast.makeText(defaultErrorActivity, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                LiveActivity liveActivity = (LiveActivity) owner;
                // Launch intent of the app's own package; it is null if the package has no
                // launcher entry.
                Intent launchIntentForPackage = liveActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(liveActivity.getBaseContext().getPackageName());
                if (launchIntentForPackage != null) {
                    // Activities above the launcher activity in the task are cleared.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    liveActivity.startActivity(launchIntentForPackage);
                }
                // The process is killed right after startActivity, and also when no launch intent
                // was found, so the app then just closes.
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
        }
    }
}
