package app.module;

import app.module.b_2;

/**
 * Both hooks are empty defaults, so subclasses override only what they need.
 */
public abstract class ComponentGlideModule
        extends BaseGlideModule
        implements b_2
{
    @Override
     public void a() {
    }

     public void onDetach() {
    }

}
