package app.ui.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.LoginActivity;

import app.ui.player.DialogButtonClickListener;

/**
 * OnShowListener of the one-field password dialogs: the positive button checks the code without
 * closing the dialog first (login security code on LoginActivity, lock password elsewhere).
 */
public final class PasswordShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final EditText input;
    public final TextView errorView;
    public final int mode;

    public PasswordShowListener(Activity activity, AlertDialog dialog, EditText input, TextView errorView, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.errorView = errorView;
        this.mode = mode;
    }

    @Override
    public final void onShow(DialogInterface di) {
        // DialogButtonClickListener case 1 is the login security code; its default branch the lock.
        int type = activity instanceof LoginActivity ? 1 : 2;
        // Set in onShow because the button exists only once the dialog is shown. Replacing its
        // listener skips the automatic dismiss, so a wrong code keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(activity, input, errorView, dialog, type));
    }
}
