package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * Shared stateless listener; a button using it just closes its dialog.
 */
public final class HomeDismissListener implements DialogInterface.OnClickListener {
    public static final HomeDismissListener instance = new HomeDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
