// Stand-in for Glide's obfuscated RecyclableBufferedInputStream (Glide is not served): a mark/reset-capable buffered stream.
package x4;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class t_2 extends BufferedInputStream {
    public final r4.b_2 arrayPool;

    public t_2(InputStream in, r4.b_2 arrayPool) {
        super(in, 65536);
        this.arrayPool = arrayPool;
    }

    /** release(): the buffer was not borrowed from the pool, so there is nothing to give back. */
    public void l() {
    }
}
