/*
 * Holds the RecyclerView being laid out and the size of its layout space. The padding getters read
 * the view's current padding on every call, so they follow later setPadding calls.
 */
package app.layout;

import androidx.recyclerview.widget.RecyclerView;

/** Lays out the children of recyclerView in a width by height space inside its padding. */
public class BaseLayoutManager {
    public RecyclerView recyclerView;
    /**
     * Set directly by callers; nothing here derives width or height from the view.
     */
    public int width;
    public int height;

    public BaseLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int paddingLeft() {
        return recyclerView.getPaddingLeft();
    }

    public int paddingTop() {
        return recyclerView.getPaddingTop();
    }

    public int paddingRight() {
        return recyclerView.getPaddingRight();
    }

    public int paddingBottom() {
        return recyclerView.getPaddingBottom();
    }
}
