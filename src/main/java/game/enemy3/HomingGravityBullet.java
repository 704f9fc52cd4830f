/*
 * Larger GravityBullet that heads for the screen centre and parks there. It doubles scale, triples
 * range and uses an 80-unit ring. Once its centre comes within scale*5 of the middle, it snaps
 * onto the centre and clears active, so BaseBullet stops moving it while the ring and hitbox
 * effects go on.
 */
package game.enemy3;

import app.actor.Combatant;
import app.audio.BattleState;
import app.util.MathUtil;

public class HomingGravityBullet extends GravityBullet {

    public HomingGravityBullet(float x, float y, BattleState battle, float height, int width, double angle, Combatant level) {
        super(x,y,battle,height,width,angle,level);
        scale *= 2;
        range*= 3;
        ringRadius = 80*height;
        ringMax = ringRadius;
        ringLimit = ringRadius;
        // The heading is recomputed from the position, so the angle argument only sets the
        // starting sprite rotation in BaseBullet.
        this.angle = MathUtil.angleTo(getX(),getY(),battle.getHalfWidth(),battle.getHalfHeight());
        resetOnFrame = true;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if(!removed && health !=0) {
            if (active) {
                float distance = MathUtil.distance(x, y, battle.getHalfWidth(), battle.getHalfHeight());
                if (distance < (scale * 5)) {
                    x = battle.getHalfWidth();
                    y = battle.getHalfHeight();
                    active = false;
                }
            }
        }
    }
}
