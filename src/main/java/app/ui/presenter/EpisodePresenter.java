package app.ui.presenter;

import android.view.View;

import app.ui.listeners.DispatchClickListener;
import control.LabelPresenter;

/** Episodes of the selected play source; listener is the DetailObserver. */
public final class EpisodePresenter extends LabelPresenter {

    public EpisodePresenter(Object listener) {
        super(listener);
    }

    /**
     * DispatchClickListener kind 6. The label uses LabelPresenter's default.
     */
    @Override
    protected View.OnClickListener onClick(Object item) {
        return new DispatchClickListener(this, item, 6);
    }
}
