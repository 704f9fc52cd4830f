/*
 * A named projectile that draws no bitmap. On each update its position is recomputed from its
 * angle, launch power and target point, and its health is refilled to the maximum.
 */
package app.actor;

import app.audio.BattleState;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ChargedShot extends Sprite2 {

    private String name;
    private float launchPower;
    private float targetX;
    private float targetY;

    public ChargedShot(float startX, float startY, BattleState battleState, float scale, int health, double angle, float launchPower, float targetX, float targetY, String name) {
        super(startX, startY, battleState, scale, health);
        this.name = name;
        // Parks the shot at -50,-50 until the first onUpdate places it; the start coordinates go
        // only to the superclass.
        this.x = -50;
        this.y = -50;
        this.launchPower = launchPower;
        this.angle = angle;
        this.targetX = targetX;
        this.targetY = targetY;
        this.collisionRadius = 4.5f;
    }

    public void setDelay(double delay) {
        this.angle = delay;
    }

    public void setTarget(float targetX, float targetY) {
        // A new target takes effect at the next onUpdate, which rebuilds the position from it.
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public void setCount(int count) {
        this.color = count;
    }

    @Override
    public void onUpdate(float delta) {
        setPolarPosition(angle, launchPower, targetX, targetY);
        // Refilling health every update means damage taken between updates does not carry over.
        health = maxHealth;
    }

    @Override
    protected void drawBitmap(Bitmap sprite, Rect clip, Canvas canvas, Paint paint) {
    }

    @Override
    public String getName() {
        return name;
    }
}
