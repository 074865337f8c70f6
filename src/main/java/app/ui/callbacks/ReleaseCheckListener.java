/*
 * Dialog button handler for AccountActivity that asynchronously sends the account release request
 * to /api/v1/tvbox/release with session key and locale headers, and leaves the reply to
 * AccountReleaseCallback.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.AccountActivity;

import app.auth.AppConfig;
import app.net.HttpClients;
import okhttp3.Headers;
import text.Strings;

public final class ReleaseCheckListener implements DialogInterface.OnClickListener {
    public final AccountActivity activity;

    public ReleaseCheckListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = Strings.concat(new StringBuilder(), AppConfig.apiUrl, "/api/v1/tvbox/release");
        // This header is named "sessionId", whereas the security request uses "sessionid"; HTTP
        // header names are case-insensitive.
        Headers headers = (new Headers.Builder()).add("sessionId", AppConfig.sessionKey).add("language", AppConfig.getLocaleTag()).build();
        HttpClients.newCall(url, headers).enqueue(new AccountReleaseCallback(activity));
    }
}
