// The rows adapter of the login, account and security screens: leanback's ArrayObjectAdapter whose
// hide/show(key) remove/add the key item (e.g. the "progress" row) on the main thread.
package widget;

import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

public class ToggleObjectAdapter extends ArrayObjectAdapter {

    private static void onMain(Runnable task) {
        // On the main thread the task runs at once, so a show right after a hide keeps its order.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    public ToggleObjectAdapter(PresenterSelector selector) {
        super(selector);
    }

    /** Removes every item equal to key (on the main thread: network callbacks call it too). */
    public void hide(String key) {
        onMain(() -> {
            // remove answers true while it found a match, so every copy goes.
            while (remove(key)) {
            }
        });
    }

    /** Adds key as the last item unless it is already there. */
    public void show(String key) {
        onMain(() -> {
            // indexOf compares with equals, so an equal key already present blocks the add.
            if (indexOf(key) < 0) add(key);
        });
    }
}
