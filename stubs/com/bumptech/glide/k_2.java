// Stand-in for glide's obfuscated Registry: only a parameter type of GlideModule.applyOptions.
package com.bumptech.glide;

public final class k_2 {
}
