/*
 * Labels each related TaskModels item by its name, or "" when the name is null, and builds an
 * ActionClickListener of kind 8 for its click.
 */
package app.ui.presenter;

import android.view.View;

import app.ui.listeners.ActionClickListener;
import bean.TaskModels;
import control.LabelPresenter;

/** Related VOD items (quick search results); listener is the DetailObserver. */
public final class RelatedPresenter extends LabelPresenter {

    public RelatedPresenter(Object listener) {
        super(listener);
    }

    @Override
    protected View.OnClickListener onClick(Object item) {
        return new ActionClickListener(this, item, 8);
    }

    @Override
    protected CharSequence label(Object item) {
        return ((TaskModels) item).getName();
    }
}
