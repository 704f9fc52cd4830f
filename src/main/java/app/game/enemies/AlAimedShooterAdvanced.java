/*
 * Runs the side-missile pattern inherited from AlSideShooter together with a saw-blade volley. The
 * volley is 14 blades, one per 75 units of accumulated delta, aimed with AlAimedShooter.aimAt. The
 * attack ends when the blades run out.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.audio.BattleState;
import game.enemy3.BouncingSawBlade;

public class AlAimedShooterAdvanced extends AlSideShooter {

    private int bulletSize2 = 10;
    
    private float sawShotTimer;
    private float shotsLeft = 14;
    private float shotInterval2 = 75.0f;
    
    public AlAimedShooterAdvanced(float x, float y, float scale, Combatant owner, BattleState battle) {
        super(x, y, scale, owner, battle);
    }

    @Override
    protected void updateAttack(float dt) {
        
        // The base call runs first, so a cooldown it has just started is seen and cancelled below
        // in the same update.
        super.updateAttack(dt);
        
        // Restart the side shots once they have run out
        if (cooldown > 0.0f) {
            cooldown = -1.0f;
            attackDone = false;

            rightShotsLeft = 4;
            leftShotsLeft = 4;

            // Restores both part sprites to the full count of four.
            if (level.getBody() instanceof AlBossBody) {
                ((AlBossBody)level.getBody()).setParts(rightShotsLeft, leftShotsLeft);
            }
        }
        
        if (shotsLeft > 0) {
            sawShotTimer += getDelta();

            if (sawShotTimer > shotInterval2) {
                sawShotTimer = 0.0f;
                
                // Passes 3 as the last argument, where AlAimedShooter passes 5.
                children.add(new BouncingSawBlade(level.getBody().getCenterX(), level.getBody().getCenterY(), battle, scale, bulletSize2, AlAimedShooter.aimAt(level.getBody().getCenterX(), level.getBody().getCenterY(), battle),3));
                
                shotsLeft-=1.0f;
                
                
            }
        } else {
            attackDone = true;

        }

    }
    


   
}
