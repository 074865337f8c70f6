package app.ui.adapter;

import app.adapter.RecordAdapter;
import app.model.KeepRecord;

// Favourites of the keep screen (ActionClickListener kind 2, LongPressListener default).
public class KeepAdapter extends RecordAdapter<KeepRecord> {

    public KeepAdapter(Object listener) {
        // Kind 2 makes the click listener treat the rows as favourites.
        super(listener, 2);
    }

    @Override
    protected String getName(KeepRecord item) { return item.getName(); }
}
