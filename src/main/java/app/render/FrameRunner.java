/*
 * Spins until stopped is set. Each time another thread raises ready, it runs the task once, sets
 * muted or animating on the controller according to its phase, moves the phase to 3 and clears
 * ready. Both flags are volatile, so writes from other threads are seen by the loop.
 */
package app.render;

import game.FrameTask;
import util.StateMapper;

public final class FrameRunner implements Runnable {
    public final FrameTask task;
    public final GameController callback;
    public volatile boolean stopped = false;
    public volatile boolean ready = false;

    public FrameRunner(FrameTask task, GameController callback) {
        if (callback == null) {
            throw new NullPointerException("callback is null");
        }
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        while (!stopped) {
            if (ready) {
                task.run();
                switch (StateMapper.toIndex(callback.phase)) {
                    case 0:
                        callback.muted = true;
                        break;
                    case 1:
                        callback.animating = true;
                        break;
                }
                callback.phase = 3;
                ready = false;
            }
        }
    }
}
