package app.ui.presenter;

import android.view.View;

import app.ui.listeners.ActionClickListener;
import control.LabelPresenter;

/** Words of the item's name (app.model.Part); listener is the DetailPlayerObserver. */
public final class PartPresenter extends LabelPresenter {

    public PartPresenter(Object listener) {
        super(listener);
    }

    @Override
    protected View.OnClickListener onClick(Object item) {
        // ActionClickListener kind 7 with this presenter.
        return new ActionClickListener(this, item, 7);
    }
}
