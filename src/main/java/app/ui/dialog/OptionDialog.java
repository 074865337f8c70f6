/*
 * Shows the options from OptionStore in a list dialog and sends the chosen one to a Callback. That
 * is the activity itself when it implements Callback, otherwise the static select fallback.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.auth.AppConfig;
import app.ui.adapter.OptionAdapter;
import app.widget.DialogTask;
import bean.Option;
import databinding.DialogListBinding;
import prefs.Prefs;
import provider.OptionStore;

/**
 * The options of OptionStore. The pick goes to the activity when it is a Callback; otherwise it is
 * stored as "option" and its line becomes the CMS line.
 */
public final class OptionDialog {

    public interface Callback {
        void onOption(Option option);
    }

    public final Callback callback;
    public final DialogListBinding binding;
    public final OptionAdapter adapter;
    public final Dialog dialog;

    public OptionDialog(Activity activity) {
        // The method reference serves as the fallback Callback, so callback is never null.
        callback = activity instanceof Callback ? (Callback) activity : OptionDialog::select;
        binding = DialogListBinding.inflate(activity.getLayoutInflater());
        adapter = new OptionAdapter(this, OptionStore.Holder.INSTANCE.getOptions());
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.recycler.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    public void show() {
        binding.recycler.post(() -> DialogTask.focus(binding.recycler, adapter.selected));
        dialog.show();
    }

    private static void select(Option option) {
        Prefs.put("option", option.toString());
        List<Option> options = OptionStore.Holder.INSTANCE.getOptions();
        int index = options.indexOf(option) + 1;
        // Only indexes 1..hosts.length are applied; with no hosts loaded, only the "option" pref
        // changes.
        if (index > 0 && AppConfig.hosts != null && index <= AppConfig.hosts.length) AppConfig.setCmsHostIndex(index);
    }
}
