package app.filter;

import app.ui.presenter.FilterPresenter;

// Ties a filter row to its list: owner is the VodFragment to refresh, adapter the row's values (an ArrayObjectAdapter).
public class FilterClickHandler implements FilterPresenter.Listener {
    /**
     * Both fields are held as Object, so code using them must cast.
     */
    public final Object owner;
    public final Object adapter;

    public FilterClickHandler(Object owner, Object adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }
}
