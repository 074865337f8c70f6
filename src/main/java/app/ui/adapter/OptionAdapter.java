package app.ui.adapter;

import android.view.View;

import java.util.List;

import app.ui.listeners.ActionClickListener;
import bean.Option;

/** Rows of an OptionDialog; a click goes to the dialog through ActionClickListener case 3. */
public final class OptionAdapter extends TextListAdapter<Option> {

    public OptionAdapter(Object listener, List<Option> items) {
        super(listener, items);
    }

    @Override
    protected String label(Option item) {
        // The label is the option's text form, the same string that OptionDialog stores as
        // "option".
        return item.toString();
    }

    @Override
    protected View.OnClickListener onClick(Option item) {
        return new ActionClickListener(this, item, 3);
    }
}
