// Stand-in for an outside library's minified class that no package serves: a RecyclerView with
// only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import I.h_2;

import app.layout.ChildHelperCallback;
import app.layout.H_2;
import app.layout.ItemLayoutParams;
import app.layout.N_2;
import app.layout.PrefetchState;

public class RecyclerView extends ViewGroup {
    /** True while attached to a window. */
    public boolean m;
    public final PrefetchState U_3 = new PrefetchState();
    public final h_2 d = new h_2(new ChildHelperCallback(this));
    public final H_2 a = new H_2(this);
    /** Depth of open layout or scroll passes; v(boolean) closes one. */
    public int x;
    /** Depth of open C() calls; D(boolean) closes one. */
    public int changeDepth;

    public RecyclerView(Context context) {
        super(context);
    }

    /** The holder of a child view, kept in its layout params. */
    public static N_2 r(View view) {
        return ((ItemLayoutParams) view.getLayoutParams()).holder;
    }

    public long getNanoTime() {
        return System.nanoTime();
    }

    /** Opens a batch of child changes. */
    public void C() {
        changeDepth++;
    }

    /** Closes a batch; closing the last one requests a layout when layout is true. */
    public void D(boolean layout) {
        if (--changeDepth == 0 && layout) {
            requestLayout();
        }
    }

    /** Closes a layout or scroll pass; closing the last one requests a layout when layout is true. */
    public void v(boolean layout) {
        if (--x == 0 && layout) {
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
        m = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        m = false;
    }

    /** Moves no child: children keep the bounds they were given. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
