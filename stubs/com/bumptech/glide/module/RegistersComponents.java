// Stand-in for glide's RegistersComponents, the component-registration hook implemented by ComponentGlideModule.
package com.bumptech.glide.module;

public interface RegistersComponents {
    void registerComponents();
}
