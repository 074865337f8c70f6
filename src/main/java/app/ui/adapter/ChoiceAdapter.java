package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import java.util.List;

import app.choice.Choice;
import app.ui.listeners.DispatchClickListener;

/** Rows of a ChoiceDialog; the selected row is shown activated, a click goes to the dialog. */
public final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The ChoiceDialog that owns this adapter. */
    public final Object listener;
    public final List<Choice> items;
    public int selected;

    public ChoiceAdapter(Object listener, List<Choice> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        Choice choice = items.get(position);
        view.setText(choice.name);
        view.setActivated(position == selected);
        view.setOnClickListener(new DispatchClickListener(this, choice, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
