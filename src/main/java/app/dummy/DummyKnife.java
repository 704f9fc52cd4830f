/*
 * A knife that does not move until throwKnife is called. The throw makes it fully opaque and aims
 * it at the battle centre. 45 time units after the throw it turns to face its heading and flies in
 * a straight line until it leaves the screen.
 */
package app.dummy;

import app.actor.Combatant;
import app.audio.BattleState;
import app.util.MathUtil;

public class DummyKnife extends DummyProjectile {
    boolean thrown;

    public DummyKnife(float x, float y, BattleState battleState, float scale, int shotDelay, Combatant o) {
        super(x, y, battleState, scale, shotDelay, o);
        this.image = battleState.getViewport().getHudSprites().getKnifeBitmap();
        this.rotates = true;
        this.rotation = 120;
        this.drawAlpha = 0;
        this.fading = true;
        collisionRadius = 4;
        this.moveSpeed = 200;

    }


    @Override
    public String getName() {
        return "DummyKnife";
    }

    public void throwKnife() {
        fading = false;
        drawAlpha = 255;
        battle.getEffectsEngine().triggerAttackEffect();
        // Re-aims from the position at throw time, replacing the angle that DummyProjectile set at
        // construction.
        angle7 = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
        thrown = true;
    }

    @Override
    public void onUpdate(float df) {

        if (thrown) {
            // elapsed advances only after the throw, so the 45-unit delay is counted from
            // throwKnife.
            this.elapsed += getDelta();
            if (elapsed > 45) {
                rotation = (float) -Math.toDegrees(angle7) - 270;

                // Uses sin for x and cos for y, the same angle convention as DummyProjectile.
                x += scaleWidth(moveSpeed) * Math.sin(angle7);
                y += scaleWidth(moveSpeed) * Math.cos(angle7);
            }
            if (getX() > battle.getScreenWidth() || getX() < 0 || getY() > battle.getScreenHeight() || getY() < 0) {
                removed = true;
            }
        }
    }

}
