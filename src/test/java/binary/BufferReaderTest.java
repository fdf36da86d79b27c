/*
 * readShort(i) reads a big-endian short at offset + i while i is below limit, else gives 0: with
 * offset 2 and limit 2, index 1 reads 0x0203 and index 2 gives 0.
 */
package binary;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class BufferReaderTest {

    @Test
    public void readShortReadsInsideTheLimitAndGivesZeroPastIt() {
        BufferReader reader = new BufferReader() {};
        reader.buffer = ByteBuffer.wrap(new byte[] {9, 9, 1, 2, 3, 4});
        reader.offset = 2;
        reader.limit = 2;
        assertEquals(0x0102, reader.readShort(0));
        assertEquals(0x0203, reader.readShort(1));
        assertEquals(0, reader.readShort(2));
    }
}
