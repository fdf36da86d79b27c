/*
 * Base for item animators: subclasses queue and run the animations, and endViewAnimation hands a
 * finished view back to the owning RecyclerView. That hand-back blocks layout requests, takes the
 * view out if the child helper marks it in its bucket, recycles its holder, then lets layout
 * requests through again.
 */
package app.layout;

import androidx.recyclerview.widget.ChildHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemAnimatorBase {
    public ChildHelperCallback owner;
    public long removeDuration;
    public long moveDuration;
    public long changeDuration;
    public long addDuration;
    public ArrayList pendingAnimations;

    public abstract boolean hasPendingAnimations();
    public abstract void runPendingAnimations();
    public abstract void animateView(ViewHolder viewHolder);

    /**
     * Does nothing until an owner is set. When bit 16 of the holder's flags is set, the view is
     * kept and nothing is removed.
     */
    public final void endViewAnimation(ViewHolder viewHolder) {
        if (owner != null) {
            boolean removed = true;
            // Recycling is re-allowed first, whether or not the view is removed below.
            viewHolder.setIsRecyclable(true);
            if ((viewHolder.flags & 16) == 0) {
                RecyclerView recyclerView = owner.recyclerView;
                recyclerView.startInterceptRequestLayout();
                ChildHelper childHelper = recyclerView.childHelper;
                ChildHelperCallback callback = childHelper.callback;
                int index = callback.recyclerView.indexOfChild(viewHolder.view);
                // A view that is no longer a child is only unhidden, yet it still counts as
                // removed and gets recycled.
                if (index == -1) {
                    childHelper.unhide(viewHolder.view);
                } else {
                    BucketHelper bucket = childHelper.bucket;
                    // Only a child with its bucket bit set is taken out. Its bit is cleared and it
                    // is unhidden before removeViewAt, and any other child stays attached.
                    if (bucket.isSet(index)) {
                        bucket.unset(index);
                        childHelper.unhide(viewHolder.view);
                        callback.removeViewAt(index);
                    } else {
                        removed = false;
                    }
                }
                if (removed) {
                    ViewHolder holder = RecyclerView.holderOf(viewHolder.view);
                    Recycler recycler = recyclerView.recycler;
                    recycler.unscrap(holder);
                    recycler.recycle(holder);
                }
                // Pairs with startInterceptRequestLayout above, and the argument is true only when
                // the view stayed.
                recyclerView.stopInterceptRequestLayout(!removed);
                // A view that was not removed may still need detaching, and only when isDetached()
                // holds.
                if (!removed && viewHolder.isDetached()) {
                    recyclerView.removeDetachedView(viewHolder.view, false);
                }
            }
        }
    }
}
