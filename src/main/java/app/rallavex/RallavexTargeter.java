/*
 * Runs an attack that fires 45 single waves, one every 16 time units, each from a random point on
 * a randomly chosen combat-box edge and facing that edge's angle. chooseTarget writes targetX,
 * targetY and targetRotation, and updateAttack reads them right away to build each wave. The
 * attack counts as done once every wave has spawned and every child has finished.
 */
package app.rallavex;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;

public class RallavexTargeter extends TextActor {
    private float targetX;
    private float targetY;
    private float targetRotation;
    private int randomInt(int num) {
        return this.battle.getRandom().nextInt(num);
    }

    private float randomTargetX() {
        // Box centre plus a random offset of -50 to 49 scaled units, e.g. a roll of 80 at scale 2
        // gives centre + 60.
        return this.battle.getCombatBox().getCenterX() + (this.randomInt(100) - 50)*scale;
    }

    private float randomTargetY() {
        // Applies the same offset rule on the vertical axis.
        return this.battle.getCombatBox().getCenterY() + (this.randomInt(100) - 50)*scale;
    }

    // Picks one of the four box edges as the spawn point and its matching angle.
    private void chooseTarget() {
        // Cases 0 and 1 choose a random x on the bottom or top edge, and cases 2 and 3 choose a
        // random y on the left or right edge.
        switch(this.randomInt(4)) {
            case 0:
                this.targetX = randomTargetX();
                this.targetY = this.battle.getCombatBox().getBottom();
                this.targetRotation = Sprite2.BOTTOM_ANGLE;
                return;
            case 1:
                this.targetX = randomTargetX();
                this.targetY = this.battle.getCombatBox().getTop();
                this.targetRotation = Sprite2.TOP_ANGLE;
                return;
            case 2:
                this.targetX = this.battle.getCombatBox().getLeft();
                this.targetY = randomTargetY();
                this.targetRotation = Sprite2.LEFT_ANGLE;
                return;
            case 3:
                this.targetX = this.battle.getCombatBox().getRight();
                this.targetY = randomTargetY();
                this.targetRotation = Sprite2.RIGHT_ANGLE;
                return;
        }
    }

    @Override
    protected void updateAttack(float delta) {
        elapsed += getDelta();
        // Keeps the remainder after each spawn so the rate stays at one per 16 units, e.g. an
        // elapsed time of 18 spawns a wave and leaves 2.
        if(elapsed > baseSize && stepCount > 0) {
            stepCount--;
            elapsed -= baseSize;
            chooseTarget();
            // These waves get waveSpeed 0, so they move at half speed and spin their image instead
            // of turning their heading.
            children.add(new RallavexWave(targetX,targetY,battle,this.scale,capacity,targetRotation,true,0));
        }
        // The attack is done only after all 45 spawns, once every child wave reports finished.
        if(stepCount <= 0) {
            attackDone = true;
            for(Sprite2 sprite : (ArrayList<Sprite2>) this.children) {
                if(!sprite.isFinished()) {
                    attackDone = false;
                }
            }
        }
    }

    public RallavexTargeter(float x, float y, float scale, Combatant owner, BattleState state) {
        super(x,y,scale,owner,state);
        baseSize = 16;
        stepCount = 45;
    }
}
