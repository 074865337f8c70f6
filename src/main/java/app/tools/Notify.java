/*
 * Keeps one static Toast and sends every show or dismiss through onMain. onMain runs the work
 * inline on the main thread or posts it there, so the shared toast field is only touched from that
 * thread. dismiss cancels the toast and clears the field.
 */
package app.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tornerix.android.tv.App;

/** Short toasts, shown on the main thread; a new one replaces the previous. */
public final class Notify {

    private static Toast toast;

    private Notify() {
    }

    public static void show(int resId) {
        show(App.instance.getString(resId));
    }

    public static void show(String text) {
        // Null or empty text shows nothing and leaves any current toast on screen.
        if (text == null || text.isEmpty()) {
            return;
        }
        onMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void dismiss() {
        onMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = null;
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
