/*
 * Moves a chain of bubble segments as a worm. The head, which has no previous segment, walks along
 * headAngle from an anchor point and is drawn offset from that anchor by a wave. Each follower
 * aims at the segment ahead once it falls too far behind, or keeps moving along its own angle once
 * that segment is removed. A segment is removed only when it is outside the combat box and its
 * lifetime has run out.
 */
package enemies;

import app.actor.Sprite2;
import app.audio.BattleState;

import app.util.MathUtil;

public class BubbleWorm extends Sprite2 {

    private float anchorX, anchorY;
    BubbleWorm previousSegment;
    private float waveFrequency;
    private float segmentX, segmentY;
    private float maxSegmentDistance, headAngle;
    private float lifetime = 40;
    private float phase = 0;
    private float baseRadius;
    private float age = 0;

    public BubbleWorm(float x, float y, BattleState battle, float scale, int radius, BubbleWorm previous) {
        super(x, y, battle, scale, radius);
        image = battle.getViewport().getSmallEnemySprites().getBubbleImage();
        previousSegment = previous;
        this.scale*= 0.7f;
        waveFrequency = scale * 9;
        defaultMoveSpeed = 60;
        baseRadius = 60;
        maxSegmentDistance = scale * 6;
        // The first heading points from the spawn point to the screen centre. Only a head may,
        // with even odds, add 0 to 3 random nudges to it.
        headAngle = MathUtil.angleBetween(x, y, battle.getHalfWidth(), battle.getHalfHeight());
        if (previous == null && battle.getRandom().nextBoolean()) {
            int rolls = battle.getRandom().nextInt(4);
            for (int i = 0; i < rolls; i++) {
                jitterAngle();
            }
        }
        anchorX = x;
        anchorY = y;
        hideWhenRemoved = true;
    }

    private void jitterAngle() {
        // The nudge range scales with the angle itself. At headAngle 90 the offset is uniform in
        // [-9, 9); at 0 there is no nudge.
        float range = headAngle / 10f;
        float rand = -range + battle.getRandom().nextFloat() * (range - (-range));
        headAngle += rand;
    }

    @Override
    public void onUpdate(float dt) {
        if (removed) {
            return;
        }
        phase += scaleWidth(defaultMoveSpeed/2);
        age += getDelta();
        if (previousSegment == null) {
            //head
            x = anchorX;
            y = anchorY;
            defaultMoveSpeed = baseRadius/2f;
            moveByAngle(headAngle);
            defaultMoveSpeed = baseRadius;
            anchorX = x;
            anchorY = y;
            segmentX = MathUtil.waveX(phase, waveFrequency, anchorX);
            segmentY = MathUtil.waveY(phase, waveFrequency, anchorY);
            x = segmentX;
            y = segmentY;

            // Every 40 units of accumulated delta, the head nudges its heading again.
            if (age > 40) {
                age = 0;
                jitterAngle();
            }
        } else {
            if (previousSegment.removed) {
                moveByAngle(headAngle);
            } else if (MathUtil.distance(x, y, previousSegment.x, previousSegment.y) > maxSegmentDistance) {
                aimAt(previousSegment.x, previousSegment.y);
            }
        }

        lifetime -= getDelta();
        // Both conditions are needed: a segment still inside the box stays after its lifetime of
        // 40 has run out.
        if (battle.getCombatBox().isOutside(x, y) && lifetime < 0) {
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "BubbleWorm";
    }

}
