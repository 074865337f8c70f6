package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.ImageLoadingTest;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

/** The header lookups' rules. */
public class HeaderRulesTest {

    /** A parser that reads the first bytes and knows nothing, or throws. */
    static ImageHeaderParser reader(boolean fail) {
        return new ImageHeaderParser() {
            public ImageType getType(ByteBuffer buffer) throws IOException {
                buffer.get(new byte[4]);
                if (fail) throw new IOException("bad");
                return ImageType.UNKNOWN;
            }

            public int getOrientation(InputStream in, ArrayPool pool) throws IOException {
                in.readNBytes(4);
                return -1;
            }

            public ImageType getType(InputStream in) throws IOException {
                in.readNBytes(4);
                return ImageType.UNKNOWN;
            }
        };
    }

    static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void eachParserReadsFromTheStartAndTheFirstAnswerWins() throws Exception {
        List<ImageHeaderParser> parsers = Arrays.asList(reader(false), new DefaultImageHeaderParser());
        byte[] webp = "RIFF\0\0\0\0WEBPVP8L\0\0\0\0\u002f\0\0\0\u0010".getBytes("ISO-8859-1");
        assertEquals(ImageHeaderParser.ImageType.WEBP_A, ImageHeaderParserUtils.getType(parsers, unmarkable(webp), null));
        webp[24] = 0;
        assertEquals(ImageHeaderParser.ImageType.WEBP, ImageHeaderParserUtils.getType(parsers, unmarkable(webp), null));
        assertEquals(8, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(ImageLoadingTest.jpeg(4, 2, 8)), null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(webp), null));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null, null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, null));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Collections.emptyList(), unmarkable(webp), null));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(ImageLoadingTest.image("png", 2, 2, 2))));

        // A throwing parser still leaves the buffer rewound for whoever reads it next.
        ByteBuffer buffer = ByteBuffer.wrap(webp);
        try {
            ImageHeaderParserUtils.getType(Collections.singletonList(reader(true)), buffer);
            fail();
        } catch (IOException expected) {
            assertEquals(0, buffer.position());
        }
    }
}
