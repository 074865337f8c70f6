package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the image type of the descriptor's file, one parser per call;
 * ImageHeaderParserUtils.getType calls this once for each parser in the list.
 */
public final class ParcelFileDescriptorTypeReader implements ImageHeaderParserUtils.TypeReader {
    /**
     * The wrapping stream borrows its buffer from this pool and gives it back on release().
     */
    public final ArrayPool byteArrayPool;
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;

    public ParcelFileDescriptorTypeReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.parcelFileDescriptorRewinder = rewinder;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * The same cleanup runs on success and on failure: release() on the stream, then rewindAndGet() on the
     * rewinder. Any throwable is rethrown unchanged.
     */
    public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream recyclableBufferedInputStream = null;
        ImageHeaderParser.ImageType type;
        try {
            // Rewound before opening, so each parser reads from the file's start whatever the
            // previous one consumed.
            recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(this.parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
            // The parser sees only the buffered wrapper, whose buffer comes from byteArrayPool.
            type = imageHeaderParser.getType(recyclableBufferedInputStream);
        } catch (Throwable th) {
            // Stays null if opening or wrapping the descriptor threw, so release() is called only on a
            // stream that was built.
            if (recyclableBufferedInputStream != null) {
                recyclableBufferedInputStream.release();
            }
            this.parcelFileDescriptorRewinder.rewindAndGet();
            throw th;
        }
        // No close() call here: closing a FileInputStream built on a descriptor closes the
        // descriptor too, and the next parser needs it.
        recyclableBufferedInputStream.release();
        this.parcelFileDescriptorRewinder.rewindAndGet();
        return type;
    }
}
