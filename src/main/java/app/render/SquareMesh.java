package app.render;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import target.RenderTarget;
import xyz.mivavel.reversi.MainActivity;

/**
 * Data for a simple square mesh consisting of two triangles (a quad): vertex and index
 * buffers, a color, matrices and a shader program.
 */
public final class SquareMesh {
    public final MainActivity activity;

    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public int programHandle;

    public float rotation = 0.0f;
    /**
     * 3×3 matrix, hence 9 floats.
     */
    public final float[] normalMatrix = new float[9];
    public int mode = 0;
    public int turn = 1;

    /**
     * A 0.4-wide square centered on the origin.
     */
    public final float[] vertexCoords = {
            -0.2f,  0.2f, 0.0f,   // top left
            -0.2f, -0.2f, 0.0f,   // bottom left
            0.2f, -0.2f, 0.0f,  // bottom right
            0.2f,  0.2f, 0.0f
    };

    /**
     * Two triangles sharing the 0–2 diagonal, both wound counterclockwise in the vertex order
     * above.
     */
    public final short[] drawOrder = { 0, 1, 2, 0, 2, 3 };

    // RGBA color (57, 191, 217) / 255
    public final float[] color = { 0.22352941f, 0.7490196f, 0.8509804f, 1.0f };

    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];

    public final RenderTarget program;

    public SquareMesh(MainActivity act) {
        activity = act;
        program = new RenderTarget();
    }
}
