/*
 * A TexturedQuad that can be touched. The screen calls updateMatrix with the model matrix it draws
 * the quad with. hitTest inverts projection times that matrix to carry a touch from view pixels
 * back into the quad's own space, where it compares the point with the half extents of the
 * vertices of area(). Subclasses can point area() at another quad.
 */
package sprite;

import android.opengl.Matrix;

import render.TexturedQuad;
import xyz.mivavel.reversi.R;

/**
 * A quad that can be touched. The screen hands it the model matrix it is drawn with once, and the
 * touch test maps a touch back through the projection and that matrix onto the quad.
 */
public class ButtonSprite extends TexturedQuad {
    public boolean pressed;
    /** A disabled button is drawn dimmed by the screen and takes no touches. */
    public boolean enabled = true;
    /** Null until updateMatrix keeps a copy. */
    public float[] modelMatrix;

    public ButtonSprite() {
        super();
    }

    /**
     * Preset 3 is the two-state left/right selector (texture 0 chosen, 1 not chosen), preset 4 the
     * back/close button.
     */
    public ButtonSprite(int preset) {
        this();
        // Any other preset leaves resourceIds untouched.
        if (preset == 3) {
            resourceIds = new int[]{R.drawable.selector_on, R.drawable.selector_off};
        } else if (preset == 4) {
            resourceIds = new int[]{R.drawable.button_back};
        }
    }

    public final boolean isLoaded() {
        return modelMatrix != null;
    }

    public final void updateMatrix(float[] matrix) {
        // Kept as a copy, so later changes to the caller's array do not move the touch area.
        modelMatrix = matrix.clone();
    }

    /** The loaded quad whose shape is the touch area. */
    public TexturedQuad area() {
        return this;
    }

    /**
     * True when the touch at view pixel (x, y) lies on the quad. Touch y runs top-down and GL y
     * bottom-up. False before the matrix is kept or the quad is loaded.
     */
    public final boolean hitTest(float x, float y, float[] projection, int[] viewport) {
        TexturedQuad area = area();
        if (!enabled || modelMatrix == null || area.vertexBuffer == null) {
            return false;
        }
        float[] mvp = new float[16];
        float[] inverse = new float[16];
        float[] local = new float[4];
        Matrix.multiplyMM(mvp, 0, projection, 0, modelMatrix, 0);
        Matrix.invertM(inverse, 0, mvp, 0);
        // For example, with viewport 0, 0, 1080, 1920 a touch at (540, 960) maps to (0, 0), the
        // centre, and a touch at (0, 0) maps to (-1, 1), the top left.
        float[] ndc = {
                2f * (x - viewport[0]) / viewport[2] - 1f,
                1f - 2f * (y - viewport[1]) / viewport[3],
                0f, 1f
        };
        Matrix.multiplyMV(local, 0, inverse, 0, ndc, 0);
        // The bottom right vertex (floats 10 and 11) is at (half width, -half height).
        float halfWidth = area.vertexBuffer.get(10);
        float halfHeight = -area.vertexBuffer.get(11);
        // Points on the edges count as hits.
        return Math.abs(local[0]) <= halfWidth && Math.abs(local[1]) <= halfHeight;
    }
}
