/*
 * Fires 14 bouncing saw blades from the centre of the boss body, one each time the accumulated
 * getDelta total passes 60, and then marks the attack done. aimAt is shared with
 * AlAimedShooterAdvanced and picks each blade's direction.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import game.enemy3.BouncingSawBlade;
import app.util.MathUtil;

public class AlAimedShooter extends TextActor {
    
    private int bulletSize = 10;
    
    private float shotTimer;
    private float shotsLeft = 14;
    private float shotInterval = 60.0f;
    
    public AlAimedShooter(float x, float y, float scale, Combatant owner, BattleState battle) {
        super(x,y,scale,owner,battle);
    }
    
    @Override
    protected void updateAttack(float dt) {
        
        if (shotsLeft > 0) {
            shotTimer += getDelta();

            if (shotTimer > shotInterval) {
                // Resetting to zero drops any overshoot past the interval, so each gap is the
                // first total above 60 rather than exactly 60.
                shotTimer = 0.0f;
                
                children.add(new BouncingSawBlade(level.getBody().getCenterX(), level.getBody().getCenterY(), battle, scale, bulletSize, aimAt(level.getBody().getCenterX(), level.getBody().getCenterY(), battle),5));
                
                shotsLeft-=1.0f;
                
                
            }
        } else {
            attackDone = true;

        }

    }
    
    public static float aimAt(float x, float y, BattleState battle) {
        // One roll in three aims at the right or left edge of the combat box, at its bottom plus
        // five unit sizes, split evenly between the two. The other two rolls aim at the screen
        // centre. Each edge therefore gets 1/6 of shots and the centre 2/3.
        if (battle.getRandom().nextInt(3) == 0) {
            if (battle.getRandom().nextBoolean()) {
                return  MathUtil.angle(x,y,battle.getCombatBox().getRight(),battle.getCombatBox().getBottom()+battle.getUnitSize()*5f);

            } else {
                return  MathUtil.angle(x,y,battle.getCombatBox().getLeft(),battle.getCombatBox().getBottom()+battle.getUnitSize()*5f);

            }
        } else {
            // CHECK MIDDLE 
            return  MathUtil.angle(x,y,battle.getHalfWidth(),battle.getHalfHeight());

        }
    }
   
}
