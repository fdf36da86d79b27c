/*
 * Reports the start, end and size of the layout area, and of each child, along one axis of the
 * layout manager, so callers can measure and place items without branching on direction
 * themselves. Orientation 0 reads width, left and right padding and left and right edges, and
 * every other value reads the vertical counterparts. Child edges are widened by the insets and
 * margins held in the child's ItemLayoutParams, so every child measured here must carry that
 * params type or the cast fails.
 */
package app.layout;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public final class AxisHelper extends OrientationHelper {
    /**
     * Set once in the constructor: 0 selects the horizontal axis and any other value the vertical
     * one.
     */
    public final int orientation;

    public AxisHelper(BaseLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                return layoutManager.width - layoutManager.paddingRight();
            default:
                return layoutManager.height - layoutManager.paddingBottom();
        }
    }

    @Override
    public int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                return layoutManager.paddingLeft();
            default:
                return layoutManager.paddingTop();
        }
    }

    @Override
    public int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                // Equals end minus start: a width of 1080 with 16 of padding on each side gives
                // 1048.
                return (layoutManager.width - layoutManager.paddingLeft()) - layoutManager.paddingRight();
            default:
                return (layoutManager.height - layoutManager.paddingTop()) - layoutManager.paddingBottom();
        }
    }

    @Override
    public int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams itemLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                return view.getRight() + itemLayoutParams.insets.right + itemLayoutParams.rightMargin;
            default:
                ItemLayoutParams verticalLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                return view.getBottom() + verticalLayoutParams.insets.bottom + verticalLayoutParams.bottomMargin;
        }
    }

    @Override
    public int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams itemLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                return view.getLeft() - itemLayoutParams.insets.left - itemLayoutParams.leftMargin;
            default:
                ItemLayoutParams verticalLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                return view.getTop() - verticalLayoutParams.insets.top - verticalLayoutParams.topMargin;
        }
    }
}
