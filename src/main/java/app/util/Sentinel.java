/*
 * A single marker constant for a value that has not been computed yet.
 */
package app.util;

/** Marks a value that has not been computed yet. */
public enum Sentinel {
    UNINITIALIZED
}
