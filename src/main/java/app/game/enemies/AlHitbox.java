/*
 * Damage area for the Al boss: a box 80 by 24 scaled units centred on the hitbox. A hit removes
 * the bullet, plays a sound and deals 10 to an owner that is an AlBoss.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;

import android.graphics.Rect;

public class AlHitbox extends HitSprite {

	Combatant owner;

	public AlHitbox(float x0, float y0, BattleState battle, float scale, int layer, Combatant owner) {
		super(x0, y0, battle, scale, layer);
		this.owner = owner;
		showBounds = false;
	}


	@Override
	protected Rect getCollisionRect() {
		// Refills and returns the shared cachedBounds, so any held reference changes on the next
		// call.
		cachedBounds.set( 				
				(int) (getX() - 40 * scale),
				(int) (getY() - 12 * scale),
				(int) (getX() + 40 * scale),
				(int) (getY() + 12 * scale));
		return cachedBounds;
	}
	
	@Override
    protected void onHit(YellowBullet bullet) {
        battle.getEffectsEngine().playSound624();
        bullet.remove();
        if (owner instanceof AlBoss) {
        	owner.onDamaged(10);
        }
        
    }
	
	@Override
    public String getName() {
        return "AlHitbox";
    }

}
