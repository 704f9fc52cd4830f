/*
 * A healing item drawn at half the given scale. Its start rotation comes from nextInt(364), which
 * gives 0 to 363 degrees. Each update adds unscaleValue(30) to depth and 5 degrees to rotation.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.SoulRenderer;

public class HealingItemAttack extends Sprite2 {

    public HealingItemAttack(float x, float y, BattleState scaler, float scale, int health) {
        super(x, y, scaler, scale, health);

        color = SoulRenderer.ColorPalette.colors;
        rotates = true;
        rotation = (float)scaler.getRandom().nextInt(364);
        image = scaler.getViewport().getGasterSprites().getGasterHealingItemBitmap();

        this.scale = scale / 2;

        moveSpeed = 30;
    }

    @Override
    public void onUpdate(float elapsedFrames) {
        depth += unscaleValue(moveSpeed);
        rotation += 5;
    }

    @Override
    public String getName()
    {
        return "GasterHealingItem";
    }
}
