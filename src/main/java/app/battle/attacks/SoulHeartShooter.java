/*
 * Heart enemy that fires YellowLightningBullet shots in bursts toward the point given by the
 * battle's half-width and half-height, and owns and drives those bullets itself. Each update
 * advances its death particles, updates every bullet, moves the sway value between plus and minus
 * swayRange * scale, flickers the image after a hit and counts down the shot timer. Defeat starts
 * pauseTimer, which blocks hits and shots, spawns five particles and sets removed when it runs
 * out. From then on only the particles update and draw, and toList returns no bullets.
 */
package app.battle.attacks;

import app.actor.Particle;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.tornelia.MovingBombAttack;
import app.tornelia.ReturningBlock;
import app.util.MathUtil;
import game.score.PatternSpawner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public class SoulHeartShooter extends BaseEnemy {

    private ArrayList bullets;
    ArrayList hearts;
    /**
     * Shots left in the current burst; reset to burstSize when a burst ends.
     */
    float shotsRemaining = 10;
    float burstSize = 10;
    float cooldown = 18;
    boolean enraged;
    float pauseTimer;
    private int swayRange = 100;
    private int altSwayRange = 90;
    private int shotSpacing = 6;
    private float sway;
    private float shakeTimer;
    private float shotTimer;
    private boolean swayingLeft;

    public SoulHeartShooter(float x, float y, BattleState state, float scale, int layer, PatternSpawner listener) {
        super(x, y, state, scale, layer, listener, 7);
        image = state.getViewport().getYellowRunSprites().getHeartImage();
        bullets = new ArrayList();
        // Keeps the heart at least 20 * scale from the top.
        if (this.y < scale * 20) {
            this.y = scale * 20;
        }
        alpha = 0;
        moveSpeed = 100;
        hittable = false;
        rewardValue = 1000;
        hearts = new ArrayList();
    }

    @Override
    protected void onHit(YellowBullet b) {
        if (pauseTimer > 0) {
            return;
        }
        super.onHit(b);
        shakeTimer = 10;

        battle.getEffectsEngine().playSound750();
        // With health 7 the heart becomes enraged at health 3, since 3/7 is about 0.43 while 4/7
        // is about 0.57.
        if (!enraged) {
            float percent = (float) (health) / maxHealth;
            if (percent <= 0.5f) {
                enraged = true;
            }
        }
    }


    @Override
    protected void onDefeated() {
        super.onDefeated();
        battle.getEffectsEngine().playSound676();
        pauseTimer = 20;
        alpha = 0;
        defeated = true;
        for (int i = 0; i < 5; ++i) {
            hearts.add(new Particle(x, y, battle, scale, battle.getRandom().nextInt(360), true, -1, 12));
        }
    }

    @Override
    protected float getSpriteWidth() {
        return image.getWidth() * 1.5f;
    }

    @Override
    protected float getSpawnY() {
        return getY() - scale * 14;
    }

    @Override
    public boolean intersects(Rect r) {
        return false;
    }


    @Override
    public ArrayList toList() {
        // Builds a new list holding the current bullets, so callers get the bullets but not the
        // field itself; the list is empty once the heart is removed.
        ArrayList list = new ArrayList();
        if (removed) {
            return list;
        }
        list.addAll(bullets);
        return list;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        // Particles keep updating after removal, so the death burst goes on animating.
        if (!hearts.isEmpty()) {
            Iterator it = hearts.iterator();
            while (it.hasNext()) {
                ((Particle) it.next()).update(delta);
            }
        }
        if (removed) {
            return;
        }
        Iterator i = bullets.iterator();
        while (i.hasNext()) {
            Sprite2 bullet = (Sprite2) i.next();
            bullet.update(delta);

            // Bullets of these types are given the heart's current position on every update.
            if (bullet instanceof ReturningBlock) {
                ((ReturningBlock) bullet).setVelocity(getX(), getY());
            }
            if (bullet instanceof MovingBombAttack) {
                ((MovingBombAttack) bullet).setOrigin(getX(), getY());
            }

        }

        if (swayingLeft) {
            sway += unscaleValue(moveSpeed);
            if (sway > swayRange * this.scale) {
                swayingLeft = false;
            }
        } else {
            sway -= unscaleValue(moveSpeed);
            if (sway < -swayRange * this.scale) {
                swayingLeft = true;
            }
        }

        if (shakeTimer > 0) {
            // Counts down once per update, not by delta. Starting from 10, the images run alt,
            // normal, alt and so on, ending on the normal image when the count reaches 0.
            --shakeTimer;
            // the flicker follows the parity of the value before the decrement
            if ((shakeTimer + 1) % 2 == 0) {
                if (image == battle.getViewport().getYellowRunSprites().getHeartImage()) {
                    image = battle.getViewport().getYellowRunSprites().getHeartAltImage();
                } else {
                    image = battle.getViewport().getYellowRunSprites().getHeartImage();
                }
            } else {
                image = battle.getViewport().getYellowRunSprites().getHeartImage();
            }

        } else {
            image = battle.getViewport().getYellowRunSprites().getHeartImage();
        }

        shotTimer += getDelta();
        // With shotSpacing 6, a shot fires once shotTimer exceeds 6. The tenth shot of a burst
        // sets shotTimer to -18, so the next burst waits for more than 24 units.
        if (shotTimer > shotSpacing && pauseTimer <= 0) {
            shotTimer -= shotSpacing;
            --shotsRemaining;
            float angle = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
            Sprite2 s = new YellowLightningBullet(getX(), getY(), battle, this.scale, layer, angle);
            bullets.add(s);
            if (shotsRemaining <= 0) {
                shotsRemaining = burstSize;
                shotTimer = -cooldown;
            }
        }


        // removed is set once about 20 frame-time units of delta have passed since defeat.
        if (pauseTimer > 0) {
            pauseTimer -= getDelta();
            if (pauseTimer <= 0f) {
                removed = true;
            }
        }

    }


    @Override
    public String getName() {
        return "YellowSoulShootingHeart";
    }

    @Override
    public void draw(DrawQueue queue, Canvas c, Paint p) {
        super.draw(queue, c, p);
        if (!hearts.isEmpty()) {
            Iterator it = hearts.iterator();
            while (it.hasNext()) {
                Particle part = (Particle) it.next();
                part.draw(queue, c, p);
            }
        }
        // Bullets stop drawing after removal, matching toList.
        if (removed) {
            return;
        }
        Iterator i = bullets.iterator();
        while (i.hasNext()) {
            Sprite2 bullet = (Sprite2) i.next();
            bullet.draw(queue, c, p);
        }
    }
}
