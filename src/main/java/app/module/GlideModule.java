package app.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule
{

    /**
     * Receives the context, Glide and its registry to configure.
     */
    void applyOptions(Context context, Glide glide, Registry registry);

}
