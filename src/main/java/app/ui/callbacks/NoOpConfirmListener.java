/*
 * Dialog button listener that does nothing; the click itself closes an AlertDialog.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public final class NoOpConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
