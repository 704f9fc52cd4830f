/*
 * Gathers notes into a ring, then launches them at random one at a time and ends once the ring is
 * empty. updateAttack first fills the ring on a slow tick, using notes the stage releases plus one
 * new note per tick. It then switches for good to firing. The ring is updated and drawn every
 * frame in both phases, and fired notes become children of the attack.
 */
package game.boss;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import app.actor.Combatant;
import app.actor.SlotRing;
import app.audio.BattleState;
import app.effect.TextActor;
import app.game.kimiko.HomingNote;
import app.game.kimiko.KimikoStage;
import app.layer.DrawQueue;

/**
 * Fills a ring with notes, then fires them at the player one by one.
 */
public class BulletShooterAttack extends TextActor {

    private SlotRing bulletLane;
    private float timer = 0;
    /**
     * Frames between shots; the constructor replaces this with 15, or with 10 at slow speed and 20
     * at fast speed.
     */
    private float interval = 20;
    private int notesLeft = 30;
    /**
     * Set once the ring has no empty slot; from then on the fill phase is skipped and notes are
     * fired.
     */
    private boolean started;
    private boolean finished;

    public BulletShooterAttack(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        baseSize = 2;
        if (owner.getBody() instanceof KimikoStage) ((KimikoStage) owner.getBody()).startPlaying();
        interval = 15;
        notesLeft = 30;

        if (combat.isSlowSpeed()) {
            interval = 10;
            notesLeft = 40;
        }
        if (combat.isFastSpeed()) {
            interval = 20;
            notesLeft = 20;
        }
        bulletLane = new SlotRing(cx, cy, combat, size, notesLeft, size * 18, 30);
    }

    @Override
    protected void updateAttack(float deltaTime) {
        // Fill phase: runs until the ring has no empty slot left.
        if (!started && bulletLane.countEmptySlots() > 0) {
            elapsed += getDelta();
            // baseSize is the fill tick length here. Each time elapsed passes 2, it resets and the
            // ring gains the released notes plus at most one new note, so 30 empty slots with no
            // released notes take 30 ticks.
            if (elapsed > baseSize) {
                elapsed = 0;
                if (level.getBody() instanceof KimikoStage) {
                    for (HomingNote incoming : (ArrayList<HomingNote>) (ArrayList) ((KimikoStage) level.getBody()).releaseNotes()) {
                        incoming.deactivate();
                        bulletLane.addItem(incoming);
                    }
                }
                if (bulletLane.countEmptySlots() > 0) {
                    HomingNote slot = new HomingNote(x, y, battle, scale / 2, false);
                    slot.deactivate();
                    bulletLane.addItem(slot);
                }
                // finished only guards the sound, so it plays on the first fill tick and never
                // again.
                if (!finished) {
                    finished = true;
                    battle.getEffectsEngine().playSound703();
                }
            }
        } else {
            started = true;
        }

        bulletLane.update(deltaTime);

        if (started) {
            timer += getDelta();
            if (timer > interval) {
                // Subtracting keeps the overshoot: with interval 15, a timer of 16 fires a note
                // and carries 1 into the next wait.
                timer -= interval;
                HomingNote p = (HomingNote) bulletLane.removeRandomItem();
                // A null item means the ring is empty, so the attack is scheduled to end after 2
                // instead of firing.
                if (p != null) {
                    p.startMoving();
                    children.add(p);
                }
                else
                    scheduleAttackEnd(2);
            }
        }
    }

    @Override
    public void draw(DrawQueue drawer, Canvas g, Paint p) {
        super.draw(drawer, g, p);
        bulletLane.draw(drawer, g, p);
    }
}
