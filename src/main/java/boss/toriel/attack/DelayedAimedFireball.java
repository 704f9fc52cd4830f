/*
 * A fireball that hangs where it spawns until an attack locks its heading, then flies forward and
 * speeds up on every update; in aimed mode its angle turns by half a circle whenever its projected
 * next step is not outside the combat box.
 */
package boss.toriel.attack;

import app.audio.BattleState;

public class DelayedAimedFireball extends BaseFireball {

    private boolean aimed = false;

    private float growRate = .05f;
    private boolean angleLocked = false;

    public DelayedAimedFireball(float x, float y, BattleState battleState, float scale, int groundY, int damage, boolean aimed) {
        super(x, y, battleState, scale, groundY, damage);
        sprite = battleState.getViewport().getTorielSprites().torielSmallA();
        altSprite = battleState.getViewport().getTorielSprites().torielSmallB();
        moveSpeed = 70;
        this.aimed = aimed;
    }

    /**
     * Only the first call takes effect, so the heading set when the hand attack finishes stays
     * fixed.
     */
    public void lockAngle(float angle) {
        if (!angleLocked) {
            this.angle = angle;
            angleLocked = true;
        }
    }

    @Override
    public void onUpdate(float delta) {

        // The fireball hangs in place until its angle is locked. After that it moves, and moveSpeed
        // grows by 0.05 each update.
        if (angleLocked) {
            moveForward();
            moveSpeed += growRate;
        }

        // Projects one step ahead, using sin for x and cos for y at the current speed.
        if (aimed && !battle.getCombatBox().isOutside((float) (x + unscaleValue(moveSpeed) * Math.sin(angle)), (float) (y + unscaleValue(moveSpeed) * Math.cos(angle)))) {
            angle += (float) Math.PI;
        }
    }


    @Override
    public String getName() {
        return "FireballDelayedAimed";
    }
}
