/*
 * OrangeSoulCollect variant that starts at a random screen point, fully opaque, with its fade
 * reset to 255. startReturn pauses wandering, sets the returning flag and raises moveSpeed to 180.
 * From then on, each update aims at the screen centre and, once within scale * 8 of it, plays a
 * sound and removes itself once. intersects always reports no hit.
 */
package app.enemy;

import app.audio.BattleState;

import app.util.MathUtil;

import android.graphics.Rect;

public class SoulSeeker extends OrangeSoulCollect
{
    private boolean returning;

    public SoulSeeker(float x, float y, BattleState state, float scale, int size)
    {
        super(x, y, state, scale, size);
        // Replaces the position given to the constructor with a random screen point.
        this.x=state.getRandom().nextInt( state.getScreenWidth() );
        this.y=state.getRandom().nextInt( state.getScreenHeight() );
        this.drawAlpha=255f;
        // Resets the fade and sets it to 255 so the first fade starts fully visible, not from 0.
        this.fadeAnim.reset();
        fadeAnim.setValue(255);

    }

    public void startReturn() {
        // Only wandering is paused. Pulsing, sparks and fading keep running through
        // super.onUpdate.
        this.moveSequence.pause();
        this.returning = true;
        this.moveSpeed=180f;
    }

    @Override
    public String getName()
    {
        return "";
    }


    @Override
    public boolean intersects(Rect region)
    {
        return false;
    }

    @Override
    public void onUpdate(float deltaTime) {
       super.onUpdate(deltaTime);
        if (returning) {
            // 1. Physical Aiming
            aimAt(battle.getHalfWidth(), battle.getHalfHeight());

            // 2. Destruction Logic
            // Only remove if returning AND we reach the middle
            if (!this.removed && MathUtil.distance(x,y,battle.getHalfWidth(), battle.getHalfHeight()) < scale *8f) {
                // Example: with scale 2 the soul is removed within 16 pixels of the centre, and
                // the removed check keeps the sound from repeating.
                battle.getEffectsEngine().playSound666();
                this.removed = true;
            }
        }

    }

}
