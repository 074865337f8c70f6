/*
 * Routes view helpers to a ViewUtilsBase implementation picked once by SDK level in the static
 * initializer, so callers use one static API. TRANSITION_ALPHA wraps the transition-alpha getter
 * and setter as an animatable Property, and getWindowId picks a window-id wrapper by SDK level.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewUtils {
    public static final Property<View, Float> TRANSITION_ALPHA;

    public static final ViewUtilsBase IMPL;

    static {

        // Checks run from the highest level down, so SDK 24 gets ViewUtilsApi23 and anything below
        // 19 gets the base class.
        if(Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else if(Build.VERSION.SDK_INT >= 23) {
            IMPL = new ViewUtilsApi23();
        } else if(Build.VERSION.SDK_INT >= 22) {
            IMPL = new ViewUtilsApi22();
        } else if(Build.VERSION.SDK_INT >= 21) {
            IMPL = new ViewUtilsApi21();
        } else if(Build.VERSION.SDK_INT >= 19) {
            IMPL = new ViewUtilsApi19();
        }else {
            IMPL = new ViewUtilsBase();
        }

        // Its get and set go through the static helpers and so through IMPL, which is already
        // assigned above.
        TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            public Float get(View view) {
                return ViewUtils.getTransitionAlpha(view);
            }
            public void set(View view, Float alpha) {
                ViewUtils.setTransitionAlpha(view, alpha);
            }
        };

        new Property<View, Rect>(Rect.class, "clipBounds") {
            public Rect get(View view) {
                return Build.VERSION.SDK_INT >= 18 ? androidx.core.view.ViewCompat.getClipBounds(view) : null;
            }
            public void set(View view, Rect clipRect) {
                androidx.core.view.ViewCompat.setClipBounds(view, clipRect);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    /**
     * From SDK 18 the view itself is wrapped; below that only its window token is kept.
     */
    public static WindowIdImpl getWindowId(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new WindowIdApi18(view);
        }
        return new WindowIdApi14(view.getWindowToken());
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        IMPL.offsetLeftAndRight(view, offset);
    }

}
