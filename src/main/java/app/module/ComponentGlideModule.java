/*
 * Gives subclasses empty registerComponents and onDetach hooks on top of the inherited no-op
 * applyOptions.
 */
package app.module;

import com.bumptech.glide.module.RegistersComponents;

public abstract class ComponentGlideModule
        extends BaseGlideModule
        implements RegistersComponents
{
    @Override
     public void registerComponents() {
    }

     public void onDetach() {
    }

}
