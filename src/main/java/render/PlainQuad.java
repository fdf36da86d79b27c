/*
 * In mode 0, every resource bitmap becomes a texture, and the first is centre-cropped to the view
 * when it is larger than the view. The quad's half-extents then come from the view's shape alone,
 * while the bitmap's shape is ignored. Any other mode uses TexturedQuad.load unchanged.
 */
package render;

import engine.RenderState;

import gl.TextureUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Textured quad that, in mode 0, is scaled to the view's aspect ratio only;
 * other modes use the parent's layout.
 */
public final class PlainQuad extends TexturedQuad {

    /**
     * Set once at construction; 0 selects the cropping layout in load.
     */
    public final int mode;
    public PlainQuad(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void load(RenderState renderState, int width, int height) {
        switch (this.mode) {
            case 0:
                if (this.resourceIds == null) {
                    throw new NullPointerException("resource ids are null");
                }
                // Every resource is loaded as a texture, and index 0 is the default selection.
                this.textureIds = new int[this.resourceIds.length];
                for (int i = 0; i < this.resourceIds.length; ++i) {
                    Bitmap b;
                    int ti = this.resourceIds[i];
                    b = renderState.bitmaps.get(ti);
                    this.textureIds[i] = TextureUtil.loadTexture(b);
                }
                this.textureId = this.textureIds[0];
                int t = this.resourceIds[0];
                Bitmap b = renderState.bitmaps.get(t);
                int bmpWidth = b.getWidth();
                int bmpHeight = b.getHeight();
                int deltaWidth = 0;
                int deltaHeight = 0;
                // The offsets centre a view-sized region, e.g. a 1200x800 bitmap in a 1080x1920
                // view gives deltaWidth 60 and deltaHeight 0.
                if (bmpWidth > width) {
                    deltaWidth = (bmpWidth - width) / 2;
                }
                if (bmpHeight > height) {
                    deltaHeight = (bmpHeight - height) / 2;
                }
                // A bitmap larger than the view is cropped to its centre, and that crop replaces the
                // first texture.
                if (deltaWidth > 0 || deltaHeight > 0) {
                    // Deletes only textureIds[0], the uncropped first texture, before its slot
                    // takes the crop.
                    GLES20.glDeleteTextures(1, this.textureIds, 0);
                    // Each crop side is the smaller of view and bitmap, so the 1200x800 example
                    // crops to 1080x800 starting at x 60.
                    this.textureIds[0] = TextureUtil.loadTexture(Bitmap.createBitmap(b, deltaWidth, deltaHeight, Math.min(width, bmpWidth), Math.min(height, bmpHeight)));
                    this.textureId = this.textureIds[0];
                }
                float horizScale = 1.0f;
                float verticalScale = 1.0f;
                // Only the longer view side is shrunk, e.g. a 1080x1920 view gives horizScale
                // 0.5625 and verticalScale 1, while a square view keeps both at 1.
                if (height > width) {
                    horizScale = (float) width / (float) height;
                }
                if (height < width) {
                    verticalScale = (float) height / (float) width;
                }

                // Five floats per vertex, position xyz then texture uv, in the order
                // TexturedQuad.draw reads them; v is 0 at the top vertices.
                float verticeArray[] = {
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
                this.vertexBuffer = ByteBuffer.allocateDirect(verticeArray.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                this.vertexBuffer.put(verticeArray).position(0);
                // indices
                short[] i = {0, 1, 2,
                        0, 2, 3};
                this.indexBuffer = ByteBuffer.allocateDirect(i.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
                this.indexBuffer.put(i).position(0);

                GLES20.glGenBuffers(1, this.vertexBufferIds, 0);
                GLES20.glGenBuffers(1, this.indexBufferIds, 0);
                // Data is uploaded only when both buffer ids are nonzero; otherwise draw skips
                // this quad.
                if (this.vertexBufferIds[0] > 0 && this.indexBufferIds[0] > 0) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferIds[0]);
                    // Byte sizes are element counts times 4 for floats and times 2 for shorts.
                    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
                    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferIds[0]);
                    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer.capacity() * 2, this.indexBuffer, GLES20.GL_STATIC_DRAW);
                    // Unbinding leaves no buffer bound for later GL calls.
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                }
                break;
            default:
                super.load(renderState, width, height);
                break;
        }
    }
}
