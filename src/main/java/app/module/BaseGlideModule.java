package app.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class BaseGlideModule implements GlideModule
{

    /**
     * Does nothing here; subclasses override it to adjust Glide or its registry.
     */
    @Override
     public void applyOptions(Context context, Glide glide, Registry registry)
    {
    }

}
