// Stand-in for an outside library's minified class that no package serves: the base of axis
// helpers, which map layout edges onto one axis of a layout manager.
package Q;

import android.view.View;

import app.layout.BaseLayoutManager;

public abstract class b_2 {
    public final BaseLayoutManager a;

    public b_2(BaseLayoutManager layoutManager) {
        this.a = layoutManager;
    }

    /** End of the space, padding excluded. */
    public abstract int d();

    /** Start of the space, padding excluded. */
    public abstract int e();

    /** Size of the space between the paddings. */
    public abstract int f();

    /** End edge of view, with its insets and margin. */
    public abstract int b(View view);

    /** Start edge of view, with its insets and margin. */
    public abstract int c(View view);
}
