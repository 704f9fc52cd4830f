/*
 * Shows a pillar sprite that drifts along a fixed diagonal while growing from scale 0.2 up to the
 * scale it was created with. It removes itself once fading has brought its draw alpha to zero.
 */
package app.battle;

import app.actor.Sprite2;
import app.audio.BattleState;

public class GrowingPillar extends Sprite2 {

    private float targetScale;

    public GrowingPillar(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);
        image = state.getViewport().getSansSprites().getPillarImage();
        fading = true;
        hidden = true;
        offscreenMargin = 300;
        targetScale = scale;
        this.scale = 0.2f;
    }

    @Override
    public void onUpdate(float dt) {
        // The angle is PI minus a quarter of PI, that is three quarters of PI, every frame.
        moveByAngle(PI - HALF_PI / 2f);
        if (scale < targetScale) {
            scale += scaleWidth(5);
            // Clamp so the last growth step never overshoots targetScale.
            if (scale > targetScale) {
                scale = targetScale;
            }
        }

        if (drawAlpha <= 0) {
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "Z";
    }
}
