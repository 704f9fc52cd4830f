/*
 * Runs a scripted dummy stage. Queued spawn rows start once the level text has finished. Whenever
 * the queue empties, a 240-unit pause leads to a hint and three more rows. The first time the
 * level's shield differs from its maximum, the stage shows the subtitle, advances the dummy's face
 * and marks itself finished. It is also the animation listener for those texts, so each text end
 * pulls the next face from bitmapQueue.
 */
package app.dummy;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.draw.AnimationListener;

import java.util.ArrayList;
import java.util.LinkedList;

public class DummyLevelStage extends QueuedSpawner implements AnimationListener {


    DummyLevel levelInfo;
    LinkedList bitmapQueue;

    boolean finished;
    private float pauseTimer = 0;
    ArrayList levelTexts;

    public DummyLevelStage(float x, float y, float size, float speed, float speed2, DummyLevel level, BattleState battleState, int level2) {
        super(x, y, size, speed, speed2, level, battleState, -1);

        // postUpdate pops entries from the head of pending, so rows fire in the order they are
        // added here.
        pending.add(new SpawnEntry(DummyActor.NONE, 3, 100, SpawnEntry.DEFAULT));
        pending.add(new SpawnEntry(DummyActor.NONE, 4, 100, SpawnEntry.DEFAULT));
        pending.add(new SpawnEntry(DummyActor.NONE, 5, 100, SpawnEntry.DEFAULT));

        addDefaultShots();


        levelTexts = new ArrayList();
        levelTexts.addAll(level.menu.items);
        // level2 is used one-based here. With four items, levels 1 and 2 show items 0 and 1, while
        // level 3 and above show no text.
        if (levelTexts.size() - 1 > level2) {
            textBox.showTextColored((String) levelTexts.get(level2 - 1), Color.BLACK);
        }

        enabled = true;

        this.levelInfo = level;

        // Faces are handed out in this order: hit face, the alt face twice, then the last face.
        bitmapQueue = new LinkedList();
        bitmapQueue.add(battleState.getViewport().getHudSprites().getDummyHitFace());
        bitmapQueue.add(battleState.getViewport().getHudSprites().getDummyAltFace());
        bitmapQueue.add(battleState.getViewport().getHudSprites().getDummyAltFace());
        bitmapQueue.add(battleState.getViewport().getHudSprites().getDummyLastFace());
    }

    private void addDefaultShots() {
        pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 50, SpawnEntry.DEFAULT));
        pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 3, 30, SpawnEntry.DEFAULT));
        pending.add(new SpawnEntry(DummyActor.VECTOR_2_1, 4, 100, SpawnEntry.DEFAULT));
    }


    @Override
    protected void updateAttack(float deltaTime) {

    }

    private Bitmap nextBitmap() {
        // Once the queue is exhausted, every later call returns the plain dummy face.
        if (bitmapQueue.isEmpty()) return battle.getViewport().getHudSprites().getDummyFace();
        return (Bitmap) bitmapQueue.pop();
    }

    @Override
    public void onAnimationEnd() {
        levelInfo.setDummyImage(nextBitmap());
    }

    @Override
    public void postUpdate(float df) {

        // Nothing advances until the intro text has finished or the stage is finished, so elapsed
        // does not build up during the text.
        if (finished || textBox.isFinished()) {
            elapsed += getDelta();
            if (elapsed > nextDelay && !pending.isEmpty()) {
                // Subtracting keeps the overshoot. nextDelay then becomes the popped entry's
                // delay, so each entry sets the wait before the following row.
                elapsed -= nextDelay;
                SpawnEntry curr = (SpawnEntry) pending.pop();
                currentEntry = curr;
                nextDelay = curr.delay;
                interval = curr.interval;
                spawnRow(curr.direction, curr.type);

            }

            // attackDone is rebuilt on every update. It starts true only if there are children,
            // and it is cleared by any unfinished child, any pending entry, or the final check
            // below.
            if (!children.isEmpty()) {
                attackDone = true;
            }
            for (Sprite2 d : (ArrayList<Sprite2>) children) {
                if (!d.isFinished()) attackDone = false;
            }

            if (!pending.isEmpty()) {
                attackDone = false;
            }

            // The pause is armed once each time the queue runs dry; it is not re-armed while the
            // countdown is still running.
            if (pending.isEmpty() && pauseTimer <= 0 && !finished) {
                pauseTimer = 240;
            }
            // When the countdown crosses zero, the hint is shown and the default shots are queued
            // again with a 100-unit delay. The cycle of hint and shots therefore repeats for as
            // long as the stage is not finished.
            if (pauseTimer > 0 && (pauseTimer -= getDelta()) <= 0) {
                textBox.showTextWithListener(levelInfo.menu.hint, Color.BLACK, this);
                elapsed = 0;
                nextDelay = 100;
                addDefaultShots();
            }
            // The finished flag makes this one-time. The call to onAnimationEnd advances the face
            // immediately, and resetting pauseTimer to 0 cancels any pending hint.
            if (level.getShield() != level.getMaxShield() && !finished) {

                enabled = false;
                textBox.showTextWithListener(levelInfo.menu.subtitle, Color.BLACK, this);
                onAnimationEnd();
                finished = true;
                pauseTimer = 0;
            }

            // attackDone can stay true only when the stage is finished and the subtitle text has
            // also finished.
            if(!finished || !textBox.isFinished()) {
                attackDone = false;
            }

        }
    }
}
