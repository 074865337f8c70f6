package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import x4.t_2;

/**
 * Reads the image type of the descriptor's file, one parser per call; c_2.e calls this once for
 * each parser in the list.
 */
public final class a_2 implements c_2.b_2 {
    public final r4.b_2 b;
    public final ParcelFileDescriptorRewinder a;

    public a_2(ParcelFileDescriptorRewinder rewinder, r4.b_2 byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }

    /**
     * The same cleanup runs on success and on failure: l() on the stream, then a() on the
     * rewinder. Any throwable is rethrown unchanged.
     */
    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        t_2 recyclableBufferedInputStream = null;
        ImageHeaderParser.ImageType type;
        try {
            recyclableBufferedInputStream = new t_2(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            type = imageHeaderParser.d(recyclableBufferedInputStream);
        } catch (Throwable th) {
            // Stays null if opening or wrapping the descriptor threw, so l() is called only on a
            // stream that was built.
            if (recyclableBufferedInputStream != null) {
                recyclableBufferedInputStream.l();
            }
            this.a.a();
            throw th;
        }
        recyclableBufferedInputStream.l();
        this.a.a();
        return type;
    }
}
