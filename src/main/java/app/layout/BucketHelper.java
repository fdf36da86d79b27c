/*
 * Keeps one bit per child index and, when a child is removed, shifts the higher bits down so each
 * bit stays with its child.
 */
package app.layout;

import java.util.BitSet;

/** One bit per child index. */
public final class BucketHelper {
    public final BitSet bits = new BitSet();

    public boolean isSet(int index) {
        return bits.get(index);
    }

    /** Clears the bit at index and moves every bit above it down one, as removing that child does. */
    public void unset(int index) {
        // The top set bit copies the clear bit above it, so the highest index always ends clear.
        for (int i = index; i < bits.length(); i++) {
            bits.set(i, bits.get(i + 1));
        }
    }
}
