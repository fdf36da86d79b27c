package app.layout;

import android.view.View;

import Q.b_2;

/**
 * Maps layout edges onto one axis. Orientation 0 reads the horizontal edges; every other value
 * falls to the vertical branch.
 */
public final class AxisHelper extends b_2 {
    public final int orientation;

    public AxisHelper(BaseLayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public int d() {
        switch (this.orientation) {
            case 0:
                return ((BaseLayoutManager) this.a).width - ((BaseLayoutManager) this.a).paddingRight();
            default:
                return ((BaseLayoutManager) this.a).height - ((BaseLayoutManager) this.a).paddingBottom();
        }
    }

    @Override
    public int e() {
        switch (this.orientation) {
            case 0:
                return ((BaseLayoutManager) this.a).paddingLeft();
            default:
                return ((BaseLayoutManager) this.a).paddingTop();
        }
    }

    @Override
    public int f() {
        switch (this.orientation) {
            case 0:
                return (((BaseLayoutManager) this.a).width - ((BaseLayoutManager) this.a).paddingLeft()) - ((BaseLayoutManager) this.a).paddingRight();
            default:
                return (((BaseLayoutManager) this.a).height - ((BaseLayoutManager) this.a).paddingTop()) - ((BaseLayoutManager) this.a).paddingBottom();
        }
    }

    @Override
    public int b(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams itemLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((BaseLayoutManager) this.a).getClass();
                return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).insets.right + itemLayoutParams.rightMargin;
            default:
                ItemLayoutParams verticalLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((BaseLayoutManager) this.a).getClass();
                return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).insets.bottom + verticalLayoutParams.bottomMargin;
        }
    }

    @Override
    public int c(View view) {
        switch (this.orientation) {
            case 0:
                ItemLayoutParams itemLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((BaseLayoutManager) this.a).getClass();
                return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).insets.left - itemLayoutParams.leftMargin;
            default:
                ItemLayoutParams verticalLayoutParams = (ItemLayoutParams) view.getLayoutParams();
                ((BaseLayoutManager) this.a).getClass();
                return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).insets.top - verticalLayoutParams.topMargin;
        }
    }
}
