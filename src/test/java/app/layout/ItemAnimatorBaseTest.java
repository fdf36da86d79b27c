/*
 * Checks that ending an item animation removes and recycles a child only when its bit in the child
 * helper's bucket is set, and that the bits keep following the children after a removal shifts
 * their indexes.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAnimatorBaseTest {
    private final RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
    /**
     * Only the abstract members are stubbed; endViewAnimation is the real method under test.
     */
    private final ItemAnimatorBase animator = new ItemAnimatorBase() {
        public boolean hasPendingAnimations() { return false; }
        public void runPendingAnimations() {}
        public void animateView(ViewHolder viewHolder) {}
    };

    @Test
    public void endViewAnimationRemovesAndRecyclesOnlyAHiddenChild() {
        // Gives the animator the callback through which it removes children.
        animator.owner = recyclerView.childHelper.callback;
        ViewHolder shown = addChild();
        ViewHolder hidden = addChild();
        // Bound and valid, so the recycler caches it instead of pooling it.
        hidden.flags = 1; // bound
        // Bit 1 marks the second child, the hidden one, by its index.
        recyclerView.childHelper.bucket.bits.set(1);
        recyclerView.childHelper.hiddenViews.add(hidden.view);

        animator.endViewAnimation(hidden);
        animator.endViewAnimation(shown);

        assertEquals(-1, recyclerView.indexOfChild(hidden.view));
        assertTrue(recyclerView.childHelper.hiddenViews.isEmpty());
        assertEquals(List.of(hidden), recyclerView.recycler.cached);
        assertEquals(0, recyclerView.indexOfChild(shown.view));
    }

    @Test
    public void hiddenBitsFollowTheChildrenAfterARemoval() {
        animator.owner = recyclerView.childHelper.callback;
        ViewHolder first = addChild();
        ViewHolder second = addChild();
        ViewHolder shown = addChild();
        // Marks children 0 and 1. Once the first is removed, the second sits at index 0, so its
        // bit must have moved there too; otherwise the third child, now at index 1, would be
        // removed in its place.
        recyclerView.childHelper.bucket.bits.set(0, 2);

        animator.endViewAnimation(first);
        animator.endViewAnimation(second);
        animator.endViewAnimation(shown);

        assertEquals(-1, recyclerView.indexOfChild(first.view));
        assertEquals(-1, recyclerView.indexOfChild(second.view));
        assertEquals(0, recyclerView.indexOfChild(shown.view));
    }

    private ViewHolder addChild() {
        ViewHolder holder = new ViewHolder(new View(recyclerView.getContext()));
        ItemLayoutParams params = new ItemLayoutParams(0, 0);
        params.holder = holder;
        // The params carry the holder so that it can be found from the view.
        recyclerView.addView(holder.view, params);
        return holder;
    }
}
