/*
 * Handles the HTTP reply to the account release request sent by ReleaseCheckListener and updates
 * AccountActivity on the main thread. A network failure shows a DNS message or a network message
 * in the activity's error text. A successful reply whose JSON status is 1 closes the home screen
 * and then the account screen. Any other status shows the server's message. A response with no
 * body does nothing, and malformed JSON falls back to the network error text.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vlive.vst.R;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import utils.ActivityStack;

public final class AccountReleaseCallback implements Callback {
    /**
     * Every error goes to this activity's binding txtError view, and the activity itself is
     * finished on success.
     */
    public final AccountActivity activity;

    public AccountReleaseCallback(AccountActivity a) {
        activity = a;
    }

    @Override
    public final void onFailure(Call call, final IOException exception) {
        // OkHttp calls onFailure on a background thread, so the view update is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TextView view;
                // UnknownHostException means the host name could not be resolved, so it gets the
                // DNS text; any other IOException gets the generic network text.
                if (exception instanceof UnknownHostException) {
                    view = activity.mBinding.txtError;
                    view.setText(R.string.dns_error);
                } else {
                    view = activity.mBinding.txtError;
                    view.setText(R.string.network_error);
                }

            }
        });
    }

    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            // string() reads the whole body and can be called only once. It does blocking I/O, so
            // it runs here on the OkHttp thread before switching to the UI thread.
            String text = body.string();
            final String json = text;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // A non-2xx HTTP code skips parsing and shows the network error.
                        if (response.isSuccessful()) {
                            JsonObject result = (new JsonParser()).parse(json).getAsJsonObject();
                            // Status 1 means the release worked. A missing "status" field throws a
                            // NullPointerException, which the catch below handles.
                            if (result.get("status").getAsInt() == 1) {
                                ActivityStack stack = ActivityStack.get();
                                HomeActivity home = HomeActivity.instance;
                                // The home activity is taken from the static HomeActivity.instance
                                // and finished through the activity stack, and then this screen is
                                // finished too; the return skips the message path.
                                stack.finish(home);
                                activity.finish();
                                return;
                            }

                            final String message = result.get("message").getAsString();
                            // This code already runs on the UI thread, so the nested post only
                            // queues the update to run a moment later on the same thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    TextView view = activity.mBinding.txtError;
                                    view.setText(message);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    TextView view = activity.mBinding.txtError;
                                    view.setText(R.string.network_error);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Catches JSON syntax errors, a non-object root, and missing or mistyped
                        // fields, and replaces them all with the network error text.
                        e.printStackTrace();
                        TextView view = activity.mBinding.txtError;
                        view.setText(R.string.network_error);
                    }

                }
            });
        }
    }
}
