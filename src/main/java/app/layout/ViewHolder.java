/*
 * Wraps one item view together with its adapter position and a flags word. The is-methods test
 * single bits of that word, and callers set flags directly.
 */
package app.layout;

import android.view.View;

/**
 * View holder: one item view, the adapter position it shows and its state bits in flags. Bit 1 is
 * bound, 2 invalid, 4 detached, 16 kept as a child (see ItemAnimatorBase).
 */
public class ViewHolder {
    public final View view;
    public int position;
    /**
     * Recycler.getViewHolder replaces the whole word with 1 or 0.
     */
    public int flags;
    /**
     * Starts true; setIsRecyclable is its only writer here.
     */
    public boolean recyclable = true;

    public ViewHolder(View view) {
        this.view = view;
    }

    public final void setIsRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    /** Bound to its position. */
    public final boolean isBound() {
        return (flags & 1) != 0;
    }

    /** Invalid: must be bound again before it is shown. */
    public final boolean isInvalid() {
        return (flags & 2) != 0;
    }

    /** Detached from its RecyclerView but not removed. */
    public final boolean isDetached() {
        return (flags & 4) != 0;
    }
}
