/*
 * A GLSurfaceView that keeps its game renderer and forwards down, move and up touches to the
 * controller's current screen. The touches arrive in view pixels, and the renderer's projection
 * and viewport go with them so the screen can map them into GL space.
 */
package game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import app.render.Screen;

/**
 * The GL view. Touches go to the current screen with the renderer's projection and viewport.
 */
public final class GlView extends GLSurfaceView {
    /** game.Renderer: inside this class the simple name means GLSurfaceView.Renderer. */
    public game.Renderer renderer;

    public GlView(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        // The cast throws for any renderer other than game.Renderer. The field is set before
        // super.setRenderer starts the GL thread.
        this.renderer = (game.Renderer) renderer;
        super.setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No screen is open before the first surface.
        Screen screen = renderer.controller.currentScreen;
        if (screen != null) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    screen.onTouchDown(x, y, renderer.projection, renderer.viewport);
                    break;
                case MotionEvent.ACTION_MOVE:
                    screen.onTouchMove(x, y, renderer.projection, renderer.viewport);
                    break;
                case MotionEvent.ACTION_UP:
                    screen.onTouchUp(x, y, renderer.projection, renderer.viewport);
                    break;
            }
        }
        // Returning true for every event, even when no screen is open, keeps the rest of each
        // gesture coming to this view; cancel and the other actions are dropped.
        return true;
    }
}
