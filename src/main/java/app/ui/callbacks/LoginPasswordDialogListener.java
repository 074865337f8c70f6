/*
 * Dialog button handler for SecurityActivity that opens a login password dialog with one password
 * field and an error line. Typed input passes through PasswordInputFilter. Both buttons are
 * created with null listeners, and PasswordShowListener attaches the checking logic once the
 * dialog is shown.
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

public final class LoginPasswordDialogListener implements DialogInterface.OnClickListener {
    public final SecurityActivity activity;

    public LoginPasswordDialogListener(SecurityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Inflated with a null parent, because the dialog provides its own container for the view.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_login_password, null);
        EditText passwordInput = (EditText)dialogView.findViewById(R.id.etPassword1);
        TextView errorView = (TextView)dialogView.findViewById(R.id.tvError);
        passwordInput.setFilters(new InputFilter[]{new PasswordInputFilter()});
        // Null button listeners leave click handling to the show listener, which attaches its own
        // once the buttons exist.
        AlertDialog passwordDialog = (new AlertDialog.Builder(activity)).setView(dialogView).setPositiveButton(activity.getResources().getString(R.string.dialog_positive), null).setNegativeButton(activity.getResources().getString(R.string.dialog_negative), null).create();
        // PasswordShowListener picks the check from the activity's type, not from the last argument.
        passwordDialog.setOnShowListener(new PasswordShowListener(activity, passwordDialog, passwordInput, errorView, 1));
        // show fires the OnShowListener set just above.
        passwordDialog.show();
    }
}
