/*
 * Each call returns a new direct buffer of exactly size bytes, in native byte order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for the base game's direct-buffer allocator (GL calls need direct buffers in native order). */
public class GLUtil {

    public static ByteBuffer allocateBytes(int size) {
        return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }
}
