package app.module;

import android.content.Context;

import com.bumptech.glide.k_2;

public abstract class BaseGlideModule implements GlideModule
{

    /**
     * Does nothing here; subclasses override it to adjust options or the registry.
     */
    @Override
     public void applyOptions(Context context, com.bumptech.glide.c_2 options, k_2 registry)
    {
    }

}
