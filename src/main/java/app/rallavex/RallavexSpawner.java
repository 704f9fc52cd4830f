/*
 * Runs an attack that adds a new wave group every 40 time units, ten times in all, and marks the
 * attack done once every group has finished.
 */
package app.rallavex;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class RallavexSpawner extends TextActor {

    public RallavexSpawner(float x, float y, float scale, Combatant owner, BattleState state) {
        super(x,y,scale,owner,state);
        baseSize = 40;
        stepCount = 10;
    }

    @Override
    public List getProjectiles() {
        // Flattens each child group's waves into one list.
        List list = new ArrayList();
        for (Sprite2 sprite : (ArrayList<Sprite2>) this.children) {
            list.addAll(sprite.toList());
        }
        return list;
    }

    @Override
    protected void updateAttack(float delta) {
        // Keeps the surplus past baseSize so spawns stay evenly spaced, e.g. an elapsed time of 43
        // adds a group and leaves 3.
        elapsed += getDelta();
        if(elapsed > baseSize && stepCount > 0) {
            stepCount--;
            elapsed -= baseSize;
            // Each group starts at 0,0; its initWave then picks its own edge and start point.
            children.add(new RallavexWaveGroup(0,0,battle,this.scale,capacity));
        }
        // attackDone stays true only after all ten groups have spawned and every child reports
        // finished.
        if(stepCount <= 0) {
            attackDone = true;
            for(Sprite2 sprite : (ArrayList<Sprite2>) this.children) {
                if(!sprite.isFinished()) {
                    attackDone = false;
                }
            }
        }
    }
}
