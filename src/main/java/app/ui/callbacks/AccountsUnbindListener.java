/*
 * Click handler for AccountsActivity in which mode selects one of three actions. Mode 0 asks the
 * user to confirm unbinding through UnbindConfirmListener, unless AppConfig.securityLock is 1, in
 * which case a hint is shown instead. Mode 1 opens BuyActivity when an image named after
 * AppConfig.titleText is already cached under cacheDir/ads. Otherwise it first deletes cached PNGs
 * older than 30 days and then starts an ActivityTask thread with statusText and titleText. Any
 * other mode opens SecurityActivity.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tornerix.android.tv.ui.activity.AccountsActivity;
import com.tornerix.android.tv.ui.activity.BuyActivity;
import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.vlive.vst.R;

import java.io.File;

import app.auth.AppConfig;
import task.ActivityTask;
import text.Strings;

public final class AccountsUnbindListener implements View.OnClickListener {
    public final AccountsActivity activity;
    public final int mode;

    public AccountsUnbindListener(AccountsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A lock value of 1 blocks unbinding, the same rule the exit button follows.
                if (AppConfig.securityLock == 1) {
                    TextView hint = activity.binding.hintText;
                    hint.setText(activity.getResources().getString(R.string.security_str30));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(new StringBuilder("ID:").append(AppConfig.loadAuthCode()).append(" ").append(activity.getResources().getString(R.string.Confirmunbinding)).toString())
                            .setMessage(activity.getResources().getString(R.string.unbindinghint))
                            .setPositiveButton(activity.getResources().getString(R.string.unbinding), new UnbindConfirmListener(activity))
                            .setNegativeButton(activity.getResources().getString(R.string.dialog_negative), new NoOpCancelListener());
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case 1:
                String statusText = AppConfig.statusText;
                String titleText = AppConfig.titleText;
                // Both config strings must be set; if either is null, the click does nothing.
                if (statusText == null || titleText ==null)return;
                File adsDir = new File(activity.getCacheDir(), "ads");
                if (!adsDir.exists()) {
                    // The result of mkdirs is ignored; if it fails, the checks below simply find
                    // no cached image.
                    adsDir.mkdirs();
                }

                // The cached file is named titleText plus ".png", so "promo" becomes
                // ads/promo.png.
                File cacheFile = new File(adsDir, Strings.concat(titleText, ".png"));
                // A cache hit goes straight to BuyActivity and skips both the cleanup and the
                // download task.
                if (cacheFile.exists()) {
                    Intent intent = new Intent(activity, BuyActivity.class);
                    activity.startActivity(intent);
                    return;
                } else {
                    // drop cached images older than 30 days before fetching again
                    if (adsDir.isDirectory()) {
                        // A day is 86,400,000 ms, so maxAge comes to 2,592,000,000 ms.
                        long dayMs = 1000L * 60L * 60L * 24L;
                        long maxAge = dayMs * 30L;
                        long now = System.currentTimeMillis();
                        // listFiles returns null on an I/O error, which the guard below handles.
                        File[] files = adsDir.listFiles();
                        if (files != null) {
                            int count = files.length;

                            for(int index = 0; index < count; ++index) {
                                File f = files[index];
                                // Only regular .png files last modified more than 30 days before
                                // now are deleted, and failed deletions are ignored.
                                if (f.isFile() && f.getName().endsWith(".png") && now - f.lastModified() > maxAge) {
                                    f.delete();
                                }
                            }
                        }
                    }
                    // The task runs on a new thread, off the UI thread; the value 7 is passed to
                    // ActivityTask unchanged.
                    new Thread(new ActivityTask(activity, statusText, titleText, 7)).start();
                }
                break;
            default:
                activity.startActivity(new Intent(activity, SecurityActivity.class));
        }

    }
}
