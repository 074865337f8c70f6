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

/**
 * Opens the set-password dialog with two filtered fields.
 */
public final class SetPasswordDialogListener implements DialogInterface.OnClickListener {
    public final SecurityActivity activity;

    public SetPasswordDialogListener(SecurityActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecurityActivity a = activity;
        View dialogView = LayoutInflater.from(a).inflate(R.layout.dialog_set_password, null);
        EditText np1 = (EditText)dialogView.findViewById(R.id.etPassword1);
        EditText np2 = (EditText)dialogView.findViewById(R.id.etPassword2);
        TextView errv = (TextView)dialogView.findViewById(R.id.tvError);
        InputFilter[] filters = new InputFilter[]{new PasswordInputFilter()};
        np1.setFilters(filters);
        np2.setFilters(filters);
        // Both buttons get null listeners here. The show listener attaches its own handlers, so
        // the dialog does not close automatically on an invalid entry.
        AlertDialog dlg = (new AlertDialog.Builder(a)).setView(dialogView).setPositiveButton(a.getResources().getString(R.string.dialog_positive), null).setNegativeButton(a.getResources().getString(R.string.dialog_negative), null).create();
        dlg.setOnShowListener(new SecurityDialogShowListener(a, dlg, np1, np2, errv));
        dlg.show();
    }
}
