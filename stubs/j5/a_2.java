// Stand-in for glide's obfuscated ByteBufferUtil: c(ByteBuffer) = rewind.
package j5;

import java.nio.ByteBuffer;

public final class a_2 {
    public static void c(ByteBuffer buffer) {
        buffer.position(0);
    }
}
