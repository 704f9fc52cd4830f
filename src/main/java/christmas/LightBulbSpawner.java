/*
 * Runs an attack built around one SnowmanSprite: the attack ends exactly when the snowman reports
 * finished. While it runs, a LightBulbs beam is added to children every spawnInterval of delta.
 * The interval drops from 70 to 40 once the snowman reports its head done. getProjectiles exposes
 * both the snowman's toList and the beams.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * spawns LightBulbs beams next to a snowman, more often once the snowman's head is done
 */
public class LightBulbSpawner extends TextActor {

    private int beamDamage = 10;
    private float spawnTimer;
    private float spawnInterval = 70f;
    private SnowmanSprite bulbSpawner;

    public LightBulbSpawner(float x, float y, float scale, Combatant attackingCombatant,
                            BattleState state) {
        super(x, y, scale, attackingCombatant, state);

        // Plays animation 4 and pauses the attacking combatant for the duration.
        state.playAnimation(4);
        this.bulbSpawner = new SnowmanSprite(x, y, state, scale, beamDamage);

        attackingCombatant.pause();
    }



    @Override
    protected void updateAttack(final float speed) {
        // The snowman is stepped with the speed argument, not with getDelta.
        bulbSpawner.update(speed);

        // attackDone is overwritten every call, so it always mirrors the snowman's current state.
        attackDone = bulbSpawner.isFinished();
        spawnTimer += this.getDelta();
        if (spawnTimer > spawnInterval) {
            spawnTimer -= spawnInterval;
            // Each beam starts at the attack's own position. beamDamage is passed as the beam's
            // health.
            LightBulbs counter = new LightBulbs(x, y, battle, scale, beamDamage);
            children.add(counter);

            // This is checked only when a beam spawns. The faster interval therefore takes effect
            // from the next cycle, and once set it is never raised back.
            if (bulbSpawner.isHeadDone()) {
                spawnInterval = 40f;
            }
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList all = new ArrayList();
        all.addAll(bulbSpawner.toList());
        all.addAll(children);
        return all;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // The snowman is queued before the inherited draw.
        bulbSpawner.draw(queue, canvas, paint);
        super.draw(queue, canvas, paint);
    }
}
