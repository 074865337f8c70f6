package app.ui.callbacks;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.HomeActivity;

/**
 * Shared stateless listener; a button using it just closes its dialog. The read of the home
 * instance has no effect.
 */
public final class HomeDismissListener implements DialogInterface.OnClickListener {
    public static final HomeDismissListener instance = new HomeDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity home = HomeActivity.instance;
        dialogInterface.dismiss();
    }
}
