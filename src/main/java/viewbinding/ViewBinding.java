package viewbinding;

import android.view.View;

/** A view binding: gives the root view of an inflated layout. */
public interface ViewBinding {
    /**
     * The outermost view of the inflated layout, as handed to setView.
     */
    View getRoot();
}
