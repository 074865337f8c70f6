package app.ui.player;

import android.view.View;

/**
 * Receives the clicks that ActionClickListener (case 2) and RouterClickListener (case 3) route to it.
 */
public abstract class ViewClickHandler {
    public abstract void onViewClick(View view);

    /**
     * Forwards the click to handler, which must not be null.
     */
    public static void handleClick(ViewClickHandler handler, View view) {
        handler.onViewClick(view);
    }
}
