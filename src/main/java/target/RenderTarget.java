/*
 * Holds the single GL program the quads draw with, together with the locations of its inputs.
 * build() compiles both shaders, links them, makes the program current and caches the attribute
 * and uniform locations. The quads use those locations to feed in positions, texture coordinates,
 * the texture unit, opacity and the matrix.
 */
package target;

import android.opengl.GLES20;

/**
 * The shader program every quad is drawn with: the texture colour times the opacity, placed by
 * one 4x4 matrix. The locations are valid after build() on the GL thread.
 */
public final class RenderTarget {
    public static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMatrix * aPosition;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    /**
     * Multiplying all four channels by opacity fades premultiplied colour correctly under the ONE,
     * ONE_MINUS_SRC_ALPHA blend.
     */
    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uOpacity;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord) * uOpacity;\n"
            + "}\n";

    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int opacityLocation;
    public int matrixLocation;

    /**
     * Compiles and links the program, makes it current and looks up its locations. Called on each
     * new surface, since a new GL context holds no program.
     */
    public final void build() {
        // Each call makes a new program, because the one from the previous context does not exist
        // in the new one.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glUseProgram(program);
        // A name that the linked program does not use gives -1.
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
        opacityLocation = GLES20.glGetUniformLocation(program, "uOpacity");
        matrixLocation = GLES20.glGetUniformLocation(program, "uMatrix");
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
