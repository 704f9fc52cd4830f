/*
 * A fixed, named collision region. It stores the spawn point at construction and takes its size
 * later through setBoundsSize. Overlap with a player rectangle is tested against that region, and
 * the last result is kept in hit.
 */
package app.actor;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BoundsTarget extends Sprite2 {
    /**
     * Holds the result of the most recent intersects call that ran the test.
     */
    boolean hit;
    private String name;
    private float posX;
    private float posY;
    /**
     * Both bounds stay 0 until setBoundsSize is called.
     */
    private float boundsX;
    private float boundsY;

    public BoundsTarget(float x, float y, BattleState battleState, float scale, int health, String name) {
        super(x, y, battleState, scale, health);
        this.name = name;
        this.posX = x;
        this.posY = y;
        resetOnFrame = true;
    }


    public void setBoundsSize(float boundsX, float boundsY) {
        this.boundsX = boundsX;
        this.boundsY = boundsY;
    }


    @Override
    public void onUpdate(float delta) {
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean intersects(Rect playerBounds) {
        // A removed target reports no overlap and leaves hit at its previous value.
        if (removed) {
            return false;
        }
        geometry.Rectangle r1 = new geometry.Rectangle(playerBounds.left, playerBounds.top, playerBounds.right, playerBounds.bottom);
        // Tests the point captured in the constructor, not the current x/y, so moving the sprite
        // does not move this region.
        hit = app.util.MathUtil.intersects(posX, posY, boundsX, boundsY, r1);
        return hit;
    }
}
