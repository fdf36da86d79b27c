/*
 * Prefetches view holders for the registered RecyclerViews in the gap between frames.
 * collectPrefetchPositions stores a view's scroll delta and posts this runnable, while run()
 * derives a deadline from the latest drawing time of the visible views and calls runPrefetch.
 * runPrefetch collects candidate positions from each visible view's PrefetchState, fills pooled
 * PrefetchTask objects, sorts them, and fetches a holder for each position not already shown by a
 * valid child.
 */
package app.layout;

import android.os.Trace;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class PrefetchWorker implements Runnable {
    public static final ThreadLocal threadLocal = new ThreadLocal();
    public static final PrefetchComparator taskComparator = new PrefetchComparator(0);
    public ArrayList prefetchTasks;
    public ArrayList recyclerViews;
    /**
     * Zero means no run is posted. collectPrefetchPositions sets it when posting and run() clears
     * it, so a second call before the run does not post again.
     */
    public long postTimeNanos;
    public long frameIntervalNanos;

    public final void collectPrefetchPositions(RecyclerView recyclerView, int dx, int dy) {
        // The scroll delta is stored even when the view is detached, but the runnable is posted
        // only for an attached view.
        if (recyclerView.attached) {
            if (postTimeNanos == 0) {
                postTimeNanos = recyclerView.getNanoTime();
                recyclerView.post(this);
            }
        }
        PrefetchState prefetchState = recyclerView.prefetchState;
        prefetchState.dx = dx;
        prefetchState.dy = dy;
    }

    public final void runPrefetch(long deadlineNanos) {
        ArrayList views = this.recyclerViews;
        int size = views.size();
        int totalCount = 0;
        for (int index = 0; index < size; index++) {
            RecyclerView view = (RecyclerView) views.get(index);
            if (view.getWindowVisibility() == 0) {
                PrefetchState prefetchState = view.prefetchState;
                prefetchState.collect(view, false);
                totalCount += prefetchState.count;
            }
        }
        ArrayList tasks = this.prefetchTasks;
        tasks.ensureCapacity(totalCount);
        int taskCount = 0;
        for (int index = 0; index < size; index++) {
            RecyclerView view = (RecyclerView) views.get(index);
            if (view.getWindowVisibility() == 0) {
                PrefetchState prefetchState = view.prefetchState;
                // Example: dx -30 and dy 10 give a threshold of 40 below, so a position at
                // distance 25 is immediate and one at 50 is not.
                int absDx = Math.abs(prefetchState.dx);
                int absDy = Math.abs(prefetchState.dy);
                // positions holds pairs of position and distance, so a count of 3 means six
                // entries read at j = 0, 2 and 4.
                int positionCount = prefetchState.count * 2;
                for (int j = 0; j < positionCount; j += 2) {
                    PrefetchTask prefetchTask;
                    // Task objects are pooled: the one at this slot is refilled, and a new one is
                    // appended only when the list runs short.
                    if (tasks.size() <= taskCount) {
                        prefetchTask = new PrefetchTask();
                        tasks.add(prefetchTask);
                    } else {
                        prefetchTask = (PrefetchTask) tasks.get(taskCount);
                    }
                    // A position closer than one scroll step away is needed this frame.
                    prefetchTask.immediate = prefetchState.positions[j + 1] <= absDx + absDy;
                    prefetchTask.dx = absDx;
                    prefetchTask.dy = absDy;
                    prefetchTask.view = view;
                    prefetchTask.position = prefetchState.positions[j];
                    taskCount++;
                }
            }
        }
        Collections.sort(tasks, taskComparator);
        int taskIndex = 0;
        while (taskIndex < tasks.size()) {
            PrefetchTask task = (PrefetchTask) tasks.get(taskIndex);
            RecyclerView recyclerView = task.view;
            // A task without a view was not filled this pass, since each run clears view after
            // use, and meeting one ends the run.
            if (recyclerView == null) {
                return;
            }
            // An immediate task gets no time limit, and the others must finish by the frame
            // deadline.
            long taskDeadline = task.immediate ? Long.MAX_VALUE : deadlineNanos;
            int position = task.position;
            int childCount = recyclerView.childHelper.getChildCount();
            int childIndex = 0;
            // Scans the attached children for a valid holder already at this position. If one
            // exists nothing is fetched, and otherwise a holder is obtained within the deadline.
            while (true) {
                if (childIndex >= childCount) {
                    Recycler recycler = recyclerView.recycler;
                    // layoutOrScrollCounter is raised before the call and onExitLayoutOrScroll(false)
                    // runs in finally, so the pairing holds even if the call throws.
                    try {
                        recyclerView.layoutOrScrollCounter++;
                        ViewHolder holder = recycler.getViewHolder(position, taskDeadline);
                        // A bound, valid holder goes into the recycler's cache, and any other goes
                        // to the pool.
                        if (holder.isBound() && !holder.isInvalid()) {
                            recycler.cache(holder);
                        } else {
                            recycler.addToPool(holder, false);
                        }
                    } finally {
                        recyclerView.onExitLayoutOrScroll(false);
                    }
                    break;
                }
                ViewHolder attached = RecyclerView.holderOf(recyclerView.childHelper.getChildAt(childIndex));
                if (attached.position == position && !attached.isInvalid()) {
                    break;
                }
                childIndex++;
            }
            // Tasks are reused across passes, so every field is reset. This keeps a stale view or
            // position from leaking into the next run.
            task.immediate = false;
            task.dx = 0;
            task.dy = 0;
            task.view = null;
            task.position = 0;
            taskIndex++;
        }
    }

    @Override
    public final void run() {
        try {
            Trace.beginSection("RV Prefetch");
            if (!recyclerViews.isEmpty()) {
                int size = recyclerViews.size();
                long latestDrawTime = 0;
                for (int index = 0; index < size; index++) {
                    RecyclerView recyclerView = (RecyclerView) recyclerViews.get(index);
                    if (recyclerView.getWindowVisibility() == 0) {
                        latestDrawTime = Math.max(recyclerView.getDrawingTime(), latestDrawTime);
                    }
                }
                // A zero result means no visible view reported a drawing time, so nothing runs.
                // Otherwise the deadline is one frame after the latest draw: 1000 ms becomes
                // 1,000,000,000 ns plus frameIntervalNanos.
                if (latestDrawTime != 0) {
                    runPrefetch(TimeUnit.MILLISECONDS.toNanos(latestDrawTime) + frameIntervalNanos);
                }
            }
        } catch (Throwable th) {
            // postTimeNanos is cleared on failure too, so the next scroll can post again.
            postTimeNanos = 0L;
            Trace.endSection();
            throw th;
        }
        postTimeNanos = 0L;
        Trace.endSection();
    }
}
