/*
 * A solid sprite that starts at zero draw alpha and keeps replacing its image with a random small
 * panel from the sprite set.
 */
package app.boss3;

import app.actor.Sprite2;
import app.audio.BattleState;

public class GasterFireAttack extends Sprite2 {

    float timer;

    public GasterFireAttack(float x, float y, BattleState scaler, float scale, int health) {
        super(x, y, scaler, scale, health);

        image = scaler.getViewport().getGasterSprites().getRandomSmallPanel();
        drawAlpha = 0;
        solid = true;
    }

    @Override
    public void onUpdate(float elapsedFrames) {
        timer += getDelta();

        // Refresh the image every 3 time units.
        if(timer > 3)
        {
            // Subtracting keeps the remainder, so timer 3.4 becomes 0.4 and the next swap comes
            // that much sooner.
            timer -= 3;

            image = battle.getViewport().getGasterSprites().getRandomSmallPanel();
        }
    }

    @Override
    public String getName()
    {
        return "Gasterfire";
    }
}
