/*
 * Base projectile that flies straight from its spawn point toward the battle centre. It cycles
 * through three frames and speeds up by 8% at each frame step. It removes itself after leaving the
 * screen, with an extra 100 allowed past the bottom edge. DummyKnife and DummyShooter extend it
 * and reuse angle7, owner and the frame fields.
 */
package app.dummy;

import android.graphics.Bitmap;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

import java.util.ArrayList;

public class DummyProjectile extends Sprite2 {
    ArrayList frames;
    int frameIndex = 0;
    int frameDuration = 5;
    Combatant owner;
    float angle7;


    public DummyProjectile(float x, float y, BattleState battleState, float scale, int shotDelay, Combatant o) {
        super(x, y, battleState, scale, shotDelay);
        this.frames = new ArrayList();
        image = battleState.getViewport().getHudSprites().getProjectileFrame1();
        frames.add(image);
        // health takes the shotDelay value. DummyShooter removes itself once health is zero or
        // below.
        health = shotDelay;
        owner = o;

        frames.add(battleState.getViewport().getHudSprites().getProjectileFrame2());
        frames.add(battleState.getViewport().getHudSprites().getProjectileFrame3());
        collisionRadius = 5;
        // angle7 is fixed here, and onUpdate never re-aims the base projectile.
        angle7 = MathUtil.angleTo(getX(), getY(), battleState.getHalfWidth(), battleState.getHalfHeight());
        this.hideWhenEmpty = false;
    }


    @Override
    public String getName() {
        return "DummyProjectile";
    }

    @Override
    public void onUpdate(float df) {
        elapsed += getDelta();

        x += scaleWidth(moveSpeed) * Math.sin(angle7);
        y += scaleWidth(moveSpeed) * Math.cos(angle7);

        // A step happens every 5 units of elapsed time. For example, a moveSpeed of 10 becomes
        // 10.8 and then 11.664.
        if (elapsed > frameDuration) {
            moveSpeed *= 1.08f;
            frameIndex++;
            elapsed -= frameDuration;
            // After the third frame the index wraps back to 0, and hideWhenEmpty is switched on
            // from then on.
            if (frameIndex >= frames.size()) {
                this.hideWhenEmpty = true;
                frameIndex = 0;
            }
            image = (Bitmap) frames.get(frameIndex);
        }
        if (getX() > battle.getScreenWidth() || getX() < 0 || getY() > battle.getScreenHeight()+100 || getY() < 0) {
            removed = true;
        }

    }

}
