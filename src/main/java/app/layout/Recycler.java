/*
 * Hands out view holders for positions and takes them back. A bound, valid holder returned with
 * tryCache goes to cached, where it can be reused for the same position; any other holder goes to
 * pool for rebinding. getViewHolder prefers an exact cache hit, then the newest pooled holder,
 * then a new one.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Recycler: keeps holders that left recyclerView, bound ones in cached and the rest in pool. */
public final class Recycler {
    public final RecyclerView recyclerView;
    public final ArrayList cached = new ArrayList();
    public final ArrayList pool = new ArrayList();

    public Recycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A holder for position: the cached one if there is one, else one from the pool or a new one,
     * bound only if deadlineNanos (on the getNanoTime clock) has not passed.
     */
    public ViewHolder getViewHolder(int position, long deadlineNanos) {
        for (int i = 0; i < cached.size(); i++) {
            ViewHolder holder = (ViewHolder) cached.get(i);
            // Invalid holders are skipped even when the position matches, since they must be bound
            // again.
            if (holder.position == position && !holder.isInvalid()) return (ViewHolder) cached.remove(i);
        }
        // Taking from the end makes the pool last in, first out, and avoids shifting the list.
        ViewHolder holder = pool.isEmpty() ? new ViewHolder(new View(recyclerView.getContext())) : (ViewHolder) pool.remove(pool.size() - 1);
        holder.position = position;
        // Overwrites all the flags, so a reused holder loses any old invalid or detached bits. It
        // is marked bound only while the clock is before the deadline, so a deadline that has
        // already passed leaves the holder unbound.
        holder.flags = recyclerView.getNanoTime() < deadlineNanos ? 1 : 0;
        return holder;
    }

    /** Takes holder out of the cache and the pool. */
    public void unscrap(ViewHolder holder) {
        cached.remove(holder);
        pool.remove(holder);
    }

    /** Recycles the holder of a removed view. */
    public void recycle(ViewHolder holder) {
        addToPool(holder, true);
    }

    public void cache(ViewHolder holder) {
        cached.add(holder);
    }

    /** Pools holder; with tryCache a bound, valid holder is cached instead. */
    public void addToPool(ViewHolder holder, boolean tryCache) {
        if (tryCache && holder.isBound() && !holder.isInvalid()) {
            cache(holder);
        } else {
            pool.add(holder);
        }
    }
}
