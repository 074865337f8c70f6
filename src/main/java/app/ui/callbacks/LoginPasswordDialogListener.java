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

import base.BaseActivity;
import filter.PasswordInputFilter;

/**
 * Opens the single-field login password dialog.
 */
public final class LoginPasswordDialogListener implements DialogInterface.OnClickListener {
    public final SecurityActivity activity;

    public LoginPasswordDialogListener(SecurityActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int idx) {
        BaseActivity a = this.activity;
        View dialogView = LayoutInflater.from(a).inflate(R.layout.dialog_login_password, null);
        EditText np1 = (EditText)dialogView.findViewById(R.id.etPassword1);
        TextView errv = (TextView)dialogView.findViewById(R.id.tvError);
        np1.setFilters(new InputFilter[]{new PasswordInputFilter()});
        // Null button listeners here let PasswordShowListener install its own, so an invalid entry
        // does not close the dialog.
        AlertDialog dlg = (new AlertDialog.Builder(a)).setView(dialogView).setPositiveButton(a.getResources().getString(R.string.dialog_positive), null).setNegativeButton(a.getResources().getString(R.string.dialog_negative), null).create();
        // The last argument selects the login behaviour of PasswordShowListener.
        dlg.setOnShowListener(new PasswordShowListener(a, dlg,np1,errv,1));
        dlg.show();
    }
}
