/*
 * Reads 16-bit values at offset plus an index, giving 0 for any index at or past limit;
 * constructing any reader first creates the static registry if none exists.
 */
package binary;

import java.nio.ByteBuffer;

import common.SharedRegistry;

public abstract class BufferReader {

    public ByteBuffer buffer;
    public int offset;
    public int limit;
    public int readLimitUnused;

    public BufferReader() {
        if (SharedRegistry.instance == null) {
            SharedRegistry.instance = new SharedRegistry(3);
        }
    }

    public final int readShort(int i) {
        if (i < this.limit) return this.buffer.getShort(this.offset + i);
        return 0;
    }
}
