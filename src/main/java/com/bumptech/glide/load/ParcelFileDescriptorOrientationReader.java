package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the orientation from the descriptor's file, one parser per call;
 * ImageHeaderParserUtils.getOrientation calls this once for each parser in the list.
 */
public final class ParcelFileDescriptorOrientationReader implements ImageHeaderParserUtils.OrientationReader {
    /**
     * The wrapping stream borrows its buffer from this pool and gives it back on release().
     */
    public final ArrayPool byteArrayPool;
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;

    public ParcelFileDescriptorOrientationReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * A new stream is built from the descriptor on every call. release() and rewindAndGet() run after the parser
     * whether it returns or throws.
     */
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream recyclableBufferedInputStream = null;
        int orientation;
        try {
            // rewindAndGet() runs before opening, so this parser reads from the file's start
            // whatever earlier parsers consumed.
            recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(this.parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            orientation = imageHeaderParser.getOrientation(recyclableBufferedInputStream, this.byteArrayPool);
        } catch (Throwable th) {
            // Null when opening or wrapping the descriptor threw.
            if (recyclableBufferedInputStream != null) {
                recyclableBufferedInputStream.release();
            }
            this.parcelFileDescriptorRewinder.rewindAndGet();
            // The cleanup does not swallow the throwable: it is rethrown as it was.
            throw th;
        }
        // No close() call here: closing a FileInputStream built on a descriptor closes the
        // descriptor too, and the next parser needs it.
        recyclableBufferedInputStream.release();
        this.parcelFileDescriptorRewinder.rewindAndGet();
        return orientation;
    }
}
