/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first definite answer. When no parser gives one, the result is -1 for orientation or UNKNOWN
 * for type. The stream variants mark the stream once and reset it after every parser, so each
 * parser reads from the same start; the ByteBuffer variant rewinds the buffer instead. The
 * reader-interface variants let a caller-supplied OrientationReader or TypeReader make each parser
 * call and supply the data itself.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Callback for the reader-based getOrientation; returning -1 is what moves the loop on to the
     * next parser.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback for the reader-based getType; returning UNKNOWN is what moves the loop on to the
     * next parser.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * A null stream gives -1 without consulting any parser. Example: parser A returns -1, the
     * stream is reset, parser B reads from the start and returns 6, and 6 is returned after the
     * finally block resets the stream once more. An exception from a parser reaches the caller,
     * and later parsers are not tried.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // Without mark support, the mark/reset calls below could not bring the stream back to
            // the start between parsers.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Read-ahead limit large enough for every parser to reset to the start.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Also runs on a hit or a throw, so the caller gets the stream back at the marked
                // start.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Same first-match rule, with no mark/reset: each reader call builds its own stream from the
     * descriptor.
     */
    public static int getOrientation(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // An exception thrown here stops the search and reaches the caller.
            int orientation = orientationReader.getOrientation(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Follows the same steps as the stream getOrientation: a null stream gives UNKNOWN, otherwise
     * the stream is marked once and reset after each parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Read-ahead limit large enough for every parser to reset to the start.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            try {
                ImageHeaderParser.ImageType type = list.get(i).getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * First type other than UNKNOWN wins. An empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageHeaderParser.ImageType type = typeReader.getType(imageHeaderParser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer is rewound after every parser, in the finally block, even when that
     * parser throws.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN without consulting any parser.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            try {
                ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                ByteBufferUtil.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
