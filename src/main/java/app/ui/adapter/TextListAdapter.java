/*
 * Base adapter for list dialogs with one text row per item. Subclasses supply each item's label
 * and click listener, while this class inflates item_text rows, binds them and activates the row
 * at selected. The listener object is kept here for the subclasses' click handlers.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import java.util.List;

/** Rows of a list dialog, one text each; the selected row is shown activated, a click goes to the dialog. */
public abstract class TextListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The dialog that owns this adapter. */
    public final Object listener;
    public final List<T> items;
    /**
     * Defaults to row 0. Set it before the list binds, or call a notify method, for the highlight
     * to follow.
     */
    public int selected;

    protected TextListAdapter(Object listener, List<T> items) {
        this.listener = listener;
        this.items = items;
    }

    protected abstract String label(T item);

    protected abstract View.OnClickListener onClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        T item = items.get(position);
        view.setText(label(item));
        view.setActivated(position == selected);
        view.setOnClickListener(onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
