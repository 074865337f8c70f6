/*
 * A LayoutTransition that always reports that it is changing the layout.
 */
package app.transition;

import android.animation.LayoutTransition;

public final class ChangingLayoutTransition extends LayoutTransition {
    @Override
    public final boolean isChangingLayout() {
        return true;
    }
}
