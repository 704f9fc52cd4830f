/*
 * Arm enemy with one health point that patrols horizontally between its start x and maxDistance
 * from it at the fixed speed field, until a single hit detaches it. startsOut picks the patrol:
 * patrolLongRange first moves right out to maxDistance and then back to within 4 units of the
 * start, while patrolShortRange first moves left out to maxDistance and then back. A detached arm
 * stops patrolling and slides at five times moveSpeed, left if it started moving out and right
 * otherwise.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.util.MathUtil;
import game.score.PatternSpawner;

public class ShootableArmEnemy extends BaseEnemy {

    private boolean detached;
    private boolean movingOut = true;
    /**
     * Patrol steps use this fixed value, not the moveSpeed passed to the constructor.
     */
    private float speed = 100f;
    private float maxDistance;
    private boolean startsOut;

    public ShootableArmEnemy(float x, float y, BattleState state,
                             float scale, int layer, float moveSpeed, boolean movingOut, float distance, PatternSpawner listener) {
        super(x, y, state, scale, layer, listener, 1);
        image = state.getViewport().getYellowRunSprites().getArmImage();
        this.moveSpeed = moveSpeed;
        collisionRadius = 12;
        this.movingOut = movingOut;
        startsOut = movingOut;
        maxDistance = distance;
        rewardValue = 200;
    }

    private void patrolShortRange() {
        if (movingOut) {
            x += unscaleValue(speed);

            // Coming within 4 units of the start ends the return leg, and the arm heads left
            // again.
            if (MathUtil.distance(getX(), getY(), getStartX(), getY()) < 4) {
                movingOut = false;
            }
        } else {
            x -= unscaleValue(speed);
            if (MathUtil.distance(getX(), getY(), getStartX(), getY()) > maxDistance) {
                movingOut = true;
            }
        }
    }

    private void patrolLongRange() {
        if (movingOut) {
            x += unscaleValue(speed);

            if (MathUtil.distance(getX(), getY(), getStartX(), getY()) > maxDistance) {
                movingOut = false;
            }
        } else {
            x -= unscaleValue(speed);
            if (MathUtil.distance(getX(), getY(), getStartX(), getY()) < 4) {
                movingOut = true;
            }
        }
    }


    @Override
    protected void onHit(YellowBullet b) {
        super.onHit(b);
        b.remove();
        // Only the first hit swaps the image and sets the flags; by this point the base class has
        // already applied the damage and the reward.
        if (detached) {
            return;
        }
        detached = true;
        defeated = true;
        image = battle.getViewport().getYellowRunSprites().getDetachedArmImage();
    }


    public boolean isDetached() {
        return detached;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if (detached) {
            if (startsOut) {
                x -= unscaleValue(moveSpeed * 5);
            } else {
                x += unscaleValue(moveSpeed * 5);
            }
            return;
        }
        moveForward();
        if (startsOut) {
            patrolLongRange();
        } else {
            patrolShortRange();
        }
    }

    @Override
    public String getName() {
        return "YellowRunShootableArmPart";
    }



}
