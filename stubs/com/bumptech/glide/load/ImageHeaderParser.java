// Stand-in for glide's ImageHeaderParser: reads an image's type and EXIF orientation from its header.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    enum ImageType { GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN }

    ImageType getType(ByteBuffer buffer) throws IOException;

    /** -1 when unknown */
    int getOrientation(InputStream inputStream, ArrayPool byteArrayPool) throws IOException;

    /**
     * Glide's getOrientation(ByteBuffer, ArrayPool) overload is absent here.
     */
    ImageType getType(InputStream inputStream) throws IOException;
}
