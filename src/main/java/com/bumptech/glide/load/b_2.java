package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import x4.t_2;

/**
 * Reads the orientation from the descriptor's file, one parser per call; c_2.b calls this once for
 * each parser in the list.
 */
public final class b_2 implements c_2.a_2 {
    public final r4.b_2 b;
    public final ParcelFileDescriptorRewinder a;

    public b_2(ParcelFileDescriptorRewinder rewinder, r4.b_2 byteArrayPool) {
        this.a = rewinder;
        this.b = byteArrayPool;
    }

    /**
     * A new stream is built from the descriptor on every call. l() and a() run after the parser
     * whether it returns or throws.
     */
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        t_2 recyclableBufferedInputStream = null;
        int orientation;
        try {
            recyclableBufferedInputStream = new t_2(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
            orientation = imageHeaderParser.c(recyclableBufferedInputStream, this.b);
        } catch (Throwable th) {
            // Null when opening or wrapping the descriptor threw.
            if (recyclableBufferedInputStream != null) {
                recyclableBufferedInputStream.l();
            }
            this.a.a();
            throw th;
        }
        recyclableBufferedInputStream.l();
        this.a.a();
        return orientation;
    }
}
