/*
 * Falling pellet whose x swings along a LoopAnimator path around its spawn x; it is removed once
 * its 40-unit timer has run out and it is outside the combat box.
 */
package pellet;

import app.actor.Sprite2;
import app.animation.Animator2;
import app.animation.LoopAnimator;
import app.audio.BattleState;

public class SizeSagPellet extends Sprite2 {
    private float timer;
    Animator2 sagPath;


    public SizeSagPellet(float x, float y, BattleState battle, float scale, int capacity) {
        super(x, y, battle, scale, capacity);
        timer = 40;
        moveSpeed = 50;
        this.scale *= 0.5;
        // Uses the constructor's scale argument, not the halved field, so at scale 2 the path
        // spans x - 30 to x + 30.
        float offset = 15 * scale;
        sagPath = new LoopAnimator(0.75f, x - offset, x + offset, true, true);

        // A random number of 60-unit steps starts each pellet at a different point of its swing.
        for (int i = 0; i < battle.getRandom().nextInt(60); i++) {
            sagPath.update(60);
        }
        hideWhenEmpty = true;
        hideWhenRemoved = true;
        image = battle.getViewport().getSmallEnemySprites().getBigPelletImage();
        drawAlpha = 0;
    }

    @Override
    public void onUpdate(float deltaTime) {
        timer -= getDelta();
        y += unscaleValue(moveSpeed);
        x = sagPath.update(deltaTime);

        if (timer <= 0 && battle.getCombatBox().isOutside(x, y)) {
            removed = true;
        }
    }

    @Override
    public String getName() {

        return "BigPelletSizSag";
    }
}
