// Stand-in for glide's ByteBufferUtil: rewind only.
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    public static void rewind(ByteBuffer buffer) {
        buffer.position(0);
    }
}
