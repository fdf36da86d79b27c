/*
 * Holds two final values and derives equality, hash and text form from both. equals and hashCode
 * use the same two fields, so equal pairs hash alike and can serve as map keys.
 */
package app.util;

import checks.Equality;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Equality.areEqual(this.first, pair.first)) {
            return false;
        }
        return Equality.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        int firstHash;
        Object firstValue = this.first;
        int secondHash = 0;
        if (firstValue == null) {
            firstHash = 0;
        } else {
            firstHash = firstValue.hashCode();
        }
        // A null field contributes 0. For field hashes 2 and 5 the result is 2*31+5 = 67, and int
        // overflow wraps.
        int result = firstHash * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return result + secondHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
