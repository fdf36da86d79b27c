/*
 * Options screen: draws a title quad, a two-texture panel, left and right buttons and a close
 * button, each placed with its own model matrix multiplied by the projection. A tap on the left or
 * right button selects the matching panel texture and swaps the two buttons' textures, so the
 * chosen side shows texture 0 and the other shows texture 1. The close button tracks the finger
 * while pressed and sends MSG_GO_MODE_MENU when the finger lifts over it. The controller resets
 * the panel to the left state each time this screen opens.
 */
package app.render;

import java.util.ArrayList;

import render.PlainQuad;
import sprite.ButtonSprite;
import target.RenderTarget;
import xyz.mivavel.reversi.R;

/**
 * Options screen.
 *
 * Shows a two-state panel switched by a left and a right button, and a button
 * that returns to the mode menu.
 */
public final class GameMenuScreen implements Screen {
    /**
     * The controller's shared highlight quad, drawn behind the close button while it is pressed;
     * it is not added to elements.
     */
    public final PlainQuad iconButton;
    public final PlainQuad okButton;
    public final PlainQuad toggleButton;

    public final ButtonSprite leftButton;
    public final ButtonSprite rightButton;
    public final ButtonSprite closeButton;

    public final GameController controller;
    /**
     * Holds this screen's own quads and sprites in construction order, with the shared highlight
     * left out.
     */
    public final ArrayList elements = new ArrayList();

    public GameMenuScreen(GameController controller) {
        this.controller = controller;

        // Shared assets
        this.iconButton = controller.highlight;

        // Menu specific assets
        this.okButton = new PlainQuad(12);
        okButton.resourceIds = new int[]{R.drawable.button_ok};

        this.toggleButton = new PlainQuad(11);
        toggleButton.resourceIds = new int[]{R.drawable.panel_left, R.drawable.panel_right};

        this.leftButton = new ButtonSprite(3);
        this.rightButton = new ButtonSprite(3);
        this.closeButton = new ButtonSprite(4);

        elements.add(okButton);
        elements.add(toggleButton);
        elements.add(leftButton);
        elements.add(rightButton);
        elements.add(closeButton);
    }

    /**
     * Scratch matrices reused every frame: tempMatrix holds the model transform and mvpMatrix
     * holds the projection times the model, so drawing allocates no arrays.
     */
    public final float[] tempMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    @Override
    public final void draw(RenderTarget target, float[] projectionMatrix, float elapsedTime) {
        float[] matrix = tempMatrix;
        android.opengl.Matrix.setIdentityM(matrix, 0);
        // The title sits at y 0.8 at half size.
        android.opengl.Matrix.translateM(matrix, 0, 0f, 0.8f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.5f, 0.5f, 1f);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        okButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        // The panel is only translated, so it keeps its unit size.
        android.opengl.Matrix.translateM(matrix, 0, 0f, 0.1f, 0f);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        toggleButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, -0.08f, -0.5f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.09f, 0.09f, 1f);
        // The two arrow buttons sit 0.08 either side of center at y -0.5. Each sprite gets the
        // model matrix without the projection, and only while isLoaded() is false.
        if (!leftButton.isLoaded()) leftButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        leftButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0.08f, -0.5f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.09f, 0.09f, 1f);
        if (!rightButton.isLoaded()) rightButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        rightButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0f, -0.8f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 0.25f, 0.25f, 1f);
        if (!closeButton.isLoaded()) closeButton.updateMatrix(matrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);

        // The highlight uses the same mvpMatrix and is drawn first, so it appears behind the close
        // button.
        if (closeButton.pressed)
            iconButton.draw(target, mvpMatrix);

        closeButton.draw(target, mvpMatrix);
    }

    @Override
    public final void onTouchMove(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        // The pressed flag follows the finger: sliding off clears the highlight and sliding back
        // on restores it.
        closeButton.pressed = closeButton.hitTest(touchX, touchY, projectionMatrix, viewport);
    }

    @Override
    public final void onTouchDown(float x, float y, float[] projectionMatrix, int[] viewport) {
        // A hit on close returns early, so the arrow buttons are not tested for the same touch.
        if (closeButton.hitTest(x, y, projectionMatrix, viewport)) {
            closeButton.pressed = true;
            return;
        }

        // Left is tested first, so a point inside both buttons selects the left state.
        if (leftButton.hitTest(x, y, projectionMatrix, viewport)) {
            toggleButton.selectTexture(0);
            leftButton.selectTexture(0);
            rightButton.selectTexture(1);
        } else if (rightButton.hitTest(x, y, projectionMatrix, viewport)) {
            toggleButton.selectTexture(1);
            leftButton.selectTexture(1);
            rightButton.selectTexture(0);
        }
    }

    @Override
    public final void onTouchUp(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        // Navigation happens only when the finger lifts over the close button.
        if (closeButton.hitTest(touchX, touchY, projectionMatrix, viewport)) {
            closeButton.pressed = false;
            controller.onMessage(GameController.MSG_GO_MODE_MENU, null);
        }
    }
}
