// Stand-in for an outside library's minified class that no package serves: the child helper of
// RecyclerView, which keeps track of the children hidden while they animate out.
package I;

import android.view.View;

import app.layout.BucketHelper;
import app.layout.ChildHelperCallback;

import java.util.ArrayList;

public class h_2 {
    public final ChildHelperCallback b;
    /** One bit per child index, set while that child is hidden. */
    public final BucketHelper c = new BucketHelper();
    public final ArrayList hiddenViews = new ArrayList();

    public h_2(ChildHelperCallback callback) {
        this.b = callback;
    }

    /** Number of children, hidden ones included. */
    public int m() {
        return b.recyclerView.getChildCount();
    }

    /** Child at index, hidden ones included. */
    public View l(int index) {
        return b.recyclerView.getChildAt(index);
    }

    /** Stops treating view as hidden. */
    public void v(View view) {
        hiddenViews.remove(view);
    }
}
