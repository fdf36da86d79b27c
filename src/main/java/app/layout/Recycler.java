package app.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Recycler: keeps holders that left recyclerView, bound ones in cached and the rest in pool. */
public final class H_2 {
    public final RecyclerView recyclerView;
    public final ArrayList cached = new ArrayList();
    public final ArrayList pool = new ArrayList();

    public H_2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A holder for position: the cached one if there is one, else one from the pool or a new one,
     * bound only if deadlineNanos (on the getNanoTime clock) has not passed.
     */
    public N_2 g(int position, long deadlineNanos) {
        for (int i = 0; i < cached.size(); i++) {
            N_2 holder = (N_2) cached.get(i);
            if (holder.position == position && !holder.g()) return (N_2) cached.remove(i);
        }
        N_2 holder = pool.isEmpty() ? new N_2(new View(recyclerView.getContext())) : (N_2) pool.remove(pool.size() - 1);
        holder.position = position;
        holder.b = recyclerView.getNanoTime() < deadlineNanos ? 1 : 0;
        return holder;
    }

    /** Takes holder out of the cache and the pool. */
    public void h(N_2 holder) {
        cached.remove(holder);
        pool.remove(holder);
    }

    /** Recycles the holder of a removed view. */
    public void f(N_2 holder) {
        a(holder, true);
    }

    public void e(N_2 holder) {
        cached.add(holder);
    }

    /** Pools holder; with tryCache a bound, valid holder is cached instead. */
    public void a(N_2 holder, boolean tryCache) {
        if (tryCache && holder.f() && !holder.g()) {
            e(holder);
        } else {
            pool.add(holder);
        }
    }
}
