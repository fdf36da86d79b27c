/*
 * Mutable coordinate pair; the no-argument constructor gives -1, -1, marking no position.
 */
package othello;

public final class Point {
    public int x;
    public int y;

    public Point() {
        x = -1;
        y = -1;
    }

    public Point(int xx, int yy) {
        x = xx;
        y = yy;
    }
}
