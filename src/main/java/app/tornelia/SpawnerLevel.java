/*
 * Plays a fixed sequence of AttackConfig steps chosen by difficulty and ends once all have spawned
 * and finished. Steps are popped from the front after a wait. A step whose wait is 0 lets the next
 * one spawn in the same tick, and a step whose isReady is true only sets the wait. postUpdate
 * checks every frame that the queue is empty and all spawned children are finished.
 */
package app.tornelia;

import java.util.ArrayList;
import java.util.LinkedList;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

public class SpawnerLevel extends TextActor {

    /**
     * Pending steps, taken from the front by pop in updateAttack.
     */
    private LinkedList spawnSteps;
    private AttackConfig currentSpawn;
    /**
     * Lead-in of 30 units before the first step; after that it holds the popped step's getDamage
     * value.
     */
    private float stepDelay = 30;
    private float stepTimer;
    /**
     * Passed to createAttack for every spawned step.
     */
    private int speed = 10;
    private boolean allDone;

    public SpawnerLevel(float x, float y, float scale, Combatant combatant, BattleState state, int difficulty)
    {
        super(x, y, scale, combatant, state);
        state.playAnimation(4);
        state.refreshScene();
        spawnSteps = new LinkedList();
        // Difficulty 1 queues ten identical steps; 0 and any other value queue the same
        // thirteen-step sequence.
        if(difficulty == 0)
        {
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, false, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, false, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, true, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, true, 90, 120));
            // Single-argument steps separate the groups of the sequence.
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, true, false, 0, 60));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, true, true, 0, 60));
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig((AttackConfig.maxOffset - 20)*scale, true, false, 0, 60));
            spawnSteps.add(new AttackConfig((AttackConfig.maxOffset - 20)*scale, true, true, 0, 60));
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, false, false, 0, 60));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, false, true, 0, 60));
        }
        else if(difficulty == 1)
        {
            for(int i = 0; i < 10; i++)
            {
                spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, true, false, 13, 60));
            }
        }
        else
        {
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, false, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, false, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, true, 90, 120));
            spawnSteps.add(new AttackConfig(AttackConfig.minOffset*scale, false, true, 90, 120));
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, true, false, 0, 60));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, true, true, 0, 60));
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig((AttackConfig.maxOffset - 20)*scale, true, false, 0, 60));
            spawnSteps.add(new AttackConfig((AttackConfig.maxOffset - 20)*scale, true, true, 0, 60));
            spawnSteps.add(new AttackConfig(90));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, false, false, 0, 60));
            spawnSteps.add(new AttackConfig(AttackConfig.maxOffset*scale, false, true, 0, 60));
        }
    }

    @Override
    protected void updateAttack(float delta)
    {
        stepTimer = stepTimer + getDelta();
        // The remainder after subtracting stepDelay carries over. Example: stepDelay 90 with the
        // clock at 91 leaves 1 toward the next wait.
        if(stepTimer > stepDelay && !spawnSteps.isEmpty())
        {
            stepTimer = stepTimer - stepDelay;
            do{
                currentSpawn = (AttackConfig) spawnSteps.pop();
                if(!currentSpawn.isReady())
                {
                    // Attacks are created at 0, 0 rather than at this actor's position.
                    children.add(currentSpawn.createAttack(0.0f, 0.0f, battle, scale, speed));
                }
                // getDamage is used as the wait before the next step; a 0 keeps this loop popping
                // in the same tick.
                stepDelay = currentSpawn.getDamage();
            }
            while(!spawnSteps.isEmpty() && stepDelay == 0);
        }
    }

    @Override
    protected void postUpdate(float delta)
    {
        // Recomputed from scratch each frame; one unfinished child keeps the attack running.
        allDone = true;
        for(Sprite2 spr : (ArrayList<Sprite2>) children)
        {
            if(!spr.isFinished())
            {
                allDone = false;
            }
        }
        // Needs at least one spawned child, so an empty child list does not count as done.
        if(spawnSteps.isEmpty() && !children.isEmpty() && allDone)
        {
            attackDone = true;
        }
    }
}
