package app.layout;

import java.util.BitSet;

/** One bit per child index. */
public final class BucketHelper {
    public final BitSet bits = new BitSet();

    public boolean isSet(int index) {
        return bits.get(index);
    }

    public void unset(int index) {
        bits.clear(index);
    }
}
