package app.module;

/**
 * A module named in the manifest and created by GlideModuleLoader; it configures Glide through applyOptions.
 */
@Deprecated
public interface LegacyGlideModule extends GlideModule {
}
