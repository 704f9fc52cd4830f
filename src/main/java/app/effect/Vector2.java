/*
 * Mutable 2D vector stored as doubles and read back as floats. negateX or negateY flips one
 * component, so (3, -2) becomes (-3, -2) after negateX.
 */
package app.effect;

public class Vector2 {
    private double x;
    private double y;

    public Vector2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return (float) x;
    }

    public float getY() {
        return (float) y;
    }

    public void negateX() {
        x *= -1;
    }

    public void negateY() {
        y *= -1;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
