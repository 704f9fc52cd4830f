/*
 * Implements a jump platform that moves forward every frame at moveSpeed along angle, sized by a
 * PlatformSize preset or by a modifier. Only a thin strip along its top counts as its collision
 * bounds. The full constructor loads the attack-bar image before anything measures it. prepare
 * turns speed and angle into crop offsets for the player and battle. onUpdate moves the platform
 * and, when homing, turns it around near the box walls, while draw queues the bitmap and, when
 * frozen, a red outline of the bounds.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import game.platform.JumpPlatform;

public class MovingPlatform extends JumpPlatform {

    private boolean enabled = true;
    /**
     * Set once a PlatformSize modifier has run; it removes the horizontal inset in getBounds.
     */
    private boolean platformSizeSet = false;
    private float offsetX, offsetY;
    private boolean homing;
    /**
     * Multiplier on the image width for the platform's half-extent, shared by getHalfBitmapWidth
     * and getBounds.
     */
    private float platformScale;
    private PlatformSize size;

    public MovingPlatform(float x, float y, BattleState state, float scale, int lookahead) {
        super(x, y, state, scale, lookahead);
    }

    /**
     * Speed is kept in moveSpeed, which prepare and the Speed modifier also use. The image must be
     * loaded by resetOffsets before getBounds or draw run.
     */
    public MovingPlatform(float x, float y, BattleState state, float scale, int lookahead,
                          float angle, boolean homing, float speed, PlatformSize size) {
        this(x, y, state, scale, lookahead);
        this.homing = homing;
        this.size = size;
        resetOffsets();
        applySize(size);
        this.angle = angle;
        moveSpeed = speed;
    }

    private void applySize(PlatformSize size) {
        // The switch has no default, so a value outside these three leaves platformScale at 0,
        // which makes getBounds return an empty Rect.
        switch (size) {
            case SMALL:
                platformScale = 0.7f;
                break;
            case MEDIUM:
                platformScale = 1.5f;
                break;
            case LARGE:
                platformScale = 3f;
                break;
        }
    }

    private void resetOffsets() {
        image = battle.getViewport().getSansSprites().getAttackBar();
        offsetX = scale * 0f;
        offsetY = scale * 0f;
    }

    @Override
    public void prepare() {
        if (!enabled) {
            return;
        }
        // Example: with angle HALF_PI, cos(PI) is -1, so endX is -dist and endY is a tiny residue,
        // which the checks below snap to exactly 0.
        float dist = unscaleValue(moveSpeed);
        float endX = dist * (float) Math.cos(angle + Sprite2.HALF_PI);
        float endY = dist * (float) Math.sin(angle + Sprite2.HALF_PI);
        // Trig on multiples of HALF_PI leaves residues near zero; values under 1e-7 are set to 0
        // so the crop lands exactly on the half width or height.
        if (Math.abs(endX) < 1.d / 10000000) {
            endX = 0;
        }
        if (Math.abs(endY) < 1.d / 10000000) {
            endY = 0;
        }

        battle.getPlayer().setCropX(battle.getHalfWidth() - endX);
        battle.setCropY(battle.getHalfHeight() + endY);
    }

    @Override
    protected float getHalfBitmapWidth(Bitmap bitmap) {
        return bitmap.getWidth() * platformScale * scale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public float getTop() {
        return getBounds().top;
    }

    public void setPlatformScale(float scale) {
        platformScale = scale;
    }

    public void applyParameters(DynamicParameters parameters) {
        addModifier(parameters.getVariableName("Speed"),
                (f) -> moveSpeed = f,
                parameters.getParameterDecimal("Speed"));
        addModifier(parameters.getVariableName("Direction"),
                (f) -> angle = f,
                parameters.getParameterDecimal("Direction"));
        addModifier(parameters.getVariableName("PlatformSize"),
                (f) -> {
                    platformSizeSet = true;
                    // Negative values are clamped to 0, and a zero scale makes getBounds return an
                    // empty Rect.
                    platformScale = Math.max(f, 0);
                }, parameters.getParameterDecimal("PlatformSize"));
    }

    @Override
    public void onUpdate(float dt) {
        super.onUpdate(dt);
        moveForward();

        // Homing platforms bounce between the walls: within 6 scaled units of the right wall they
        // turn to THREE_HALF_PI, and within 5 of the left wall to HALF_PI.
        if (homing) {
            if (getRight() >= battle.getCombatBox().getRight() - (scale * 6f)) {
                angle = Sprite2.THREE_HALF_PI;
            } else if (getLeft() <= battle.getCombatBox().getLeft() + (scale * 5f)) {
                angle = Sprite2.HALF_PI;
            }
        }
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // size stays null for platforms built with the five-argument constructor, so those are
        // never drawn.
        if (removed || size == null) {
            return;
        }
        drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            drawBitmapAt(canvas, paint, image, offsetX, offsetY);
        });

        if (frozen) {
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES_1, () -> {
                paint.setColor(Color.RED);
                canvas.drawRect(getBounds(), paint);
            });
        }
    }

    @Override
    public float getBottom() {
        // Reaches 5 scaled units below the thin collision strip.
        return getBounds().bottom + scale * 5f;
    }

    // only a thin strip along the top of the platform is solid
    @Override
    public Rect getBounds() {
        // Example: an image 20 wide at platformScale 0.7 and scale 2 gives a half-extent of 28;
        // without a size modifier a 10-unit margin comes off each side, leaving a strip 36 wide
        // and 2 tall (1 times scale). The height uses integer division of the image height.
        if (cachedBounds != null && !isFinished() && platformScale != 0) {
            float marginY = scale * 5f;
            float marginX = platformSizeSet ? 0 : marginY;
            cachedBounds.set((int) (getX() - image.getWidth() * platformScale * scale + marginX),
                    (int) (getY() - image.getHeight() / 2 * scale),
                    (int) (getX() + image.getWidth() * platformScale * scale - marginX),
                    (int) (getY() - image.getHeight() / 2 * scale +
                            1 * scale));
            return cachedBounds;
        } else {
            return new Rect();
        }
    }
}
