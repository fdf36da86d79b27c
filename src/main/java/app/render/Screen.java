package app.render;

import target.RenderTarget;

/**
 * Common interface for all interactive screens in the game.
 *
 * Defines the contract for rendering as well as handling touch events.
 * Matrix operations and coordinate transformations are passed down to assist with hit testing.
 */
public interface Screen {
    /** Renders the screen's elements using the provided projection matrix and elapsed time. */
    void draw(RenderTarget target, float[] projectionMatrix, float elapsedTime);

    /** Handles a touch move event. */
    void onTouchMove(float touchX, float touchY, float[] projectionMatrix, int[] viewport);

    /** Handles a touch down event. */
    void onTouchDown(float touchX, float touchY, float[] projectionMatrix, int[] viewport);

    /** Handles a touch up event. */
    void onTouchUp(float touchX, float touchY, float[] projectionMatrix, int[] viewport);
}
