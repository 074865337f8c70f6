package androidx.activity;

import android.util.Log;

/** Background tasks of the app, built as new c_2(target, case). */
public final class c_2 implements Runnable {

    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                // The update check: Updater runs it on this background thread.
                if (target instanceof Runnable) {
                    ((Runnable) target).run();
                }
                break;
            case 18:
                // The native scanner library failed to load: report it.
                Log.e("Vscanner", "native library not loaded", (Throwable) target);
                break;
            default:
                break;
        }
    }
}
