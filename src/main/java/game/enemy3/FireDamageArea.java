/*
 * A stationary fire hazard: onUpdate does nothing, and its hit region comes from the combat box
 * rather than from its image.
 */
package game.enemy3;

import android.graphics.Rect;

import app.audio.BattleState;
import app.actor.Sprite2;

public class FireDamageArea extends Sprite2 {

    public FireDamageArea(float x, float y, BattleState gameController, float scale, int health) {
        super(x, y, gameController, scale, health);
        this.image = gameController.getViewport().getTorneliaNeoSprites().getFireImage();
        this.resetOnFrame = true;
        this.hideWhenEmpty = false;
        this.hideWhenRemoved = false;
    }

    @Override
    public void onUpdate(float tpf) {
    }

    @Override
    public String getName() {
        return "firedamage";
    }

    @Override
    public Rect getBounds() {
        // Spans the combat box's full width, from 13 scaled units above its top down to the
        // screen's bottom edge. Example: left 100, top 400, right 700, scale 2 and screen height
        // 1000 give (100, 374, 700, 1000).
        this.cachedBounds.set((int) ((float) this.battle.getCombatBox().getLeft()), (int) ((float) this.battle.getCombatBox().getTop() - this.scale * 13.0F), (int) ((float) this.battle.getCombatBox().getRight()), this.battle.getScreenHeight());
        return this.cachedBounds;
    }
}
