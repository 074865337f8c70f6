// Stand-in for Glide's RecyclableBufferedInputStream (Glide is not served): a mark/reset-capable buffered stream.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class RecyclableBufferedInputStream extends BufferedInputStream {
    public final ArrayPool arrayPool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool arrayPool) {
        super(in, 65536);
        this.arrayPool = arrayPool;
    }

    /** The buffer was not borrowed from the pool, so there is nothing to give back. */
    public void release() {
    }
}
