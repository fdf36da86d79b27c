/*
 * Static wrappers over java.util.Objects for null-safe comparison and null checks.
 */
package checks;

import java.util.Objects;

public final class Equality {

    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Throws NullPointerException when value is null. */
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
