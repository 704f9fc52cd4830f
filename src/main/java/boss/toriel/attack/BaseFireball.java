/*
 * Shared base for the fireball projectiles: it sets a default speed and collision radius, stores
 * the ground line and attaches a paired overlay sprite, while subclasses choose bitmaps and
 * movement.
 */
package boss.toriel.attack;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprite.PairSprite;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class BaseFireball extends Sprite2 {

    protected Bitmap sprite;
    protected Bitmap altSprite;

    /**
     * Falling subclasses stop moving forward once their y reaches this value.
     */
    protected int groundY;

    public BaseFireball(float x, float y, BattleState battleState, float scale, int groundY, int damage) {
        super(x, y, battleState, scale, damage);

        // Subclasses may replace moveSpeed; collisionRadius is set separately below.
        moveSpeed = 60;

        health = damage;

        this.groundY = groundY;

        cachedBounds = new Rect(0, 0, 0, 0);
        overlay = new PairSprite(x, y, battleState, scale, this);


        collisionRadius = 4;
    }



}
