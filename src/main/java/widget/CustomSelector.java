/*
 * Wraps a leanback ClassPresenterSelector: callers register a presenter per item class, and
 * lookups go to it.
 */
package widget;

import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/** Picks a row's presenter by the row's class. */
public class CustomSelector extends PresenterSelector {
    private final ClassPresenterSelector selector = new ClassPresenterSelector();

    public void addPresenter(Class<?> cls, Presenter presenter) {
        selector.addClassPresenter(cls, presenter);
    }

    /**
     * Does the same registration as addPresenter, with the arguments in the opposite order.
     */
    public void addRowPresenter(Presenter presenter, Class<?> cls) {
        selector.addClassPresenter(cls, presenter);
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Returns the presenter registered for the item's class.
        return selector.getPresenter(item);
    }

    @Override
    public Presenter[] getPresenters() {
        return selector.getPresenters();
    }
}
