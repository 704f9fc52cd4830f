/*
 * Spawns a single ring of orbiting moths at the combat box centre and keeps their speed tied to a
 * looping animator. Each update advances the animator and fires the burst once elapsed passes the
 * threshold. It then pushes the current speed to every OrbitingMoth child, including moths spawned
 * on that same call.
 */
package game.enemy2;

import app.audio.BattleState;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.effect.TextActor;

import java.util.ArrayList;

public class MothRingSpawner extends TextActor {
    private int size = 10;
    private float speed = 250.0f;
    private float radius = 160.0f;
    private Animator2 easing = new LoopAnimator(3.0f,250.0f,160.0f,true,true);
    private float elapsed = 0.0f;
    private int threshold = 25;
    private int remainingBursts = 1;
    public MothRingSpawner(float x, float y, float scale, Combatant combatant, BattleState ctx) {
        super(x, y, scale, combatant, ctx);
    }

    @Override
    protected void updateAttack(float delta) {
        elapsed+=getDelta();
        speed = easing.update(delta);
        if (elapsed > threshold && remainingBursts>0) {
            remainingBursts--;
            elapsed -= threshold;
            // One ring of moths, 40 degrees apart
            for (int angle = 0; angle<360;angle+=40) {
                // Angles 0, 40, ..., 320 give nine moths, each starting from the current speed.
                Moth m = new OrbitingMoth(battle.getCombatBox().getCenterX(),battle.getCombatBox().getCenterY(), battle, this.scale, size,angle,speed);
                children.add(m);
            }
        }
        for (Sprite2 child: (ArrayList<Sprite2>) children){
            if (child instanceof OrbitingMoth) {
                OrbitingMoth c = (OrbitingMoth)child;
                c.setSpeed(speed);
            }
        }
        // The burst fires once elapsed passes 25 and leaves only the small remainder. Elapsed then
        // keeps counting from there, so the attack ends about 600 units after the burst.
        if (remainingBursts<=0 && elapsed>600.0f){
            this.attackDone = true;
        }
    }
}
