/*
 * Positive-button handler for the logout confirmation. It clears the stored auth code, finishes
 * the home activity, stops the TvBus service and MyService, finishes every activity on the stack,
 * and finally closes AccountsActivity.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.cms.MyService;
import com.tvbus.engine.TvbusApi;

import app.auth.AppConfig;
import utils.ActivityStack;

public final class LogoutListener implements DialogInterface.OnClickListener {
    public final AccountsActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Overwrites the stored auth code with an empty string.
        AppConfig.saveAuthCode("");
        ActivityStack stack = ActivityStack.get();
        HomeActivity home = HomeActivity.instance;
        stack.finish(home);
        TvbusApi.tvbuser.stopTvBusService();
        Intent intent = new Intent(activity, MyService.class);
        activity.stopService(intent);
        // finishAll runs only after both services have been stopped; this screen is then finished
        // explicitly as well.
        ActivityStack.get().finishAll();
        activity.finish();
    }

    public LogoutListener(AccountsActivity activity) {
        super();
        this.activity = activity;
    }
}
