/*
 * Locatable with a radius and a PointF view of its position.
 */
package app.effect;

import android.graphics.PointF;

public abstract class PositionedActor extends Locatable {
    protected float radius;
    private PointF position;
    private PointF initialPosition;
    public PositionedActor(float posX, float posY) {
        super(posX, posY);
        position = new PointF(posX, posY);
        initialPosition = new PointF(posX, posY);
    }

    /**
     * The same PointF is refreshed and returned on every call, so a caller that keeps it will see
     * later moves.
     */
    public PointF getPoint() {
        position.x = x;
        position.y = y;
        return position;
    }

    public float getPosX() {
        return getX();
    }

    public float getPosY() {
        return getY();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
