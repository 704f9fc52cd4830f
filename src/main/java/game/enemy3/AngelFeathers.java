/*
 * Falling feather with a hit radius that drifts down and swings sideways around its starting x.
 * Each frame fallY and sway grow, the tilt follows sway, and x is recomputed from startX through
 * MathUtil.polarX while y descends on its own.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class AngelFeathers extends Sprite2 {

    /**
     * Either -1 or 1, picked at random; it sets which way sway grows and so which way the feather
     * tilts.
     */
    private int direction;
    float sway, fallY;

    public AngelFeathers(float x,float y, BattleState battle, float height, int width) {
        super(x,y,battle,height,width);
        image = battle.getViewport().getTorneliaNeoSprites().getFeather();
        killOffscreen = true;
        sway = battle.getRandom().nextInt(10)*height;
        // Only this second value survives, so sway starts at a random whole number from 0 to 49.
        sway = battle.getRandom().nextInt(50);
        rotates = true;
        direction = !battle.getRandom().nextBoolean() ? -1 : 1;
        collisionRadius = 7;
    }

    @Override
    public void onUpdate(float delta) {
        // x comes from polarX(sway, fallY, startX), so the swing grows as fallY rises. y falls
        // separately at moveSpeed.
        fallY += scaleWidth(50);
        sway += scaleWidth(10)*direction;
        // Tilt is tied to sway: a sway of 50 gives a rotation of 10.
        rotation = sway/5;
        y += scaleWidth(moveSpeed);
        x = MathUtil.polarX(sway,fallY,startX);
    }

    @Override
    public String getName() {
        return "AngelFeathers";
    }
}
