/*
 * Runnable that shows a message dialog the user can only close with its button. Mode 0 builds an
 * AppCompat dialog on the given activity with a single positive button bound to
 * ConfirmClickListener mode 2. Any other mode looks up the activity in ActivityHolder.activityRef.
 * If that activity exists and is not finishing, it posts a mode-0 copy to the activity's main
 * looper, so the dialog is built on the UI thread.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.vlive.vst.R;

import java.lang.ref.Reference;

import app.tools.ResUtil;

public final class MessageDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final int mode;

    public MessageDialogTask(Activity activity, String title, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // setCancelable(false) stops the back key from dismissing the dialog.
                Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(ResUtil.getString(R.string.dialog_positive), new ConfirmClickListener(activity, 2)).create();
                // Touches outside the dialog do not close it either, which leaves the button as
                // the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                // If the reference is null or has been cleared, no dialog is shown.
                Reference activityRef = ActivityHolder.activityRef;
                Activity context = activityRef != null?(Activity) activityRef.get():null;
                if (context != null && !context.isFinishing()) {
                    (new Handler(context.getMainLooper())).post(new MessageDialogTask(context, title, message, 0));
                }

        }

    }
}
