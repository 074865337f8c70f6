/*
 * Confirm handler for unbinding the account. It shows progress, then either reports an error when
 * pathValue is 0, or sends an unbind request with session, language and auth-code headers. The
 * reply is handled by UnbindCallback.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.vlive.vst.R;

import okhttp3.Headers;

import app.auth.AppConfig;
import app.net.HttpClients;
import text.Strings;

public final class UnbindConfirmListener implements DialogInterface.OnClickListener {

    public final AccountsActivity activity;

    public UnbindConfirmListener(AccountsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.adapter.hide("progress");
        activity.adapter.show("progress");
        // pathValue must hold an integer; a non-numeric value throws NumberFormatException here.
        if (Integer.parseInt(AppConfig.pathValue) == 0) {
            String str = activity.getResources().getString(R.string.unbundle_err);
            activity.binding.messageText.setText(str);
            // On the error path the progress item is hidden again at once.
            activity.adapter.hide("progress");
        } else {
            Headers headers = new Headers.Builder()
                    .add("sessionid", AppConfig.sessionKey)
                    .add("language", AppConfig.getLocaleTag())
                    .add("uuid", AppConfig.loadAuthCode())
                    .build();

            // The request runs asynchronously, so this handler returns before any reply arrives.
            HttpClients.newCall(Strings.concat(new StringBuilder(),
                    AppConfig.httpServerUrl, "/api/v2/getubind"), headers).enqueue(new UnbindCallback(activity));
        }
    }
}
