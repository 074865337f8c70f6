package app.ui.callbacks;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.LoginActivity;

/**
 * Click listener for the dialog shown after a successful auth response.
 * On the positive button, proceeds with the login.
 *
 * @see LoginActivity#login
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final int index;

    public LoginDialogClickListener(LoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button carries this listener; index is passed to login unchanged, and
        // which is ignored.
        activity.login(index);
    }
}
