package app.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.SettingListDialog;

/** Posted to a list dialog's recycler; kind 4 moves the focus to the dialog's current row. */
public final class DialogTask implements Runnable {
    public final SettingListDialog dialog;
    public final int kind;

    public DialogTask(SettingListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing.
        if (kind == 4) focus(dialog.binding.recycler, dialog.selected);
    }

    /** Scrolls to the row and focuses it once it is laid out. */
    public static void focus(RecyclerView view, int position) {
        // Out-of-range positions and a recycler without an adapter are ignored.
        if (position < 0 || view.getAdapter() == null || position >= view.getAdapter().getItemCount()) return;
        view.scrollToPosition(position);
        // The holder exists only after the layout that follows the scroll, so the lookup is
        // posted.
        view.post(() -> {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            // A row that is still not laid out stays unfocused.
            if (holder != null) holder.itemView.requestFocus();
        });
    }
}
