/*
 * A missile enemy that moves forward on each update, with a flickering flame and a smoke trail.
 * The constructor reports a launch through fire(), and one time in seven it moves the missile to
 * the horizontal centre. With canFire set, the first update at or below the combat box bottom
 * raises the landed event and adds rewardValue to the score. draw queues an optional red aim line
 * and the rotated flame. cachedBounds is sized to the flame bitmap just before drawing.
 */
package app.battle.attacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

public class YellowMissile extends BaseEnemy {
    /**
     * A subclass clears these to drop the aim line and the landing event and score.
     */
    protected boolean aimsDown=true;
    protected boolean canFire=true;
    Bitmap missileImage;
    private boolean hasFired = false;
    public YellowMissile(float spawnX, float spawnY, BattleState state, float sc, int tX, PatternSpawner spawn) {
        super(spawnX, spawnY, state, sc, tX, spawn, 1);
        this.image = state.getViewport().getYellowRunSprites().getMissile();
        rotates = true;
        rotation = 90;
        moveSpeed = 200;
        missileImage = state.getViewport().getYellowRunSprites().getMissileFlame1();
        hideWhenEmpty = false;
        // nextInt(7) returns 0 one time in seven.
        if (state.getRandom().nextInt(7)==0) {
            x = state.getHalfWidth();
        }
        // Because it is called from the constructor, a subclass override runs before that
        // subclass's constructor body.
        fire();
        rewardValue = 200;
    }

    private void updateHitbox() {
        // The rect matches the flame bitmap's size and is centred (image half-width + 3) × scale
        // left of x, in coordinates before the canvas rotation.
        cachedBounds.set ((int) (getX() - (((image.getWidth() / 2) + 3) * scale) -  (missileImage.getWidth() / 2 * scale)) ,
                (int) (getY() - (missileImage.getHeight() / 2 * scale)),
                (int) (getX() - (((image.getWidth() / 2) + 3) * scale) + (missileImage.getWidth() / 2 * scale)),
                (int) (getY() + (missileImage.getHeight() / 2 * scale)));
    }

    @Override
    protected void onHit(YellowBullet b) {
        super.onHit(b);
        battle.getEvents().shotBlocked();
    }

    @Override
    public void onUpdate(float delta) {
        // A removed missile leaves update and draw early, so it neither moves nor emits smoke.
        if (this.removed) return;
        super.onUpdate(delta);
        moveForward();
        // Each update picks one of three flame frames at random.
        int rArt = battle.getRandom().nextInt(3);
        if (rArt ==0) {
            missileImage = battle.getViewport().getYellowRunSprites().getMissileFlame1();
        }
        if (rArt == 1) {
            missileImage = battle.getViewport().getYellowRunSprites().getMissileFlame2();
        }
        if (rArt == 2) {
            missileImage = battle.getViewport().getYellowRunSprites().getMissileFlame3();
        }
        // hasFired keeps the landing event and reward to one occurrence, even while the missile
        // stays past the bottom.
        if (canFire) if (!hasFired && y >= battle.getCombatBox().getBottom()) {
            hasFired = true;
            battle.getEvents().missileLanded();
            listener.addScore(rewardValue);
        }
        // A grey translucent smoke spawn is made on each update near x, 6 scale units above y, on
        // the layer whose id is one below the projectile layer.
        battle.drawer.spawnInGroup(randomBetween(getX(), 10), getY() - (6 * scale), 1 * scale, Sprite2.PI, 5, Color.argb(150, 100, 100, 100), 20, 20, DrawLayer.PROJECTILES.getId() -1);
    }
    protected void fire() {
        battle.getEvents().missileLaunched();
    }

    @Override
    public void draw(DrawQueue q, Canvas c, Paint p) {
        if (this.removed) return;
        super.draw(q, c, p);
        q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            updateHitbox();
            // The Paint is shared, so its alpha is set to drawAlpha here and restored to 255
            // afterwards.
            p.setAlpha((int) drawAlpha);
            if (aimsDown) {
                p.setColor(Color.RED);
                c.drawLine(getX(), getY(), getX(), battle.getScreenHeight()+10, p);
            }
            // save and restore confine the rotation to the flame, and the aim line above is drawn
            // unrotated.
            c.save();
            c.rotate(rotation, getX(), getY());
            drawBitmapClipped(missileImage, cachedBounds, c, p);
            c.restore();
            p.setAlpha(255);
        });
    }

    @Override
    public String getName() {
        return "YellowRunMissile";
    }
}
