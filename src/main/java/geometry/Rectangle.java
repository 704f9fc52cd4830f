/*
 * A mutable value holder. The constructor stores the four edges as given, in left, top, right,
 * bottom order.
 */
package geometry;

/**
 * An axis-aligned box given by its left, top, right and bottom edges, as the collision helpers in
 * MathUtil take it.
 */
public class Rectangle {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rectangle(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
