/*
 * Static bone sprite that covers the battle's combat box: its bounds are recomputed from the box
 * edges on every request, and onUpdate does nothing, so it never moves.
 */
package app.boss.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Rect;

public class BoneJokeAttack extends Sprite2 {
    public BoneJokeAttack(float x, float y, BattleState battleState, float scale, int health) {
        super(x, y, battleState, scale, health);
        this.image = battleState.getViewport().getSansSprites().getMenuBone();
        this.resetOnFrame = true;
        this.collisionRadius = 100.0f;
        this.hideWhenRemoved = false;
        this.hideWhenEmpty = false;
        this.color = battleState.getViewport().colors.defaultColor;
    }

    @Override
    public void onUpdate(float delta) {
    }

    @Override
    public String getName() {
        return "SansBoneJoke";
    }

    @Override
    protected Rect getBitmapBounds() {
        // Refills the single cachedBounds rectangle instead of allocating, so every caller gets
        // the same Rect object, overwritten on the next call.
        this.cachedBounds.set(this.battle.getCombatBox().getLeft(), this.battle.getCombatBox().getTop(), this.battle.getCombatBox().getRight(), this.battle.getCombatBox().getBottom());
        return this.cachedBounds;
    }

    @Override
    public Rect getBounds() {
        getBitmapBounds();
        return this.cachedBounds;
    }
}
