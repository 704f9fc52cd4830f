/*
 * A wing sprite pinned to one side of a combatant's hit box and run as a small state machine once
 * start() is called. In state 0 it fades in. In state 1 it shakes until still. In state 2 it
 * counts down a settle timer. State 4 swings the wing down and spawns a SwordSlash, and state 6
 * waits, raises the wing back, then returns to state 2. Every onUpdate recomputes its position
 * from the owner's body, so it follows the owner. Build it only through createRight/createLeft,
 * which set the side-dependent fields and the first frame before updatePosition reads that frame's
 * size.
 */
package app.stage;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.sprites.AsrielSprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;

public class FlappingSprite extends Sprite2
{
    private boolean started;
    /**
     * In state 0, alpha rises by fadeSpeed until it reaches maxAlpha. actionAlpha is the level
     * past which the owner's body is queried on each fade step.
     */
    private float shakeTimer = 0, actionAlpha = 40, maxAlpha = 255, bodyOffsetX = 25, bodyOffsetY = 25, alpha = 0,
                  fadeSpeed = 500;
    private boolean right = true;
    private Bitmap frame, frames[][];
    private int direction = 1;
    private float wingAngle = 0, settleTimer = 5, settleDuration = 5, pivotMarginY = 2;
    private float pivotOffsetX = 0, pivotOffsetY = 0, pivotMarginX = 15;
    private int state = 0;
    /**
     * Whatever value slashOffsetX gets here, create overwrites it with a side-dependent one.
     */
    private float shakeOffset = 20, shakeOffsetY = 2, slashOffsetX = scale * 30, swingSpeed = 400, raiseSpeed = 150,
                  slashAngle = 80, maxWingAngle = 110, shakeInterval = 1;
    private Combatant owner;
    private SwordSlash slash;

    private FlappingSprite(float x, float y, BattleState battle, float scale, int health,
                           Combatant owner)
    {
        super(x, y, battle, scale, health);
        this.owner = owner;
        loadFrames();
    }

    private void updateFade()
    {
        alpha += scaleWidth(fadeSpeed);
        if (alpha > actionAlpha) {
            if (right)
                owner.getBody().getDefense();
            else
                owner.getBody().getStatusText();
        }

        // Alpha is clamped, and the state moves to 1. Because updateFade only runs in state 0, the
        // sound plays once per fade-in.
        if (alpha >= maxAlpha) {
            state = 1;
            battle.getEffectsEngine().playSound710();
            alpha = maxAlpha;
        }
    }

    public static FlappingSprite createRight(float x, float y, BattleState battleState, float scale, int health,
                                             Combatant owner)
    {
        return create(x, y, battleState, scale, health, owner, true);
    }

    public static FlappingSprite createLeft(float x, float y, BattleState battleState, float scale, int health,
                                             Combatant owner)
    {
        return create(x, y, battleState, scale, health, owner, false);
    }

    private static FlappingSprite create(float x, float y, BattleState battle, float scale, int health,
                                         Combatant owner, boolean right)
    {
        FlappingSprite flappingSprite = new FlappingSprite(x, y, battle, scale, health, owner);
        flappingSprite.right = right;
        // The frame must be set before updatePosition, which reads its width and height.
        flappingSprite.frame = flappingSprite.getFrame(0);
        // The offsets are mirrored: the right wing sits 25*scale to the left of its anchor, and
        // the left wing 25*scale to the right.
        flappingSprite.bodyOffsetX = (right ? -25 : 25) * scale;
        flappingSprite.slashOffsetX = (right ? -30 : 30) * scale;
        flappingSprite.direction = right ? 1 : -1;
        flappingSprite.updatePosition();
        return flappingSprite;
    }

    private void drawWing(Canvas canvas, Paint paint)
    {
        paint.setAlpha((int)alpha);
        canvas.save();
        // The rotation is about the pivot beside the anchor. Multiplying by direction (1 or -1)
        // makes the two sides swing in mirror image.
        canvas.rotate(wingAngle * direction, x + pivotOffsetX, y + pivotOffsetY);
        drawBitmapAt(canvas, paint, frame,0, 0);
        canvas.restore();
        // Paint alpha is put back to maxAlpha (255) for whatever draws next.
        paint.setAlpha((int)maxAlpha);
    }

    private Bitmap getFrame(int index)
    {
        // Row 0 holds the mirrored images used by the right wing, row 1 the plain ones. Any index
        // outside 0..3 yields null.
        int row = right ? 0 : 1;
        if (index >=0 && index <= 3) {
            return frames[row][index];
        } else {
            return null;
        }
    }

    private void updateState()
    {
        // State values with no case leave the sprite unchanged for that update.
        switch (state)
        {
            case 0:
                updateFade();
                break;
            case 1:
                updateFlap();
                break;
            case 2:
                settleTimer -= getDelta();
                break;
            case 4:
                updateTrail();
                break;
            case 6:
                updateRising();
                break;
        }
    }

    private void loadFrames()
    {
        frames = new Bitmap[2][4];
        AsrielSprites sprites = battle.getViewport().getAsrielSprites();
        frames[0][0] = sprites.getMirroredSprite453x1();
        frames[0][1] = sprites.getMirroredSprite536x1();
        frames[0][2] = sprites.getMirroredAttackSprite536x206();
        frames[0][3] = sprites.getMirroredSprite453x411();
        frames[1][0] = sprites.getSprite453x1();
        frames[1][1] = sprites.getSprite536x1();
        frames[1][2] = sprites.getAttackSprite536x206();
        frames[1][3] = sprites.getSprite453x411();
    }

    private void updatePosition()
    {
        if (right) {
            // The right wing anchors to the hit box's top and left, the left wing to its bottom
            // and right. bodyOffsetX was already scaled in create, while bodyOffsetY is scaled
            // here.
            y = owner.getBody().getHitTop() + bodyOffsetY * scale;
            x = owner.getBody().getHitLeft() + bodyOffsetX;
            pivotOffsetX = frame.getWidth() / 2f + (pivotMarginX * scale);
        } else {
            y = owner.getBody().getHitBottom() + bodyOffsetY * scale;
            x = owner.getBody().getHitRight() + bodyOffsetX;
            pivotOffsetX = -(frame.getWidth() / 2f + (pivotMarginX * scale));
        }
        pivotOffsetY = -frame.getHeight() / 2f + (pivotMarginY * scale);
    }

    /* shakes sideways with a shrinking offset until it settles */
    private void updateFlap()
    {
        shakeTimer += getDelta();
        // The sign flips on every update, so the drawn frame jitters from side to side.
        shakeOffset *= -1;

        // Once per shakeInterval of accumulated delta, the size of the offset shrinks by 0.5. From
        // 20 that takes 40 steps to reach 0.
        if (shakeTimer >= shakeInterval) {
            shakeTimer -= shakeInterval;

            if (shakeOffset > 0) shakeOffset -= 0.5f;
            if (shakeOffset < 0) shakeOffset += 0.5f;
        }

        // The exact comparison with zero works because 20 and 0.5 are exact in binary floating
        // point, so the steps land on 0.
        if (shakeOffset == 0) {
            state = 2;
            angleOffset = 0;
            this.frame = getFrame(1);
        }
    }

    private void updateTrail()
    {
        wingAngle -= unscaleValue(swingSpeed);
        // The wing falls from maxWingAngle (110). The slash is made once, the first time the angle
        // drops below 80, and the null check stops repeats.
        if (slash == null && wingAngle < slashAngle) {
            battle.getEffectsEngine().playSound738();
            this.slash  = new SwordSlash(x + slashOffsetX, y + scale * 2,
                    battle, scale, this.health, right);
        }

        if (wingAngle <= 0) {
            wingAngle = 0;
            state = 6;
            // angleOffset is reset so that state 6 waits 3 units of accumulated delta before
            // raising.
            angleOffset = 0;
        }
    }

    private void updateRising()
    {
        // onUpdate adds delta to angleOffset, so this return delays the raise until 3 units of
        // delta have passed since the swing ended.
        if (angleOffset < 3) return;
        this.frame = getFrame(2);

        wingAngle += unscaleValue(raiseSpeed);
        // Past 110 degrees the wing resets and goes back to state 2. Clearing the slash lets the
        // next triggerFall spawn a new one.
        if (wingAngle > maxWingAngle) {
            wingAngle = 0;
            state = 2;
            this.frame = getFrame(1);
            slash = null;
        }
    }

    /**
     * triggerFall can be called in any state. It restarts the settle countdown, so isLanded stays
     * false until the rise returns to state 2 and settleDuration of delta has passed.
     */
    public void triggerFall()
    {
        state = 4;
        this.frame = getFrame(2);
        wingAngle = maxWingAngle;
        alpha = maxAlpha;
        settleTimer = settleDuration;
    }

    @Override
    public ArrayList toList()
    {
        // While a slash exists, the list holds only the slash and replaces the base list.
        return slash == null ? super.toList() :
               new ArrayList<>(Collections.singletonList(slash));
    }

    public boolean isLanded()
    {
        return state == 2 && settleTimer <= 0;
    }

    @Override
    public void onUpdate(float delta)
    {
        // Position follows the owner even before start(), so the wing is in place on its first
        // drawn frame.
        updatePosition();
        if (started) {
            angleOffset += getDelta();
            updateState();
            if (slash != null)
                slash.update(delta);
        }
    }

    public void start()
    {
        started = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        // Nothing is drawn before start(). The wing is drawn after the slash so it sits on top,
        // and in state 1 frame 3 is drawn again at the shake offset.
        if (started) {
            super.draw(canvas, paint);

            if (slash != null)
                slash.draw(canvas, paint);

            drawWing(canvas, paint);

            if (state == 1)
                drawBitmapAt(canvas, paint, getFrame(3), shakeOffset, shakeOffsetY);
        }
    }

    @Override
    public String getName()
    {
        return "";
    }
}
