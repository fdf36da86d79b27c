/*
 * Shared base for the activity tests. Before each test it builds MainActivity and exposes its
 * renderer and GameController for assertions. Tests then drive screens with tap and touch, and
 * poll work done on other threads with waitFor. After each test it raises the stop flags of the
 * search and the render loop and clears the receiver registry.
 */
package xyz.mivavel.reversi;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.render.GameController;
import broadcast.ReceiverRegistry;
import game.Renderer;

import static org.junit.Assert.assertTrue;

/**
 * Starts MainActivity, brings the renderer up as the GL thread would on a 1080x1920 view, and
 * touches the view at places given in GL units (x -0.5625..0.5625, y -1..1).
 */
public abstract class GameTestBase {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public Renderer renderer;
    public GameController game;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = activity.glView.renderer;
        game = renderer.controller;
        // These calls normally come from the GL thread; running them here, in this order, sizes
        // the screens for the 1080x1920 view that touch maps onto.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    @After
    public void stopSearchThread() {
        // The background search and the render loop read these flags, so raising them lets those
        // threads end rather than run on into the next test.
        game.board.aborted = true;
        game.renderLoop.stopped = true;
        // Robolectric keeps statics between tests: each test starts with a new registry.
        ReceiverRegistry.instance = null;
    }

    /** A touch down and up at (x, y), after a frame so the screen keeps its button matrices. */
    public final void tap(float x, float y) {
        renderer.onDrawFrame(null);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public final void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Example: x = 0.5625 gives (1 + 1) / 2 * 1080 = 1080, the right edge, and y = 1 gives py
        // = 0, the top, because pixel rows grow downward.
        float px = (x / 0.5625f + 1f) / 2f * 1080f;
        float py = (1f - y) / 2f * 1920f;
        MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        activity.glView.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to 20 s, then asserts once more, so a condition that never comes
        // true fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
