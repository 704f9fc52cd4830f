/*
 * Builds three SlotRing lanes of notes just outside the left, right and top of the combat box and
 * moves them across it on a Timeline. initLanes creates the lanes and the timeline on the first
 * updateAttack. updateAttack then drips notes into the side lanes, starts the timeline once they
 * are all in, and updates the lanes every frame. Timeline events refill the centre lane, and
 * random moves near the end vary each run; the end handler sets attackDone. getProjectiles exposes
 * the notes of all three lanes.
 */
package game.boss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.actor.Combatant;
import app.actor.SlotRing;
import app.audio.BattleState;
import app.effect.TextActor;
import app.game.kimiko.HomingNote;
import app.game.kimiko.KimikoStage;
import app.layer.DrawQueue;
import app.timeline.Timeline;

/**
 * Three lanes of notes converge from the sides and the top of the screen.
 */
public class TripleLaneAttack extends TextActor {

    /**
     * Set by initLanes; until then the three lanes are null, which draw and getProjectiles check
     * for.
     */
    private boolean initialized;
    private int laneNoteCount = 5;
    private float laneWidth = 35;
    /**
     * Distance, multiplied by scale, at which the side lanes start outside the box and end past
     * the opposite edge.
     */
    private float laneOffset = 40;
    private SlotRing leftLane;
    private SlotRing rightLane;
    private SlotRing centerLane;
    private float noteSpacing = 18;
    /**
     * Used both as a time offset for the scripted moves and as the duration of most of them, so
     * changing it shifts and stretches the whole timeline.
     */
    private float moveSpeed = 4;
    /**
     * Pairs of side notes still to spawn; set to laneNoteCount, so each side lane receives
     * laneNoteCount notes.
     */
    private int notesLeft = 5;
    private Timeline timeline;

    public TripleLaneAttack(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        if (owner.getBody() instanceof KimikoStage) ((KimikoStage) owner.getBody()).startPlaying();
        timeline = new Timeline(0, false, false);
        moveSpeed = 4;
        laneNoteCount = 5;
        laneWidth = 35;
        noteSpacing = 18;

        if (combat.isSlowSpeed()) {
            moveSpeed = 3;
            laneNoteCount = 9;
            laneWidth = 40;
            noteSpacing = 13;
        }
        if (combat.isFastSpeed()) {
            moveSpeed = 4;
            laneNoteCount = 5;
            laneWidth = 44;
            noteSpacing = 15;
        }

        notesLeft = laneNoteCount;
    }

    /**
     * Creates the three lanes once, then builds the timeline that moves them.
     */
    private void initLanes() {
        // Runs once. buildTimeline must come after the lanes exist because it reads
        // leftLane.getX() and rightLane.getX() as fixed tween start values.
        if (!initialized) {
            battle.getEffectsEngine().playSound700();
            initialized = true;
            leftLane = new SlotRing(battle.getCombatBox().getLeft() - laneOffset * scale, battle.getCombatBox().getCenterY(), battle, scale,
                    laneNoteCount, laneWidth, noteSpacing);
            rightLane = new SlotRing(battle.getCombatBox().getRight() + laneOffset * scale, battle.getCombatBox().getCenterY(), battle, scale,
                    laneNoteCount, laneWidth, noteSpacing);
            centerLane = new SlotRing(battle.getCombatBox().getCenterX(), battle.getCombatBox().getTop() - 100 * scale, battle, scale,
                    laneNoteCount, laneWidth, noteSpacing);
            buildTimeline();
        }
    }

    /**
     * Adds one of two random crossings of the side lanes, and sometimes a move of the center lane.
     *
     * @param start    time at which the moves begin
     * @param duration length of each move
     */
    private Timeline addRandomMoves(float start, float duration) {
        // A coin flip picks one of two crossings: left lane to the bottom-right corner and right
        // lane to the top-left, or left to the top-right and right to the bottom-left. Both moves
        // begin at start and last duration.
        if (battle.getRandom().nextBoolean()) {
            timeline.addTween2DAt(start, "leftMove", duration, () -> leftLane.getPoint(), () -> new PointF(battle.getCombatBox().getRight(), battle.getCombatBox().getBottom()),
                            (x, y) -> {
                                leftLane.setX(x);
                                leftLane.setY(y);
                            })
                    .addTween2DAt(start, "rightMove", duration, () -> rightLane.getPoint(), () -> new PointF(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop()),
                            (x, y) -> {
                                rightLane.setX(x);
                                rightLane.setY(y);
                            });
        } else {
            timeline.addTween2DAt(start, "leftMove", duration, () -> leftLane.getPoint(), () -> new PointF(battle.getCombatBox().getRight(), battle.getCombatBox().getTop()),
                            (x, y) -> {
                                leftLane.setX(x);
                                leftLane.setY(y);
                            })
                    .addTween2DAt(start, "rightMove", duration, () -> rightLane.getPoint(), () -> new PointF(battle.getCombatBox().getLeft(), battle.getCombatBox().getBottom()),
                            (x, y) -> {
                                rightLane.setX(x);
                                rightLane.setY(y);
                            });
        }
        // A second flip sometimes moves the centre lane to the top centre of the box, starting
        // when the side moves end.
        if (battle.getRandom().nextBoolean()) {
            timeline.addTween2DAt(start + duration, "center move", duration,
                    () -> centerLane.getPoint(),
                    () -> new PointF(battle.getCombatBox().getCenterX(), battle.getCombatBox().getTop()),
                    (x, y) -> {
                        centerLane.setX(x);
                        centerLane.setY(y);
                    });
        }
        // Returned so buildTimeline can chain the final pause and end handler.
        return timeline;
    }

    /**
     * Adds one new note to each side lane.
     */
    private void spawnNotes() {
        // Notes are created at this attack's position and deactivated before they join a lane.
        HomingNote e = new HomingNote(x, y, battle, scale / 2, false);
        e.deactivate();
        leftLane.addItem(e);
        e = new HomingNote(x, y, battle, scale / 2, false);
        e.deactivate();
        rightLane.addItem(e);
    }

    private void buildTimeline() {
        // At normal speed (moveSpeed 4) the side lanes slide across the box from 2 to 6, and the
        // centre lane is filled at 6. The side lanes then move to opposite corners from 6 to 10,
        // the centre lane drops below the box from 10 to 14, and the random moves start at 14. The
        // first slides always last 4, so at slow speed (3) they run from 1 to 5.
        timeline.addTween1DAt(moveSpeed - 2, "leftMove", 4, leftLane.getX(), battle.getCombatBox().getRight()
                + laneOffset * scale, pos -> leftLane.setX(pos))
                .addTween1DAt(moveSpeed - 2, "rightMove", 4, rightLane.getX(),
                        battle.getCombatBox().getLeft() - laneOffset * scale, pos -> rightLane.setX(pos))
                .addEventAt(moveSpeed + 2, "newNotes", () -> {
                    battle.getEffectsEngine().playSound701();
                    // The bound is inclusive, so the loop runs laneNoteCount + 1 times, for
                    // example 6 at normal speed.
                    for (int i = 0; i <= laneNoteCount; i++) {
                        HomingNote e = new HomingNote(x, y, battle, scale / 2, false);
                        e.deactivate();
                        centerLane.addItem(e);
                    }
                })
                .addTween2DAt(moveSpeed + 2, "leftMove", moveSpeed, () -> leftLane.getPoint(), () -> new PointF(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop()),
                        (x, y) -> {
                            leftLane.setX(x);
                            leftLane.setY(y);
                        })
                .addTween2DAt(moveSpeed + 2, "rightMove", moveSpeed, () -> rightLane.getPoint(), () -> new PointF(battle.getCombatBox().getRight(), battle.getCombatBox().getBottom()),
                        (x, y) -> {
                            rightLane.setX(x);
                            rightLane.setY(y);
                        })
                .addTween2DAt(moveSpeed + 6, "centerMove", moveSpeed, () -> centerLane.getPoint(), () -> new PointF(battle.getCombatBox().getCenterX(), battle.getCombatBox().getBottom() + scale * 50),
                        (x, y) -> {
                            centerLane.setX(x);
                            centerLane.setY(y);
                        });
        addRandomMoves(moveSpeed + 10, moveSpeed)
                .addPause(1.5f)
                .onEnd(() -> attackDone = true);
    }


    @Override
    protected void updateAttack(float frameSeconds) {
        initLanes();
        elapsed += getDelta();
        // elapsed is not reset here, so once it passes baseSize a pair is spawned on every update
        // until notesLeft reaches 0; five notes per side take five updates in a row.
        if (elapsed > baseSize && notesLeft > 0) {
            spawnNotes();
            notesLeft--;
        }

        // The timeline only starts once every side note has been spawned.
        if (notesLeft <= 0 && !timeline.isStarted()) timeline.start();

        timeline.update(frameSeconds);

        if (initialized) {
            leftLane.update(frameSeconds);
            rightLane.update(frameSeconds);
            centerLane.update(frameSeconds);
        }
    }

    @Override
    public List getProjectiles() {
        List path = new ArrayList();
        // The lanes are null until the first updateAttack, so calls made before then return an
        // empty list.
        if (leftLane != null) path.addAll(leftLane.toList());
        if (rightLane != null) path.addAll(rightLane.toList());
        if (centerLane != null) path.addAll(centerLane.toList());
        return path;
    }

    @Override
    public void draw(DrawQueue drawer, Canvas g, Paint p) {
        super.draw(drawer, g, p);
        if (initialized) {
            leftLane.draw(drawer, g, p);
            rightLane.draw(drawer, g, p);
            centerLane.draw(drawer, g, p);
        }
        timeline.drawAsync(drawer, g, p, 30, 300);
    }
}
