/*
 * Checks that Pair bases equality, hash and text on both components, with null allowed in either
 * place and two all-null pairs still equal.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PairTest {

    @Test
    public void equalPairsShareEqualityHashAndText() {
        Pair pair = new Pair("a", null);
        Pair same = new Pair("a", null);
        assertEquals(pair, same);
        assertEquals(pair.hashCode(), same.hashCode());
        // The expected hash is the first component's hash times 31, so a null second component
        // adds nothing to it.
        assertEquals("a".hashCode() * 31, pair.hashCode());
        assertEquals("(a, null)", pair.toString());
        assertEquals(new Pair(null, null), new Pair(null, null));
    }

    @Test
    public void pairsDifferingInOneComponentAreUnequal() {
        Pair pair = new Pair("a", 1);
        assertNotEquals(pair, new Pair("a", 2));
        assertNotEquals(new Pair(null, 1), pair);
        assertNotEquals(pair.hashCode(), new Pair("a", 2).hashCode());
        assertNotEquals(pair.toString(), new Pair("a", 2).toString());
    }
}
