package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.vlive.vst.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.tools.Notify;

/**
 * Network callback for the login check request.
 * Hides the progress, reads the body and hands it to LoginResultTask on the UI thread.
 *
 * @see LoginResultTask
 */
public final class LoginCallback implements Callback {
    public final LoginActivity activity;
    public final int mode;
    public final int retry;

    /**
     * retry is final and always 0, so LoginResultTask hands 1 to the next step.
     */
    public LoginCallback(LoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.retry = 0;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> Notify.show(R.string.network_error));
        LoginActivity.cancelProgress(activity);
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        activity.adapter.hide("progress");
        LoginActivity.cancelProgress(activity);
        // The body is read on the network thread; only the string and the values below move to the
        // UI thread.
        String body = response.body().string();
        activity.runOnUiThread(new LoginResultTask(this, body, response, mode, retry));
    }
}
