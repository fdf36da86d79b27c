/*
 * The GLSurfaceView renderer behind GlView. The constructor builds the GameController and reads
 * the stored AI level. onSurfaceCreated sets up blending and builds the shader. onSurfaceChanged
 * sizes the viewport and projection, decodes the bitmaps and loads every quad for the new size,
 * places the board and opens the mode menu the first time. onDrawFrame then draws the background
 * and the current screen, and GlView reads projection and viewport from here for its touch tests.
 */
package game;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.GameController;
import app.render.SceneRenderer;
import othello.Othello;
import render.TexturedQuad;
import xyz.mivavel.reversi.MainActivity;

/**
 * Brings up the game on the GL thread: the shader, the projection, the textures and the board
 * layout, then draws the background and the current screen each frame.
 */
public final class Renderer implements GLSurfaceView.Renderer {
    public final GameController controller;
    public final float[] projection = new float[16];
    /** x, y, width and height of the GL viewport, for the screens' touch tests. */
    public final int[] viewport = new int[4];

    public Renderer(MainActivity activity) {
        controller = new GameController(activity);
        Othello board = controller.board;
        // The board's own level is the default when nothing is stored; mode 0 is private mode.
        board.aiLevel = activity.getSharedPreferences("Reversi", 0).getInt("ailevel", board.aiLevel);
    }

    /**
     * Every quad that is loaded on a new surface and released when the activity goes.
     */
    public final ArrayList<TexturedQuad> quads() {
        // Each call builds a new list, so callers can add to it or remove from it without touching
        // the controller's sets.
        ArrayList<TexturedQuad> quads = new ArrayList<>();
        quads.addAll(controller.modeMenu.elements);
        quads.addAll(controller.levelMenu.elements);
        quads.addAll(controller.gameMenu.elements);
        quads.addAll(controller.gameScreen.drawables);
        quads.add(controller.highlight);
        quads.add(controller.background);
        return quads;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Bitmaps are uploaded premultiplied, and the shader scales the whole colour by opacity.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        controller.renderTarget.build();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Entries 0 and 1 stay 0, matching the glViewport origin.
        viewport[2] = width;
        viewport[3] = height;
        // The longer axis spans -1..1 and the shorter the view ratio, as the quads are sized.
        float ratio = (float) Math.min(width, height) / Math.max(width, height);
        // For 1080 by 1920, ratio is 0.5625, so x runs from -0.5625 to 0.5625 and y from -1 to 1.
        float halfWidth = width < height ? ratio : 1f;
        float halfHeight = width < height ? 1f : ratio;
        Matrix.orthoM(projection, 0, -halfWidth, halfWidth, -halfHeight, halfHeight, -1f, 1f);
        controller.renderState.decode(controller.resourceIds);
        for (TexturedQuad quad : quads()) {
            // Done on every surface change, since a new surface has no textures or buffers and
            // load takes the new size.
            quad.load(controller.renderState, width, height);
        }
        // The 8x8 board is centred between the score header and the buttons (y 0.55 to -0.55)
        // and fits the width. The square cell quad is ratio wide each side at scale 1.
        SceneRenderer scene = controller.gameScreen;
        // For 1080 by 1920: spacing = min(1.1, 1.125) / 8 = 0.1375, scale = 0.1375 / 1.125 ≈
        // 0.122, and startX = rowY = 0.48125, the centre of the outer cells.
        scene.spacing = Math.min(1.1f, 2f * halfWidth) / 8f;
        scene.scale = scene.spacing / (2f * ratio);
        scene.startX = 3.5f * scene.spacing;
        scene.rowY = 3.5f * scene.spacing;
        // Only the first time; later surface changes keep the screen that is open.
        if (controller.currentScreen == null) {
            controller.onMessage(GameController.MSG_GO_MODE_MENU, null);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        controller.background.draw(controller.renderTarget, projection);
        // currentScreen is set by now, because GLSurfaceView calls onSurfaceChanged before the
        // first frame.
        controller.currentScreen.draw(controller.renderTarget, projection, controller.clock.seconds());
    }
}
