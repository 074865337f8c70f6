/*
 * Labels each item by its LiveGroup name and builds a DispatchClickListener of kind 5 for its
 * click. Any other item type makes label throw a ClassCastException.
 */
package app.ui.presenter;

import android.view.View;

import app.model.LiveGroup;
import app.ui.listeners.DispatchClickListener;
import control.LabelPresenter;

/** Live channel groups; listener is the LiveActivity. */
public final class GroupPresenter extends LabelPresenter {

    public GroupPresenter(Object listener) {
        super(listener);
    }

    @Override
    protected View.OnClickListener onClick(Object item) {
        return new DispatchClickListener(this, item, 5);
    }

    @Override
    protected CharSequence label(Object item) {
        return ((LiveGroup) item).name;
    }
}
