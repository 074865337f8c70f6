// Stand-in for glide's ImageHeaderParser: reads an image's type and EXIF orientation from its header.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    enum ImageType { GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN }

    /** getType(ByteBuffer) */
    ImageType a(ByteBuffer buffer) throws IOException;

    /** getOrientation(InputStream, ArrayPool): -1 when unknown */
    int c(InputStream inputStream, r4.b_2 byteArrayPool) throws IOException;

    /** getType(InputStream) */
    ImageType d(InputStream inputStream) throws IOException;
}
