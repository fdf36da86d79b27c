/*
 * Base for a GPU quad. load turns resourceIds into textures through renderState.bitmaps and
 * computes half-extents that keep the first bitmap's proportions within the view. It then uploads
 * interleaved position and texture-coordinate vertices, plus six indices, into GL buffers. draw
 * binds those buffers, the current texture and the opacity to the target's shader locations and
 * draws two triangles, and release deletes the buffers. A buffer id of 0 means no buffer, so draw
 * does nothing before a successful load or after release.
 */
package render;

import engine.RenderState;

import gl.TextureUtil;

import target.RenderTarget;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A textured quad drawn with a given opacity, sized to keep the bitmap's aspect ratio.
 */
public abstract class TexturedQuad {

    /**
     * Keys into renderState.bitmaps; load reads index 0 for the quad's proportions, so at least
     * one is needed.
     */
    public int[] resourceIds;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    /**
     * One-element arrays because glGenBuffers writes ids into an array; 0 means no buffer.
     */
    public final int[] vertexBufferIds;
    public final int[] indexBufferIds;
    public int[] textureIds;
    /**
     * The texture draw binds, one of textureIds as chosen by selectTexture.
     */
    public int textureId;
    public float opacity;

    /**
     * Resetting the ids to 0 makes draw a no-op and a second release do nothing.
     */
    public final void release() {
        if (this.vertexBufferIds[0] > 0) {
            GLES20.glDeleteBuffers(this.vertexBufferIds.length, this.vertexBufferIds, 0);
            this.vertexBufferIds[0] = 0;
        }
        if (this.indexBufferIds[0] > 0) {
            GLES20.glDeleteBuffers(this.indexBufferIds.length, this.indexBufferIds, 0);
            this.indexBufferIds[0] = 0;
        }
    }

	/**
	 * Draws the quad with the target's shader locations and the given matrix.
	 * @param target
	 * @param matrix
	 */
	public void draw(RenderTarget target, float[] matrix) {
	    // Draws nothing unless load created both buffers; the attribute offsets below are in
	    // bytes, so texture coordinates start 3 * 4 = 12 bytes into each 20-byte vertex.
	    if (this.vertexBufferIds[0] > 0 && this.indexBufferIds[0] > 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferIds[0]);
            // Vertex size: 5 time Float32, offset: 0, normalize: no
            GLES20.glVertexAttribPointer(target.positionLocation, 3, GLES20.GL_FLOAT, false, 5 * 4, 0);
            GLES20.glEnableVertexAttribArray(target.positionLocation);
            // Vertex size: 5 time Float32, offset: 3, normalize: no
            GLES20.glVertexAttribPointer(target.texCoordLocation, 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4);
            GLES20.glEnableVertexAttribArray(target.texCoordLocation);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            // Texture unit 0
            GLES20.glUniform1i(target.textureLocation, 0);
            // opacity
            GLES20.glUniform1f(target.opacityLocation, this.opacity);
            // matrix 4x4 float, do not transpose
            GLES20.glUniformMatrix4fv(target.matrixLocation, 1, false, matrix, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferIds[0]);
            // Six indices draw the two triangles stored by load.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
	}

    public TexturedQuad() {
        super();
        this.opacity = 1.0f;
        this.vertexBufferIds = new int[1];
        this.indexBufferIds = new int[1];
    }

    /**
     * A null textureIds or an out-of-range pos leaves the current texture unchanged.
     */
    public final void selectTexture(int pos) {
        if (this.textureIds == null) {
            return;
        }
        if (pos >= 0 && pos < this.textureIds.length) {
            this.textureId = this.textureIds[pos];
        }
    }

	/**
	 * Creates textures and buffers, so it must run on a thread with a current GL context.
	 */
	public void load(RenderState renderState, int width, int height) {
        if (this.resourceIds == null) {
            throw new NullPointerException("resource ids are null");
        }
        this.textureIds = new int[this.resourceIds.length];
        for (int i = 0;i < this.resourceIds.length; ++i) {
            int ti = this.resourceIds[i];
            Bitmap b = renderState.bitmaps.get(ti);
            this.textureIds[i] = TextureUtil.loadTexture(b);
        }
        this.textureId = this.textureIds[0];
        final int t = this.resourceIds[0];
        final Bitmap b = renderState.bitmaps.get(t);
        float horizScale = 1;
        float verticalScale = 1;
        final int bmpWidth = b.getWidth();
        final int bmpHeight = b.getHeight();
        // winScale is the bitmap's short side over its long side, at most 1; e.g. 800x400 gives
        // 0.5.
        float winScale = bmpWidth > bmpHeight ? (float)bmpHeight / (float)bmpWidth : (float)bmpWidth / (float)bmpHeight;
        if (height > width) {
            horizScale = (float)width/(float)height;
        } else if (height < width) {
            verticalScale = (float)height/(float)width;
        }
        // The bitmap's shorter side is scaled from the view-derived value on the other axis, e.g.
        // an 800x400 bitmap in a 1080x1920 view gives horizScale 0.5625 and verticalScale 0.5 *
        // 0.5625 = 0.28125. In a 1920x1080 view, horizScale stays 1 and verticalScale becomes 0.5.
        if (bmpWidth > bmpHeight) {
            verticalScale = winScale * horizScale;
        } else if (bmpWidth < bmpHeight) {
            horizScale = verticalScale * winScale;
        } else if (bmpWidth == bmpHeight) {
            // A square bitmap takes the smaller of the two view scales on both axes.
            horizScale = Math.min(horizScale, verticalScale);
            verticalScale = horizScale;
        }
        float verticesArray[] = {
                -horizScale,  verticalScale, 0.0f,     // top left
                0.0f, 0.0f,
                -horizScale, -verticalScale, 0.0f,    // bottom left
                0.0f, 1.0f,
                 horizScale, -verticalScale, 0.0f,     // bottom right
                1.0f, 1.0f,
                 horizScale,  verticalScale, 0.0f,     // top right
                1.0f, 0.0f,
        };

        // vertices
        this.vertexBuffer = ByteBuffer.allocateDirect(verticesArray.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(verticesArray).position(0);
        // indices
        short[] i = {0, 1, 2,
                     0, 2, 3};
        // Indices are stored as shorts to match GL_UNSIGNED_SHORT in draw.
        this.indexBuffer = ByteBuffer.allocateDirect(i.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        this.indexBuffer.put(i).position(0);


        GLES20.glGenBuffers(1, this.vertexBufferIds, 0);
        GLES20.glGenBuffers(1, this.indexBufferIds, 0);
        // Uploads only if both ids were generated as nonzero; otherwise draw skips this quad.
        if (this.vertexBufferIds[0] > 0 && this.indexBufferIds[0] > 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferIds[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferIds[0]);
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer.capacity() * 2, this.indexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
	}
}
