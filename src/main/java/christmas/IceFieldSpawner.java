/*
 * Runs a timed attack with three moving parts that it updates and draws itself. Ice ground blocks
 * enter from the left on a fixed interval. Platform items enter from the right after random gaps.
 * A snowman sprite stands at the spawn point. The attack ends after a set number of platform gaps.
 * From then on, updateAttack, postUpdate and draw all do nothing, so none of the parts move or
 * show after that.
 */
package christmas;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * spawns a snowman together with ice ground blocks entering from the left and projectile items entering from the right
 */
public class IceFieldSpawner extends TextActor {

    private int snowSize = 10;
    /**
     * Starts partway through the interval, so the first ice block arrives after 21 more delta
     * rather than 50.
     */
    private float lightTimer = 29;
    private float lightInterval = 50;
    /**
     * Starts equal to the first nextGap of 110, so the first gap check passes as soon as any
     * positive delta is added.
     */
    private float bulbTimer = 110;
    private int bulbCount = 30;
    /**
     * Bounds for the later gaps. nextInt(maxGap - minGap) + minGap gives 30 to 89 delta between
     * platform checks.
     */
    private int maxGap = 90;
    private int minGap = 30;
    private int nextGap = 110;
    private ArrayList iceList;
    private ArrayList bulletList;
    private SnowingSnowmanSprite snowman;

    public IceFieldSpawner(float x, float y, float scale, Combatant attackingCombatant,
                           BattleState state) {
        super(x, y, scale, attackingCombatant, state);

        // Plays animation 3, centres the stage and pauses the attacking combatant before any parts
        // exist.
        state.playAnimation(3);
        spacing = 50;
        iceList = new ArrayList();
        centerStage();
        bulletList = new ArrayList();
        attackingCombatant.pause();

        snowman = new SnowingSnowmanSprite(x, y, state, scale, snowSize);
    }

    /**
     * Returns a y between 10 and 39 scaled units above the combat box's bottom edge.
     */
    private float randomSpawnY() {
        float bottomY = battle.getCombatBox().getBottom();
        float percentY = (battle.getRandom().nextInt(30) + 10) * this.scale;
        return bottomY - percentY;
    }

    @Override
    protected void updateAttack(final float speed) {

        if (!attackDone) {
            bulbTimer += this.getDelta();
            if (bulbTimer > nextGap) {
                bulbTimer -= nextGap;
                // Rolls 0 to 5 and spawns a platform only on 2 or higher, so about two gaps in
                // three produce one.
                int randomOdds = battle.getRandom().nextInt(6);
                if (randomOdds > 1) {
                    float bulletSpawnX = this.battle.getCombatBox().getRight() + (30f * scale);
                    // The platform gets twice the attack's scale and starts 30 scaled units past
                    // the box's right edge.
                    ProjectileSprite light = new ProjectileSprite(bulletSpawnX, randomSpawnY(), battle, (2f * scale), snowSize);
                    bulletList.add(light);
                }
                nextGap = battle.getRandom().nextInt(maxGap - minGap) + minGap;
                // Lowered on every gap, whether or not a platform spawned. Starting at 30,
                // attackDone is set after the 31st gap, when the count reaches -1.
                bulbCount--;
            }

            if (bulbCount < 0) {
                attackDone = true;
            }

            // The ice timer still runs on the same call that sets attackDone. That call can
            // therefore add one last block, which is never updated afterwards.
            lightTimer += this.getDelta();
            if (lightTimer > lightInterval) {
                lightTimer -= lightInterval;
                float iceX = this.battle.getCombatBox().getLeft() - (30f * scale);
                float iceY = this.battle.getCombatBox().getBottom();
                IceGround ground = new IceGround(iceX, iceY, battle, scale, snowSize);
                iceList.add(ground);
            }

        }
    }

    @Override
    protected void postUpdate(final float timeStep) {
        if (!attackDone) {
            for (ProjectileSprite fire : (ArrayList<ProjectileSprite>) bulletList) {
                fire.update(timeStep);
            }

            for (Sprite2 ice : (ArrayList<Sprite2>) iceList) {
                ice.update(timeStep);
            }

            // The snowman is built in the constructor, so this check only matters if the field is
            // cleared elsewhere.
            if (this.snowman != null) {
                snowman.update(timeStep);
            }
        }
    }

    /**
     * Returns the ice blocks and the snowman's toList. The platform items in bulletList are not
     * included.
     */
    @Override
    public List getProjectiles() {
        ArrayList all = new ArrayList();
        all.addAll(iceList);

        if (snowman != null) {
            ArrayList children = snowman.toList();
            all.addAll(children);
        }

        return all;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {

        if (!attackDone) {
            for (ProjectileSprite fire : (ArrayList<ProjectileSprite>) bulletList) {
                fire.draw(queue, canvas, paint);
            }

            for (Sprite2 ice : (ArrayList<Sprite2>) iceList) {
                ice.draw(queue, canvas, paint);
            }

            if (this.snowman != null) {
                this.snowman.draw(queue, canvas, paint);
            }
        }
    }
}
