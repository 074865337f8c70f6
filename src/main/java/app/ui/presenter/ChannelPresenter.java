/*
 * Labels each item by its LiveChannel name and builds a DispatchClickListener of kind 8 for its
 * click. An item of any other type makes label throw a ClassCastException.
 */
package app.ui.presenter;

import android.view.View;

import app.model.LiveChannel;
import app.ui.listeners.DispatchClickListener;
import control.LabelPresenter;

/** Live channels of a group; listener is the LiveActivity. */
public final class ChannelPresenter extends LabelPresenter {

    public ChannelPresenter(Object listener) {
        super(listener);
    }

    @Override
    protected View.OnClickListener onClick(Object item) {
        return new DispatchClickListener(this, item, 8);
    }

    @Override
    protected CharSequence label(Object item) {
        return ((LiveChannel) item).name;
    }
}
