/*
 * Base for shootable enemies. Each bullet hit removes the bullet and subtracts its type value from
 * health, and health at or below zero runs onDefeated, which by default adds rewardValue to the
 * PatternSpawner's score. A PowerBar health bar is built on the first onUpdate, repositioned on
 * every update and drawn after the sprite. Subclasses move or resize the bar by overriding
 * getCenterX, getSpawnY and getSpriteWidth.
 */
package app.battle.attacks;

import app.actor.HitSprite;
import app.actor.PowerBar;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseEnemy extends HitSprite {

    int health;
    protected int maxHealth;
    PatternSpawner listener;
    int rewardValue = 100;
    protected boolean hittable = true;
    protected boolean defeated;
    protected PowerBar healthBar;

    public BaseEnemy(float x, float y, BattleState state,
                     float scale, int layer, PatternSpawner listener, int health) {
        super(x, y, state, scale, layer);
        this.listener = listener;
        this.health = health;
        maxHealth = health;
    }

    @Override
    protected void onHit(YellowBullet b) {
        b.remove();
        health -= b.getType();
        if (healthBar != null) {
            healthBar.setProgress(health, maxHealth);
        }
        // Runs on every hit that leaves health at or below zero, not just the first, so subclasses
        // that must react once guard their own onHit.
        if (health <= 0) {
            onDefeated();
        }
    }

    protected void onDefeated() {
        notifyDefeated(rewardValue);
    }

    protected float getSpriteWidth() {
        return image.getWidth();
    }

    protected float getCenterX() {
        return getX();
    }

    protected float getSpawnY() {
        // Places the bar above the sprite: y 200, height 40 and scale 2 give 200 - 20 - 6 = 174.
        return getY() - image.getHeight() / 2 - (scale * 3);
    }

    protected void notifyDefeated(int reward) {
        if (listener != null) {
            listener.addScore(reward);
        }
    }

    public void setListener(PatternSpawner listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);

        // Built here rather than in the constructor because subclass constructors set image only
        // after super returns.
        if (healthBar == null) {
            healthBar = new PowerBar(getCenterX(), getSpawnY(), battle, this.scale, getSpriteWidth(), this.scale * 2);
            healthBar.setProgress(health, maxHealth);
        }
        if (healthBar != null) {
            healthBar.setPosition(getCenterX(), getSpawnY());
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas c, Paint p) {
        super.draw(queue, c, p);
        if (healthBar != null) {
            healthBar.draw(queue, c, p);
        }
    }
}
