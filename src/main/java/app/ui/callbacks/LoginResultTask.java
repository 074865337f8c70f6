package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vlive.vst.R;

import okhttp3.Response;

/**
 * UI thread task that processes the server response after a login check.
 * Parses the JSON "status" field; if the server reports success (status == 1)
 * and the HTTP response code is 200, continues with the next step:
 * for mode 0 calls login(), otherwise calls requestAuth().
 *
 * @see LoginCallback#onResponse
 * @see LoginActivity#login
 * @see LoginActivity#requestAuth
 */
public final class LoginResultTask implements Runnable {
    public final String body;
    public final Response response;
    public final int mode;
    public final int count;
    public final LoginCallback callback;

    public LoginResultTask(LoginCallback callback, String body, Response response, int mode, int count) {
        this.callback = callback;
        this.body = body;
        this.response = response;
        this.mode = mode;
        this.count = count;
    }

    /**
     * Runs on the UI thread, after LoginCallback has already hidden the progress.
     */
    @Override
    public final void run() {
        try {
            // A body that is not a JSON object, or has no "status", throws and ends in the catch
            // below.
            JsonObject object = new JsonParser().parse(body).getAsJsonObject();
            int status = object.get("status").getAsInt();
            // Shown as soon as status is read, whatever its value.
            callback.activity.binding.message.setText(callback.activity.getResources().getString(R.string.error_check) + "100%");
            // Any other code or status stops here without a further step.
            if (response.code() == 200 && status == 1) {
                if (mode == 0) {
                    // Both branches pass count + 1 to the next step.
                    callback.activity.login(count + 1);
                } else {
                    LoginActivity.requestAuth(callback.activity, count + 1);
                }
            }
        } catch (Exception e) {
            callback.activity.adapter.hide("progress");
            LoginActivity.cancelProgress(callback.activity);
            e.printStackTrace();
        }
    }
}
