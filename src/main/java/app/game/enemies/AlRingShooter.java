/*
 * Fires 20 rings of spin bullets from the centre of the boss body, one ring each time the
 * accumulated delta passes the interval, and then marks the attack done.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import game.enemy3.SpinBullet;

public class AlRingShooter extends TextActor {
    
    private int ringBullets = 10;
    private int ringStartAngle = 0;

    private float ringTimer;
    private float ringsLeft = 20;
	private float ringInterval = 43.0f;
    
    public AlRingShooter(float x, float y, float scale, Combatant owner, BattleState battle) {
        super(x,y,scale,owner,battle);
        // The comparison is an exact float match, so only a speed of 0.5 shortens the interval to
        // 30.
        if (battle.getSpeed() == 0.5f) {
            ringInterval = 30.0f;
        }
    }
    
    @Override
    protected void updateAttack(float dt) {
        
        if (ringsLeft > 0) {
            ringTimer += getDelta();

            if (ringTimer > ringInterval) {
                ringTimer = 0.0f;
                // RING SHOT
                battle.getEffectsEngine().playSound724();
                // Each ring has 36 bullets at 10-degree steps from the start angle. The start
                // angle is re-rolled in 0 to 359 after each ring, and the first ring starts at 0.
                // A start of 355 gives angles 355 to 705, passed on unwrapped.
                for (int i = ringStartAngle; i < ringStartAngle+360; i+=10) {
                    children.add(new SpinBullet(level.getBody().getCenterX(), level.getBody().getCenterY(), battle, scale, ringBullets, i));
                }
                
                ringsLeft-=1.0f;
                ringStartAngle = battle.getRandom().nextInt(360);
                
                
            }
        } else {
            attackDone = true;

        }

    }


   
}
