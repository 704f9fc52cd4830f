/*
 * Sends two wall dragons in from both screen edges to just outside the combat box and has both
 * fire. It then releases moving dragons one per wave, alternating sides, before resetting the
 * heads and finishing. The whole sequence is a Timeline built in the constructor and advanced by
 * updateAttack, and the wall dragons stay null until its first event runs.
 */
package game.boss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.enemy.DragonBase;
import app.enemy.DragonBehavior;
import app.layer.DrawQueue;
import app.timeline.Timeline;

/**
 * Puts dragons on either side of the screen.
 */
public class WallDragonAttack extends TextActor {

    private Timeline timeline;
    private DragonBase leftDragon;
    private DragonBase rightDragon;
    /**
     * Passed to both wall dragons when they are created; nothing in this class changes it.
     */
    private int dragonCount = 30;
    private int waveCount = 8;
    private float moveSpeed = 2;
    /**
     * Flipped by each wave event after use, so consecutive waves get opposite values.
     */
    private boolean sideToggle = true;

    public WallDragonAttack(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        combat.playAnimation(7);
        // baseSize is the pause between waves: 4 at normal and fast speed, 3 at slow speed.
        baseSize = 4;
        waveCount = 10;
        moveSpeed = 2;
        if (combat.isSlowSpeed()) {
            baseSize = 3;
            waveCount = 14;
            moveSpeed = 1;
        }
        if (combat.isFastSpeed()) {
            baseSize = 4;
            waveCount = 8;
            moveSpeed = 2;
        }

        timeline = new Timeline(0, false, true)
                .addEventAt(0, "add wall dragon", () -> {
                    float headDistance = size * 15;
                    // Each starts 200 beyond a screen edge, at size * 15 above the box centre,
                    // which is the same height the following tweens move it to.
                    leftDragon = new DragonBase(-200, combat.getCombatBox().getCenterY() - headDistance, combat, size, dragonCount);
                    children.add(leftDragon);
                    leftDragon.setAngleInt(270);
                    rightDragon = new DragonBase(combat.getScreenWidth() + 200, combat.getCombatBox().getCenterY() - headDistance, combat, size, dragonCount);
                    children.add(rightDragon);
                    rightDragon.setAngleInt(90);
                }).addTween2DAt(.1f, "move wall dragon", .4f,
                        () -> leftDragon.getPoint(),
                        () -> new PointF(combat.getCombatBox().getLeft() - 40 * size, combat.getCombatBox().getCenterY() - size * 15),
                        (x, y) -> {
                            leftDragon.setX(x);
                            leftDragon.setY(y);
                        }).addTween2DAt(.1f, "move wall dragon", .4f,
                        () -> rightDragon.getPoint(),
                        () -> new PointF(combat.getCombatBox().getRight() + 40 * size, combat.getCombatBox().getCenterY() - size * 15),
                        (x, y) -> {
                            rightDragon.setX(x);
                            rightDragon.setY(y);
                        }).addPause(.5f).appendEvent("attack", () -> {
                    leftDragon.fireAt(-1);
                    rightDragon.fireAt(-1);
                });
        addWaveDragons();
        timeline.addPause(1.5f).appendEvent("stop attack", () -> {
            rightDragon.resetHead();
            leftDragon.resetHead();
        }).addPause(1f).appendEvent("finished", () -> attackDone = true);
    }

    /**
     * Adds one dragon per wave, alternating sides, with a pause between waves.
     */
    private void addWaveDragons() {
        // waveCount and baseSize are read here while the timeline is built, so the count and the
        // spacing are fixed at construction; sideToggle is read inside the event when it runs. At
        // normal speed this adds 10 events, each followed by a pause of 4, for 40 in all.
        for (int i = 0; i < waveCount; i++) {
            timeline.appendEvent("Add Dragon", () -> {
                DragonBehavior dragon = new DragonBehavior(-500, -500, battle, scale, capacity, sideToggle, moveSpeed);
                children.add(dragon);
                sideToggle = !sideToggle;
            });
            timeline.addPause(baseSize);
        }
    }

    @Override
    protected void updateAttack(float elapsedTime) {
        timeline.update(elapsedTime);
    }

    @Override
    public void draw(DrawQueue drawer, Canvas g, Paint p) {
        super.draw(drawer, g, p);
        timeline.drawAsync(drawer, g, p, 30, 400);
    }
}
