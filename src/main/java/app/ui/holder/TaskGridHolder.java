/*
 * Binds a VOD item to a text card sized by the constructor and routes its click through
 * DispatchClickListener with the holder's kind. Subclasses change only the size and the kind.
 */
package app.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.DispatchClickListener;
import bean.TaskModels;

// Shows a VOD item as a poster-sized card; a click goes to listener.onItemClick (DispatchClickListener kind).
public class TaskGridHolder extends RecyclerView.ViewHolder {
    public final OnItemClick listener;
    private final int kind;

    /**
     * The default card is 140×90 dp with kind 2.
     */
    public TaskGridHolder(ViewGroup parent, OnItemClick listener) {
        this(parent, listener, 140, 90, 2);
    }

    TaskGridHolder(ViewGroup parent, OnItemClick listener, int widthDp, int heightDp, int kind) {
        super(Cards.text(parent.getContext(), widthDp, heightDp));
        this.listener = listener;
        this.kind = kind;
    }

    public void bind(TaskModels item) {
        ((TextView) itemView).setText(item.getNote().isEmpty() ? item.getName() : item.getName() + "\n" + item.getNote());
        // A new listener on every bind ties a recycled card to the item it now shows. When the
        // note is empty, the card shows only the name.
        itemView.setOnClickListener(new DispatchClickListener(this, item, kind));
    }
}
