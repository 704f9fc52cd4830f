/*
 * Runs a spinning meteor, a HealthSprite with one of four looks, each with its own radius, speed,
 * reward and health. It moves forward each update. After arm has been called, it explodes on
 * coming within amplitude of the screen centre. Its explosion keeps updating and drawing after the
 * meteor is removed, and respawn resets position, speed, size and look so an instance can be
 * reused.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.HealthSprite;
import app.audio.BattleState;
import app.effect.AnimatedSprite;
import app.layer.DrawQueue;
import app.util.MathUtil;

public class Meteor extends HealthSprite {

    private AnimatedSprite explosion;
    private boolean triggered;
    private float amplitude = 3;
    private int direction = 1;
    private float speed = 50;
    private int variant = 0;
    private float baseSize;
    private boolean hostile;
    private boolean active;
    private int reward;


    public Meteor(float x, float y, BattleState world, float size, int baseHP, int type, float depth) {
        super(x, y, world, size, baseHP, 5);
        variant = type;
        this.hostile = true;
        this.baseSize = size;
        this.speed = world.getRandom().nextInt(30) + 30;
        this.moveSpeed = speed * 1.5f;
        // nextInt(55) / 10 is integer division, so the scale grows by a whole number from 0 to 5.
        this.scale += world.getRandom().nextInt(55) / 10;
        // The look here is rolled at random, while variant keeps the type argument and feeds only
        // getName.
        applyVariant(world.getRandom().nextInt(4));
        if (world.getRandom().nextBoolean())
            direction = -1;
        // No off-screen culling until the meteor first reaches y > 0, so meteors that start above
        // the screen survive.
        this.killOffscreen = false;
        this.angle = depth;
    }

    private void applyVariant(int type) {
        switch (type) {
            // Values outside 0 to 3 leave image, radius and stats unchanged.
            default:
                break;

            case 0:
                image = battle.getViewport().getTorneliaNeoSprites().getHeavyMeteorSprite();
                radius = 22.0f;
                moveSpeed = moveSpeed * 0.5f;
                reward = 30;
                setHealthAndMax(8);
                break;

            case 1:
                image = battle.getViewport().getTorneliaNeoSprites().getMediumMeteorSprite();
                radius = 15f;
                moveSpeed = moveSpeed * 0.8f;
                reward = 25;
                setHealthAndMax(8);
                break;

            case 2:
                image = battle.getViewport().getTorneliaNeoSprites().getLightMeteorSprite();
                radius = 8f;
                // The light meteor keeps its base move speed.
                reward = 15;
                setHealthAndMax(3);
                break;

            case 3:
                image = battle.getViewport().getTorneliaNeoSprites().getDenseMeteorSprite();
                radius = 9.0f;
                moveSpeed = moveSpeed * 1.5f;
                reward = 8;
                setHealthAndMax(2);
                break;
        }
    }

    @Override
    protected void onDeath() {
        // removed guards this, so a second death does not replace a running explosion.
        if (removed)
            return;
        removed = true;
        overlay = null;
        explosion = new AnimatedSprite(x, y, battle, scale * 0.75f, 1);
    }

    public void triggerExplosion() {
        // Runs once; later calls return while the explosion exists. Clearing image hides the
        // meteor under the explosion.
        if (explosion != null)
            return;
        explosion = new AnimatedSprite(x, y, battle, scale * 0.75f, 1);
        image = null;
        battle.getEffectsEngine().playSound647();
    }

    public void disarm() {
        active = false;
    }


    public void respawn(float x, float y, float depth, int variant, float min, float max) {
        this.x = x;
        this.y = y;
        this.angle = depth;
        this.variant = variant;
        speed = battle.getRandom().nextInt(30) + 30;
        moveSpeed = speed * 1.5f;
        // max must exceed min by at least 1 after truncation, or nextInt throws
        // IllegalArgumentException. For example, min 10 and max 40 give 10 to 39.
        this.amplitude = battle.getRandom().nextInt((int) (max - min)) + min;
        this.scale = baseSize + battle.getRandom().nextInt(55) / 10;
        if (battle.getRandom().nextBoolean())
            direction = -1;
        applyVariant(variant);
        // Clearing removed and explosion lets a finished meteor take part again.
        removed = false;
        explosion = null;

    }

    @Override
    public void onUpdate(float delta) {
        // The explosion is updated before the removed check, so it finishes playing after the
        // meteor is gone.
        if (explosion != null)
            explosion.update(delta);
        if (removed)
            return;
        super.onUpdate(delta);
        rotation += scaleWidth(speed) * direction;
        moveForward();
        if (triggered) {
            // explode once the meteor comes close enough to the screen centre
            if (MathUtil.distance(x, y, battle.getScreenWidth() / 2, battle.getScreenHeight() / 2) < amplitude
                    && explosion == null) {
                explosion = new AnimatedSprite(x, y, battle, scale * 0.75f, 1);
                image = null;
                battle.getEffectsEngine().playSound647();
            }
        }
        // An armed meteor is removed only once its explosion animation finishes.
        if (triggered && explosion != null && explosion.isFinished())
            removed = true;
        // Once set, killOffscreen stays true.
        if (y > 0)
            killOffscreen = true;
    }

    public void arm() {
        triggered = true;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (explosion != null)
            explosion.draw(queue, canvas, paint);
        if (removed)
            return;
        super.draw(queue, canvas, paint);
    }

 @Override
    public String getName() {
        // For example, variant 2 gives "meteor2".
        return "meteor" + variant;
    }

}
