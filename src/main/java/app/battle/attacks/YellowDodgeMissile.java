/*
 * A decorative missile that never fires, ignores hits and draws no aim line. While inside the
 * combat box it fades out, and outside it fades back in. drawAlpha moves by 10 on each update and
 * is clamped between 0 and 100.
 */
package app.battle.attacks;

import app.actor.YellowBullet;
import app.audio.BattleState;
import game.score.PatternSpawner;

public class YellowDodgeMissile extends YellowMissile {
    boolean inRange;
    private int delay;
    public YellowDodgeMissile(float spawnX, float spawnY, BattleState state, float sc, int tX, PatternSpawner spawn) {
        super(spawnX, spawnY, state, sc, tX, spawn);
        hideWhenEmpty = false;
        health = 0;
        angle = PI;
        rotation = 270;
        // Dividing by a random value in [2, 3) shrinks each instance to between a third and a half
        // of the base scale.
        scale /= (nextRandomFloat() + 2);
        moveSpeed = 100;
        delay = 0;
        drawAlpha = 100;
        aimsDown = false;
        canFire = false;
    }
    private float nextRandomFloat() {
        return battle.getRandom().nextFloat(); // random between 0–1
    }

    @Override
    protected void onHit(YellowBullet b) {

    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
       // The box is stretched by 5 scale units above its top and 19 below its bottom, so the
       // missile still counts as in range a little past those edges.
       if (x > battle.getCombatBox().getRight() || x < battle.getCombatBox().getLeft() || y <battle.getCombatBox().getTop() - (scale * 5) || y > battle.getCombatBox().getBottom() + (scale * 19)) {
            inRange = false;
        } else inRange = true;
        if (inRange) {
            drawAlpha -= 10;
            if (drawAlpha <=  0) {
                drawAlpha = 0;
                return;
            }
        } else {
            if (drawAlpha < 100) drawAlpha += 10;
            if (drawAlpha > 100) drawAlpha = 100;
        }

    }

    @Override
    protected void fire() {

    }
}
