package target;

import android.graphics.drawable.Drawable;

/** Receives the outcome of an image request: the loaded resource, or the error drawable. */
public abstract class ImageTarget {

    /**
     * Both callbacks are abstract, so each target must handle success and failure.
     */
    public ImageTarget() {
    }

    /** The image loaded; resource is usually a Drawable. */
    public abstract void onReady(Object resource);

    /** The image could not be loaded; errorDrawable may be null. */
    public abstract void onFailed(Drawable errorDrawable);
}
