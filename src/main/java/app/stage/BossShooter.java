/*
 * Runs one boss attack: the boss sits on the level body's centre, faces the screen centre and
 * fires volleys of three-way or four-way bolts, then runs a phase countdown that spins it,
 * charges, fires a stream of large bolts along one fixed angle and fades it out. updateAttack
 * drives the volleys and, once none are left, calls updatePhase every frame until the attack is
 * done. postUpdate fades the boss in or out, and updateAttack does nothing until that fade-in
 * reaches full alpha. Bolts are pooled in one list and reused by spawnBolt, ring bullets sit in
 * another, and getProjectiles returns both together. draw queues the bolts, the rotated body with
 * its layered charge glow and beam, the aim guide lines and the rings.
 */
package app.stage;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import app.geom.SoulRenderer;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.overlay.CombatBox;

import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * BossShooter is a boss attack that fires volleys at the target.
 * <p>
 * The boss has two main modes: "triple shot" and "quad shot".
 * Once all volleys are fired it goes through several phases that charge up and fire a large aimed shot.
 * <p>
 * Drawing of the boss is also done in this class.
 */
public class BossShooter extends TextActor {
    /**
     * Direction of the charged shots, fixed once when the phase countdown reaches 3 so that later
     * shots keep going the same way even while the boss moves.
     */
    private double aimAngle = 0;

    /**
     * While true, updateAttack turns heading toward the screen centre every frame; it is cleared
     * for the spin and again for the charged shots.
     */
    private boolean isAiming;
    private boolean fanMode; // fanMode is true if the boss is in "triple shot" mode, false if it is in "quad shot" mode

    private float heading; // the angle the boss faces, in degrees
    private boolean active; // false once the boss starts fading out
    /**
     * Runs from 1 down to 0 during phase 1; drawCharge scales the beam width by it, so the beam
     * narrows as the boss fades.
     */
    private float fadeProgress = 1.0f; // the fadeProgress is the progress of the boss fade out
    private float fadeRate = 5.0f; // the fadeRate is the rate of the boss fade out
    private float cooldown; // the cooldown is the cooldown of the boss attack
    private List activeBolts; // the activeBolts list is the list of bolts that the boss is shooting
    private List activeRings; // the activeRings list is the list of rings that the boss is shooting
    private float reloadDelay;
    /**
     * Drained by scaleWidth(30) per charged shot; drawCharge drops one glow layer for each 10 it
     * loses below 60, and phase 2 ends once it reaches 0.
     */
    private int charge = 60;
    /**
     * Alternates between 0 and 15 degrees, so each new ring sits half a step between the spokes of
     * the previous 30-degree ring.
     */
    private float ringOffset;
    private float flashTimer; // the flashTimer is the timer for the flash effect
    private float spinAngle; // the spinAngle is the angle of the boss when spinning
    private float spinSpeed = 600; // the spinSpeed is the speed of the boss when spinning
    private boolean randomized;
    private float fadeAlpha = 0;
    private int bulletRadius = 10;
    /**
     * Minimum phaseTimer value, in the same units, that must pass between two shots of a volley.
     */
    private int fireDelay = 4;
    private float introTimer; // delay before shooting when boss is appearing
    private int volleysLeft; // the volleysLeft is the number of volleys left
    private int shotsPerVolley; // the number of shots fired per volley
    private int shotsLeft;
    private CombatBox combatBox;
    private GunBullet currentBolt; // most recently created bolt
    private List palette;
    private int rimOffset;
    /**
     * Counts quad-shot volleys picked in a row in randomized mode; a triple-shot pick resets it to
     * 0.
     */
    private int sideCounter;
    private Rect tailRect; // the tail rect is the rectangle for the tail of the boss
    private Rect bodyRect; // the rectangle the boss body is drawn in
    private SoulRenderer resources;
    private Rect flashRect; // the flashRect is the rectangle for the charge flash effect
    private Bitmap bitmap;
    private float phaseTimer; // the phaseTimer is the timer for the boss phases
    private int colorIndex; // the index into the palette used for the charge colors
    private int maxPhase; // the phase the charge sequence starts at
    private int phase; // the current phase of the boss
    private int volleys;

    /**
     * Puts the boss on the level body, starts with 7 volleys of 6 shots, a 40-unit reload, a
     * 20-unit intro wait and phase at maxPhase, which keeps updatePhase idle until the volleys are
     * over.
     */
    public BossShooter(float randomX, float randomY, float scaleFactor, float velocityX, float velocityY, BattleState bulletList, Combatant player, boolean random) {
        super(randomX, randomY, scaleFactor, velocityX, velocityY, player, bulletList);
        reloadDelay = 40;
        shotsLeft = 6;
        phaseTimer = 0;
        colorIndex = 0;
        reloadDelay = 40; // reload delay is the delay before the boss can fire again
        cooldown = reloadDelay;  // the cooldown is the delay before the boss can fire again
        heading = 90; // the heading is the angle the boss faces
        ringOffset = 0;
        flashTimer = 0f;
        isAiming = true;
        introTimer = 20;
        active = true;
        maxPhase = 15;
        phase = maxPhase;
        volleys = 0;
        volleysLeft = 7;
        shotsPerVolley = 6; // shotsPerVolley is the number of shots the boss fires per volley
        // updateTarget only needs level and scale from the superclass, so it can run before the
        // fields below are set.
        updateTarget();
        // combatBox must be set before refreshMeter on the next lines reads it.
        combatBox = bulletList.getCombatBox();
        resources = bulletList.getViewport();
        refreshMeter();
        activeBolts = new ArrayList<GunBullet>();
        activeRings = new ArrayList<StarSmall>();
        randomized = random;
        bitmap = bulletList.getViewport().getAsrielSprites().getBody(); // get bitmap
        tailRect = new Rect(0, 0, 0, 0);
        // Body rectangle is centred on the boss and sized from the sprite's half width and half
        // height times scaleFactor; postUpdate rebuilds it every frame.
        bodyRect = new Rect((int) (getX() - (bitmap.getWidth() / 2) * scaleFactor), (int) (getY() - (bitmap.getHeight() / 2) * scaleFactor), (int) (getX() + (bitmap.getWidth() / 2) * scaleFactor), (int) (getY() + (bitmap.getHeight() / 2) * scaleFactor));
        flashRect = new Rect(0, 0, 0, 0);
        // Seventeen colours; colorIndex walks through them so the charge glow layers cycle colour
        // while charging.
        palette = new ArrayList();
        palette.add(Color.rgb(135, 88, 168));
        palette.add(Color.rgb(255, 94, 216));
        palette.add(Color.rgb(255, 96, 143));
        palette.add(Color.rgb(255, 118, 110));
        palette.add(Color.rgb(255, 215, 106));
        palette.add(Color.rgb(225, 230, 80));
        palette.add(Color.rgb(92, 229, 90));
        palette.add(Color.rgb(63, 225, 161));
        palette.add(Color.rgb(127, 213, 246));
        palette.add(Color.rgb(135, 88, 168));
        palette.add(Color.rgb(75, 125, 236));
        palette.add(Color.rgb(114, 92, 255));
        palette.add(Color.rgb(246, 91, 251));
        palette.add(Color.rgb(255, 93, 151));
        palette.add(Color.rgb(255, 194, 93));
        palette.add(Color.rgb(250, 248, 97));
        palette.add(Color.rgb(134, 223, 168));
        // With 7 volleys the parity rule gives false, so the first volley is a quad shot unless
        // randomized mode overrides it below.
        fanMode = volleysLeft % 2 == 0 || volleysLeft == 1;

        if (random) {
            fanMode = battle.getRandom().nextBoolean();
            // Randomized mode adds two volleys, giving 9.
            volleysLeft += 2;
        }
    }

    /**
     * Fires a bolt in the specified direction, reusing a spent bolt if there is one.
     */
    private GunBullet spawnBolt(float x, float y, float scaleFactor, float heading, int radius) {
        // Expired bolts are kept in the list during the volleys precisely so this loop can reset
        // and reuse the first one found instead of allocating.
        if (!activeBolts.isEmpty())
            for (Iterator<GunBullet> it = activeBolts.iterator(); it.hasNext(); ) {
                GunBullet bolt = it.next();
                if (bolt.isExpired()) {
                    bolt.reset(x, y, scaleFactor, heading, radius);
                    return bolt;
                }
            }
        // No expired bolt was found, so a new one joins the pool and is also remembered in
        // currentBolt.
        currentBolt = new GunBullet(x, y, battle, scaleFactor, 0, 0, heading, radius);
        activeBolts.add(currentBolt);
        return currentBolt;
    }

    /**
     * Spawns a ring of bullets moving outwards from the boss.
     *
     * @param heading the starting angle for the ring pattern
     */
    private void spawnRing(float heading) {
        // Steps 30 degrees from heading up to but not including heading + 360, so each ring holds
        // 12 bullets.
        for (float degrees = heading; degrees < 360 + heading; degrees += 30) {
            StarSmall star = new StarSmall(x, y, battle, scale, (float) Math.toRadians(degrees), bulletRadius);
            activeRings.add(star);
        }
    }

    /**
     * Phase sequence after the volleys: 15 plays a sound and drops to 14, 14 to 9 each step down
     * on frames where the truncated phaseTimer is a multiple of 5, 8 stops aiming, 7 spins, 6 to 3
     * step down only once phaseTimer exceeds 10, 2 fires the charged shots, 1 fades out and 0 is
     * finished.
     */
    private void updatePhase() {
        if (phase == maxPhase) {
            phase--;
            battle.getEffectsEngine().playSound651();
        }

        // This check runs before the step-down block below, so the frame that first lowers phase
        // to 2 fires nothing; shots then come on frames whose truncated phaseTimer is even.
        if (phase == 2 && (int) phaseTimer % 2 == 0) {
            fireAimedShot();
            // In randomized mode a ring is added roughly every 10 timer units, and resetting
            // phaseTimer here also restarts that count.
            if (randomized && phaseTimer > 10) {
                phaseTimer = 0;
                spawnRing(ringOffset);
                if (ringOffset == 0) {
                    ringOffset = 15;
                } else {
                    ringOffset = 0;
                }
            }
            charge -= scaleWidth(30);

            // Entering phase 1 resets phaseTimer so draw can step the body sprites back by time,
            // and no more charged shots are fired.
            if (charge <= 0) {
                phase = 1;
                phaseTimer = 0;
            }
        }

        if ((int) phaseTimer % 5 == 0) {
            // colorIndex stops at palette.size(); colorAt maps that value back to the first
            // colour.
            if (phase > 1 && colorIndex < palette.size())
                colorIndex++;

            if (phase > 8) {
                phase--;
            }

            // The phaseTimer > 10 guard slows phases 6 to 3, and reaching 3 resets phaseTimer so
            // each of these steps waits another 10 units.
            if (phase > 2 && phase < 7 && phaseTimer > 10) {
                phase--;

                if (phase == 3) {
                    phaseTimer = 0;
                    isAiming = false;
                    // Takes the angle with x difference first, so sin of it gives the x component
                    // and cos the y component, matching how the bolts are spawned.
                    aimAngle = Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y);
                }
                if (phase == 2) {
                    battle.getEffectsEngine().playSound653();
                }
            }
        }

        if (phase == 1) {
            // fadeProgress is clamped at 0 and the boss deactivated, which lets postUpdate start
            // lowering fadeAlpha.
            fadeProgress -= scaleWidth(fadeRate);
            if (fadeProgress <= 0.0) {
                active = false;
                phase = 0;
                fadeProgress = 0;
            }
        }

        if (phase == 8) {
            isAiming = false;
            phase--;
        } else if (phase == 7) {
            // heading and spinAngle both advance; heading wraps past 360 while spinAngle counts
            // one full turn, after which aiming resumes and phase drops to 6.
            heading += scaleWidth(spinSpeed);
            spinAngle += scaleWidth(spinSpeed);
            if (heading > 360)
                heading -= 360;
            if (spinAngle >= 360) {
                isAiming = true;
                phase--;
                spinAngle = 0;
            }
        }
    }

    /**
     * Drawn inside the rotation set up by draw, so flashRect and the beam are in the boss's own
     * frame; flashRect is the first glow layer's size, shifted 2 pixels right and 10 times scale
     * up.
     */
    private void drawCharge(Canvas canvas, Paint paint) {
        canvas.save();
        flashRect.set((int) ((getX() - (battle.getViewport().getAsrielSprites().getChargeLayer1().getWidth() / 2) * scale)) + 2, (int) (getY() - (battle.getViewport().getAsrielSprites().getChargeLayer1().getHeight() / 2) * scale) - (int) (scale * 10), (int) ((getX() + (battle.getViewport().getAsrielSprites().getChargeLayer1().getWidth() / 2) * scale)) + 2, (int) (getY() + (battle.getViewport().getAsrielSprites().getChargeLayer1().getHeight() / 2) * scale) - (int) (scale * 10));

        // Glow layers appear only between maxPhase and phase 1; layer k needs phase below maxPhase
        // - (k - 1) and charge above 10 * (k - 2), so at charge 35 layers 1 to 5 show and layers 6
        // and 7 are gone.
        if (phase < maxPhase && phase > 1) {
            if (colorIndex > palette.size())
                colorIndex = 0;
            paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex), PorterDuff.Mode.SRC_ATOP));
            drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer1(), flashRect, canvas, paint);

            if (phase < maxPhase - 1 && charge > 0) {
                // Each extra layer takes the colour k steps past colorIndex; when that would pass
                // the last palette entry colorIndex is reset to 0, which also restarts the colours
                // of the later layers.
                if (colorIndex + 1 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 1), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer2(), flashRect, canvas, paint);
            }

            if (phase < maxPhase - 2 && charge > 10) {
                if (colorIndex + 2 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 2), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer3(), flashRect, canvas, paint);
            }

            if (phase < maxPhase - 3 && charge > 20) {
                if (colorIndex + 3 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 3), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer4(), flashRect, canvas, paint);
            }

            if (phase < maxPhase - 4 && charge > 30) {
                if (colorIndex + 4 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 4), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer5(), flashRect, canvas, paint);
            }

            if (phase < maxPhase - 5 && charge > 40) {
                if (colorIndex + 5 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 5), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer6(), flashRect, canvas, paint);
            }

            if (phase < maxPhase - 6 && charge > 50) {
                if (colorIndex + 6 > palette.size() - 1)
                    colorIndex = 0;

                paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex + 6), PorterDuff.Mode.SRC_ATOP));
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getChargeLayer7(), flashRect, canvas, paint);
            }
        }

        // Beam drawing in phases 2 and 1; SRC_IN tints the beam sprite with the current palette
        // colour.
        if (phase >= 1 && phase < 3) {
            paint.setColorFilter(new PorterDuffColorFilter(colorAt(colorIndex), PorterDuff.Mode.SRC_IN));
            // The short beam strip under the glow is drawn only in phase 2.
            tailRect.set((int) (flashRect.left * fadeProgress), flashRect.bottom, (int) (flashRect.right * fadeProgress), (int) (flashRect.bottom + (40 * scale)));
            if (phase > 1)
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBeam(), tailRect, canvas, paint);
            // The long beam runs from flashRect.bottom plus rimOffset times scale to 1400 pixels
            // below flashRect.bottom, 5 times scale wider on each side at fadeProgress 1 and
            // exactly the glow width at 0.
            tailRect.set((int) (flashRect.left - 5 * scale * fadeProgress), (int) (flashRect.bottom + rimOffset * scale), (int) (flashRect.right + 5 * scale * fadeProgress), flashRect.bottom + 1400);
            drawBitmapClipped(battle.getViewport().getAsrielSprites().getBeam(), tailRect, canvas, paint);
        }
        paint.setColorFilter(null);
        canvas.restore();
    }

    /**
     * Draws the triple-shot guide: three 400 times scale lines from the muzzle point, at the
     * centre angle and 0.3 radians either side, the same angles fireTripleShot uses.
     */
    private void drawAimBeam(Canvas canvas, Paint paint) {
        float right = getX(), bottom = getY();
        double angle = Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y);
        float xOffset = (float) (bottom + (45 * scale) * Math.cos(angle));
        // yOffset holds the x coordinate and xOffset the y coordinate of the muzzle, 45 times
        // scale from the boss toward the screen centre; the drawLine calls take them in that
        // order.
        float yOffset = (float) (right + ((45 * scale) * Math.sin(angle)));
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle)), (float) (xOffset + (400 * scale) * Math.cos(angle)), paint);
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle - 0.3f)), (float) (xOffset + (400 * scale) * Math.cos(angle - 0.3f)), paint);
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle + 0.3f)), (float) (xOffset + (400 * scale) * Math.cos(angle + 0.3f)), paint);
    }

    /**
     * Draws the quad-shot guide with lines at 0.2 and 0.5 radians on each side of the centre
     * angle, and no line at the centre itself, matching fireQuadShot.
     */
    private void drawSpreadAim(Canvas canvas, Paint paint) {
        float right = getX(), bottom = getY();
        double angle = Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y);
        float xOffset = (float) (bottom + (45 * scale) * Math.cos(angle));
        float yOffset = (float) (right + ((45 * scale) * Math.sin(angle)));
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle - 0.2f)), (float) (xOffset + (400 * scale) * Math.cos(angle - 0.2f)), paint);
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle - 0.5f)), (float) (xOffset + (400 * scale) * Math.cos(angle - 0.5f)), paint);

        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle + 0.2f)), (float) (xOffset + (400 * scale) * Math.cos(angle + 0.2f)), paint);
        canvas.drawLine(yOffset, xOffset, (float) (yOffset + (400 * scale) * Math.sin(angle + 0.5f)), (float) (xOffset + (400 * scale) * Math.cos(angle + 0.5f)), paint);
    }

    /**
     * Spawns three bolts from the muzzle point: straight at the screen centre and 0.3 radians to
     * either side.
     */
    private void fireTripleShot() {
        float right = getX(), bottom = getY();
        double angle = Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y);
        float xOffset = (float) (bottom + (45 * scale) * Math.cos(angle));
        float yOffset = (float) (right + ((45 * scale) * Math.sin(angle)));
        spawnBolt(yOffset, xOffset, scale, (float) angle, bulletRadius);
        spawnBolt(yOffset, xOffset, scale, (float) Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y) - 0.3f, bulletRadius);

        spawnBolt(yOffset, xOffset, scale, (float) Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y) + 0.3f, bulletRadius);
    }

    /**
     * Spawns four bolts at plus and minus 0.2 and 0.5 radians, leaving the direct line to the
     * centre open.
     */
    private void fireQuadShot() {
        float right = getX(), bottom = getY();
        double angle = Math.atan2(battle.getHalfWidth() - this.x, battle.getHalfHeight() - this.y);
        float xOffset = (float) (bottom + (45 * scale) * Math.cos(angle));
        float yOffset = (float) (right + ((45 * scale) * Math.sin(angle)));
        spawnBolt(yOffset, xOffset, scale, (float) angle - 0.2f, bulletRadius);
        spawnBolt(yOffset, xOffset, scale, (float) angle - 0.5f, bulletRadius);
        spawnBolt(yOffset, xOffset, scale, (float) angle + 0.2f, bulletRadius);
        spawnBolt(yOffset, xOffset, scale, (float) angle + 0.5f, bulletRadius);
    }

    /**
     * Shakes the view and fires one large bolt, radius 50 and scale plus 13, along the aimAngle
     * fixed at phase 3 rather than the current angle to the centre.
     */
    private void fireAimedShot() {
        resources.shake(true);
        float right = getX(), bottom = getY();
        spawnBolt((float) (right + ((45 * scale) * Math.sin(aimAngle))), (float) (bottom + (45 * scale) * Math.cos(aimAngle)), scale + 13, (float) aimAngle, 50);
    }

    /**
     * Any index at or beyond the palette size falls back to the first colour; colorIndex is only
     * ever incremented or reset to 0.
     */
    private int colorAt(int index) {
        if (index >= palette.size())
            index = 0;
        return (int) palette.get(index);
    }

    /**
     * Until a PlayerCharacter body reports ready, the boss neither moves nor fades in. onReady is
     * called on every ready frame, not just once.
     */
    private boolean isPlayerReady() {
        boolean ready;
        if (level.getBody() instanceof PlayerCharacter) {
            ready = ((PlayerCharacter) level.getBody()).isReady();
        } else {
            ready = true;
        }
        if (ready)
            level.getBody().onReady();
        return ready;
    }

    /**
     * Sets the combat box base width to 50 times scale and keeps its current height.
     */
    private void refreshMeter() {
        combatBox.setBaseSize((int) (scale * 50), combatBox.getBoxHeight());
    }

    /**
     * The boss follows the level body, sitting 8 times scale below its centre.
     */
    private void updateTarget() {
        this.x = level.getBody().getCenterX();
        this.y = level.getBody().getCenterY() + (8 * scale);
    }

    @Override
    protected void updateAttack(float deltaTime) {
        // While active, nothing runs until the fade-in has set fadeAlpha to exactly 255; once the
        // boss is fading out this gate no longer applies.
        if (active && fadeAlpha != 255)
            return;

        if (isAiming) {
            heading = MathUtil.angleTo(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());
        }

        // Removal is collected first and applied after the loops, so the lists are not changed
        // while being iterated.
        List removebolt = new ArrayList<>();
        List removeRing = new ArrayList<>();
        for (Iterator<GunBullet> it = activeBolts.iterator(); it.hasNext(); ) {
            GunBullet bolt = it.next();
            bolt.update(deltaTime);
            // During the volleys expired bolts stay for reuse by spawnBolt; only once no volleys
            // remain are they dropped, so the lists can empty and the attack can end.
            if (bolt.isExpired() && volleysLeft == 0)
                removebolt.add(bolt);
        }

        for (Iterator<StarSmall> it = activeRings.iterator(); it.hasNext(); ) {
            StarSmall bolt = it.next();
            bolt.onUpdate(deltaTime);
            if (bolt.isFinished() && volleysLeft == 0)
                removeRing.add(bolt);
        }

        activeRings.removeAll(removeRing);
        activeBolts.removeAll(removebolt);

        introTimer -= getDelta();
        if (introTimer > 0)
            return;

        // phaseTimer doubles as the shot spacing timer here; it is reset on every shot, so shots
        // in a volley are at least fireDelay apart.
        if (phaseTimer > fireDelay && shotsLeft > 0 && cooldown <= 0 && volleysLeft > 0) {
            phaseTimer = 0;
            battle.getEffectsEngine().playSound660();
            flashTimer = 1;

            if (fanMode)
                fireTripleShot();
            else
                fireQuadShot();

            shotsLeft--;

            if (shotsLeft == 0) {
                cooldown = reloadDelay;
                shotsLeft = shotsPerVolley;
                volleysLeft--;
                // Without randomization, starting from 7, volleys alternate quad, triple, quad,
                // triple, quad, triple, and the final one is triple because volleysLeft == 1 also
                // counts.
                fanMode = volleysLeft % 2 == 0 || volleysLeft == 1;
                if (randomized) {
                    fanMode = battle.getRandom().nextBoolean();
                    // never pick the quad shot more than twice in a row
                    if (sideCounter > 1)
                        fanMode = true;
                    if (fanMode)
                        sideCounter = 0;
                    else
                        sideCounter++;
                }
                // Each finished volley shortens the next reload by scaleWidth(3), so gaps between
                // volleys get shorter.
                reloadDelay -= scaleWidth(3);
                if (volleysLeft == 1) {
                    // The last volley fires 11 shots instead of 6.
                    shotsLeft = shotsPerVolley + 5;
                }
            }
        }

        if (volleysLeft == 0) {
            // The attack ends only when the fade-out has reached phase 0 and every bolt and ring
            // has expired and been removed; until then the phase sequence keeps running.
            if (phase == 0 && activeBolts.isEmpty() && activeRings.isEmpty()) {
                attackDone = true;
            } else {
                updatePhase();
            }
        }
        if (cooldown > 0 && volleysLeft > 0) {
            cooldown -= getDelta();

            // Plays a sound on cooldown frames whose truncated value is a multiple of 5.
            if ((int) cooldown % 5 == 0)
                battle.getEffectsEngine().playSound741();
        }

        if (flashTimer > 0) {
            // flashTimer is set to 1 by each shot and counts up until it passes 3; while it is
            // above 0 draw shows the flash body sprite.
            flashTimer += getDelta();

            if (flashTimer > 3)
                flashTimer = 0;
        }

        // Advanced on every frame after the intro wait, including during the phase sequence, where
        // it paces the phase steps.
        phaseTimer += getDelta();
    }

    @Override
    protected void postUpdate(float deltaTime) {
        // Until the level body is ready the boss neither follows it nor changes its alpha.
        if (!isPlayerReady())
            return;

        updateTarget();

        bodyRect = new Rect((int) (getX() - (bitmap.getWidth() / 2) * scale), (int) (getY() - (bitmap.getHeight() / 2) * scale), (int) (getX() + (bitmap.getWidth() / 2) * scale), (int) (getY() + (bitmap.getHeight() / 2) * scale));

        if (active) {
            if (fadeAlpha < 255)
                fadeAlpha += scaleWidth(250);

            // This clamp is required. updateAttack waits for fadeAlpha to equal 255 exactly, so an
            // overshoot left above 255 would stall the whole attack.
            if (fadeAlpha > 255)
                fadeAlpha = 255;
        } else {
            // Fade-out runs faster than fade-in (400 against 250 per scaled step) and stops at 0.
            fadeAlpha -= scaleWidth(400);
            if (fadeAlpha <= 0)
                fadeAlpha = 0;
        }
    }

    @Override
    public List getProjectiles() {
        // A new list is built on each call, so callers changing it do not touch the bolt and ring
        // lists.
        List bullets = new ArrayList();
        bullets.addAll(activeBolts);
        bullets.addAll(activeRings);
        return bullets;
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        super.draw(drawQueue, canvas, paint);

        // Phase stays at 15 through all volleys, so bolts are queued for the whole volley stage;
        // from phase 2 on the beam drawn by drawCharge is shown instead.
        if (phase > 2)
            for (GunBullet gunBullet : (List<GunBullet>) activeBolts)
                drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> gunBullet.draw(canvas, paint));

        // Queued ahead of the body command on the same layer; it sets the body alpha and picks the
        // flash or normal body sprite used by the default branch below.
        drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            paint.setAlpha((int) fadeAlpha);

            if (flashTimer > 0) {
                bitmap = battle.getViewport().getAsrielSprites().getBodyFlash();
            } else {
                bitmap = battle.getViewport().getAsrielSprites().getBody();
            }
        });

        drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            canvas.save();
            // Rotates about the boss centre by 90 minus heading, so the glow, beam and body all
            // turn with the boss.
            canvas.rotate(-heading + 90, x, y);

            drawCharge(canvas, paint);

            if (phase == 6) {
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyFlash(), bodyRect, canvas, paint);
            } else if (phase == 5) {
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge1(), bodyRect, canvas, paint);
            } else if (phase == 4) {
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge2(), bodyRect, canvas, paint);
            } else if (phase == 3) {
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge3(), bodyRect, canvas, paint);
            } else if (phase == 2) {
                drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge4(), bodyRect, canvas, paint);
            } else if (phase == 1) {
                // phaseTimer restarts at 0 when phase 1 begins, so the body steps from the third
                // charge sprite back to the flash sprite every 20 units; at exactly 0 no body is
                // drawn.
                if (phaseTimer > 60) {
                    drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyFlash(), bodyRect, canvas, paint);
                } else if (phaseTimer > 40) {
                    drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge1(), bodyRect, canvas, paint);
                } else if (phaseTimer > 20) {
                    drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge2(), bodyRect, canvas, paint);
                } else if (phaseTimer > 0) {
                    drawBitmapClipped(battle.getViewport().getAsrielSprites().getBodyCharge3(), bodyRect, canvas, paint);
                }
            } else {
                // Covers phases 15 to 7 and 0, using the sprite chosen by the command queued
                // above.
                drawBitmapClipped(bitmap, bodyRect, canvas, paint);
            }

            canvas.restore();
            paint.setAlpha(255);
        });

        if (introTimer > 0)
            return;

        // Guide lines show only after the intro wait and while the boss reloads between volleys,
        // previewing the next volley's triple or quad pattern.
        if (cooldown > 0 && volleysLeft > 0) {
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                paint.setColor(battle.getAimColor());
                paint.setStrokeWidth(3);
                if (fanMode)
                    drawAimBeam(canvas, paint);
                else
                    drawSpreadAim(canvas, paint);
                paint.setStrokeWidth(1);
            });
        }

        // Ring bullets queue their own drawing, and unlike bolts they are drawn in every phase.
        for (Iterator<StarSmall> it = activeRings.iterator(); it.hasNext(); ) {
            StarSmall star = it.next();
            star.draw(drawQueue, canvas, paint);
        }
    }
}
