/*
 * Margin layout params that also carry the decoration insets and the holder, so code holding only
 * a view can reach its holder.
 */
package app.layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/** Layout params of an item view: margins, decoration insets and the view's holder. */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();
    public ViewHolder holder;

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
