/*
 * Cancel-button handler for the download dialog: it closes the dialog and raises the updater's
 * cancelled flag.
 */
package app.auth;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {

    public final ApkUpdater updater;

    public CancelListener(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The download loop reads this after its next chunk, so a few more bytes may still be
        // written before it stops.
        updater.cancelled = true;
    }
}
