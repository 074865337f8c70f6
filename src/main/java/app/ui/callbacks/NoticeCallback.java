/*
 * Handles replies to the notice poll. While polling is still on, it unpacks a compressed payload
 * if needed and parses the JSON. When status is 1 and the test value differs from the last one
 * seen, it posts a message dialog for the remembered activity on the poller's handler. It updates
 * NoticePoller's lastTest, so the same value is not shown twice in a row.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.auth.AppConfig;

public final class NoticeCallback implements Callback {

    /**
     * Network failures are ignored; the poller's next scheduled run sends a new request anyway.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        ResponseBody body = response.body();
        if (body == null) return;
        String text = body.string();
        // A reply that arrives after stop() shows nothing and leaves lastTest cleared.
        if (!NoticePoller.running) return;



        // Text that starts with TV is treated as Base64 of a compressed payload; any other text is
        // parsed as plain JSON.
        if (text.startsWith(("TV"))) {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            text = decompressToString(data);
        }


        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // A missing status counts as 0, so nothing is shown.
            int status = json.has("status") ? json.get("status").getAsInt() : 0;
            if (status == 1) {
                if (json.has("test") && !json.get("test").isJsonNull()) {
                    String test = json.get("test").getAsString();
                    // Once test is present, title and content must be too; otherwise the exception
                    // is swallowed by the catch below.
                    String title = json.get("title").getAsString();
                    String message = json.get("content").getAsString();
                    // Before any notice has been seen, the comparison value is the server host, so
                    // a test equal to it shows nothing.
                    if (NoticePoller.lastTest == null) NoticePoller.lastTest = AppConfig.serverHost;
                    if (!test.equals(NoticePoller.lastTest)) {
                        NoticePoller.lastTest = test;
                        Activity activity =
                                (NoticePoller.activityRef != null) ? NoticePoller.activityRef.get() : null;
                        if (activity != null && !activity.isFinishing()) {
                            NoticePoller.handler.post(new MessageDialogTask(activity, title, message, 1));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates the buffer 1 KB at a time and builds a string with the platform default charset.
     */
    private static String decompressToString(byte[] data) {
        Inflater inflater = new Inflater();
        // replace the first two bytes with a zlib header
        data[0] = 120;
        data[1] = -100;
        inflater.setInput(data);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A truncated stream needs more input than there is: what was decoded so far is returned.
                if (count == 0 && inflater.needsInput()) break;
                stream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }
        // After an inflate error, the output decoded up to that point is still returned.
        return new String(stream.toByteArray());
    }
}
