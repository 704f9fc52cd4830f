/*
 * A mutable 2D float vector whose arithmetic methods return new vectors and leave both operands
 * unchanged.
 */
package app.geom2;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * It is static so it can take two vectors; length passes the same vector twice to get x*x +
     * y*y.
     */
    public static float dot(Vector2 v1, Vector2 v2) {
        return v1.x * v2.x + v1.y * v2.y;
    }

    public Vector2 add(Vector2 vec) {
        Vector2 v = new Vector2();
        v.x = x + vec.x;
        v.y = y + vec.y;
        return v;
    }

    public float distance(Vector2 vec) {
        float dx = x - vec.x;
        float dy = y - vec.y;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Float division by zero gives infinite or NaN components rather than throwing; normalize
     * avoids calling it with zero.
     */
    public Vector2 divide(float n) {
        Vector2 v = new Vector2();
        v.x = x / n;
        v.y = y / n;
        return v;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float length() {
        return (float) Math.sqrt(dot(this, this));
    }

    public Vector2 scale(float scale) {
        Vector2 v = new Vector2();
        v.x = x * scale;
        v.y = y * scale;
        return v;
    }

    /**
     * A zero-length vector gives (0, 0) instead of a division by zero. For (3, 4) the length is 5
     * and the result is (0.6, 0.8).
     */
    public Vector2 normalize() {
        float len = length();
        if (len != 0)
            return divide(len);
        return new Vector2(0f, 0f);
    }

    public Vector2 subtract(Vector2 vec) {
        Vector2 v = new Vector2();
        v.x = x - vec.x;
        v.y = y - vec.y;
        return v;
    }
}
