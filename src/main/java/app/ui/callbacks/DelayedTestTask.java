/*
 * Runnable with two shared instances whose mode selects the work. probeTask (mode 0) waits five
 * seconds, fetches /v6/test.json from the server URL and parses it as a JSON object, then discards
 * the result and only prints any failure. initTask, or any other mode, calls Bootstrap.start on a
 * newly created Bootstrap.
 */
package app.ui.callbacks;

import org.json.JSONObject;

import boot.Bootstrap;
import app.auth.AppConfig;
import app.net.HttpClients;

public final class DelayedTestTask implements Runnable {
    public static final DelayedTestTask probeTask = new DelayedTestTask(0);
    public static final DelayedTestTask initTask = new DelayedTestTask(1);
    public final int mode;

    public DelayedTestTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // The sleep blocks whichever thread runs this task for five seconds.
                    Thread.sleep(5000L);
                    StringBuilder builder = new StringBuilder();
                    String stringURL = builder.append(AppConfig.getServerUrl()).append("/v6/test.json").toString();
                    // Parsing throws if the body is missing or is not a JSON object; the exception
                    // is only printed.
                    new JSONObject(HttpClients.newCall(stringURL).execute().body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                Bootstrap.start(Bootstrap.create());
                break;
        }
    }
}
