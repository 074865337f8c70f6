// Stand-in for glide's Registry: only a parameter type of GlideModule.applyOptions.
package com.bumptech.glide;

/**
 * Holds nothing here, unlike Glide's Registry, which keeps registered components.
 */
public final class Registry {
}
