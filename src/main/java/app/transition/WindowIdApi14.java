/*
 * Two instances are equal when they hold the same token object.
 */
package app.transition;

import android.os.IBinder;

/**
 * Window identity through the window token (before API 18).
 */
public class WindowIdApi14 implements WindowIdImpl {
    private final IBinder token;

    WindowIdApi14(IBinder token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        // This is reference equality, so two null tokens also compare equal.
        return o instanceof WindowIdApi14 && ((WindowIdApi14) o).token == token;
    }

    @Override
    public int hashCode() {
        return token == null ? 0 : token.hashCode();
    }
}
