/*
 * Checks an AxisHelper on both axes against a view with distinct padding, margins and insets, so
 * each edge value shows which of them it counts.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AxisHelperTest {

    @Test
    public void edgesAndSpaceCountPaddingMarginsAndInsetsOnEachAxis() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setPadding(1, 2, 3, 4);
        BaseLayoutManager layoutManager = new BaseLayoutManager(recyclerView);
        layoutManager.width = 100;
        layoutManager.height = 200;
        ItemLayoutParams params = new ItemLayoutParams(0, 0);
        params.setMargins(5, 6, 7, 8);
        params.insets.set(10, 20, 30, 40);
        View view = new View(recyclerView.getContext());
        view.setLayoutParams(params);
        view.layout(50, 60, 70, 90);

        // {end, start, space, view end, view start}
        assertArrayEquals(new int[] {97, 1, 96, 107, 35}, edges(new AxisHelper(layoutManager, 0), view));
        // Axis 1: end is 200 - 4 = 196, start is the top padding 2, space is 196 - 2 = 194, view
        // end is 90 + 40 + 8 = 138, and view start is 60 - 20 - 6 = 34.
        assertArrayEquals(new int[] {196, 2, 194, 138, 34}, edges(new AxisHelper(layoutManager, 1), view));
    }

    private static int[] edges(AxisHelper helper, View view) {
        return new int[] {helper.getEndAfterPadding(), helper.getStartAfterPadding(), helper.getTotalSpace(),
                helper.getDecoratedEnd(view), helper.getDecoratedStart(view)};
    }
}
