/*
 * Runs as a hidden sprite that spawns a ring of blaster shots around its starting point, either
 * one at a time or all in one frame. The constructor reads the ring layout and the per-shot
 * settings from the projectile's parameter set. Each onUpdate first advances every shot already
 * fired and works out whether all of them have finished. It then fires new shots as a time
 * accumulator allows. fireShot places each shot on the circle at currentDegree, aims it at the
 * center, configures it and then steps currentDegree for the next shot. draw and toList pass
 * through to the fired shots.
 */
package app.attacks;

import app.audio.BattleState;

import app.util.MathUtil;

import app.layer.DrawQueue;

import app.actor.Sprite2;

import app.geom.SoulColor;
import app.geom.SoulColors;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;

import java.util.ArrayList;

public class CircleBlasterAttack extends Sprite2 {

    public static int TYPE_SINGLE = 1;
    public static int TYPE_DOUBLE = 2;

    /**
     * Starting value for blasterType. The constructor always overwrites it with the
     * VALUE_BLASTER_TYPE parameter.
     */
    public static int defaultBlasterType;

    /**
     * Angle in degrees of the next shot's position on the circle. It starts at startingDegree and
     * moves by degreeChangeRate after every shot, for example 180, 200, 220 when clockwise with a
     * step of 20.
     */
    int currentDegree = 0;
    /**
     * Every shot fired so far, kept for updating, drawing and toList.
     */
    ArrayList<ProjectileBehaviour> shots = new ArrayList<>();

    /**
     * Shots still to fire. It drops by one per timed shot, or goes straight to 0 after an
     * all-at-once burst.
     */
    private int waveCount = 18;
    private int startingDegree = 180;
    /**
     * Gap between timed shots, compared against spawnAccumulator in the same units as getDelta().
     * A value of 0 fires the whole wave in one frame.
     */
    private int spawnRate = 1;
    private int distanceFromCenter = 165;
    private int degreeChangeRate = 20;

    private int blasterType = defaultBlasterType;

    boolean clockwise = true;
    private float blasterScale = 1;

    private boolean reverseDirection = false;

    float centerX, centerY;
    private boolean turnBeforeAttack;
    private int framesFire;
    private float framesFireDelay;
    private boolean playSoundEffect;
    private SoulColor soulColor;

    public CircleBlasterAttack(float x, float y, BattleState scaler, CustomDraneVelProjectile projectile) {
        super(x, y, scaler, scaler.getUnitSize(), projectile.attackValue);
        // The container sprite itself is hidden; what shows on screen is the shots drawn in draw.
        this.hidden = true;

        this.centerX = x;
        this.centerY = y;

        // Offscreen removal is off, so this container lasts until onUpdate sets removed.
        this.killOffscreen = false;

        this.resetOnFrame = true;

        // The ring layout parameters below all come from the projectile's saved parameter set.
        this.waveCount = projectile.existingProjectileParameters.getParameterInteger("VALUE_CIRCLE_BLASTER_WAVES");
        this.distanceFromCenter = projectile.existingProjectileParameters.getParameterInteger("VALUE_CIRCLE_BLASTER_DISTANCE_FROM_CENTER");
        this.spawnRate = projectile.existingProjectileParameters.getParameterInteger("VALUE_CIRCLE_BLASTER_SPAWN_RATE");
        this.degreeChangeRate = projectile.existingProjectileParameters.getParameterInteger("VALUE_CIRCLE_BLASTER_DEGREE_CHANGE_RATE");
        this.clockwise = projectile.existingProjectileParameters.getParameterBoolean("VALUE_CIRCLE_BLASTER_DIRECTION_CLOCKWISE");
        this.startingDegree = projectile.existingProjectileParameters.getParameterInteger("VALUE_CIRCLE_BLASTER_STARTING_DEGREE");

        this.turnBeforeAttack = projectile.existingProjectileParameters.getParameterBoolean("TurnBeforeAttack");
        this.framesFire = projectile.existingProjectileParameters.getParameterInteger("Frames_Fire");
        this.framesFireDelay = projectile.existingProjectileParameters.getParameterDecimal("Frames_fire_delay");
        this.playSoundEffect = projectile.existingProjectileParameters.getParameterBoolean("PlaySoundEffect");
        this.reverseDirection = projectile.existingProjectileParameters.getParameterBoolean("VALUE_BLASTER_REVERSE_DIRECTION");

        this.blasterType = projectile.existingProjectileParameters.getParameterInteger("VALUE_BLASTER_TYPE");

        this.blasterScale = projectile.existingProjectileParameters.getParameterDecimal("VALUE_BLASTER_SCALE");
        // A scale of 0 is treated as unset and becomes 1, so the value passed to setScale is
        // never zero because of it.
        if (this.blasterScale == 0) {
            this.blasterScale = 1;
        }

        // For long intervals the accumulator is preloaded so the first shot comes sooner. With
        // spawnRate 100 it starts at 70, so the first shot fires once a little more than 30 units
        // have built up. With spawnRate 40 it starts at max(10, 30) = 30, so the first shot needs
        // only a little over 10 more. At 30 or below it starts at 0.
        if (spawnRate > 30) {
            spawnAccumulator = Math.max(spawnRate - 30, 30);
        }

        // Must run after startingDegree is read, so the first shot sits at the configured angle.
        currentDegree = startingDegree;

        this.soulColor = projectile.initialSoulColor;
    }

    /**
     * Picks the blaster class from blasterType: TYPE_DOUBLE gives SansBlaster, TYPE_SINGLE gives
     * SmallGasterBlaster, and any other value gives BigGasterBlaster. Each gets the same position,
     * angle, inherited health, color value and reverse flag.
     */
    private ProjectileBehaviour createShot(float x, float y, int angle, boolean reverseDirection) {
        if (blasterType == TYPE_DOUBLE) {
            return new SansBlaster(x, y, battle, battle.getUnitSize(), health, turnBeforeAttack, angle, SoulColors.getColorValue(soulColor), reverseDirection);
        } else if (blasterType == TYPE_SINGLE) {
            return new SmallGasterBlaster(x, y, battle, battle.getUnitSize(), health, turnBeforeAttack, angle, SoulColors.getColorValue(soulColor), reverseDirection);
        } else {
            //Default to BigGaster
            return new BigGasterBlaster(x, y, battle, battle.getUnitSize(), health, turnBeforeAttack, angle, SoulColors.getColorValue(soulColor), reverseDirection);
        }
    }

    /**
     * The position and angle are computed before currentDegree is stepped, so the first shot uses
     * startingDegree and each later one is one step further round.
     */
    private void fireShot() {
        float x = computeX();
        float y = computeY();
        int angle = computeAngle(x, y);
        ProjectileBehaviour shot = createShot(x, y, angle, reverseDirection);
        shot.setStage(SoulColors.getColorValue(soulColor));

        shot.setSoundEnabled(playSoundEffect);
        shot.setChargeTime(framesFire);
        shot.setFireDelay(framesFireDelay);
        // The shot size is the battle unit size times blasterScale, which the constructor keeps
        // away from zero.
        shot.setScale(battle.getUnitSize() * blasterScale);

        shot.spawnFragment();
        shots.add(shot);

        // Clockwise adds the step and counter-clockwise subtracts it. The angle is never wrapped,
        // so it can grow past 360 or below 0.
        if (clockwise) {
            currentDegree += degreeChangeRate;
        } else {
            currentDegree -= degreeChangeRate;
        }
    }

    private int computeAngle(float x, float y) {
        // Converts the radian result of angleBetween from the shot point to the center into
        // degrees. The int cast truncates it, so 89.9 becomes 89.
        return (int) Math.toDegrees(MathUtil.angleBetween(x, y, centerX, centerY));
    }

    private float computeX() {
        // The radius is the configured distance times the inherited scale.
        return MathUtil.pointOnCircleX(currentDegree, distanceFromCenter * scale, centerX);
    }

    private float computeY() {
        return MathUtil.pointOnCircleY(currentDegree, distanceFromCenter * scale, centerY);
    }

    @Override
    public String getName() {
        return "PreMadeBlasterCircle";
    }

    @Override
    public ArrayList toList() {
        // Flattens the lists of all fired shots into one list.
        ArrayList list = new ArrayList();
        for (ProjectileBehaviour shot : shots) {
            list.addAll(shot.toList());
        }
        return list;
    }

    @Override
    public void onUpdate(float delta) {
        // Counts as done only once every shot fired so far is done
        if (!shots.isEmpty()) {
            // Starts by assuming done, and any unfinished shot below clears the flag. With no
            // shots yet, removed is left as it was, so the attack is never ended before it fires.
            this.removed = true;
        }

        for (ProjectileBehaviour shot : shots) {
            shot.update(delta);
            if (!shot.isFinished()) {
                this.removed = false;
            }
        }
        if (waveCount > 0) {
            // A spawn rate of 0 fires all remaining shots in this frame. For example, 18 shots
            // with a step of 20 from 180 land at 180, 200, …, 520, which is one full turn.
            if (this.spawnRate == 0) {
                for (int i = 0; i < waveCount; i++) {
                    fireShot();
                }
                waveCount = 0;
            } else {
                // This uses getDelta() rather than the delta parameter. At most one shot fires per
                // update, and subtracting spawnRate instead of zeroing the accumulator carries any
                // leftover into the next interval.
                spawnAccumulator += getDelta();
                if (spawnAccumulator > spawnRate && waveCount > 0) {
                    spawnAccumulator -= spawnRate;
                    fireShot();
                    waveCount--;
                }
            }
        }
    }

    float spawnAccumulator;

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // The container is drawn first, then each shot in firing order.
        super.draw(drawQueue, canvas, paint);
        for (ProjectileBehaviour shot : shots) {
            shot.draw(drawQueue, canvas, paint);
        }
    }
}
