/*
 * Sorts prefetch tasks by three keys in turn, and each key is reached only when the ones before it
 * tie.
 */
package app.layout;

import java.util.Comparator;

/**
 * Orders prefetch tasks: tasks without a view last, immediate ones first, then the faster
 * scrolling views first. kind names the order; 0 is the only one.
 */
public final class PrefetchComparator implements Comparator<PrefetchTask> {
    public final int kind;

    public PrefetchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PrefetchTask first, PrefetchTask second) {
        if ((first.view == null) != (second.view == null)) return first.view == null ? 1 : -1;
        if (first.immediate != second.immediate) return first.immediate ? -1 : 1;
        // A larger summed delta sorts first: deltas of 10 for first and 4 for second give 4 - 10 =
        // -6, so first comes before second.
        return (second.dx + second.dy) - (first.dx + first.dy);
    }
}
