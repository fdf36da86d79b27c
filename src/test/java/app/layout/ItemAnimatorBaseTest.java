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
    private final ItemAnimatorBase animator = new ItemAnimatorBase() {
        public boolean hasPendingAnimations() { return false; }
        public void runPendingAnimations() {}
        public void animateView(N_2 viewHolder) {}
    };

    @Test
    public void endViewAnimationRemovesAndRecyclesOnlyAHiddenChild() {
        animator.owner = recyclerView.d.b;
        N_2 shown = addChild();
        N_2 hidden = addChild();
        hidden.b = 1; // bound
        recyclerView.d.c.bits.set(1);
        recyclerView.d.hiddenViews.add(hidden.view);

        animator.endViewAnimation(hidden);
        animator.endViewAnimation(shown);

        assertEquals(-1, recyclerView.indexOfChild(hidden.view));
        assertTrue(recyclerView.d.hiddenViews.isEmpty());
        assertEquals(List.of(hidden), recyclerView.a.cached);
        assertEquals(0, recyclerView.indexOfChild(shown.view));
    }

    @Test
    public void hiddenBitsFollowTheChildrenAfterARemoval() {
        animator.owner = recyclerView.d.b;
        N_2 first = addChild();
        N_2 second = addChild();
        N_2 shown = addChild();
        recyclerView.d.c.bits.set(0, 2);

        animator.endViewAnimation(first);
        animator.endViewAnimation(second);
        animator.endViewAnimation(shown);

        assertEquals(-1, recyclerView.indexOfChild(first.view));
        assertEquals(-1, recyclerView.indexOfChild(second.view));
        assertEquals(0, recyclerView.indexOfChild(shown.view));
    }

    private N_2 addChild() {
        N_2 holder = new N_2(new View(recyclerView.getContext()));
        ItemLayoutParams params = new ItemLayoutParams(0, 0);
        params.holder = holder;
        recyclerView.addView(holder.view, params);
        return holder;
    }
}
