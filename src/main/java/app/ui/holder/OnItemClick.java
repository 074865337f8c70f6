package app.ui.holder;

import bean.TaskModels;

// Receives the VOD item a task holder was clicked on.
public interface OnItemClick {
    /**
     * VodFragment implements this by opening the item's detail screen.
     */
    void onItemClick(TaskModels item);
}
