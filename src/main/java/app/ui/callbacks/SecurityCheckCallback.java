/*
 * Handles the reply to the password request sent by PasswordSubmitListener. Network failures and
 * unparseable replies hide the progress item and show the unknown-error text. A body that starts
 * with "TV" is Base64-decoded and passed through SecurityActivity.decompress before parsing.
 * Status 1 shows the server's msg, switches the password title and hint texts, and sets
 * AppConfig.passwordSet to 1. Statuses 2 to 9 only show msg, and any other value just hides
 * progress.
 */
package app.ui.callbacks;

import android.util.Base64;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vlive.vst.R;

import java.io.IOException;

import app.auth.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SecurityCheckCallback implements Callback {
    public final SecurityActivity activity;

    public SecurityCheckCallback(SecurityActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // OkHttp reports failures on a background thread, so the UI work is posted to the main
        // thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.adapter.hide("progress");
                TextView view = activity.binding.message;
                view.setText(activity.getResources().getString(R.string.error_unknown));
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Reading and decoding happen on the OkHttp thread, which keeps blocking I/O and
            // decompression off the UI thread.
            String json = responseBody.string();
            // bodies starting with "TV" are Base64 and need decoding first
            if(json.startsWith("TV")) {
                // Flag 0 is Base64.DEFAULT; the whole string, "TV" prefix included, is decoded.
                byte[] rawBytes = Base64.decode(json, 0);
                // new String uses the platform default charset, which is UTF-8 on Android.
                json = new String(SecurityActivity.decompress(rawBytes));
            }

            final String finalJson = json;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Progress is hidden before parsing, so it is already gone whichever branch
                    // runs below.
                    activity.adapter.hide("progress");

                    try {
                        TextView view;
                        int code;
                        JsonObject result;
                        result = (new JsonParser()).parse(finalJson).getAsJsonObject();
                        // A missing "status" field throws and ends up in the catch.
                        code = result.get("status").getAsInt();
                        if (code == 1) {
                            view = activity.binding.message;
                            view.setText(result.get("msg").getAsString());
                            view = (TextView)activity.binding.passwordTitle;
                            view.setText(activity.getResources().getString(R.string.security_str3));
                            view = activity.binding.passwordHint;
                            view.setText(activity.getResources().getString(R.string.security_str4));
                            AppConfig.passwordSet = 1;
                        } else {
                            // Statuses 2 through 9 show the server's msg, while 0, negative values
                            // and 10 or more fall through to the else.
                            if (code > 1 && code < 10) {
                                view = activity.binding.message;
                                view.setText(result.get("msg").getAsString());
                            } else {

                                activity.adapter.hide("progress");
                            }
                        }
                    } catch (Exception e) {
                        // Catches bad JSON, a non-object root, and missing or non-string fields.
                        TextView view = activity.binding.message;
                        view.setText(activity.getResources().getString(R.string.error_unknown));
                        e.printStackTrace();
                    }

                }
            });
        }

    }
}
