/*
 * Handles the OkHttp reply of the unbind request for AccountsActivity. The body is read on the
 * OkHttp thread, and the UI changes are posted to the activity's UI thread, hiding the progress
 * row before anything else. Status 1 clears the stored auth code and finishes the whole activity
 * stack. Any other status shows the server's msg; a body that is not the expected JSON, or a
 * missing field, shows the network error text.
 */
package app.ui.callbacks;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.vlive.vst.R;

import java.io.IOException;

import app.auth.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import utils.ActivityStack;

/** Reply of /api/v2/getubind: status 1 clears the auth code and closes the app's screens; otherwise shows "msg". */
public final class UnbindCallback implements Callback {
    public final AccountsActivity activity;

    public UnbindCallback(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            activity.adapter.hide("progress");
            activity.binding.messageText.setText(R.string.network_error);
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread, because string() performs the read and can
        // consume the body only once.
        String body = response.body() == null ? "" : response.body().string();
        activity.runOnUiThread(() -> {
            activity.adapter.hide("progress");
            try {
                JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                if (object.get("status").getAsInt() == 1) {
                    AppConfig.saveAuthCode("");
                    ActivityStack.get().finishAll();
                    activity.finish();
                    return;
                }
                activity.binding.messageText.setText(object.get("msg").getAsString());
            } catch (Exception e) {
                activity.binding.messageText.setText(R.string.network_error);
            }
        });
    }
}
