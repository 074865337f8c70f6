package player;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.App;

import org.greenrobot.eventbus.EventBus;

import app.net.HttpClients;
import bean.Result;
import event.ErrorEvent;

/**
 * Kind 0 (on the job's executor) asks the job's parse for the playable URL of the result's page URL;
 * kind 1 (on the UI thread) plays it, unless the job was stopped or replaced meanwhile.
 */
public final class ParseTask implements Runnable {
    public final ParseJob job;
    public final Result result;
    public final int kind;

    public ParseTask(ParseJob job, Result result, int kind) {
        this.job = job;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A stopped job ends both kinds: no parse starts and no result plays.
        if (job.stopped) return;
        if (kind == 0) {
            job.url = parse();
            // Kind 1 is posted even for an empty URL, so the failure is reported on the UI thread.
            App.runOnUiThread(new ParseTask(job, result, 1));
            return;
        }
        // A newer job may have replaced this one while it ran; only the manager's current job
        // plays.
        if (job.manager.parseJob != job) return;
        if (job.url.isEmpty()) {
            EventBus.getDefault().post(new ErrorEvent(2, 0));
        } else {
            job.manager.play(result.getHeaders(), job.url);
        }
    }

    /** The parse answers JSON with the playable "url"; "" when it fails. */
    private String parse() {
        try {
            // Any failure goes to the catch and gives "": network error, non-JSON body, or an
            // array body.
            String body = HttpClients.newCall(job.parse.getUrl() + result.getRealUrl()).execute().body().string();
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            return object.has("url") ? object.get("url").getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
