/*
 * Turns the latest scroll deltas of a RecyclerView into at most one prefetch position, which is
 * valid in positions only while count is 1.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Latest scroll deltas of one RecyclerView and the positions to prefetch there, count pairs of
 * (position, distance in pixels past the view's edge) in positions.
 */
public final class PrefetchState {
    public int dx;
    public int dy;
    public int count;
    public final int[] positions = new int[2];

    /**
     * Collects the position next to the attached children in the scroll direction, along the
     * axis of the larger delta. nested is not used here.
     */
    public void collect(RecyclerView view, boolean nested) {
        // Reset first so that every early return leaves no stale pair behind; a tie between the
        // deltas picks the vertical axis.
        count = 0;
        boolean vertical = Math.abs(dy) >= Math.abs(dx);
        int delta = vertical ? dy : dx;
        View edge = null;
        int edgePosition = 0;
        for (int i = 0; i < view.childHelper.getChildCount(); i++) {
            View child = view.childHelper.getChildAt(i);
            int position = RecyclerView.holderOf(child).position;
            // Scrolling forward keeps the highest attached position and scrolling backward keeps
            // the lowest.
            if (edge == null || (delta > 0 ? position > edgePosition : position < edgePosition)) {
                edge = child;
                edgePosition = position;
            }
        }
        int next = delta > 0 ? edgePosition + 1 : edgePosition - 1;
        // No scroll, no children or a position before 0 leaves nothing to prefetch.
        if (delta == 0 || edge == null || next < 0) return;
        // Forward, this is how far the edge child's far side sticks out past the view; backward,
        // how far its near side lies before 0. For example, a bottom of 100 in a view 60 high
        // gives 40, and a child fully inside gives a negative value that is clamped to 0.
        int distance = delta > 0
                ? (vertical ? edge.getBottom() - view.getHeight() : edge.getRight() - view.getWidth())
                : -(vertical ? edge.getTop() : edge.getLeft());
        positions[0] = next;
        positions[1] = Math.max(distance, 0);
        count = 1;
    }
}
