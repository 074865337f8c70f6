/*
 * Process-wide holder of a context behind a weak reference, so the holder never keeps the context
 * alive. get returns null until contextRef is replaced.
 */
package global;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Holds the application's base context weakly. */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        public WeakReference<Context> contextRef = new WeakReference<>(null);
    }
}
