package views;

import android.view.View;

/** View helpers. */
public final class Views {

    private Views() {
    }

    /** Gives a view the focus, also in touch mode. */
    public static void focus(View view) {
        if (view == null) return;
        // Both flags first: requestFocus fails on a view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
