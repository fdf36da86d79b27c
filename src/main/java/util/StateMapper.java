/*
 * Maps a phase number to a zero-based case index by subtracting one; for example, phase 2 gives 1.
 */
package util;

public final class StateMapper {
    /**
     * The case FrameRunner takes for a GameController phase: phase 1 is case 0 and phase 2 (the
     * computer's turn) case 1; phase 3 and any other value match no case.
     */
    public static int toIndex(int phase) {
        return phase - 1;
    }
}
