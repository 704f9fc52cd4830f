/*
 * Runs a timed attack stage that fires GasterBlaster projectiles from a random side and height
 * while launching small platforms alternately from the left and right edges of the combat box.
 * updateAttack runs every frame and drives three timers. The spike timer spawns one blaster per
 * interval until the sixteen are used up. The end timer then counts down before the stage sets
 * attackDone. The side timer keeps spawning platforms for the whole stage. getProjectiles flattens
 * every child into one list.
 */
package app.battle;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

public class DualSpawner extends TextActor {

    /**
     * Which edge the next platform comes from; it is flipped after every spawn so the sides
     * alternate.
     */
    boolean leftSide = true;
    private int projectileSpeed = 20;
    private float endTimer = 0;
    private int remainingSpikes = 16;
    /**
     * spikeTimer starts at -90, so the first blaster waits 140 units of delta (90 plus the 50
     * interval) before it fires.
     */
    float spikeTimer = -90, sideTimer, spikeInterval = 50f, sideInterval = 40f;
    float rightY, leftY;

    public DualSpawner(float x, float y, float scale, Combatant combatant, BattleState state) {
        super(x, y, scale, combatant, state);
        state.playAnimation(3);
        spacing = 50;
        centerStage();
        // Right-side platforms ride one third of the box depth (times scale) below the top and
        // left-side ones 2.2 times that, so the two lanes sit at different heights.
        rightY = state.getCombatBox().getTop() + state.getCombatBox().depth / 3f * (scale);
        leftY = state.getCombatBox().getTop() + state.getCombatBox().depth / 3f * (scale) * 2.2f;
        textBox.reset();
    }

    /**
     * Both branches give 90 for the left side and -90 for the right; the result is passed to the
     * blaster as its angle.
     */
    private int angleFor(boolean left) {
        if (left) {
            return left ? 90 : -90;
        }
        return left ? 90 : -90;
    }

    private float spawnX(boolean left) {
        if (left) {
            return battle.getCombatBox().getLeft() - scale * 30f;
        }
        return battle.getCombatBox().getRight() + scale * 30f;
    }

    private float randomY() {
        int r = battle.getRandom().nextInt(3);
        if (r == 0) {
            return battle.getCombatBox().getTop() + scale * 15;
        } else if (r == 1) {
            return battle.getCombatBox().getCenterY();
        }
        return battle.getCombatBox().getBottom() - scale * 15f;
    }

    @Override
    protected void updateAttack(float dt) {
        spikeTimer += getDelta();
        if (spikeTimer > spikeInterval) {
            if (remainingSpikes > 0) {
                --remainingSpikes;
                // Subtracting the interval instead of zeroing the timer carries any overshoot
                // forward, so a long frame does not shift the firing rhythm.
                spikeTimer -= spikeInterval;
                boolean left = battle.getRandom().nextBoolean();
                children.add(new GasterBlaster(spawnX(left), randomY(),
                        battle, scale, projectileSpeed, 2, angleFor(left)));

                if (remainingSpikes <= 0) {
                    // Once the last blaster is spawned, the stage waits 60 more units of delta
                    // before it reports done.
                    endTimer = 60;
                }
            }
        }

        if (endTimer > 0) {
            endTimer -= getDelta();
            if (endTimer <= 0) {
                attackDone = true;
            }
        }
        sideTimer += getDelta();
        if (sideTimer > sideInterval) {
            sideTimer -= sideInterval;
            if (leftSide) {
                children.add(new MovingPlatform(battle.getCombatBox().getLeft() - 15 * scale, leftY,
                        battle, scale, 1, Sprite2.HALF_PI, false, 50,  PlatformSize.SMALL));
            } else {
                children.add(new MovingPlatform(battle.getCombatBox().getRight() + 15 * scale, rightY,
                        battle, scale, 1, Sprite2.THREE_HALF_PI, false, 50,  PlatformSize.SMALL));
            }
            leftSide = !leftSide;
        }
    }

    @Override
    public List getProjectiles() {
        List sprites = new ArrayList<>();
        // A child's toList can contribute several sprites, so each one is expanded rather than
        // added directly.
        for (Sprite2 child : (ArrayList<Sprite2>) children) {
            sprites.addAll(child.toList());
        }
        return sprites;
    }
}
