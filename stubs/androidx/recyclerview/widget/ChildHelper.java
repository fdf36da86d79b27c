// Stand-in for the outside library's ChildHelper, which the served package keeps package-private:
// the child helper of RecyclerView, which keeps track of the children hidden while they animate
// out.
package androidx.recyclerview.widget;

import android.view.View;

import app.layout.BucketHelper;
import app.layout.ChildHelperCallback;

import java.util.ArrayList;

public class ChildHelper {
    public final ChildHelperCallback callback;
    /** One bit per child index, set while that child is hidden. */
    public final BucketHelper bucket = new BucketHelper();
    public final ArrayList hiddenViews = new ArrayList();

    public ChildHelper(ChildHelperCallback callback) {
        this.callback = callback;
    }

    /** Number of children, hidden ones included. */
    public int getChildCount() {
        // The library's ChildHelper leaves hidden children out of this count; this stub counts
        // them.
        return callback.recyclerView.getChildCount();
    }

    /** Child at index, hidden ones included. */
    public View getChildAt(int index) {
        return callback.recyclerView.getChildAt(index);
    }

    /** Stops treating view as hidden. */
    public void unhide(View view) {
        hiddenViews.remove(view);
    }
}
