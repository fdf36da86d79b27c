/*
 * Decodes drawable resources into bitmaps kept by id, for the quads to upload as textures.
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import xyz.mivavel.reversi.MainActivity;

/**
 * The decoded bitmaps that the quads upload as textures, keyed by drawable id.
 */
public final class RenderState {
    public final MainActivity activity;
    public final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public RenderState(MainActivity activity) {
        this.activity = activity;
    }

    public final void decode(int[] drawableIds) {
        for (int id : drawableIds) {
            // A repeated id replaces the earlier bitmap, so decoding again on every new surface
            // still keeps one bitmap per id.
            bitmaps.put(id, BitmapFactory.decodeResource(activity.getResources(), id));
        }
    }
}
