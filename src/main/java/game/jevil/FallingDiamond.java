/*
 * Sprite that appears at double scale, shrinks by scaleWidth(20) per update down to half scale,
 * and only then moves down by unscaleValue(moveSpeed) each update.
 */
package game.jevil;

import app.actor.Sprite2;
import app.audio.BattleState;

public class FallingDiamond
        extends Sprite2 {
    float minY;

    public FallingDiamond(float x, float y, BattleState battleState, float scale, int health) {
        super(x, y, battleState, scale, health);
        this.health = health;
        sizeOverride = scale;
        image = battleState.getViewport().getJevilSprites().getFallingDiamond();
        minY = scale / 2.0f;
        // This overrides the assignment above, so the size runs from 2 * scale down to minY. For
        // example, scale 2 gives 4 down to 1.
        sizeOverride = scale*2.0f;
    }

    @Override
    public void onUpdate(float deltaTime) {
        // shrink to the target size first, then fall
        if (minY != sizeOverride) {
            // The exact comparison above works because this clamp sets sizeOverride to exactly
            // minY, which ends the shrinking for good.
            sizeOverride -= scaleWidth(20.0f);
            if (sizeOverride < minY) {
                sizeOverride = minY;
            }
            return;
        }
        y += unscaleValue(moveSpeed);
    }

    @Override
    public String getName() {
        return "JevilFallingDiamond";
    }
}
