package utils;

import android.view.KeyEvent;

/** Remote-control key helpers. */
public final class KeyUtil {

    private KeyUtil() {
    }

    /** The menu key, pressed down. */
    public static boolean isMenuKey(KeyEvent event) {
        // Only ACTION_DOWN counts, so one press is handled once, not again on key up.
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU;
    }
}
