/*
 * Adds AlRingShooter's ring pattern on top of the inherited side missiles and refills the side
 * shots whenever they run out, so only the 20 rings decide when the attack ends.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.audio.BattleState;
import game.enemy3.SpinBullet;

public class AlRingShooterAdvanced extends AlSideShooter {

    
    private int ringStartAngle = 0;

    private float ringTimer;
    private float ringsLeft = 20;
    private float ringInterval = 43.0f;
    
    public AlRingShooterAdvanced(float x, float y, float scale, Combatant owner, BattleState battle) {
        super(x, y, scale, owner,battle);
        
        // As in AlRingShooter, only a battle speed of exactly 0.5 gives the 30 interval.
        if (battle.getSpeed() == 0.5f) {
            ringInterval = 30.0f;
        }
    }
        
    @Override
    protected void updateAttack(float dt) {
        super.updateAttack(dt);
        
        // Restart the side shots once they have run out
        if (cooldown > 0.0f) {
            cooldown = -1.0f;
            // The base has just set cooldown to 200 and taken one delta off it. Setting it back to
            // -1 lets its firing branch run again on the next update.
            attackDone = false;
            
            rightShotsLeft = 4;
            leftShotsLeft = 4;
            
            if (level.getBody() instanceof AlBossBody) {
                ((AlBossBody)level.getBody()).setParts(rightShotsLeft, leftShotsLeft);
            }

        }

        if (ringsLeft > 0) {
            ringTimer += getDelta();

            if (ringTimer > ringInterval) {
                ringTimer = 0.0f;
                // RING SHOT
                battle.getEffectsEngine().playSound724();
                for (int i = ringStartAngle; i < ringStartAngle+360; i+=10) {
                    // Bullet size comes from the inherited bulletSize, which is 10.
                    children.add(new SpinBullet(level.getBody().getCenterX(), level.getBody().getCenterY(), battle, scale, bulletSize, i));
                }
                
                ringsLeft-=1.0f;
                ringStartAngle = battle.getRandom().nextInt(360);
                
                
            }
        } else {
            attackDone = true;

        }

    }


   
}
