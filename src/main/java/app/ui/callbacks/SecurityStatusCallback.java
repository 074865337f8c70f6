/*
 * Handles a server reply for SecurityActivity's lock settings, using the same failure text, "TV"
 * Base64-plus-decompress decoding and UI-thread hand-off as SecurityCheckCallback. Status 1 shows
 * msg, sets the lock title and hint to security_str9 and security_str10, and sets
 * AppConfig.securityLock to 0. Status 2 shows msg, sets them to security_str7 and security_str8,
 * and sets securityLock to 1. Statuses 3 to 9 only show msg, and other values hide progress and
 * return. AccountsExitListener and AccountsUnbindListener read securityLock to decide whether
 * their actions are blocked.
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

public final class SecurityStatusCallback implements Callback {
    public final SecurityActivity activity;

    public SecurityStatusCallback(SecurityActivity a) {
        super();
        activity = a;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failure callbacks arrive on an OkHttp thread, so the view changes are posted to the UI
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
            // The body is read and decoded off the UI thread, before the hand-off.
            String json = responseBody.string();
            // bodies starting with "TV" are Base64 and need decoding first
            if(json.startsWith("TV")) {
                // Flag 0 is Base64.DEFAULT; the "TV" prefix is part of the decoded text.
                byte[] rawBytes = Base64.decode(json, 0);
                json = new String(SecurityActivity.decompress(rawBytes));
            }

            final String finalJson = json;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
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
                            view = (TextView)activity.binding.lockTitle;
                            view.setText(activity.getResources().getString(R.string.security_str9));
                            view = activity.binding.lockHint;
                            view.setText(activity.getResources().getString(R.string.security_str10));
                            // With securityLock at 0, the exit and unbind buttons on
                            // AccountsActivity open their dialogs again.
                            AppConfig.securityLock = 0;
                        } else {
                            if (code != 2) {
                                // Only values other than 1 and 2 reach this check, so in practice
                                // it covers 3 through 9.
                                if (code > 1 && code < 10) {
                                    view = activity.binding.message;
                                    view.setText(result.get("msg").getAsString());
                                } else {
                                    activity.adapter.hide("progress");
                                    return;
                                }
                            } else {
                                view = activity.binding.message;
                                view.setText(result.get("msg").getAsString());
                                view = (TextView)activity.binding.lockTitle;
                                view.setText(activity.getResources().getString(R.string.security_str7));
                                view = activity.binding.lockHint;
                                view.setText(activity.getResources().getString(R.string.security_str8));
                                // With securityLock at 1, the exit and unbind buttons show hints
                                // instead of their dialogs.
                                AppConfig.securityLock = 1;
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
