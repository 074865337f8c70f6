package net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** An OkHttp callback whose failure is only logged; subclasses handle the response. */
public class BaseCallback implements Callback {

    public BaseCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("BaseCallback", "request failed: " + call.request().url(), e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closing releases the response body and its connection even when no subclass reads it.
        response.close();
    }
}
