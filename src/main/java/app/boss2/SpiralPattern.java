/*
 * Sweeps a spiral emitter across the screen at height spriteSize * 10, starting at the left edge
 * for direction 1 or the right edge for -1. While the box is at its target the emitter moves each
 * frame. Each time elapsed passes interval it fires a burst of FirestormFireball shots whose
 * angles step around the circle. It ends once it is more than 190 * scale past either screen edge.
 */
package app.boss2;

import app.audio.BattleState;

import app.actor.Combatant;

public class SpiralPattern extends BulletPattern {
    float elapsed = 0;
    int spiralStep = 20;
    int spinSpread = 50;
    int angle = 0;
    float burstShots = 2;
    int minInterval = 4;
    int spiralsLeft = 100;
    int direction;

    private float angleToX(float deg) {
        // The radius is only 1 * scale, so shots start right at the emitter.
        return (float) (1 * scale * Math.cos(deg * 3.1415925F / 180F) + getX());
    }

    private float angleToY(float deg) {
        return (float) (1 * scale * Math.sin(deg * 3.1415925F / 180F) + getY());
    }

    public SpiralPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m, final int direction) {
        super(baseX, baseY, spriteSize, speed, aggression, combatant, m);
        this.x = 0;
        this.direction = direction;
        if (direction == -1) {
            this.x = m.getScreenWidth();
        }
        this.y = spriteSize * 10.0f;
        interval = 3;
        // The starting angle is 1 to 358.
        angle = m.getRandom().nextInt(358) + 1;
    }

    @Override
    public void updatePattern() {
        if (this.battle.getCombatBox().isAtTarget()) {
            elapsed += getDelta();
            x += unscaleValue(spinSpread) * direction;
            if (spiralsLeft > 0 && elapsed > interval && x < battle.getScreenWidth()) {
                elapsed = 0;
                if (interval > minInterval) {
                    interval -= getDelta();
                }
                int i = 0;
                // Fires ceil(burstShots) bullets per burst. That is 2 at first; the count then
                // grows with frame time and drops back to 3 once it passes 6.
                while (((float) i) < burstShots) {
                    angle = (int) (angle - scaleWidth(spiralStep * 70));
                    // A single +360 wrap keeps the angle positive when one step takes it below 1.
                    if (angle < 1) {
                        angle += 360;
                    }
                    lastBullet = new FirestormFireball(angleToX(angle), angleToY(angle), this.battle, scale * 0.7f, direction, 20, angle, spinSpread);
                    getBulletList().add(lastBullet);
                    spiralStep = (int) (spiralStep - scaleWidth(350));
                    if (spiralStep <= 1) {
                        spiralStep += 20;
                    }
                    i++;
                }
                burstShots += getDelta();
                if (burstShots > 6) {
                    burstShots = 3;
                }
            }

            // finished once the pattern has left the screen on either side
            if (x > battle.getScreenWidth() + (190 * scale)) {
                attackDone = true;
            }
            if (x < -(190 * scale)) {
                attackDone = true;
            }
        }
    }
}
