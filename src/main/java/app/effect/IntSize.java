/*
 * Immutable pair of an integer width and height.
 */
package app.effect;

public class IntSize {
    public final int width;
    public final int height;

    public IntSize(int w, int h) {
        width = w;
        height = h;
    }
}
