/*
 * Moves a shot outward from its start point in the fixed direction angleOffset, using spiralAngle
 * as its growing distance from the start. Every 7 ticks the image is swapped for a random grid
 * tile. The shot is created with killOffscreen set.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

// Shots that spiral out from their start point
public class SpiralProjectile extends Sprite2 {

    float tickTimer;
    float spiralAngle;
    int angleOffset;

    public SpiralProjectile(float worldX, float worldY, BattleState battle, float scale, int angleOffset, int size) {
        super(worldX, worldY, battle, scale, size);
        image = battle.getViewport().getGasterSprites().getRandomGridTile();
        spiralAngle = 2;
        this.angleOffset = angleOffset;
        collisionRadius = 5f;
        killOffscreen = true;
    }

    @Override
    public void onUpdate(float interval) {
        if (!removed) {
            // spiralAngle grows by the unscaled moveSpeed each update and is passed as the radius.
            // The distance from the start therefore grows steadily while the angle stays at
            // angleOffset.
            spiralAngle += unscaleValue(moveSpeed);
            x = MathUtil.circleX(angleOffset, spiralAngle, startX);
            y = MathUtil.circleY(angleOffset, spiralAngle, startY);

            tickTimer += getDelta();
            if (tickTimer > 7) {
                tickTimer -= 7;
                image = battle.getViewport().getGasterSprites().getRandomGridTile();
            }
        }
    }

    @Override
    public String getName() {
        return "GasterWebdingProjectile";
    }

}
