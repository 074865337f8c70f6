package app.task;

import com.tornerix.android.tv.App;

import app.auth.AppConfig;
import app.callback.ResultCallback;
import prefs.Prefs;

/**
 * Background step of the settings screen that reports to a ResultCallback on the main thread.
 * Kind 4 (the one in use) applies the stored CMS line ("cms_host_index", 1-based) to AppConfig.
 */
public final class CallbackTask implements Runnable {
    public final ResultCallback callback;
    public final int kind;

    public CallbackTask(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // The default of 1 selects the first line when nothing is stored.
            int index = Prefs.getInt("cms_host_index", 1);
            // An index outside 1..hosts.length is not applied, and success is still reported.
            if (kind == 4 && AppConfig.hosts != null && index >= 1 && index <= AppConfig.hosts.length) {
                AppConfig.setCmsHostIndex(index);
            }
            App.runOnUiThread(callback::success);
        } catch (RuntimeException e) {
            // Only runtime exceptions reach error, and the message passed may be null.
            App.runOnUiThread(() -> callback.error(e.getMessage()));
        }
    }
}
