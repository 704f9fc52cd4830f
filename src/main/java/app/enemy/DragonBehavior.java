package app.enemy;

import app.timeline.Timeline;

import app.audio.BattleState;

import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Moves beside a side wall (or above the floor), then attacks while sweeping its head
 * and moves away again
 */
public class DragonBehavior extends DragonBase {
    private float baseAngle;

    private boolean floorMode;

    private Timeline headController;

    private float lowAngle;

    private float highAngle;
    /** position of next stop */
    private float targetX;

    private float targetY;

    float angleSpread = 18;
    private int randomBound = 4;

    /**
     * constructor
     * @param startX x position in pixels
     * @param startY y position in pixels
     * @param battle container for game
     * @param scale size factor
     */
    public DragonBehavior(float startX, float startY, BattleState battle, float scale, int strength, boolean floorMode, float breatheDuration) {
        super(startX, startY, battle, scale, strength);

        this.floorMode = floorMode;


        DragonBehavior self = this;
        // Order matters: rememberTargets moves the dragon to an offscreen entry point, then it
        // flies to the target. After the attack it flies back to that same entry point, because
        // startX/startY were set to it, and is removed.
        headController = new Timeline(1, false, true)
                .appendEvent("find location", () -> self.pickNewPosition())
                .appendEvent("Teleport to position", () -> self.rememberTargets())
                .addTween2DAt(.1f, "move  dragon", .4f, self::getPoint, () -> new PointF(self.targetX, self.targetY), (x,y)->{
                    self.setX(x);
                    self.setY(y);
                })
                .addPause(.3f)
                .appendEvent("attack", () -> self.fireAt(-1))
                .appendTween2D("Move Head", breatheDuration/3, () -> new PointF(self.baseAngle, 0), () -> new PointF(self.highAngle, 0), (x, unused) -> self.setAngle(x))
                .appendTween2D("Move Head", breatheDuration/3, () -> new PointF(self.highAngle, 0), () -> new PointF(self.lowAngle, 0), (x, unused) -> self.setAngle(x))
                .appendTween2D("Move Head", breatheDuration/3, () -> new PointF(self.lowAngle, 0), () -> new PointF(self.baseAngle, 0), (x, unused) -> self.setAngle(x))
                .appendEvent("stop attack",self::resetHead)
                .addPause(.5f)
                .appendTween2D("move away dragon", .4f, self::getPoint, () -> new PointF(self.startX, self.startY), (x,y)->{
                    self.setX(x);
                    self.setY(y);
                })
                .appendEvent("finished", () -> self.removed = true);
    }

    private void moveToSide() {
        // choose y
        targetY = battle.getCombatBox().getTop() - 21 * scale;

        // choose x
        if (isOnLeftHalf()) {
            // Side mode sits 40*scale outside the wall on the player's half. With angleSpread 18,
            // the left side sweeps between 252 and 288.
            setAngleInt(270);
            targetX = battle.getCombatBox().getLeft() - 40 * scale;
            baseAngle = 270;
            lowAngle = 270 - angleSpread;
            highAngle = 270 + angleSpread;
        } else {
            setAngleInt(90);
            targetX = battle.getCombatBox().getRight() + 40 * scale;
            baseAngle = 90;
            lowAngle = 90 - angleSpread;
            highAngle = 90 + angleSpread;
        }

    }

    private void moveToFloor() {
        // choose x
        targetX = battle.getHalfWidth();

        // choose y
        targetY = battle.getCombatBox().getBottom() - 75 * scale;

        // Floor mode faces 0 and sweeps between -angleSpread and +angleSpread around it.
        setAngleInt(0);
        baseAngle = 0;
        lowAngle = -angleSpread;
        highAngle = angleSpread;

        // the drawn value is not used
        battle.getRandom().nextInt(randomBound);
    }

    /**
     * remembers new position
     */
    private void rememberTargets() {
        // Entry and exit share one point, so the dragon leaves the way it came.
        x = pickTargetX();
        startX = pickTargetX();
        y = pickTargetY();
        startY = pickTargetY();
    }

    private void pickNewPosition() {
        if (floorMode) {
            moveToFloor();
        } else {
            moveToSide();
        }

        // Half the time the sweep runs toward the low angle first.
        if (battle.getRandom().nextBoolean()) {
            // cycle in opposite direction
            float temp = lowAngle;
            lowAngle = highAngle;
            highAngle = temp;
        }
    }

    private boolean isOnLeftHalf() {
        return battle.getHalfWidth() <= battle.getCombatBox().getCenterX();
    }


    private boolean isCloserToSide() {
        // Compares the nearer horizontal wall distance with floor Y minus targetY. When this is
        // true the dragon enters vertically from y = -200*scale. Otherwise it enters horizontally
        // from 200*scale beyond the nearer screen edge.
        return Math.min(targetX - battle.getCombatBox().getLeft(), battle.getCombatBox().getRight() - targetX) > battle.getCombatBox().getBottom() - targetY;
    }

    private float pickTargetX() {
        if (isCloserToSide()) {
            return targetX;
        } else {
            if (targetX < battle.getCombatBox().getCenterX()) {
                // on left side
                return -200 * scale;
            } else {
                // on right side
                return battle.getScreenWidth() + 200 * scale;
            }
        }
    }

    private float pickTargetY() {
        if (!isCloserToSide()) {
            return targetY;
        } else {
            return -200 * scale;
        }
    }

    @Override
    public void onUpdate(float dt) {
        // The base steps first; the timeline then overrides position and angle for this frame.
        super.onUpdate(dt);
        headController.update(dt);
    }

    @Override
    public void draw(DrawQueue draw, Canvas canvas, Paint paint) {
        super.draw(draw, canvas, paint);
        headController.drawAsync(draw, canvas, paint, 40, 400);
    }
}
