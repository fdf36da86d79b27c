/*
 * Wraps a RecyclerView so that child removals by index go through one object that can be handed to
 * the helpers that change children.
 */
package app.layout;

import androidx.recyclerview.widget.RecyclerView;

/** Lets the child helper and item animators change the children of recyclerView. */
public final class ChildHelperCallback {
    public final RecyclerView recyclerView;

    public ChildHelperCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void removeViewAt(int index) {
        recyclerView.removeViewAt(index);
    }
}
