/*
 * Shows TaskModels items in one holder style fixed at construction. getItemViewType returns that
 * style for every position, and onCreateViewHolder picks the holder class from it. All three
 * holders are used as TaskGridHolder, so binding is a single bind call. setItems clears the list,
 * then appends through addItems.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.holder.OnItemClick;
import app.ui.holder.TaskGridHolder;
import app.ui.holder.TaskListHolder;
import app.ui.holder.TaskRectHolder;
import bean.TaskModels;

// VOD items in one of three holder styles: GRID, LIST or RECT.
public class TaskAdapter extends RecyclerView.Adapter<TaskGridHolder> {
    public static final int GRID = 0;
    public static final int LIST = 1;
    public static final int RECT = 2;

    public final List<TaskModels> items = new ArrayList<>();
    private final OnItemClick listener;
    private final int style;

    public TaskAdapter(OnItemClick listener, int style) {
        this.listener = listener;
        this.style = style;
    }

    public void setItems(List<TaskModels> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<TaskModels> list) {
        items.addAll(list);
        // Redraws the whole list after appending, not only the new range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) { return style; }

    @Override
    public TaskGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GRID) return new TaskGridHolder(parent, listener);
        if (viewType == LIST) return new TaskListHolder(parent, listener);
        // Any style other than GRID or LIST, such as RECT or a stray value like 7, builds a
        // TaskRectHolder.
        return new TaskRectHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(TaskGridHolder holder, int position) {
        holder.bind(items.get(position));
    }
}
