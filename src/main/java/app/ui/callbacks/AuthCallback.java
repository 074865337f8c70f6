/*
 * Handles the reply to an auth request for LoginActivity. The body is read on the network thread,
 * Base64-decoded and decompressed when it carries the marker, then parsed as JSON on the UI
 * thread. There, a status field chooses one of three outcomes: saving the returned auth code and
 * showing a dialog, showing the server's message, or only hiding progress. A parse error shows the
 * unknown-error text with suffix 1, and a network failure shows it with suffix 2.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.util.Base64;

import app.auth.AppConfig;
import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vlive.vst.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network callback for the auth request.
 * Decodes the response when it starts with "TV", parses the JSON, saves the auth code,
 * updates the UI and shows a dialog with the returned title and content.
 *
 * @see LoginActivity#login
 */
public final class AuthCallback implements Callback {
    public final LoginActivity activity;
    /**
     * Host index carried through the request; a positive value is stored in AppConfig on success,
     * and it is passed to LoginDialogClickListener, which hands it to login.
     */
    public final int index;

    public AuthCallback(LoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.adapter.hide("progress");
                activity.binding.message.setText(activity.getResources().getString(R.string.error_unknown) + "2");
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // With no body nothing further runs, so this reply makes no UI update.
        if (body == null) return;
        String responseStr = body.string();
        // Only bodies that begin with the marker are Base64-decoded with default flags and
        // decompressed; any other body is used as plain JSON text.
        if (responseStr.startsWith("TV")) {
            byte[] decrypted = LoginActivity.decompress(Base64.decode(responseStr, 0));
            responseStr = new String(decrypted);
        }
        // Copied into a final local because responseStr is reassigned above and the anonymous
        // runnable can only capture an effectively final value.
        final String text = responseStr;
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.adapter.hide("progress");
                try {
                    JsonObject object = new JsonParser().parse(text).getAsJsonObject();
                    int status = object.get("status").getAsInt();
                    // Status 1 is success; 0 or below and 10 or above only hide the progress; 2
                    // through 9 show the server's msg, so status 5 puts msg into the message view.
                    if (status == 1) {
                        if (index > 0) {
                            AppConfig.setCmsHostIndex(index);
                        }
                        activity.binding.message.setText(activity.getResources().getString(R.string.regok) + object.get("auth").getAsString());
                        activity.binding.authCode.setText(object.get("auth").getAsString());
                        AppConfig.saveAuthCode(object.get("auth").getAsString());
                        // This already runs on the UI thread, where runOnUiThread executes the
                        // runnable at once, so the dialog is built right after the auth code is
                        // saved.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                String title = object.get("title").getAsString();
                                String content = object.get("content").getAsString();
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                AlertDialog.Builder msg = builder.setTitle(title).setMessage(content);
                                msg.setPositiveButton(
                                        activity.getResources().getString(R.string.dialog_positive),
                                        new LoginDialogClickListener(activity, index));
                                builder.create().show();
                            }
                        });
                    } else if (status <= 1 || status >= 10) {
                        activity.adapter.hide("progress");
                    } else {
                        activity.binding.message.setText(object.get("msg").getAsString());
                    }
                } catch (Exception e) {
                    activity.binding.message.setText(activity.getResources().getString(R.string.error_unknown) + "1");
                    e.printStackTrace();
                }
            }
        });
    }
}
