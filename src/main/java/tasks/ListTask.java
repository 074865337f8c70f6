package tasks;

import java.util.List;

import app.ui.callbacks.SearchSuggestCallback;
import app.ui.callbacks.WordSuggestCallback;

// Hands a list of words from a network callback to its screen on the main thread: 22 search suggestions,
// 12/19 the detail screen's name words.
public final class ListTask implements Runnable {
    public final Object owner;
    public final List<String> items;
    public final int kind;

    public ListTask(Object owner, List<String> items, int kind) {
        this.owner = owner;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on the main thread. The owner must be the callback type for its kind, or the cast
        // throws; other kinds are ignored.
        switch (kind) {
            case 22:
                ((SearchSuggestCallback) owner).activity.setSuggest(items);
                return;
            case 12:
            case 19:
                ((WordSuggestCallback) owner).activity.setParts(items);
                return;
            default:
                return;
        }
    }
}
