// Stand-in for the outside library's RecyclerView: the app's layout classes use members that the
// served package keeps package-private, so this holds only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layout.ChildHelperCallback;
import app.layout.ItemLayoutParams;
import app.layout.PrefetchState;
import app.layout.Recycler;
import app.layout.ViewHolder;

public class RecyclerView extends ViewGroup {
    /** True while attached to a window. */
    public boolean attached;
    public final PrefetchState prefetchState = new PrefetchState();
    public final ChildHelper childHelper = new ChildHelper(new ChildHelperCallback(this));
    public final Recycler recycler = new Recycler(this);
    /** Depth of open layout or scroll passes; onExitLayoutOrScroll(boolean) closes one. */
    public int layoutOrScrollCounter;
    /**
     * Depth of open startInterceptRequestLayout() calls; stopInterceptRequestLayout(boolean) closes
     * one.
     */
    public int changeDepth;

    public RecyclerView(Context context) {
        super(context);
    }

    /** The holder of a child view, kept in its layout params. */
    public static ViewHolder holderOf(View view) {
        return ((ItemLayoutParams) view.getLayoutParams()).holder;
    }

    public long getNanoTime() {
        return System.nanoTime();
    }

    /** Opens a batch of child changes. */
    public void startInterceptRequestLayout() {
        changeDepth++;
    }

    /** Closes a batch; closing the last one requests a layout when layout is true. */
    public void stopInterceptRequestLayout(boolean layout) {
        // The library runs a deferred layout pass directly, and only when one was asked for
        // meanwhile. This stub requests a layout whenever the depth reaches zero and lets the
        // depth go below zero.
        if (--changeDepth == 0 && layout) {
            requestLayout();
        }
    }

    /** Closes a layout or scroll pass; closing the last one requests a layout when layout is true. */
    public void onExitLayoutOrScroll(boolean layout) {
        // The library's method sends pending accessibility events here and requests no layout.
        if (--layoutOrScrollCounter == 0 && layout) {
            requestLayout();
        }
    }

    @Override
    public void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /** Moves no child: children keep the bounds they were given. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
