package app.ui.holder;

import android.view.ViewGroup;

// A VOD item as a full-width row (search results).
public class TaskListHolder extends TaskGridHolder {

    public TaskListHolder(ViewGroup parent, OnItemClick listener) {
        // 0 and 0 give full width and wrapped height; the click is DispatchClickListener kind 3.
        super(parent, listener, 0, 0, 3);
    }
}
