/*
 * Loads a drawable resource styled by the context's current theme, through the Resources lookup
 * that takes a theme.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Drawable lookup. */
public final class Drawables {

    private Drawables() {
    }

    public static Drawable get(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
