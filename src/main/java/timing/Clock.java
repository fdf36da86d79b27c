/*
 * Measures the seconds since construction, taken from System.nanoTime, as a float.
 */
package timing;

/**
 * Seconds since the clock was made; the screens pulse by it.
 */
public final class Clock {
    public final long startNanos = System.nanoTime();

    public final float seconds() {
        return (System.nanoTime() - startNanos) / 1e9f;
    }
}
