/*
 * Attack that spawns IceCanon emitters at random x positions, 10*scale below the combat box
 * bottom. One is added each time elapsed passes baseSize (65 units of getDelta), up to stepCount
 * (10) in all. getProjectiles flattens every canon's shots into one list. The attack is done only
 * after all canons are spawned and each one has finished.
 */
package app.game.ice;

import app.audio.BattleState;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class IceCanonTower extends TextActor {
    public IceCanonTower(float x, float y, float scale, Combatant combatant, BattleState battleState) {
        super(x, y, scale, combatant, battleState);
        this.scale = (float) (this.scale * 0.8d);
        this.baseSize = 65;
        this.stepCount = 10;
    }

    @Override
    public List getProjectiles() {
        ArrayList list = new ArrayList();
        for (Sprite2 sprite : (ArrayList<Sprite2>) this.children) {
            list.addAll(sprite.toList());
        }
        return list;
    }

    @Override
    protected void updateAttack(float delta) {
        this.elapsed += getDelta();
        if (this.elapsed > this.baseSize && this.stepCount > 0) {
            this.stepCount--;
            this.elapsed -= this.baseSize;
            // capacity is passed on as each canon's health.
            this.children.add(new IceCanon(this.battle.getCombatBox().randomX(), this.battle.getCombatBox().getBottom() + (10.0f * this.scale), this.battle, this.scale, this.capacity));
        }
        if (this.stepCount <= 0) {
            this.attackDone = true;

            for (Sprite2 sprite : (ArrayList<Sprite2>) children) {
                if (!sprite.isFinished()) {
                    attackDone = false;
                }
            }
        }
    }
}
