/*
 * Plays a blade that rises from below the combat box, pauses, raises its tip, then swings down
 * onto the box. At impact it shakes the viewport, drops six BoxDebris shards at the bottom centre
 * and fades. Its segments stay hittable for a further 5 delta units and are then cleared. This
 * sword updates and draws the shards, toList returns them with its segments, and it marks itself
 * removed once shards exist and all have finished. The phases rising, holding and swinging run in
 * that order, and a spawn x left of the screen centre mirrors angles and images.
 */
package app.sword;

import app.actor.ChargedShot;
import app.audio.BattleState;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public class SwordUpAndSwing extends SegmentedEnemy {

    /**
     * 0 before impact, positive during the hit window, and -1 after the segments are cleared.
     */
    private float hitTimer = 0;
    /**
     * Multiplied by scale, this is how far above the box bottom the pivot must climb before the
     * climb stops.
     */
    private float swingSpeed = 4;
    private boolean rising = true;
    private int bladeCount = 6;
    private boolean facingRight = true;
    private boolean swinging = false;
    private float endAngle = 90;
    /**
     * Starts at 10 and counts down from the first tick, so it is normally spent before the climb
     * ends and resets it to 20.
     */
    private int swingDelay = 10;
    private int direction = 1;
    private boolean holding = false;
    private float raiseAngle = 200;

    private ArrayList shards = new ArrayList();

    public SwordUpAndSwing(float x, float y, BattleState audioRenderer,
                           float scale, int pointCount) {
        super(x, y, audioRenderer, scale, pointCount);
        this.scale *= 1.4f;
        rotation = 180;
        moveSpeed = 250;
        image = audioRenderer.getViewport().getRoyalGuardSprites().getIdleImage();
        segmentOffset = -6;

        // Mirrored blades raise from 180 down to 160 and swing up to 270, with direction -1
        // reversing each rotation step.
        if (x < audioRenderer.getScreenWidth() / 2) {
            facingRight = false;
            raiseAngle = 160;
            endAngle = 270;
            direction = -1;
            image = audioRenderer.getViewport().getRoyalGuardSprites().getFlippedIdleImage();
            segmentOffset *= -1;
        }

        // This sound plays once, at spawn.
        audioRenderer.getEffectsEngine().playSound741();
    }

    @Override
    protected void createSegments() {
        // Segment count is twice the current scale, truncated; a scale of 2.5 gives 5 segments,
        // each angled at rotation + 90 and offset by i * segmentSpacing.
        int count = (int) (scale * 2);
        int i;
        for (i = 0; i < count; i++) {
            segments.add(new ChargedShot(x, y, battle, scale,
                    health, rotation + 90, i * segmentSpacing, x, y,
                    getName()));
        }
    }

    @Override
    public ArrayList toList() {
        ArrayList list = new ArrayList();

        // Segments are listed until the hit window ends and hitTimer becomes -1; shards are always
        // listed.
        if (hitTimer >= 0) {
            list.addAll(segments);
        }

        list.addAll(shards);

        return list;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);

        // Climbs by moveSpeed per tick until the pivot is above the bottom edge minus swingSpeed *
        // scale. It then holds for a swingDelay of 20.
        if (rising && pivotY() > battle.getCombatBox().getBottom() - swingSpeed * scale) {
            y -= unscaleValue(moveSpeed);

            if (pivotY() < battle.getCombatBox().getBottom() - swingSpeed * scale) {
                rising = false;
                holding = true;
                swingDelay = 20;
            }
        }

        if (swingDelay > 0) {
            // The cast truncates. With a delta of 1.5, 20 becomes 18 (18.5 rounded down), so
            // fractional deltas shorten the countdown.
            swingDelay = (int) (swingDelay - getDelta());
        }

        if (holding && swingDelay <= 0) {
            // Raises from 180 to 200 when facing right, or from 180 to 160 when facing left.
            if ((facingRight && rotation < raiseAngle)
                    || (!facingRight && rotation > raiseAngle)) {
                // The raise step is moveSpeed / 10, which is 25 before unscaleValue, and one fifth
                // of the swing step below.
                rotation += unscaleValue(moveSpeed / 10) * direction;
            }

            if ((facingRight && rotation >= raiseAngle)
                    || (!facingRight && rotation <= raiseAngle)) {
                holding = false;
                swinging = true;
                image = battle.getViewport().getRoyalGuardSprites().getSwingImage();

                if (!facingRight) {
                    image = battle.getViewport().getRoyalGuardSprites()
                            .getFlippedSwingImage();
                }
            }
        }

        // The hitTimer == 0 gate lets the swing run only before impact; after impact hitTimer is
        // no longer 0.
        if (swinging && hitTimer == 0) {
            if ((facingRight && rotation > endAngle)
                    || (!facingRight && rotation < endAngle)) {
                // Uses half of moveSpeed, so rotation falls from 200 to 90 when facing right or
                // rises from 160 to 270 when facing left.
                rotation -= unscaleValue(moveSpeed / 2) * direction;
            }

            if ((facingRight && rotation <= endAngle)
                    || (!facingRight && rotation >= endAngle)) {
                // At impact the screen shakes and bladeCount shards appear at the bottom centre at
                // half scale.
                battle.getViewport().shake(true);
                swinging = false;
                image = battle.getViewport().getRoyalGuardSprites().getIdleImage();

                if (!facingRight) {
                    image = battle.getViewport().getRoyalGuardSprites()
                            .getFlippedIdleImage();
                }

                int i;
                for (i = 0; i < bladeCount; i++) {
                    shards.add(new BoxDebris(
                            battle.getCombatBox().getCenterX(),
                            battle.getCombatBox().getBottom(),
                            battle, scale / 2, health));
                }

                fading = true;
                // Opens a hit window of 5 delta units during which the segments remain in toList.
                hitTimer = 5;

                battle.getEffectsEngine().playSound738();
            }
        }

        if (hitTimer > 0) {
            hitTimer -= getDelta();

            if (hitTimer <= 0) {
                // -1 closes the window, which stops both this countdown and toList's inclusion of
                // segments.
                hitTimer = -1;
                segments.clear();
            }
        }

        // Recomputed every tick: it stays true only if the loop finds no unfinished shard.
        if (!shards.isEmpty()) {
            removed = true;
        }

        Iterator iterator = shards.iterator();

        while (iterator.hasNext()) {
            BoxDebris shard = (BoxDebris) iterator.next();

            if (!shard.isFinished()) {
                removed = false;
            }

            // Shards are updated only here, so they move only while this sword is being updated.
            shard.update(delta);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);

        Iterator iterator = shards.iterator();

        while (iterator.hasNext()) {
            BoxDebris shard = (BoxDebris) iterator.next();
            // Each shard is drawn after the sword, on the same queue.
            shard.draw(queue, canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "SwordUpAndSwing";
    }
}
