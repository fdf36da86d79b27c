/*
 * Holds one size value and a static slot for the shared instance.
 */
package common;

/** Registry shared by all BufferReaders; the first reader creates it. */
public final class SharedRegistry {
    public static SharedRegistry instance;
    public final int size;

    public SharedRegistry(int size) {
        this.size = size;
    }
}
