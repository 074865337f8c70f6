package app.ui.presenter;

import android.view.View;

import app.ui.listeners.DispatchClickListener;
import control.LabelPresenter;

/** Keyword texts of the detail page; listener is the DetailPlayerObserver. */
public final class TextPresenter extends LabelPresenter {

    public TextPresenter(Object listener) {
        super(listener);
    }

    @Override
    protected View.OnClickListener onClick(Object item) {
        // DispatchClickListener kind 10.
        return new DispatchClickListener(this, item, 10);
    }
}
