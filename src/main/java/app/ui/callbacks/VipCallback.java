/*
 * Posts the VIP activation reply to AccountsActivity's UI thread. The progress row is hidden, then
 * the message field gets the server's msg. It gets the network error text on failure, or the
 * activation error text when the body lacks msg or is not a JSON object.
 */
package app.ui.callbacks;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.vlive.vst.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reply of /api/v2/getvip: shows the server's "msg" (or an error) under the code field. */
public final class VipCallback implements Callback {
    public final AccountsActivity activity;

    public VipCallback(AccountsActivity activity) {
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
        String body = response.body() == null ? "" : response.body().string();
        activity.runOnUiThread(() -> {
            activity.adapter.hide("progress");
            try {
                JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                // There is no status check here, so whatever msg the server sends is shown,
                // whether or not activation succeeded.
                activity.binding.messageText.setText(object.has("msg") ? object.get("msg").getAsString()
                        : activity.getString(R.string.activating_vip_err));
            } catch (Exception e) {
                activity.binding.messageText.setText(R.string.activating_vip_err);
            }
        });
    }
}
