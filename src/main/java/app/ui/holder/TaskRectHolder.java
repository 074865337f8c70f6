package app.ui.holder;

import android.view.ViewGroup;

// A VOD item as a wide card.
public class TaskRectHolder extends TaskGridHolder {

    public TaskRectHolder(ViewGroup parent, OnItemClick listener) {
        // A wide 220x60dp card; the click is DispatchClickListener kind 4.
        super(parent, listener, 220, 60, 4);
    }
}
