/*
 * Mode menu: draws a title and three stacked buttons and turns taps on them into controller
 * messages. Touch down marks the button under the finger as pressed, touch move keeps each pressed
 * flag in step with the finger, and touch up over a button clears its flag and sends that button's
 * message. The play button leads to the game screen through MSG_GO_SINGLE_PLAYER, the versus
 * button to the level menu through MSG_GO_LEVEL_MENU, and the options button to the options screen
 * through MSG_GO_GAME_MENU. A pressed button is drawn over the controller's shared highlight quad.
 */
package app.render;

import java.util.ArrayList;

import render.PlainQuad;
import sprite.ButtonSprite;
import target.RenderTarget;
import xyz.mivavel.reversi.R;

/**
 * Main mode selection screen.
 *
 * Renders a title and three buttons leading to the game board, the level selection and
 * the options screen; a pressed button is drawn over the shared highlight quad.
 */
public final class ModeMenuScreen implements Screen {
    /**
     * Shared with the other menus; drawn with a pressed button's matrix just before that button.
     */
    public final PlainQuad sharedButton;
    public final PlainQuad titleButton;
    public final ButtonSprite onePlayerButton;
    public final ButtonSprite twoPlayerButton;
    public final ButtonSprite settingsButton;

    public final GameController controller;
    /**
     * Holds the title and the three buttons in construction order; the shared highlight is not
     * included.
     */
    public final ArrayList elements = new ArrayList();

    public ModeMenuScreen(GameController controller) {
        this.controller = controller;

        // Shared assets
        this.sharedButton = controller.highlight;

        // Menu specific assets
        this.titleButton = new PlainQuad(14);
        titleButton.resourceIds = new int[]{R.drawable.title_reversi};

        this.onePlayerButton = new ButtonSprite();
        onePlayerButton.resourceIds = new int[]{R.drawable.button_play};

        this.twoPlayerButton = new ButtonSprite();
        twoPlayerButton.resourceIds = new int[]{R.drawable.button_versus};

        this.settingsButton = new ButtonSprite();
        settingsButton.resourceIds = new int[]{R.drawable.button_options};

        elements.add(titleButton);
        elements.add(onePlayerButton);
        elements.add(twoPlayerButton);
        elements.add(settingsButton);
    }

    /**
     * Scratch matrices reused every frame, holding the model transform and the projection times
     * the model.
     */
    public final float[] tempMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    @Override
    public final void draw(RenderTarget target, float[] projectionMatrix, float elapsedTime) {
        float[] matrix = tempMatrix;
        android.opengl.Matrix.setIdentityM(matrix, 0);
        // The title is raised to y 0.45 at 0.9 scale.
        android.opengl.Matrix.translateM(matrix, 0, 0f, 0.45f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.9f, 0.9f, 1f);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        titleButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        // The play button has no translation, so it sits at the origin at half scale, above the
        // two 0.35-scale buttons at y -0.25 and -0.45.
        android.opengl.Matrix.scaleM(matrix, 0, 0.5f, 0.5f, 1f);
        // Only the model matrix, without the projection, is passed on, and only while the sprite
        // is not loaded.
        if (!onePlayerButton.isLoaded()) onePlayerButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        // The highlight is drawn first with the same mvpMatrix, so it lies under the button.
        if (onePlayerButton.pressed)
            sharedButton.draw(target, mvpMatrix);
        onePlayerButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0f, -0.25f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.35f, 0.35f, 1f);
        if (!twoPlayerButton.isLoaded()) twoPlayerButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        if (twoPlayerButton.pressed)
            sharedButton.draw(target, mvpMatrix);
        twoPlayerButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0f, -0.45f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.35f, 0.35f, 1f);
        if (!settingsButton.isLoaded()) settingsButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        if (settingsButton.pressed)
            sharedButton.draw(target, mvpMatrix);
        settingsButton.draw(target, mvpMatrix);
    }

    @Override
    public final void onTouchMove(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        // Each flag is set from its own hit test, so sliding from one button to another moves the
        // highlight with the finger.
        onePlayerButton.pressed = onePlayerButton.hitTest(touchX, touchY, projectionMatrix, viewport);
        twoPlayerButton.pressed = twoPlayerButton.hitTest(touchX, touchY, projectionMatrix, viewport);
        settingsButton.pressed = settingsButton.hitTest(touchX, touchY, projectionMatrix, viewport);
    }

    @Override
    public final void onTouchDown(float x, float y, float[] projectionMatrix, int[] viewport) {
        // The else-if chain marks only the first button hit, checked in the order play, versus,
        // options.
        if (onePlayerButton.hitTest(x, y, projectionMatrix, viewport)) {
            onePlayerButton.pressed = true;
        } else if (twoPlayerButton.hitTest(x, y, projectionMatrix, viewport)) {
            twoPlayerButton.pressed = true;
        } else if (settingsButton.hitTest(x, y, projectionMatrix, viewport)) {
            settingsButton.pressed = true;
        }
    }

    @Override
    public final void onTouchUp(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        // A release triggers only the first button hit, in the same order; the flags of the other
        // buttons are left as they are.
        if (onePlayerButton.hitTest(touchX, touchY, projectionMatrix, viewport)) {
            onePlayerButton.pressed = false;
            controller.onMessage(GameController.MSG_GO_SINGLE_PLAYER, null);
        } else if (twoPlayerButton.hitTest(touchX, touchY, projectionMatrix, viewport)) {
            twoPlayerButton.pressed = false;
            controller.onMessage(GameController.MSG_GO_LEVEL_MENU, null);
        } else if (settingsButton.hitTest(touchX, touchY, projectionMatrix, viewport)) {
            settingsButton.pressed = false;
            controller.onMessage(GameController.MSG_GO_GAME_MENU, null);
        }
    }
}
