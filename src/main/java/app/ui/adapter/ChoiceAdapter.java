package app.ui.adapter;

import android.view.View;

import java.util.List;

import app.choice.Choice;
import app.ui.listeners.DispatchClickListener;

/** Rows of a ChoiceDialog; a click goes to the dialog through DispatchClickListener case 1. */
public final class ChoiceAdapter extends TextListAdapter<Choice> {

    public ChoiceAdapter(Object listener, List<Choice> items) {
        super(listener, items);
    }

    @Override
    protected String label(Choice item) {
        return item.name;
    }

    @Override
    protected View.OnClickListener onClick(Choice item) {
        // Each row gets its own listener holding its choice, so a click reports exactly that item.
        return new DispatchClickListener(this, item, 1);
    }
}
