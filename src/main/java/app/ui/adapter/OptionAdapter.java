package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import java.util.List;

import app.ui.listeners.ActionClickListener;
import bean.Option;

/** Rows of an OptionDialog; the selected row is shown activated, a click goes to the dialog. */
public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The OptionDialog that owns this adapter. */
    public final Object listener;
    public final List<Option> items;
    public int selected;

    public OptionAdapter(Object listener, List<Option> items) {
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
        Option option = items.get(position);
        view.setText(option.toString());
        view.setActivated(position == selected);
        view.setOnClickListener(new ActionClickListener(this, option, 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
