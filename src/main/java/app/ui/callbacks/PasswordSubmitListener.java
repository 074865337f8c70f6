/*
 * Positive-button handler for the set-password dialog on SecurityActivity. It trims both fields
 * and checks them in order: neither may be empty, the password must be 6 to 12 ASCII letters or
 * digits, and the two must match. The first failing check puts its message in the error view and
 * keeps the dialog open. When all checks pass, it shows the progress item and sends the password
 * as a header to /api/v3/security, together with the session key and locale. It hands the reply to
 * SecurityCheckCallback and dismisses the dialog.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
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

    public PasswordSubmitListener(SecurityActivity owner, EditText password, EditText confirmation, TextView error, AlertDialog passwordDialog) {
        activity = owner;
        passwordInput = password;
        confirmInput = confirmation;
        errorView = error;
        dialog = passwordDialog;
    }

    @Override
    public final void onClick(View view) {
        String password = passwordInput.getText().toString().trim();
        String confirmation = confirmInput.getText().toString().trim();
        // For example, "abc123" matches, while "abc12" is too short and "abc 123" contains a
        // space.
        boolean isStrong = password.matches("^[A-Za-z0-9]{6,12}$");
        String error;
        if (password.isEmpty() || confirmation.isEmpty()) {
            error = activity.getResources().getString(R.string.security_str16);
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        // Emptiness is checked first, so an empty password gets the empty-field message rather
        // than the format message.
        if (!isStrong) {
            error = activity.getResources().getString(R.string.security_str2);
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        if (!password.equals(confirmation)) {
            error = activity.getResources().getString(R.string.security_str17);
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        errorView.setVisibility(View.GONE);
        // The progress item stays visible until SecurityCheckCallback hides it.
        activity.adapter.hide("progress");
        activity.adapter.show("progress");
        Headers headers = (new Headers.Builder()).add("sessionid", AppConfig.sessionKey).add("language", AppConfig.getLocaleTag()).add("pass", password).build();
        // The request runs asynchronously, so the dialog closes at once without waiting for the
        // reply.
        HttpClients.newCall(Strings.concat(new StringBuilder(), AppConfig.apiUrl, "/api/v3/security"), headers).enqueue(new SecurityCheckCallback(activity));
        dialog.dismiss();
    }
}
