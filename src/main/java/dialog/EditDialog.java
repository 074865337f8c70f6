/*
 * Builds an AlertDialog around the edit layout, prefilled with the given text. A click on the
 * confirm view goes to an ActionClickListener that holds this instance and can reach the public
 * callback and binding. Call show to display the dialog and dismiss to close it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.player.ActionClickListener;
import databinding.DialogEditBinding;

/** An edit dialog: confirm hands non-empty trimmed text to the callback and closes. */
public final class EditDialog {

    public interface Callback {
        void onConfirm(String text);
    }

    public final Callback callback;
    public final DialogEditBinding binding;
    public final Dialog dialog;

    public EditDialog(Activity activity, CharSequence text, Callback callback) {
        this.callback = callback;
        binding = DialogEditBinding.inflate(activity.getLayoutInflater());
        ((TextView) binding.input).setText(text);
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        binding.confirm.setOnClickListener(new ActionClickListener(this, 8));
    }

    public void show() {
        dialog.show();
        // Focus is requested only after show, once the dialog's window contains the field.
        binding.input.requestFocus();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
