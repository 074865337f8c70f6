package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Posted to a LiveListDialog's list once laid out: kind 0 scrolls to the line playing and focuses it. */
public final class LiveDialogTask implements Runnable {
    public final LiveListDialog dialog;
    public final int kind;

    public LiveDialogTask(LiveListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView recycler = dialog.binding.recycler;
        int position = dialog.activity.line;
        // A line of -1 or one beyond the list does nothing.
        if (position < 0 || position >= dialog.adapter.getItemCount()) return;
        recycler.scrollToPosition(position);
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        // The view is null until the scroll has laid it out; then focus stays where it is.
        View view = manager == null ? null : manager.findViewByPosition(position);
        if (view != null) view.requestFocus();
    }
}
