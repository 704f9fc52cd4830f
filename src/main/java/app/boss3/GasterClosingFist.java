/*
 * Plays out a fist that fades in, closes over two image changes while turning toward the battle
 * centre, then flies forward, optionally leaving GasterFireAttack sprites behind. The fist owns
 * its fire attacks: onUpdate and draw forward to them, and toList returns only them as the
 * collision set, not the fist itself. Once removed is set, neither the fist nor its fire attacks
 * are updated.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Phase 1 waits until drawAlpha reaches 255. Phases 2 and 3 each wait more than 10 before switching
 * to the half-closed and then the closed image. Phase 4 moves forward and, when firing, drops a
 * GasterFireAttack every 20.
 */
public class GasterClosingFist extends Sprite2 {
    private float fistTimer;
    private int phase = 1;
    private boolean firing;
    private List parts;

    public GasterClosingFist(float x, float y, BattleState battle, float scale, int health, boolean firing) {
        super(x, y, battle, scale, health);
        this.image = battle.getViewport().getGasterSprites().getAttackTileAt1x349();
        this.rotates = true;
        this.moveSpeed = 300;
        this.drawAlpha = 0;
        this.firing = firing;
        this.parts = new ArrayList();
        battle.getEffectsEngine().playSound668();
    }

    @Override
    public ArrayList toList() {
        ArrayList newList = new ArrayList();
        newList.addAll(this.parts);
        return newList;
    }

    @Override
    public void onUpdate(float delta) {
        if (!this.removed) {
            // The phase checks run in sequence within one update, so a fist that reaches phase 2
            // starts counting toward 10 in that same update.
            if (this.phase == 1 && this.drawAlpha >= 255) {
                this.phase = 2;
            }
            if (this.phase == 2) {
                this.fistTimer += getDelta();
                if (this.fistTimer > 10) {
                    this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt38x349();
                    // Zeroing the timer gives each phase its own full wait. Phase 4 then also
                    // starts its fire timer from 0, so the first fire comes only after more than
                    // 20 has passed.
                    this.fistTimer = 0;
                    this.phase = 3;
                }
            }
            if (this.phase == 3) {
                this.fistTimer += getDelta();
                if (this.fistTimer > 10) {
                    this.image = this.battle.getViewport().getGasterSprites().getAttackTileAt75x349();
                    this.fistTimer = 0;
                    this.phase = 4;
                    this.battle.getEffectsEngine().playSound668();
                }
                // The fist is re-aimed on every phase-3 update, and phase 4 keeps the last angle
                // computed here.
                this.angle = MathUtil.angleBetween(getX(), getY(), this.battle.getHalfWidth(), this.battle.getHalfHeight());
                this.rotation = (float) (-Math.toDegrees(this.angle));
            }
            if (this.phase == 4) {
                if (this.firing) {
                    float f = this.fistTimer + getDelta();
                    this.fistTimer = f;
                    if (f > 20) {
                        // Keeping the remainder holds the spacing near 20: with delta 3 the timer
                        // reaches 21, a fire attack drops, and 1 carries over.
                        this.fistTimer = f - 20;
                        this.parts.add(new GasterFireAttack(getX(), getY(), this.battle, this.scale / 1.5f, this.health));
                    }
                }
                moveForward();
            }
            Iterator it = this.parts.iterator();
            while (it.hasNext()) {
                ((GasterFireAttack) it.next()).update(delta);
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint textPaint) {
        super.draw(queue, canvas, textPaint);
        Iterator it = this.parts.iterator();
        while (it.hasNext()) {
            ((GasterFireAttack) it.next()).draw(queue, canvas, textPaint);
        }
    }

    @Override
    public String getName() {
        return "GasterClosingFist";
    }
}
