package app.module;

import android.content.Context;

import com.bumptech.glide.k_2;

@Deprecated
public interface GlideModule
{

    /**
     * Receives the context, options and registry to configure.
     */
    void applyOptions(Context context, com.bumptech.glide.c_2 options, k_2 registry);

}
