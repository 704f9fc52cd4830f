/*
 * Runs a battle skill that fires yellow bolts and, while battle.isSelected() is true, charged
 * shots. Touch callbacks only set flags or charge state; update() turns those flags into shots,
 * advances projectiles, counts down the shared cooldown and grows the charge. drawOverlay() queues
 * deferred draw commands for the live projectiles and, while charging, for the charge visuals.
 * Both the tap path and the charge path set the same cooldown, so each blocks the other until it
 * runs out. onTick() wipes every projectile list and any charge.
 */
package app.combat;

import app.util.MathUtil;

import app.actor.FadeInBullet;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.music.ConditionalSound;
import app.overlay.Joystick;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tapping fires a bolt on the next update. In big-shot mode, holding charges instead and releasing
 * fires: a normal bolt, or a super shot once the charge reaches 30.
 */
public class ShootSkill extends GameSprite {


    // Requested by onTouchHeld and handled in the next update()
    boolean fireRequested;

    // Time before next shot can be fired
    float cooldown;
    /**
     * Counted down by getDelta() in update(), so a shot needs 10 delta units to pass before the
     * next one.
     */
    private static final int DEFAULT_COOLDOWN_RESET = 10;

    // Used for default shots and super shots
    int cooldownReset = DEFAULT_COOLDOWN_RESET;

    // Big shot mechanic: charging
    private boolean charging; // True if charging (holding tap)
    /**
     * Grows by getDelta() while charging and is capped at 30. It stays hidden until it passes 7,
     * and a release at 30 fires the super shot.
     */
    private float chargeTime;
    /**
     * Advances 6 degrees per delta unit and spins the four charge orbs.
     */
    private float spinAngle; // Rotation of the charge orbs, in degrees

    private boolean superReady; // True once fully charged
    /**
     * Feeds a sine in drawOverlay(), so the full-charge pulse starts from its base size when the
     * charge is first reached.
     */
    private float pulseTime; // Time spent fully charged, drives the pulse

    // Prevent multiple layers of charge sound effect starting
    private boolean chargeSoundPlaying;

    // Keep track of player attempting to charge during cooldown
    private boolean pendingCharge;


    YellowBullet currentBolt;

    /**
     * Bolts still drawn and updated; finished ones are kept here so fireBolt() can reuse them.
     */
    ArrayList bolts;
    /**
     * Collects finished bolts during update(); bolts.removeAll(expiredBolts) runs at the end of
     * update() to drop them.
     */
    ArrayList expiredBolts;

    // Pulsing bounding box for the fully charged shot
    private final Rect superBounds = new Rect();
    // Bounding box for the center bolt
    private final Rect normalBounds = new Rect();

    private final ArrayList orbs = new ArrayList();
    private final ArrayList expiredOrbs = new ArrayList();

    /**
     * Reused buffer that getSubItems() refills on each call.
     */
    private final ArrayList allProjectiles = new ArrayList();


    private ConditionalSound chargeSound;

    public ShootSkill(float x, float y, BattleState game, float angle) {
        super(x, y, game, angle);

        // Get bitmap for shoot selection
        this.bitmap = game.getViewport().getBattleSprites().getShootBitmap(game.isInvincible());

        this.hintText = "Tap to shoot!";
        this.hintColor = game.getViewport().colors.yellow;
        this.rotated = true;
        this.rotation = 180;

        this.bolts = new ArrayList();
        this.expiredBolts = new ArrayList();

        // The sound is created once per skill, and its playing state is tracked by
        // chargeSoundPlaying so that only one charge loop runs.
        this.chargeSound = game.getEffectsEngine().createSound(2131820655);
        this.chargeSound.setVolume(0.85f);

    }



    private void fireSuperShot() {

        // Looks for a finished orb to reuse before allocating a new one.
        FadeInBullet orb = null;

        for (Object object : orbs) {
            FadeInBullet currentOrb = (FadeInBullet) object;
            if (currentOrb.isFinished()) {
                orb = currentOrb;
                break;
            }
        }

        if (orb != null) {
            // getSceneDepth() is treated as radians here and converted to degrees for the orb's
            // heading.
            orb.setAngleDegrees((float) Math.toDegrees(battle.getSceneDepth()));
            orb.teleportTo(boltX(), boltY());
        } else {
            orbs.add(new FadeInBullet(boltX(), boltY(), battle, scale, 1, battle.getSceneDepth()));
        }
    }

    private void fireBolt() {

        currentBolt = null;

        // A finished bolt is reused in place by moving it back to the launcher instead of creating
        // a new one.
        for (Object object : bolts) {
            YellowBullet bolt = (YellowBullet) object;
            if (bolt.isFinished()) {
                bolt.teleportTo(this.getX2(), this.getY2() - 10 * scale);
                // Removing the reused bolt from expiredBolts keeps the removeAll at the end of
                // update() from dropping it right after it is relaunched.
                expiredBolts.remove(bolt);
                return;
            }
        }

        if (currentBolt == null) {
            currentBolt = new YellowBullet(boltX(), boltY(), battle, scale, 1, battle.getSceneDepth());
        }

        bolts.add(currentBolt);

    }

    private float boltX() {
        // The angle is the scene rotation turned to degrees, negated and offset by 90. It is
        // passed with a distance of 10*scale from getX2(), so bolts spawn just ahead of the
        // launcher.
        return MathUtil.projectX(90 + Math.toDegrees(-battle.getSceneDepth()), 10 * scale, this.getX2());
    }

    private float boltY() {
        return MathUtil.projectY(90 + Math.toDegrees(-battle.getSceneDepth()), 10 * scale, this.getY2());
    }

    private void requestFire() {
        this.fireRequested = true;
    }

    /**
     * Stops any earlier charge sound and resets every charge value, so each hold starts from zero.
     */
    private void startCharge() {
        if (chargeSound != null) {
            chargeSound.stopPlaying();
        }
        this.charging = true;
        this.chargeTime = 0;
        this.spinAngle = 0;
        this.superReady = false;
        this.pulseTime = 0;
        this.chargeSoundPlaying = false;
    }

    /**
     * Resets the charge values and the pending request. The sound is stopped only if update() had
     * started it.
     */
    public void cancelCharge() {
        this.charging = false;
        this.chargeTime = 0;
        this.spinAngle = 0;
        this.superReady = false;
        this.pulseTime = 0;
        this.pendingCharge = false;
        if (chargeSoundPlaying) {
            if (chargeSound != null) {
                chargeSound.stopPlaying();
                chargeSoundPlaying = false;
            }
        }
    }

    @Override
    public void onTick() {
        // Every live and expired projectile is dropped, and any charge is cancelled.
        bolts.clear();
        expiredBolts.clear();
        orbs.clear();
        expiredOrbs.clear();
        allProjectiles.clear();

        cancelCharge();
    }

    @Override
    public void update(Joystick joystick, float deltaTime) {
        // Projectiles are advanced first, so a bolt that finishes this frame is already in
        // expiredBolts when fireBolt() looks for one to reuse.
        super.update(joystick, deltaTime);

        // Update all shots
        for (Object object : bolts) {
            YellowBullet bolt = (YellowBullet) object;
            bolt.update(deltaTime);
            if (bolt.isFinished()) {
                expiredBolts.add(bolt);
            }
        }

        for (Object object : orbs) {
            FadeInBullet orb = (FadeInBullet) object;
            orb.update(deltaTime);
            if (orb.isFinished()) {
                expiredOrbs.add(orb);
            }
        }

        // Clean up expired shots
        orbs.removeAll(expiredOrbs);
        expiredOrbs.clear();

        // Update time until next shot
        if (cooldown > 0)
            cooldown -= getDelta();

        // Big shot (charged shot) mechanic
        if (battle.isSelected() && pendingCharge && cooldown <= 0 && !charging) {
            pendingCharge = false;
            startCharge();
        }
        // Leaving big-shot mode drops any charge, active or pending.
        if ((charging || pendingCharge) && !battle.isSelected()) {
            cancelCharge();
        }
        if (battle.isSelected() && charging) {
            float MAX_CHARGE_TIME = 30;
            // Example: with getDelta() of 1, reaching the cap takes 30 updates, and 7 of those
            // pass before the orbs and sound appear.
            chargeTime = Math.min(MAX_CHARGE_TIME, chargeTime + getDelta());
            spinAngle += 6f * getDelta();

            if (!superReady && chargeTime >= MAX_CHARGE_TIME) {
                superReady = true;
                // The loop counter is an int, so += 40f truncates to steps of 40, giving nine
                // particles at 0, 40, …, 320 degrees. These spawn only once, on the update where
                // superReady first turns true.
                for (int angle = 0; angle < 360; angle += 360f / 9f)
                    battle.drawer.spawn(getX2(), getY2(), 1 * scale, (float) Math.toRadians(angle), 8f, Color.YELLOW, 15, 15);
            }

            if (chargeTime >= MAX_CHARGE_TIME) {
                pulseTime += getDelta();
            }

            // The sound starts once, when the charge passes the same 7-unit threshold that makes
            // the charge visible.
            if (!chargeSoundPlaying && chargeTime > 7) {
                if (chargeSound != null) {
                    chargeSound.shouldPlay();
                    chargeSoundPlaying = true;
                }
            }
        }

        // Fire main shot
        if (fireRequested) {
            // A tap during cooldown is discarded rather than queued, because fireRequested is
            // cleared either way.
            if (cooldown <= 0) {
                cooldown = cooldownReset;
                battle.getEffectsEngine().playSound749();
                fireBolt();
            }
            fireRequested = false;
        }

        bolts.removeAll(expiredBolts);

        // This keeps the skill sprite turned with the scene; the same degrees are reused as the
        // canvas rotation for the super-shot bitmaps.
        rotation = (int) Math.toDegrees(-battle.getSceneDepth());
    }

    @Override
    public void drawOverlay(DrawQueue queue, Canvas canvas, Paint paint) {

        for (Object object : bolts) {
            YellowBullet bolt = (YellowBullet) object;
            // The command runs later from the queue, so the tint is read at draw time. The filter
            // is cleared afterwards so that later commands sharing this paint are not recoloured.
            queue.addCommandOnLayer(DrawLayer.SOUL, () -> {
                int tint = getTintColor();
                if (tint != 0) {
                    paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
                }
                bolt.draw(canvas, paint);
                paint.setColorFilter(null);
            });
        }

        for (Object object : orbs) {
            FadeInBullet orb = (FadeInBullet) object;
            queue.addCommandOnLayer(DrawLayer.SOUL, () -> {
                int tint = getTintColor();
                if (tint != 0) {
                    paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
                }
                orb.draw(canvas, paint);
                paint.setColorFilter(null);
            });
        }

        if (battle.isSelected()) {
            if (charging && chargeTime > 7) { // Don't show the charge until past the minimum charge time
                float MAX_CHARGE_TIME = 30;

                float MIN_CHARGE_TIME = 7;

                float DIST_CHARGE_ORBS = -24f;
                float CHARGE_ORB_SCALE = 6f;

                float MAX_PULSE_SCALE = 0.25f;
                float PULSE_SPEED = 0.18f;
                float SUPER_SHOT_SCALE = 1.55f;

                // Maps chargeTime from the 7–30 range onto 0–1; for example, chargeTime 18.5 gives
                // (11.5)/23 = 0.5.
                float chargeRatio = Math.min(1, (chargeTime - MIN_CHARGE_TIME) / (MAX_CHARGE_TIME - MIN_CHARGE_TIME));

                boolean ready = chargeTime >= 30;
                float centerX = getX2();
                float centerY = getY2();
                if (ready) {
                    // Fully charged: pulsing super shot
                    float pulseScale = SUPER_SHOT_SCALE + (float) Math.sin(pulseTime * PULSE_SPEED) * MAX_PULSE_SCALE;
                    // Example: a bitmap 43 pixels wide with scale and scaleFactor of 1 gives a
                    // half-width of 20, which becomes 31 at a pulse scale of 1.55.
                    float spikeWidthRadius = (((bitmap.getWidth() - 3) / 2f) * scale) * scaleFactor;
                    float rawNormalHalfHeight = (((bitmap.getHeight() - 3) / 2f) * scale) * scaleFactor;

                    int x_super_scaled_pulseVersion = (int) (spikeWidthRadius * pulseScale);
                    int y_super_scaled_pulseVersion = (int) (rawNormalHalfHeight * pulseScale);
                    this.superBounds.set((int) centerX - x_super_scaled_pulseVersion, (int) centerY - y_super_scaled_pulseVersion, (int) centerX + x_super_scaled_pulseVersion, (int) centerY + y_super_scaled_pulseVersion);



                    int x_super_scaled = (int) spikeWidthRadius;
                    int y_super_scaled = (int) rawNormalHalfHeight;

                    this.normalBounds.set((int) centerX - x_super_scaled, (int) centerY - y_super_scaled, (int) centerX + x_super_scaled, (int) centerY + y_super_scaled);



                    // This holds the sprite rotation in degrees, which is the unit canvas.rotate
                    // expects.
                    final float angleInRadians_rawBitmap = this.rotation;

                    final int CHARGE_SHOT_TINT_COLOR = battle.getViewport().colors.yellow;
                    // Two layers give a faint, pulsing yellow copy behind the soul and a solid
                    // white copy at normal size in front of it.
                    queue.addCommandOnLayer(DrawLayer.BEHIND_SOUL, () -> {
                        canvas.save();
                        canvas.rotate(angleInRadians_rawBitmap, centerX, centerY);
                        {
                            int alphaBackup = paint.getAlpha();
                            paint.setAlpha(100);

                            paint.setColorFilter(new PorterDuffColorFilter(CHARGE_SHOT_TINT_COLOR, PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(bitmap, null, this.superBounds, paint);
                            paint.setColorFilter(null);

                            paint.setAlpha(alphaBackup);
                        }
                        canvas.restore();
                    });
                    queue.addCommandOnLayer(DrawLayer.IN_FRONT_OF_SOUL, () -> {
                        canvas.save();
                        canvas.rotate(angleInRadians_rawBitmap, centerX, centerY);
                        {
                            paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(bitmap, null, this.normalBounds, paint);
                            paint.setColorFilter(null);
                        }
                        canvas.restore();
                    });
                    // When fully charged, only the super-shot image is drawn, and the spinning
                    // orbs are skipped.
                    return;
                }


                // As the charge ratio goes from 0 to 1, the orb radius shrinks from 6 to 2 and the
                // distance from 36 to 12, both times scale. At ratio 0.5 this gives radius 4 and
                // distance 24.
                float orbRadius = (chargeRatio * -4f + CHARGE_ORB_SCALE) * scale;
                float chargeSpin = spinAngle;
                float chargeDist = (DIST_CHARGE_ORBS * chargeRatio + 36f) * scale;

                // Draw orbs spinning
                queue.addCommandOnLayer(DrawLayer.SOUL, () -> {
                    int color_backup = paint.getColor();
                    paint.setColor(battle.getViewport().colors.yellow);
                    for (int angle = 0; angle < 4; angle++) {
                        // The four orbs sit 90 degrees apart, and all four are turned by the
                        // captured spin angle.
                        double angle_rad_readable = Math.toRadians(angle * 90 + chargeSpin);
                        canvas.drawCircle((float) (Math.cos(angle_rad_readable) * chargeDist) + centerX,
                                (float) (Math.sin(angle_rad_readable) * chargeDist) + centerY, orbRadius, paint);
                    }
                    paint.setColor(color_backup);
                });
            }
        }
    }

    @Override
    public ArrayList getSubItems() {
        // The same list instance is returned each time, so callers see its contents replaced on
        // the next call.
        this.allProjectiles.clear();

        this.allProjectiles.addAll(bolts);
        this.allProjectiles.addAll(orbs);
        return allProjectiles;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }



    /**
     * On release in big-shot mode, a charge fires only if the cooldown is over; otherwise it is
     * discarded without a shot. Clearing pendingCharge stops a released hold from starting a
     * charge later.
     */
    @Override
    public void onTouchUp() {
        super.onTouchUp();
        if (battle.isSelected()) {
            pendingCharge = false;
            if (charging) {
                // A release during cooldown falls through to cancelCharge() and fires nothing.
                if (cooldown <= 0) {
                    // The 30 here is the same value as the cap on chargeTime in update(), so this
                    // branch is taken only at full charge.
                    if (chargeTime >= 30) {
                        // Fully charged: fire super shot
                        cooldown = cooldownReset;
                        battle.getEffectsEngine().playSound656();
                        fireSuperShot();
                    } else {
                        // Otherwise fire a normal bolt
                        cooldown = cooldownReset;
                        battle.getEffectsEngine().playSound749();
                        fireBolt();
                    }
                }
                cancelCharge();
            }
        }
    }

    @Override
    public void onTouchHeld() {
        if (battle.isSelected()) {
            // During cooldown the hold is only recorded, and update() starts the charge once the
            // cooldown reaches zero.
            if (cooldown > 0) {
                pendingCharge = true;
                return;
            }
            startCharge();
        } else {
            // Outside big-shot mode a hold acts as a tap and queues one bolt for the next update.
            requestFire();
        }
    }
}
