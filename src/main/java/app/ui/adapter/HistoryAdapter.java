package app.ui.adapter;

import app.adapter.RecordAdapter;
import app.model.HistoryRecord;

// History records of the history screen (ActionClickListener / LongPressListener kind 1).
public class HistoryAdapter extends RecordAdapter<HistoryRecord> {

    public HistoryAdapter(Object listener) {
        // Kind 1 makes the click and long-press listeners treat the rows as history.
        super(listener, 1);
    }

    @Override
    protected String getName(HistoryRecord item) { return item.getName(); }
}
