/*
 * Enemy attack built on ArmedEnemy whose attachment is a SpiralGunArm. createAttachment builds the
 * arm and stores it in both attachment and group. On the first updateAttack after the inherited
 * update, it ends the battle when level is a FinalBoss, then starts the arm's pulse; the done flag
 * keeps this to one run. getProjectiles exposes the arm's projectiles, or an empty list before the
 * arm exists.
 */
package game.enemy3;

import boss.SpiralGunArm;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.List;

public class GroupAttack extends ArmedEnemy {

    private SpiralGunArm group;
    private boolean done;

    public GroupAttack(float x, float y, float rhealth, Combatant target, BattleState battle) {
        super(x,y,rhealth,target,battle);
        battle.playAnimation(1);
    }

    @Override
    protected void updateAttack(float delta) {
        super.updateAttack(delta);
        if (!done) {
            if(level instanceof FinalBoss){
                ((FinalBoss) level).endBattle();
            }
            done = true;
            // group has to be set by createAttachment before the first updateAttack, since it is
            // used here without a null check.
            group.startPulse();
        }
    }

    @Override
    protected void postUpdate(float delta) {
        super.postUpdate(delta);
    }

    @Override
    public List getProjectiles() {
        // A new list is built on each call, so callers can change it without touching the arm's
        // own collection.
        ArrayList result = new ArrayList();

        if(group != null){
            result.addAll(group.toList());
        }
        return result;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        super.drawProjectiles(canvas,paint);
    }

    @Override
    protected void createAttachment(float x, float y) {
        attachment = group = new SpiralGunArm(x,y,battle,scale,attackSpacing,level);
    }
}
