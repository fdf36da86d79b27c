package app.layout;

import android.view.View;

/**
 * View holder: one item view, the adapter position it shows and its state bits in b. Bit 1 is
 * bound, 2 invalid, 4 detached, 16 kept as a child (see ItemAnimatorBase).
 */
public class N_2 {
    public final View view;
    public int position;
    public int b;
    public boolean recyclable = true;

    public N_2(View view) {
        this.view = view;
    }

    public final void n(boolean recyclable) {
        this.recyclable = recyclable;
    }

    /** Bound to its position. */
    public final boolean f() {
        return (b & 1) != 0;
    }

    /** Invalid: must be bound again before it is shown. */
    public final boolean g() {
        return (b & 2) != 0;
    }

    /** Detached from its RecyclerView but not removed. */
    public final boolean k() {
        return (b & 4) != 0;
    }
}
