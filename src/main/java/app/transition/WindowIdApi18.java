/*
 * Captures the view's WindowId once at construction, then compares wrappers by equals on it and
 * hashes the same value.
 */
package app.transition;

import android.view.View;
import android.view.WindowId;

/**
 * Window identity through View.getWindowId() (API 18 and up).
 */
public class WindowIdApi18 implements WindowIdImpl {
    private final WindowId windowId;

    WindowIdApi18(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null ids as the same window.
        return o instanceof WindowIdApi18 && java.util.Objects.equals(((WindowIdApi18) o).windowId, windowId);
    }

    @Override
    public int hashCode() {
        return windowId == null ? 0 : windowId.hashCode();
    }
}
