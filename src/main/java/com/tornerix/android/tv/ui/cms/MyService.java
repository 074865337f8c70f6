/*
 * Runs a timer that, 30 minutes after the service is created and every 30 minutes after that,
 * polls the server's getdata endpoint with session and language headers. A body starting with "TV"
 * is Base64-decoded and inflated before being parsed as JSON. Status 1 can update AppConfig's
 * nameValue, host list and stored CMS version; status 2 posts the content text to the handler as a
 * ToastRunnable. Destroying the service cancels the timer and any queued toast task.
 */
package com.tornerix.android.tv.ui.cms;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;

import app.auth.AppConfig;
import app.auth.ToastRunnable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.Inflater;

import okhttp3.Headers;
import okhttp3.Response;

import app.net.HttpClients;

public class MyService extends Service {
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Bound to the looper of the thread that builds the service, so posted tasks run there rather
     * than on the Timer thread.
     */
    public Handler handler = new Handler();
    public ToastRunnable contentTask;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public final void run() {
                // run executes on the Timer's own thread, so the blocking execute call is allowed
                // here; any exception, including a JSON or number parse failure, is swallowed and
                // the next run happens on schedule.
                try {
                    // 在此处执行定时任务的逻辑
                    Headers headers = new Headers.Builder()
                            .add("sessionid", AppConfig.sessionKey)
                            .add("language", AppConfig.getLocaleTag())
                            .build();
                    JsonParser jsonParser = new JsonParser();
                    Response response = HttpClients.newCall(AppConfig.httpServerUrl+"/api/v2/getdata",headers).execute();
                    // A failed response is closed here; on success, reading body().string()
                    // consumes and closes it.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    // 正常响应输出
                    String jsonData = response.body().string();
                    // The whole string, including the leading "TV", goes to Base64.decode, and
                    // decompress then overwrites the first two decoded bytes.
                    if(jsonData.startsWith("TV"))
                    {
                        byte[] inflated = decompress(Base64.decode(jsonData,Base64.DEFAULT));
                        jsonData = new String(inflated);
                    }
                    JsonElement jsonElement = jsonParser.parse(jsonData);
                    JsonObject dataObject = jsonElement.getAsJsonObject();
                    if(dataObject.has("status")){
                        int status = dataObject.get("status").getAsInt();
                        if(status == 1) {
                            if (dataObject.has("ctimeOut")) {
                                AppConfig.nameValue = dataObject.get("ctimeOut").getAsString();
                            }
                            // Hosts and the stored version update only when the server's version is
                            // greater. A non-numeric value throws and ends this run.
                            if (dataObject.has("cmsVer") && AppConfig.cmsVersion!=null) {
                                // Stored "5" against server "7" updates; "7" against "7" does not.
                                // The stored version advances even when cmsUrl is absent or its
                                // first entry is rejected.
                                long storedVersion = Long.parseLong(AppConfig.cmsVersion);
                                long serverVersion = Long.parseLong(dataObject.get("cmsVer").getAsString());
                                if (serverVersion > storedVersion) {
                                    if (dataObject.has("cmsUrl")) {
                                        JsonArray cmsUrlArray = dataObject.getAsJsonArray("cmsUrl");
                                        String[] cmsUrls = new String[cmsUrlArray.size()];
                                        for (int i = 0; i < cmsUrlArray.size(); i++) {
                                            cmsUrls[i] = cmsUrlArray.get(i).getAsString();
                                        }
                                        // Only the first URL's prefix is checked before the whole
                                        // array is stored; an empty array throws on index 0 and
                                        // ends the run before the version is saved.
                                        if(cmsUrls[0].startsWith("http")||cmsUrls[0].startsWith("udp")) {
                                            AppConfig.setHosts(cmsUrls);
                                        }
                                    }
                                    AppConfig.setCmsVersion(dataObject.get("cmsVer").getAsString());
                                }
                            }
                        }else if(status == 2) {
                            if (dataObject.has("content")) {
                                String content = dataObject.get("content").getAsString();
                                // A previous toast task still queued is dropped, so only the
                                // newest content is shown.
                                handler.removeCallbacks(contentTask);
                                contentTask = new ToastRunnable(MyService.this, content);
                                handler.post(contentTask);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        // 启动定时任务，设置延迟时间和间隔时间
        timer.schedule(timerTask, 30*60*1000, 30*60*1000); // 延迟30分钟执行，然后每隔30分钟执行一次
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling both stops any further poll after destruction, and the queued toast task is
        // removed.
        timerTask.cancel();
        timer.cancel();
        handler.removeCallbacks(contentTask);
    }

    /**
     * Overwrites data[0] and data[1] before inflating, so input shorter than two bytes throws, and
     * a malformed stream yields only the bytes decoded before the error.
     */
    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        data[0] = (byte) 0x78;
        data[1] = (byte) 0x9C;
        inflater.setInput(data);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A truncated stream needs more input than there is: what was inflated so far is returned.
                if (count == 0 && inflater.needsInput()) break;
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }

        return outputStream.toByteArray();
    }
}
