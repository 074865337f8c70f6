/*
 * Builds a list dialog whose rows come from the hosting activity, which must implement Callback.
 * ChoiceAdapter is given this dialog as the listener for its row clicks. show moves focus to the
 * adapter's selected row once the list is posted.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.choice.Choice;
import app.ui.adapter.ChoiceAdapter;
import app.widget.DialogTask;
import databinding.DialogListBinding;

/** A list of choices from the activity (its Callback); the picked one goes back to it. */
public final class ChoiceDialog {

    public interface Callback {
        List<Choice> getChoices();

        void onChoice(Choice choice);
    }

    public final Callback callback;
    public final DialogListBinding binding;
    public final ChoiceAdapter adapter;
    public final Dialog dialog;

    public ChoiceDialog(Activity activity) {
        // The cast makes an activity that does not implement Callback fail at construction with
        // ClassCastException.
        callback = (Callback) activity;
        binding = DialogListBinding.inflate(activity.getLayoutInflater());
        adapter = new ChoiceAdapter(this, callback.getChoices());
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.recycler.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    public void show() {
        // The post defers focusing the selected row until the recycler's message queue runs, which
        // is after dialog.show has been called.
        binding.recycler.post(() -> DialogTask.focus(binding.recycler, adapter.selected));
        dialog.show();
    }
}
