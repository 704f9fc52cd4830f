/*
 * Fires four TargetedMissiles from each side of the boss body at random interval ticks and keeps
 * the body's part sprites in step with the shots left. It then waits out a 200-unit cooldown and
 * marks the attack done. A cooldown of -1 means firing; subclasses reset it to -1 and refill the
 * counts to repeat the pattern.
 */
package app.game.enemies;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import game.enemy3.TargetedMissile;

public class AlSideShooter extends TextActor {
    
    protected int bulletSize = 10;
    
    protected float cooldown = -1.0f;
    private float shotTimer;
    private float shotInterval = 30.0f;
    
    protected int rightShotsLeft = 4;
    protected int leftShotsLeft = 4;

    
    public AlSideShooter(float x, float y, float scale, Combatant owner, BattleState battle) {
        super(x,y,scale,owner,battle);
    }
    
    @Override
    protected void updateAttack(float dt) {
        
        if (cooldown == -1.0f) {
            if (leftShotsLeft > 0 || rightShotsLeft > 0) {
                shotTimer += getDelta();

                if (shotTimer > shotInterval) {
                    
                    shotTimer = 0.0f;
                    // Each side fires with chance 1 over its shots left, so the odds go 1/4, 1/3,
                    // 1/2 and then 1 on that side's last shot. The > 0 check keeps the nextInt
                    // bound positive. Both sides can fire on the same tick.
                    if (leftShotsLeft > 0 && battle.getRandom().nextInt(leftShotsLeft) == 0) {
                        children.add(new TargetedMissile(level.getBody().getRightBound(), level.getBody().getRightCenterY(), battle, scale / 2f, bulletSize, Sprite2.HALF_PI));
                        leftShotsLeft--;
                        battle.getEffectsEngine().playSound712();
                    }
                    
                    if (rightShotsLeft > 0 && battle.getRandom().nextInt(rightShotsLeft) == 0) {
                        rightShotsLeft--;
                        children.add(new TargetedMissile(level.getBody().getLeftBound(), level.getBody().getLeftCenterY(), battle, scale / 2f, bulletSize, Sprite2.THREE_HALF_PI));
                        battle.getEffectsEngine().playSound712();
                    }
                    
                    if (level.getBody() instanceof AlBossBody) {
                        ((AlBossBody)level.getBody()).setParts(rightShotsLeft, leftShotsLeft);
                    }
                    
                    if (leftShotsLeft == 0 && rightShotsLeft == 0) {
                        cooldown = 200.0f;

                    }


                }
            }
            
        }

        // The countdown starts in the same update that sets the cooldown, subtracting getDelta
        // until the value is 0 or less.
        if (cooldown > 0.0f) {
            cooldown -= getDelta();
            if (cooldown <= 0.0f) {
                attackDone = true;
            }
        }
        
    }



   
}
