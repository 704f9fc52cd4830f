/*
 * Closes rings of fireballs around the player. Each wave places bullets every 10 degrees on a
 * circle of radius 200 * scale centred on the player, skips a random 60-degree gap and aims each
 * bullet at the screen centre. Waves come every cooldown (70) units while the box is at its
 * target, and rollAngled decides which waves use spinning fireballs instead. The gap and the
 * angled choice are re-rolled after every wave.
 */
package app.boss2;

import app.audio.BattleState;

import app.util.MathUtil;

import app.actor.Combatant;

public class RingPattern extends BulletPattern {
    /**
     * getWaveLimit adds 3, so starting at 7 the pattern fires ten waves and leaves wavesLeft at
     * -3.
     */
    protected int wavesLeft = 7;
    protected boolean allowAngled = true;
    protected boolean angled = false;
    protected int randomChance = 0; // 1 in n chance of a wave being angled; 0 means always
    protected int spinDirection = 1;
    protected float angleSpeed = 5 * 8;
    float gapStart = 0;
    float gapWidth = 30 * 2;
    float elapsed3 = 0;
    int cooldown = 70;
    int bulletLifetime = 20;
    CircleFireball currentBullet;

    public RingPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m) {
        // allowAngled is false, so every wave from this constructor is plain.
        this(baseX, baseY, spriteSize, speed, aggression, combatant, m, false, 1);
    }

    public RingPattern(float baseX, float baseY, float spriteSize, float speed, float aggression, Combatant combatant, BattleState m, boolean allowAngled, int randomChance) {
        super(baseX, baseY, spriteSize, speed, aggression, combatant, m);
        combatant.pause();
        this.randomChance = randomChance;
        this.allowAngled = allowAngled;
        rollGap();
        // Starts at 60 against a cooldown of 70, so the first wave comes after about 10 more units
        // instead of a full cooldown.
        elapsed3 = 60;
        rollAngled();
    }

    @Override
    protected void initPattern() {
        this.battle.getCombatBox().setCentered(true);
        this.battle.getCombatBox().setDraggable(true);
        this.battle.getCombatBox().setSizeAndCenter(((int) (baseSize2 * scale)), battle.getCombatBox().getInitialHeight(), battle.getScreenWidth() / 2, battle.getScreenHeight() / 2);
    }

    private void rollAngled() {
        // With randomChance 1, nextInt(1) is always 0, so an allowed angle is certain. A negative
        // value would make nextInt throw.
        angled = allowAngled && (randomChance == 0 || battle.getRandom().nextInt(randomChance) == 0);
    }

    private int getWaveLimit() {
        return wavesLeft + 3;
    }

    @Override
    public void updatePattern() {
        if (this.battle.getCombatBox().isAtTarget()) {
            if (getWaveLimit() > 0 && elapsed3 > cooldown) {
                spinDirection = 1;
                float deg = 0;
                elapsed3 = 0;
                if (battle.getSpeed() == 1 || battle.getSpeed() == 0.5f) {
                    // randomAngle(85, 40) gives 40 to 124. At other battle speeds the last value,
                    // initially 40, is kept.
                    angleSpeed = randomAngle(85, 40);
                }
                if (battle.getRandom().nextBoolean()) {
                    spinDirection = -1;
                }
                // full ring every 10 degrees, leaving out the gap
                for (; deg < 360; deg += 10) {
                    // Both ends of the gap are exclusive. With gapStart 35, angles 40 to 90 are
                    // skipped and 30 bullets remain; with gapStart 30 only 40 to 80 are skipped,
                    // leaving 31.
                    if (!(deg > gapStart && deg < gapStart + gapWidth)) {
                        if (angled) {
                            currentBullet = createAngled(ringX(deg), ringY(deg), scale - 1, deg);
                        } else {
                            currentBullet = new CircleFireball(ringX(deg), ringY(deg), battle, scale - 1, 0, bulletLifetime);
                        }
                        currentBullet.aim(MathUtil.angleBetween(currentBullet.getX(), currentBullet.getY(), battle.getScreenWidth() / 2, battle.getScreenHeight() / 2));
                        getBulletList().add(currentBullet);
                    }
                }
                rollGap();
                rollAngled();
                wavesLeft--;
            } else if (getWaveLimit() == 0 && ((int) elapsed3 % 10) == 0) {
                attackDone = true;
            }
        }
        elapsed3 += getDelta();
    }

    protected RotatingCircleFireball createAngled(float startX, float startY, float size, float angle) {
        return new RotatingCircleFireball(startX, startY, battle, size, 0, bulletLifetime, angle, spinDirection, angleSpeed);
    }

    private float ringX(float deg) {
        return (float) (200 * scale * Math.cos((deg * 3.1415925F / 180F)) + battle.getPlayer().getX());
    }

    private float ringY(float deg) {
        return (float) (200 * scale * Math.sin((deg * 3.1415925F / 180F)) + battle.getPlayer().getY());
    }

    private void rollGap() {
        // Keeps the gap inside the circle: gapStart is 0 to 299 and the gap is 60 wide.
        gapStart = battle.getRandom().nextInt(360 - (int) gapWidth);
    }

    /**
     * The parameter scale shadows the field. The result is shift plus 0 to scale - 1.
     */
    protected float randomAngle(int scale, int shift) {
        return battle.getRandom().nextInt(scale) + shift;
    }
}
