package widget;

import presenter.TextPresenter;

/** Presents presenter.ItemPresenter rows by their title. */
public class CustomRowPresenter extends TextPresenter {
}
