/*
 * Shows a titled AlertDialog with one text field. The keyboard editor action and the positive view
 * go to listeners that hold this instance, and the negative view goes to a RouterClickListener
 * with code 10. Those listeners can use the instance's public binding, callback and dialog.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.ui.callbacks.SearchEditorActionListener;
import app.ui.player.ActionClickListener;
import app.ui.player.RouterClickListener;
import databinding.DialogInputBinding;

/** A one-line text dialog: Done or the positive button hands the trimmed text to the callback. */
public final class InputDialog {

    public interface Callback {
        void onInput(String text);
    }

    public final Callback callback;
    public final DialogInputBinding binding;
    public final Dialog dialog;

    public InputDialog(Activity activity, CharSequence title, Callback callback) {
        this.callback = callback;
        binding = DialogInputBinding.inflate(activity.getLayoutInflater());
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(binding.getRoot()).create();
        // The editor action listener gets code 1 and this instance, so pressing the keyboard
        // action can submit without the positive view.
        binding.input.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        binding.positive.setOnClickListener(new ActionClickListener(this, 9));
        binding.negative.setOnClickListener(new RouterClickListener(this, 10));
    }

    public void show() {
        dialog.show();
        // Focus is requested after show, once the dialog's window holds the field.
        binding.input.requestFocus();
    }
}
