// Stand-in for glide's DefaultImageHeaderParser (glide's own would clash with the stand-in ImageHeaderParser):
// the image type from the leading bytes, the EXIF orientation from a JPEG's APP1 segment.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DefaultImageHeaderParser implements ImageHeaderParser {

    @Override
    public ImageType getType(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[Math.min(buffer.remaining(), 32)];
        buffer.get(bytes);
        return getType(new ByteArrayInputStream(bytes));
    }

    @Override
    public ImageType getType(InputStream in) throws IOException {
        byte[] h = new byte[32];
        int n = in.readNBytes(h, 0, h.length);
        if (n >= 3 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F') return ImageType.GIF;
        if (n >= 2 && (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8) return ImageType.JPEG;
        // PNG: colour type (byte 25) 3 and up may carry alpha (palette with transparency, grey or RGB with alpha).
        if (n >= 26 && (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') return h[25] >= 3 ? ImageType.PNG_A : ImageType.PNG;
        if (n >= 16 && tag(h, 0).equals("RIFF") && tag(h, 8).equals("WEBP")) {
            String chunk = tag(h, 12);
            // VP8X: alpha flag in the feature byte; VP8L: alpha_is_used bit after the 28 bits of size.
            if (chunk.equals("VP8X") && n > 20) return (h[20] & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
            if (chunk.equals("VP8L") && n > 24) return (h[24] & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
            return ImageType.WEBP;
        }
        return ImageType.UNKNOWN;
    }

    private static String tag(byte[] h, int offset) {
        return new String(h, offset, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The EXIF orientation (1-8) of a JPEG, or -1 when the image is no JPEG or has none. */
    @Override
    public int getOrientation(InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        try {
            if (in.readUnsignedShort() != 0xFFD8) return -1;
            while (true) {
                int marker = in.readUnsignedByte();
                if (marker != 0xFF) return -1;
                int type = in.readUnsignedByte();
                if (type == 0xFF) continue;
                // Start of scan or end of image: no EXIF segment came before the image data.
                if (type == 0xDA || type == 0xD9) return -1;
                byte[] segment = new byte[in.readUnsignedShort() - 2];
                in.readFully(segment);
                if (type == 0xE1 && segment.length > 14 && new String(segment, 0, 6, java.nio.charset.StandardCharsets.ISO_8859_1).equals("Exif\0\0")) {
                    return orientation(ByteBuffer.wrap(segment, 6, segment.length - 6).slice());
                }
            }
        } catch (EOFException | RuntimeException e) {
            return -1;
        }
    }

    /** Reads tag 0x0112 of IFD0 from the TIFF block. */
    private static int orientation(ByteBuffer tiff) {
        tiff.order(tiff.getShort(0) == 0x4949 ? java.nio.ByteOrder.LITTLE_ENDIAN : java.nio.ByteOrder.BIG_ENDIAN);
        int ifd = tiff.getInt(4);
        int count = tiff.getShort(ifd) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if ((tiff.getShort(entry) & 0xFFFF) == 0x0112) return tiff.getShort(entry + 8) & 0xFFFF;
        }
        return -1;
    }
}
