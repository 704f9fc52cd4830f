/*
 * A rotating saw blade that flies along its velocity and starts counting once it is inside the
 * combat box. It reflects off the box edges until its bounce allowance is spent, then flies out
 * through the box.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * A saw blade that bounces off the top, bottom, and sides of the player
 * area a limited number of times.
 */
public class BouncingSawBlade extends Sprite2 {

    int bounceCount = 0;
    int maxBounces = 3;

    public BouncingSawBlade(float x, float y, BattleState game, float scale, int index, double angle) {
        super(x, y, game, scale, index);
        image = game.getViewport().getTorneliaNeoSprites().getSawBlade();
        this.angle = angle;
        rotates = true;
        this.scale = 0.5f * this.scale;
        moveSpeed = 150;
        setOrbitPosition(angle);
        // By default it reflects once. At difficulty 0.5 it reflects three times and moveSpeed
        // becomes 200.
        maxBounces = 1;
        if (game.getSpeed() == 0.5f) {
            moveSpeed = 200;
            maxBounces = 3;
        }
    }

    @Override
    public void onUpdate(float delta) {
        applyVelocity();
        // bounceCount stays 0 until the blade first enters the box, so a blade spawned outside is
        // not reflected on its way in.
        if (bounceCount == 0) {
            if (y < battle.getCombatBox().getBottom() && y > battle.getCombatBox().getTop()
                    && x < battle.getCombatBox().getRight() && x > battle.getCombatBox().getLeft() ) {
                bounceCount = 1;
            }
        }
        // Entry sets the count to 1, so maxBounces 3 allows reflections at counts 1, 2 and 3, and
        // maxBounces 1 allows one. A corner hit in one update negates both axes and counts twice.
        if (bounceCount != 0 && bounceCount <= maxBounces) {
            if (y > battle.getCombatBox().getBottom() || y < battle.getCombatBox().getTop() ) {
                velocity.negateY();
                bounceCount++;
            }
            if (x > battle.getCombatBox().getRight() || x < battle.getCombatBox().getLeft()) {
                velocity.negateX();
                bounceCount++;
            }
        }
        rotation += scaleWidth(200);
    }

    @Override
    public String getName() {
        return "BouncingSawBlade";
    }

    public BouncingSawBlade(float x, float y, BattleState game, float scale, int index
            , double angle, int tries) {
        super(x, y, game, scale, index);
        image = game.getViewport().getTorneliaNeoSprites().getSawBlade();
        this.angle = angle;
        rotates = true;
        this.scale = 0.5f * this.scale;
        moveSpeed = 150;
        setOrbitPosition(angle);
        // This overload keeps moveSpeed at 150 whatever the speed setting and takes the bounce
        // limit straight from tries.
        maxBounces = tries;
    }
}
