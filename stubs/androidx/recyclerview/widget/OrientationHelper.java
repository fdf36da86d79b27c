// Stand-in for the outside library's OrientationHelper, whose served constructor is private: the
// base of axis helpers, which map layout edges onto one axis of a layout manager.
package androidx.recyclerview.widget;

import android.view.View;

import app.layout.BaseLayoutManager;

public abstract class OrientationHelper {
    public final BaseLayoutManager layoutManager;

    /**
     * Stores only the layout manager; the library's helper also keeps the last total space and a
     * spare rectangle.
     */
    public OrientationHelper(BaseLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** End of the space, padding excluded. */
    public abstract int getEndAfterPadding();

    /** Start of the space, padding excluded. */
    public abstract int getStartAfterPadding();

    /** Size of the space between the paddings. */
    public abstract int getTotalSpace();

    /** End edge of view, with its insets and margin. */
    public abstract int getDecoratedEnd(View view);

    /** Start edge of view, with its insets and margin. */
    public abstract int getDecoratedStart(View view);
}
