/*
 * Holds records of type T shown as 150 by 90 text cards; subclasses supply only the label through
 * getName. setItems replaces the list and setDeleteMode switches the mode, and both redraw every
 * row through refresh. Each bind attaches an ActionClickListener with the item and kind, and a
 * LongPressListener with kind. Both listeners get this adapter, so they can read deleteMode and
 * listener.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.LongPressListener;
import app.ui.holder.Cards;
import app.ui.listeners.ActionClickListener;

// Saved records as cards: a click goes to ActionClickListener(kind), a long press to LongPressListener(kind);
// in delete mode a click deletes. listener is the owning screen.
public abstract class RecordAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Object listener;
    public final List<T> items = new ArrayList<>();
    public boolean deleteMode;
    /**
     * Passed unchanged to both click listeners on every row.
     */
    private final int kind;

    protected RecordAdapter(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    protected abstract String getName(T item);

    /**
     * Copies the elements into items, so later changes to the caller's list are not shown until
     * setItems runs again.
     */
    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        refresh();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(Cards.text(parent.getContext(), 150, 90)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView).setText(deleteMode ? "✕ " + getName(item) : getName(item));
        holder.itemView.setOnClickListener(new ActionClickListener(this, item, kind));
        holder.itemView.setOnLongClickListener(new LongPressListener(this, kind));
    }
}
