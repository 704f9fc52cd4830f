/*
 * Spinning projectile aimed once, at construction, at the screen centre. Each update then moves it
 * forward along that angle and adds unscaleValue(80) to its rotation.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;

import app.util.MathUtil;

public class FoxProjectile extends Sprite2
{
    public FoxProjectile(float y, float x, BattleState state, float scale, int size)
    {
        super(y, x, state, scale, size);
        // The angle is computed once here and never recomputed, so the projectile does not re-aim
        // afterwards.
        this.angle= MathUtil.angleTo(y,x,state.getHalfWidth(),state.getHalfHeight());
        this.collisionRadius=3f;
        this.hideWhenEmpty=true;
        image=state.getViewport().getWaterfallSprites().getProjectileBitmap();
        rotates=true;

    }

    @Override
    public void onUpdate(float deltaTime)
    {
        this.moveForward();
        this.rotation+=unscaleValue(80f);

    }

    @Override
    public String getName()
    {
        return "FoxProjectile";
    }
}
