// Stand-in for glide's ArrayPool: used only as a parameter type.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
}
