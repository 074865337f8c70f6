/*
 * Lists one row for each entry in AppConfig.hosts, labelled with its 1-based number, and marks the
 * row whose position equals AppConfig.currentHostIndex. A click closes the dialog, stores the pick
 * under "cms_host_index" and shows a toast. It then runs CallbackTask kind 4 in the background,
 * which applies that index to AppConfig before reporting to SettingsCallback.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import app.auth.AppConfig;
import app.task.CallbackTask;
import app.tools.Notify;
import app.ui.callbacks.SettingsCallback;
import databinding.DialogListBinding;
import prefs.Prefs;

/** The CMS lines ("线路 N"); picking one stores it and reloads through SettingsCallback. */
public final class SettingListDialog {
    public final Activity activity;
    public final DialogListBinding binding;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final Dialog dialog;
    /** Row of the line in use. */
    public final int selected;

    public SettingListDialog(Activity activity) {
        this.activity = activity;
        binding = DialogListBinding.inflate(activity.getLayoutInflater());
        // This is read once at construction, so the highlight stays where it is until a new dialog
        // is built.
        selected = AppConfig.currentHostIndex;
        // With no hosts loaded, the list has zero rows and nothing can be picked.
        adapter = new LineAdapter(AppConfig.hosts == null ? 0 : AppConfig.hosts.length);
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    private void onLine(int position) {
        dialog.dismiss();
        // Positions are 0-based but the stored index is 1-based, so row 0 is saved as 1. This
        // matches the 1..hosts.length range that CallbackTask checks before applying it.
        Prefs.put("cms_host_index", position + 1);
        Notify.show(activity.getString(R.string.setting_line_item, position + 1));
        // The cast assumes the dialog was opened from SettingActivity; any other activity throws
        // ClassCastException here.
        App.runInBackground(new CallbackTask(new SettingsCallback((SettingActivity) activity), 4));
    }

    private final class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        LineAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(activity.getString(R.string.setting_line_item, position + 1));
            view.setActivated(position == selected);
            view.setOnClickListener(v -> onLine(position));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
