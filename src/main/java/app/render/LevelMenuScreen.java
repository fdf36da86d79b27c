/*
 * Level selection screen: draws a title, a back button and ten level buttons laid out from the
 * positions table, with the button for the stored level scaled by a sine pulse. A touch on a level
 * button sends MSG_UPDATE_AI_LEVEL with that button's number and also sets level, so the pulse
 * moves at once while the controller validates and saves the value. The controller also sets level
 * from board.aiLevel whenever it opens this screen. The back button highlights while pressed and
 * returns to the mode menu when the finger lifts over it.
 */
package app.render;

import java.util.ArrayList;

import render.PlainQuad;
import sprite.ButtonSprite;
import target.RenderTarget;
import xyz.mivavel.reversi.R;

/**
 * Selection screen used to choose the computer difficulty level.
 *
 * Handles rendering the title panel, a back button and a 4-3-2-1 arrangement of level
 * selection buttons; the button of the currently selected level pulses.
 */
public final class LevelMenuScreen implements Screen {
    /**
     * The controller's shared highlight, drawn behind the back button while it is pressed.
     */
    public final PlainQuad sharedButton;
    public final PlainQuad titleButton;
    public final ButtonSprite backButton;

    /**
     * Index i holds the image for level i + 1; levelButtons and positions use the same indexing.
     */
    public final int buttonIds[] = {
            R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5,
            R.drawable.level6, R.drawable.level7, R.drawable.level8, R.drawable.level9, R.drawable.level10
    };

    /**
     * Sized from buttonIds, so there is one sprite per level image.
     */
    public final ButtonSprite levelButtons[] = new ButtonSprite[buttonIds.length];
    // x, y and scale of each level button
    public final float positions[][] = {
            {-0.35f, 0.5f, 0.15f}, {-0.115f, 0.5f, 0.15f}, {0.115f, 0.5f, 0.15f}, {0.35f, 0.5f, 0.15f},
            {-0.23f, 0.3f, 0.15f}, {0.0f, 0.3f, 0.15f}, {0.23f, 0.3f, 0.15f},
            {-0.115f, 0.1f, 0.15f}, {0.115f, 0.1f, 0.15f},
            {0.0f, -0.1f, 0.15f}
    };

    public final GameController controller;
    public final ArrayList elements = new ArrayList();
    /**
     * Level number 1..10 whose button pulses; while it is 0 or out of range, no button pulses.
     */
    public int level;

    public LevelMenuScreen(GameController controller) {
        this.controller = controller;

        // Shared assets
        this.sharedButton = controller.highlight;

        // Menu specific assets
        this.titleButton = new PlainQuad(13);
        titleButton.resourceIds = new int[]{R.drawable.title_level};

        this.backButton = new ButtonSprite(4);

        elements.add(titleButton);
        elements.add(backButton);

        // Each level button gets a single image from buttonIds and is added to elements after the
        // title and the back button.
        for (int i = 0; i < levelButtons.length; i++) {
            levelButtons[i] = new ButtonSprite();
            levelButtons[i].resourceIds = new int[]{buttonIds[i]};
            elements.add(levelButtons[i]);
        }
    }

    public final float[] tempMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];

    @Override
    public final void draw(RenderTarget target, float[] projectionMatrix, float elapsedTime) {
        android.opengl.Matrix.setIdentityM(tempMatrix, 0);
        android.opengl.Matrix.translateM(tempMatrix, 0, 0f, 0.8f, 0f);
        android.opengl.Matrix.scaleM(tempMatrix, 0, 0.5f, 0.5f, 1f);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        titleButton.draw(target, mvpMatrix);

        android.opengl.Matrix.setIdentityM(tempMatrix, 0);
        android.opengl.Matrix.translateM(tempMatrix, 0, 0f, -0.8f, 0f);
        android.opengl.Matrix.scaleM(tempMatrix, 0, 0.25f, 0.25f, 1f);
        if (!backButton.isLoaded()) backButton.updateMatrix(tempMatrix);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        if (backButton.pressed)
            sharedButton.draw(target, mvpMatrix);
        backButton.draw(target, mvpMatrix);

        // One full sine cycle per 0.5 of elapsedTime. For example, elapsedTime 0.125 gives π/2 and
        // a size of 0.15 + 0.05 = 0.20, so the size swings between 0.10 and 0.20.
        double waveTime = (elapsedTime / 0.5f + 0) * 2.0f * Math.PI;
        float pulseSize = 0.15f + 0.05f * (float) Math.sin(waveTime);

        for (int i = 0; i < levelButtons.length; i++) {
            android.opengl.Matrix.setIdentityM(tempMatrix, 0);
            android.opengl.Matrix.translateM(tempMatrix, 0, positions[i][0], positions[i][1], 0f);

            // i + 1 turns the zero-based index into a level number; only the matching button
            // ignores its table scale.
            if (level == i + 1) {
                android.opengl.Matrix.scaleM(tempMatrix, 0, pulseSize, pulseSize, 1f);
            } else {
                android.opengl.Matrix.scaleM(tempMatrix, 0, positions[i][2], positions[i][2], 1f);
            }

            // The sprite receives the model matrix without the projection, including the pulse
            // scale of the frame on which it is taken.
            if (!levelButtons[i].isLoaded()) levelButtons[i].updateMatrix(tempMatrix);

            android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
            levelButtons[i].draw(target, mvpMatrix);
        }
    }

    @Override
    public final void onTouchMove(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        backButton.pressed = backButton.hitTest(touchX, touchY, projectionMatrix, viewport);
    }

    @Override
    public final void onTouchDown(float x, float y, float[] projectionMatrix, int[] viewport) {
        if (backButton.hitTest(x, y, projectionMatrix, viewport)) {
            backButton.pressed = true;
            return;
        }

        // Counting from 1 makes i the level number of the button being tested. The first button
        // hit wins, and i is boxed to an Integer, which onMessage requires before it accepts the
        // value.
        int i = 1;
        for (ButtonSprite btn : levelButtons) {
            if (btn.hitTest(x, y, projectionMatrix, viewport)) {
                controller.onMessage(GameController.MSG_UPDATE_AI_LEVEL, i);
                // Set locally so the pulse moves right away, while onMessage stores the value on
                // the board.
                level = i;
                return;
            }

            i++;
        }
    }

    @Override
    public final void onTouchUp(float touchX, float touchY, float[] projectionMatrix, int[] viewport) {
        // Returning to the mode menu happens only when the finger lifts over the back button.
        if (backButton.hitTest(touchX, touchY, projectionMatrix, viewport)) {
            backButton.pressed = false;
            controller.onMessage(GameController.MSG_GO_MODE_MENU, null);
        }
    }
}
