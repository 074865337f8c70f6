/*
 * Wraps an AlertDialog built from DialogUpdateBinding and shows the update title and notes. Both
 * buttons get listener objects that hold this dialog as owner and action code 4. setProgress and
 * setFailed post their view changes to the activity's UI thread, so they can be called from a
 * download thread.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;

import com.vlive.vst.R;

import app.ui.player.ActionClickListener;
import app.ui.player.RouterClickListener;

/** Offers a new app version: confirm downloads and installs it (ActionClickListener 4), cancel stops asking (RouterClickListener 4). */
public final class UpdateDialog {
    public final Activity activity;
    public final String version;
    public final DialogUpdateBinding binding;
    public final AlertDialog dialog;

    public UpdateDialog(Activity activity, String version, String notes) {
        this.activity = activity;
        this.version = version;
        // The views are inflated and the dialog is created here, so both exist before show() is
        // called.
        binding = DialogUpdateBinding.inflate(activity.getLayoutInflater());
        // The version fills the format argument of the title string.
        binding.title.setText(activity.getString(R.string.update_title, version));
        binding.message.setText(notes);
        binding.confirm.setOnClickListener(new ActionClickListener(this, 4));
        binding.cancel.setOnClickListener(new RouterClickListener(this, 4));
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Download progress in percent, shown on the confirm button. */
    public void setProgress(final int percent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the button label, so 42 shows "42%"; the button's enabled state is not
                // changed here.
                binding.confirm.setText(percent + "%");
            }
        });
    }

    /** The download failed: confirm becomes a retry. */
    public void setFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restores the confirm label and enables the button, so the user can start the
                // download again.
                binding.message.setText(R.string.update_failed);
                binding.confirm.setText(R.string.update_confirm);
                binding.confirm.setEnabled(true);
            }
        });
    }
}
