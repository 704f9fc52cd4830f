/*
 * Two mirrored blade sprites placed on a target that cycle through three frames and light up
 * briefly when flashed. Once activated, they swing open and shut while 30 trail orbs streak across
 * the screen. onUpdate moves the blades to the target, advances the frame timer, counts down the
 * tint timers and drives the swing angle. draw rotates the left blade by angle and the right by
 * its negative about two pivots set either side of x. An optional BoxMovable listener is told of
 * each swing step and turn.
 */
package game.enemy3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.actor.Combatant;
import app.audio.BattleState;
import game.battle2.TorneliaSprite;

import java.util.ArrayList;
import java.util.Iterator;

public class RotatingBladeHazard extends Sprite2 {

    private boolean expanding = true;
    /**
     * Frame length in getDelta units: after more than 10, phase moves on, wrapping from 3 back to
     * 1.
     */
    private float phaseLength = 10;
    private float frameTimer;
    /**
     * maxSpread is subtracted from angle on each closing update and spinSpeed is added on each
     * opening update, both through scaleWidth.
     */
    private float maxSpread = 300;
    private float spinSpeed = 100;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private int leftColor;
    private int rightColor;
    private ArrayList orbs;
    private float spread;
    private float offsetX;
    private BoxMovable listener;
    private Combatant target;
    private float angle;
    private float armOffsetX;
    private float armOffsetY;
    private boolean spinning = true;
    private float leftTintTimer;
    private float rightTintTimer;

    private int phase = 1;

    public void growMaxSpread() {
        // Compounds by 2% per call, e.g. 300, then 306, then 312.12.
        maxSpread *= 1.02;
    }

    public void scaleMaxSpread(float factor) {
        maxSpread *= factor;
    }

    public void growSpinSpeed() {
        spinSpeed *= 1.02;
    }

    public void scaleSpinSpeed(float factor) {
        spinSpeed *= factor;
    }

    /**
     * Extra vertical shift for the pivots and arms, taken from the target body's current speed or
     * height limit divided by scale. It is 0 without a target or for any other body type.
     */
    protected float getTargetOffset() {
        if (target != null) {
            float limit;
            if (target.getBody() instanceof BoostCharacter) {
                limit = ((BoostCharacter) target.getBody()).getCurrentSpeed() / scale;
                return limit;
            } else if (target.getBody() instanceof TorneliaSprite) {
                limit = ((TorneliaSprite) target.getBody()).getHeightLimit() / scale;
                return limit;
            }
        }
        return 0;
    }

    public RotatingBladeHazard(float x, float y, BattleState game,
                               float scale, Combatant target, BoxMovable listener) {
        super(x, y, game, scale
                , 1);
        leftBitmap = game.getViewport().getTorneliaNeoSprites().getLeftBlade1();
        rightBitmap = game.getViewport().getTorneliaNeoSprites().getRightBlade1();
        this.listener = listener;
        armOffsetX = 100;
        armOffsetY = 20;
        this.phase = 3;
        // Starts on the third frame. leftColor and rightColor of -1 mean draw applies no tint
        // filter.
        this.hidden = true;
        this.target = target;
        updateBitmaps();
        offsetX = 0;
        spread = 100;
        orbs = new ArrayList();
        leftColor = -1;
        rightColor = -1;
        // target is read here without a null check, so it must not be null, although
        // getTargetOffset and onUpdate allow null.
        if (target.getBody() instanceof BoostCharacter) {
            ((BoostCharacter) target.getBody()).hideSide();
        }
        if (target.getBody() instanceof TorneliaSprite) {
            ((TorneliaSprite) target.getBody()).hideEyes();
            this.armOffsetY = 26;
        }
    }

    private void spawnOrbs() {
        // Orbs are created only on the first activation; later calls keep the existing 30 and
        // their state.
        if (orbs.isEmpty()) {
            for (int i = 0; i < 30; i++) {
                TrailLine trail = new TrailLine(
                        battle.getRandom().nextInt(battle.getScreenWidth()),
                        battle.getRandom().nextInt(battle.getScreenHeight()),
                        battle, scale, 1
                );
                orbs.add(trail);
                trail.reset(PI, 500);
            }
        }
    }

    private void updateBitmaps() {
        switch (phase) {
            case 1:
                leftBitmap = battle.getViewport().getTorneliaNeoSprites().getLeftBlade1();
                rightBitmap = battle.getViewport().getTorneliaNeoSprites().getRightBlade1();
                break;
            case 2:
                leftBitmap = battle.getViewport().getTorneliaNeoSprites().getLeftBlade2();
                rightBitmap = battle.getViewport().getTorneliaNeoSprites().getRightBlade2();
                break;
            case 3:
                leftBitmap = battle.getViewport().getTorneliaNeoSprites().getLeftBlade3();
                rightBitmap = battle.getViewport().getTorneliaNeoSprites().getRightBlade3();
                break;
        }
        // A running tint timer overrides that side's frame with the lit bitmap.
        if (leftTintTimer > 0) {
            leftBitmap = battle.getViewport().getTorneliaNeoSprites().getLeftBladeLit();
        }
        if (rightTintTimer > 0) {
            rightBitmap = battle.getViewport().getTorneliaNeoSprites().getRightBladeLit();
        }
    }

    public void disableLeft() {
        // Only stops frame cycling; the tint countdown and the swing keep running.
        spinning = false;
    }

    public void flashLeft(int color) {
        // The lit bitmap shows for 12 getDelta units, and the colour is cleared when that timer
        // runs out.
        leftTintTimer = 12;
        leftColor = color;
    }

    public void flashRight(int color) {
        rightTintTimer = 12;
        rightColor = color;
    }

    public void enableLeft() {
        spinning = true;
    }

    @Override
    public void onUpdate(float delta) {
        started = true;
        if (target != null) {
            this.x = target.getX();
            this.y = target.getY();
        }
        // cycle through the three blade frames
        if (spinning) {
            frameTimer += getDelta();
            if (frameTimer > phaseLength) {
                frameTimer = 0;
                phase++;
                if (phase > 3) {
                    phase = 1;
                }
                updateBitmaps();
            }
        }
        if (leftTintTimer > 0) {
            leftTintTimer -= getDelta();
            if (leftTintTimer <= 0) {
                leftColor = -1;
            }
            // Bitmaps are recomputed on the update the timer ends, so the lit frame is dropped at
            // once.
            updateBitmaps();
        }
        if (rightTintTimer > 0) {
            rightTintTimer -= getDelta();
            if (rightTintTimer <= 0) {
                rightColor = -1;
            }
            updateBitmaps();
        }
        if (active) {
            Iterator iterator = orbs.iterator();
            while (iterator.hasNext()) {
                TrailLine trail = (TrailLine) iterator.next();
                trail.update(delta);
            }
            if (expanding) {
                // While opening, angle rises by scaleWidth(spinSpeed) per update. Past 80 the orbs
                // restart with ZERO_ANGLE and 700, the listener ticks, a sound plays and closing
                // starts.
                angle += scaleWidth(spinSpeed);
                if (listener != null) {
                    listener.retreat();
                }
                if (angle > 80) {
                    iterator = orbs.iterator();
                    while (iterator.hasNext()) {
                        TrailLine trail = (TrailLine)iterator.next();
                        trail.reset(ZERO_ANGLE, 700);
                    }
                    if (listener != null) {
                        listener.tick();
                    }
                    battle.getEffectsEngine().playSound738();
                    expanding = false;
                }
            } else {
                // While closing, angle falls by scaleWidth(maxSpread). Below -10 opening resumes
                // and the orbs restart with PI and 500. After markFinalStage the current cycle
                // still finishes, then the swing stops at angle 0.
                angle -= scaleWidth(maxSpread);
                if (listener != null) {
                    listener.advance();
                }
                if (angle < -10) {
                    expanding = true;
                    if (listener != null) {
                        listener.prepare();
                    }
                    iterator = orbs.iterator();
                    while (iterator.hasNext()) {
                        TrailLine trail = (TrailLine) iterator.next();
                        trail.reset(PI, 500);
                    }
                    if (finalStage) {
                        active = false;
                        angle = 0;
                    }
                }
            }
        }
    }

    private boolean active;

    public void activate() {
        spawnOrbs();
        active = true;
    }

    private boolean finalStage;

    public void markFinalStage() {
        finalStage = true;
    }

    private boolean started;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        // The pivots sit spread to either side of x, so rotating the left blade by angle and the
        // right by -angle mirrors the swing.
        canvas.rotate(angle, this.x - this.spread,
                this.y - this.offsetX + getTargetOffset());
        if (leftColor != -1) {
            // LightingColorFilter multiplies each channel by leftColor and adds nothing, since the
            // add colour's RGB is zero. The filter is cleared after each blade so the shared paint
            // carries no tint.
            paint.setColorFilter(new LightingColorFilter(leftColor, 0xFF000000));
        }
        drawBitmapAt(canvas, paint, leftBitmap, -armOffsetX, armOffsetY + getTargetOffset());
        paint.setColorFilter(null);
        canvas.restore();
        canvas.save();
        canvas.rotate(-angle, this.x + this.spread,
                this.y - this.offsetX + getTargetOffset());
        if (rightColor != -1) {
            paint.setColorFilter(new LightingColorFilter(rightColor, 0xFF000000));
        }
        drawBitmapAt(canvas, paint, rightBitmap, armOffsetX, armOffsetY + getTargetOffset());
        paint.setColorFilter(null);
        canvas.restore();
        // Orbs are drawn only after the first onUpdate and only while the swing is active.
        if (active && started) {
            Iterator iterator = orbs.iterator();
            while (iterator.hasNext()) {
                TrailLine trail = (TrailLine) iterator.next();
                trail.draw(canvas, paint);
            }
        }
    }

    @Override
    public String getName() {
        return "";
    }
}
