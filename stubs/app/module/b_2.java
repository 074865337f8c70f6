// Stand-in for glide's obfuscated component-registration hook implemented by ComponentGlideModule.
package app.module;

public interface b_2 {
    void a();
}
