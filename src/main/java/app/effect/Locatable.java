/*
 * Position holder that remembers where it was created. x and y change through the setters, while
 * startX and startY keep the constructor values.
 */
package app.effect;

public abstract class Locatable {
    protected float x;
    protected float y;
    protected float startX;
    protected float startY;

    public Locatable(float x, float y) {
        this.x = x;
        this.y = y;
        startX = x;
        startY = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }
}
