/*
 * A board cell that draws the shared frame quad with its own matrix and hands that quad to hitTest
 * as its touch area, so every cell takes the frame's size.
 */
package widgets;

import render.TexturedQuad;
import sprite.ButtonSprite;
import target.RenderTarget;

/**
 * One board cell: a button drawn with, and touched on, the frame quad that all cells share.
 */
public final class GridCellSprite extends ButtonSprite {
    public final TexturedQuad frame;

    public GridCellSprite(TexturedQuad frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void draw(RenderTarget target, float[] matrix) {
        frame.draw(target, matrix);
    }

    @Override
    public TexturedQuad area() {
        return frame;
    }
}
