package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SecurityActivity;

/**
 * DialogInterface.OnShowListener for a dialog in SecurityActivity.
 * Replaces the positive button's click handling with PasswordSubmitListener,
 * so the dialog does not close by itself on that button.
 *
 * @see SecurityActivity
 * @see PasswordSubmitListener
 */
public final class SecurityDialogShowListener implements DialogInterface.OnShowListener {

    public final SecurityActivity activity;
    public final AlertDialog dialog;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final TextView errorView;

    public SecurityDialogShowListener(
            SecurityActivity activity, AlertDialog dialog, EditText passwordInput,
            EditText confirmInput, TextView errorView) {
        this.activity = activity;
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.errorView = errorView;
    }

    /**
     * Runs each time the dialog is shown, creating a new PasswordSubmitListener.
     */
    @Override
    public final void onShow(DialogInterface di) {
        // getButton returns the button only once the dialog is shown, so the listener is attached
        // here.
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(new PasswordSubmitListener(activity, passwordInput, confirmInput, errorView, dialog));
    }
}
