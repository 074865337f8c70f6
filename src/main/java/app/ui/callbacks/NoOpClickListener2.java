package app.ui.callbacks;

import android.content.DialogInterface;

/** Dialog click listener that does nothing. */
public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Gives a dialog button a listener that performs no action of its own.
     */
    @Override public final void onClick(DialogInterface dialog, int which) { }
}
