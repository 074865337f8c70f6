package app.ui.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.vlive.vst.R;

import app.auth.AppConfig;
import app.net.HttpClients;
import okhttp3.Headers;
import text.Strings;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final SecurityActivity activity;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final TextView errorView;
    public final AlertDialog dialog;

    public PasswordSubmitListener(SecurityActivity a, EditText np1, EditText np2, TextView errv, AlertDialog dlg) {
        activity = a;
        passwordInput = np1;
        confirmInput = np2;
        errorView = errv;
        dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        SecurityActivity a = activity;
        EditText np1 = passwordInput;
        EditText np2 = confirmInput;
        TextView errv = errorView;
        Dialog dlg = dialog;

        int flag = SecurityActivity.EMPTY_FLAG;
        String p1 = np1.getText().toString().trim();
        String p2 = np2.getText().toString().trim();
        // Strength rule: 6 to 12 ASCII letters or digits only, checked on the trimmed text.
        // "abc123" passes, "abc12" and "abc_123" fail.
        boolean isStrong = p1.matches("^[A-Za-z0-9]{6,12}$");
        String error;
        // Checks run in a fixed order, so only one error shows: empty field, then weak password,
        // then mismatch.
        if (p1.isEmpty() || p2.isEmpty()) {
            error = a.getResources().getString(R.string.security_str16);
            errv.setText(error);
            errv.setVisibility(View.VISIBLE);
            return;
        }

        if (!isStrong) {
            error = a.getResources().getString(R.string.security_str2);
            errv.setText(error);
            errv.setVisibility(View.VISIBLE);
            return;
        }

        if (!p1.equals(p2)) {
            error = a.getResources().getString(R.string.security_str17);
            errv.setText(error);
            errv.setVisibility(View.VISIBLE);
            return;
        }

        // Hide before show, so a second tap never stacks two progress indicators.
        errv.setVisibility(View.GONE);
        a.adapter.hide("progress");
        a.adapter.show("progress");
        // The password travels as a request header, not in the body. Its result is handled by
        // SecurityCheckCallback.
        Headers headers = (new Headers.Builder()).add("sessionid", AppConfig.sessionKey).add("language", AppConfig.getLocaleTag()).add("pass", p1).build();
        HttpClients.newCall(Strings.concat(new StringBuilder(), AppConfig.apiUrl, "/api/v3/security"), headers).enqueue(new SecurityCheckCallback(a));
        // Dismissed only on a valid submit. On any error the dialog stays open with the message
        // visible.
        dlg.dismiss();
    }
}
