/*
 * Click handler for AccountsActivity in which mode chooses the action: mode 0 asks to log out, and
 * any other mode opens VipWebActivity with AppConfig.vipUrl. When AppConfig.securityLock is 1,
 * logout is refused and a hint is shown instead of the dialog. The confirmation dialog hands its
 * positive button to LogoutListener, and its negative button does nothing.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.VipWebActivity;
import com.vlive.vst.R;

import app.auth.AppConfig;

public final class AccountsExitListener implements View.OnClickListener {
    public final AccountsActivity activity;
    public final int mode;

    public AccountsExitListener(AccountsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                // A lock value of 1 blocks exit, and the hint text takes the place of the dialog.
                if (AppConfig.securityLock == 1) {
                    TextView hint = activity.binding.hintText;
                    hint.setText(activity.getResources().getString(R.string.security_str29));
                    break;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The title reads "ID:", then the stored auth code, a space, and the confirm
                    // text.
                    builder.setTitle(new StringBuilder("ID:").append(AppConfig.loadAuthCode()).append(" ").append(activity.getResources().getString(R.string.ConfirmunExit)).toString()).setMessage(activity.getResources().getString(R.string.Exithint)).setPositiveButton(activity.getResources().getString(R.string.Exitbutton), new LogoutListener(activity)).setNegativeButton(activity.getResources().getString(R.string.dialog_negative), new NoOpCancelListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                }
            // Every mode other than 0 lands here; the breaks above keep mode 0 from falling
            // through into it.
            default:
                Intent intent = new Intent(activity, VipWebActivity.class);
                intent.putExtra("url", AppConfig.vipUrl);
                activity.startActivity(intent);
        }

    }
}
