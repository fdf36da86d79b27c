/*
 * Plain data for one prefetch request; PrefetchComparator orders these by view, then by immediate,
 * then by the summed deltas.
 */
package app.layout;

import androidx.recyclerview.widget.RecyclerView;

/** One position to prefetch in view. */
public final class PrefetchTask {
    /** Needed this frame, so not held to the deadline. */
    public boolean immediate;
    /** Absolute scroll deltas of view. */
    public int dx;
    public int dy;
    public RecyclerView view;
    /** The adapter position to prefetch. */
    public int position;
}
