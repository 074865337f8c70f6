/*
 * Confirm handler for VIP activation. It reads the typed code and rejects anything that is not
 * exactly 16 characters with an error message. Otherwise it sends the code with session, language
 * and auth-code headers and leaves the reply to VipCallback.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.custom.CustomEditText;
import com.vlive.vst.R;

import okhttp3.Headers;

import app.auth.AppConfig;
import app.net.HttpClients;
import text.Strings;

public final class VipActivateListener implements DialogInterface.OnClickListener {


    public final AccountsActivity activity;

    public VipActivateListener(AccountsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.adapter.hide("progress");
        activity.adapter.show("progress");

        // Surrounding whitespace is trimmed before the length check, so 16 characters padded with
        // spaces still pass.
        String activationCode =
                ((CustomEditText) activity.binding.codeInput)
                        .getText().toString().trim();

        // Only the length is checked here, not which characters are used; an empty field fails
        // too.
        if (activationCode.length() != 16) {
            String str = activity.getResources().getString(R.string.activating_vip_err);
            activity.binding.messageText.setText(str);
            activity.adapter.hide("progress");
        } else {
            // The activation code travels as a request header, not in the URL.
            Headers headers = new Headers.Builder()
                    .add("sessionid", AppConfig.sessionKey)
                    .add("language", AppConfig.getLocaleTag())
                    .add("activationcode", activationCode)
                    .add("uuid", AppConfig.loadAuthCode())
                    .build();

                HttpClients.newCall(Strings.concat(new StringBuilder(),
                        AppConfig.httpServerUrl,
                        "/api/v2/getvip"), headers)
                        .enqueue(new VipCallback(activity));
        }
    }
}
