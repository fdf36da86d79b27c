/*
 * Drives PrefetchWorker on one attached RecyclerView. One test checks that a scroll posts a single
 * run until the looper runs it. The other checks that the position past the children in the scroll
 * direction is cached when the deadline allows it or the task is immediate.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefetchWorkerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView recyclerView = new RecyclerView(activity);
    private final PrefetchWorker worker = new PrefetchWorker();

    @Before
    public void attach() {
        activity.setContentView(recyclerView);
        recyclerView.getViewRootImpl().dispatchAppVisibility(true); // else Robolectric reports the window GONE
        // Drains the work posted to the main looper while attaching.
        shadowOf(Looper.getMainLooper()).idle();
        // Set directly so the worker knows only this view and starts with no tasks.
        worker.recyclerViews = new ArrayList(List.of(recyclerView));
        worker.prefetchTasks = new ArrayList();
    }

    @Test
    public void postsOnceUntilItHasRun() {
        worker.collectPrefetchPositions(recyclerView, 0, 5);
        long posted = worker.postTimeNanos;
        assertNotEquals(0, posted);
        // A second scroll before the run keeps the first post time but still updates the deltas.
        worker.collectPrefetchPositions(recyclerView, 0, 7);
        assertEquals(posted, worker.postTimeNanos);
        assertEquals(7, recyclerView.prefetchState.dy);

        // Running the posted work clears the post time, so the next scroll posts again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, worker.postTimeNanos);
        worker.collectPrefetchPositions(recyclerView, 0, 7);
        assertNotEquals(0, worker.postTimeNanos);
    }

    @Test
    public void prefetchesThePositionBeyondTheChildrenInTheScrollDirectionBeforeTheDeadline() {
        // Makes the view 60 px high; the children added next sit at 0 to 50 and at 50 to 100.
        recyclerView.layout(0, 0, 100, 60);
        addChild(4, 0);
        addChild(5, 50);
        recyclerView.prefetchState.dy = 10; // position 6 starts 40 px below the bottom: not needed this frame
        // The deadline has already passed, so the holder for 6 is not bound and nothing is cached.
        worker.runPrefetch(System.nanoTime() - 1);
        assertTrue(recyclerView.recycler.cached.isEmpty());
        // With a second to spare, the holder for 6 is bound and cached.
        worker.runPrefetch(System.nanoTime() + 1_000_000_000L);
        recyclerView.prefetchState.dy = -10; // position 3 would touch the top edge: immediate
        // Deadline 0 has passed, yet 3 is still cached because its task is immediate.
        worker.runPrefetch(0);

        List<Object> cached = new ArrayList<>();
        for (Object holder : recyclerView.recycler.cached) cached.add(((ViewHolder) holder).position);
        assertEquals(List.of(6, 3), cached);
    }

    private void addChild(int position, int top) {
        ViewHolder holder = new ViewHolder(new View(activity));
        holder.position = position;
        ItemLayoutParams params = new ItemLayoutParams(100, 50);
        params.holder = holder;
        recyclerView.addView(holder.view, params);
        holder.view.layout(0, top, 100, top + 50);
    }
}
