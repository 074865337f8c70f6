/*
 * Dialog button handler for SecurityActivity that opens the set-password dialog with two password
 * fields and an error line. Both fields share the same PasswordInputFilter array. The buttons are
 * created without listeners, and SecurityDialogShowListener wires them up once the dialog is
 * shown, receiving both inputs so a submit can compare them.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.vlive.vst.R;

import filter.PasswordInputFilter;

public final class SetPasswordDialogListener implements DialogInterface.OnClickListener {
    public final SecurityActivity activity;

    public SetPasswordDialogListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Inflated with a null parent, because the dialog provides its own container for the view.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_password, null);
        EditText passwordInput = (EditText)dialogView.findViewById(R.id.etPassword1);
        EditText confirmInput = (EditText)dialogView.findViewById(R.id.etPassword2);
        TextView errorView = (TextView)dialogView.findViewById(R.id.tvError);
        InputFilter[] filters = new InputFilter[]{new PasswordInputFilter()};
        passwordInput.setFilters(filters);
        confirmInput.setFilters(filters);
        // Null listeners leave button handling to the show listener attached next.
        AlertDialog passwordDialog = (new AlertDialog.Builder(activity)).setView(dialogView).setPositiveButton(activity.getResources().getString(R.string.dialog_positive), null).setNegativeButton(activity.getResources().getString(R.string.dialog_negative), null).create();
        // It receives the dialog, both fields and the error view, the same inputs
        // PasswordSubmitListener works with.
        passwordDialog.setOnShowListener(new SecurityDialogShowListener(activity, passwordDialog, passwordInput, confirmInput, errorView));
        passwordDialog.show();
    }
}
