package app.layout;

import I.h_2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base for item animators. It holds one duration per kind of change and the owner used to detach
 * finished views.
 */
public abstract class ItemAnimatorBase {
    public ChildHelperCallback owner;
    public long removeDuration;
    public long moveDuration;
    public long changeDuration;
    public long addDuration;
    public ArrayList pendingAnimations;

    public abstract boolean hasPendingAnimations();
    public abstract void runPendingAnimations();
    public abstract void animateView(N_2 viewHolder);

    /**
     * Does nothing until an owner is set. When bit 16 of the holder's b is set, the view is kept
     * and nothing is removed.
     */
    public final void endViewAnimation(N_2 viewHolder) {
        if (owner != null) {
            boolean removed = true;
            viewHolder.n(true);
            if ((viewHolder.b & 16) == 0) {
                RecyclerView recyclerView = owner.recyclerView;
                recyclerView.C();
                h_2 childHelper = recyclerView.d;
                ChildHelperCallback callback = (ChildHelperCallback) childHelper.b;
                int index = callback.recyclerView.indexOfChild(viewHolder.view);
                // indexOfChild returns -1 for a view that is not a child; that case still counts
                // as removed.
                if (index == -1) {
                    childHelper.v(viewHolder.view);
                } else {
                    BucketHelper bucket = (BucketHelper) childHelper.c;
                    // Only a set bucket bit at this index allows removal. The bit is cleared
                    // before the view is removed so both stay consistent.
                    if (bucket.isSet(index)) {
                        bucket.unset(index);
                        childHelper.v(viewHolder.view);
                        callback.removeViewAt(index);
                    } else {
                        removed = false;
                    }
                }
                if (removed) {
                    N_2 holder = RecyclerView.r(viewHolder.view);
                    H_2 recycler = recyclerView.a;
                    recycler.h(holder);
                    recycler.f(holder);
                }
                recyclerView.D(!removed);
                // A view that was not removed may still need detaching, and only when k() holds.
                if (!removed && viewHolder.k()) {
                    recyclerView.removeDetachedView(viewHolder.view, false);
                }
            }
        }
    }
}
