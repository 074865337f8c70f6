package app.ui.presenter;

import android.view.View;

import app.ui.listeners.DispatchClickListener;
import control.LabelPresenter;

/** Play sources (flags) of a VOD item; listener is the DetailPlayerObserver. */
public final class FlagPresenter extends LabelPresenter {

    public FlagPresenter(Object listener) {
        super(listener);
    }

    /**
     * DispatchClickListener kind 7 with this presenter. Items use the default label.
     */
    @Override
    protected View.OnClickListener onClick(Object item) {
        return new DispatchClickListener(this, item, 7);
    }
}
