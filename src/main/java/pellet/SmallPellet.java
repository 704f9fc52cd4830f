/*
 * Small pellet that moves each update along a fixed direction given in degrees, and is removed as
 * soon as it leaves the combat box.
 */
package pellet;

import app.actor.Sprite2;
import app.audio.BattleState;

public class SmallPellet extends Sprite2 {

    public SmallPellet(float x, float y, BattleState battle, float scale, int capacity, float angle) {
        super(x, y, battle, scale, capacity);
        image = battle.getViewport().getSmallEnemySprites().getSmallPelletImage();
        // Converted once to radians for moveByAngle.
        this.angle = Math.toRadians(angle);
        hideWhenRemoved = true;
        hideWhenEmpty = true;
        moveSpeed = 30;
    }

    @Override
    public void onUpdate(float deltaTime) {
        moveByAngle(angle);

        if ( battle.getCombatBox().isOutside(x, y)) {
            removed = true;
        }
    }


    @Override
    public String getName() {

        return "SmallPellet";
    }
}
