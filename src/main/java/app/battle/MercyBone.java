/*
 * Sprite that shows the menu bone image, does nothing per frame, and reports the current combat
 * box rectangle as its bounds.
 */
package app.battle;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

// Bone sprite in Sans's fight whose bounds cover the whole arena.
public class MercyBone extends Sprite2 {

    public MercyBone(float x, float y, BattleState battle, float scale, int health) {
        super(x, y, battle, scale, health);

        image = battle.getViewport().getSansSprites().getMenuBone();
        resetOnFrame = true;
        // A fixed collision radius of 100.
        collisionRadius = 100.0F;

        hideWhenRemoved = false;
        hideWhenEmpty = false;
    }

    @Override
    public void onUpdate(float deltaTime) {}

    @Override
    public String getName() {
        return "SansMercyBone";
    }

    @Override
    protected Rect getBitmapBounds() {
        // Rebuilt from the combat box on every call, so a moving box is followed.
        cachedBounds.set(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), battle.getCombatBox().getRight(), battle.getCombatBox().getBottom());
        return cachedBounds;
    }

    @Override
    public Rect getBounds() {
        // Refreshes the shared cachedBounds and returns that same Rect.
        getBitmapBounds();
        return cachedBounds;
    }
}
