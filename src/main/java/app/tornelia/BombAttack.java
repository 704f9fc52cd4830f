/*
 * Runs a bomb projectile through three phases, all driven by onUpdate: first a drifting bomb, then
 * an exploding phase that starts when a player bullet hits it, then a detonation that sends beams
 * across the screen in four directions. onHit sets the exploding flag. The exploding pulses count
 * remainingHits down and call detonate, which switches to stage-based explosion sprites that
 * onUpdate steps through until the bomb is removed. draw paints the beams from the same stage
 * sprites. getBounds turns the hit box into a beam only for the first three detonation stages,
 * alternating direction with the vertical flag.
 */
package app.tornelia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import app.actor.HitSprite;
import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class BombAttack extends HitSprite {
    /**
     * Flash frame swapped with sprite on each explosion pulse; the swap compares image against
     * sprite by reference.
     */
    protected Bitmap altSprite;
    /**
     * Half the beam thickness in unscaled pixels, used only by the beam hit box in getBounds.
     */
    private int beamHalfWidth = 5;
    protected boolean detonating;
    /**
     * Starts at 4 against a limit of 5, so the first explosion pulse fires soon after exploding
     * begins; detonate resets it to 0 and the limit to 3.
     */
    private float pulseTimer = 4;
    private int pulseLimit = 5;
    protected boolean exploding;
    protected Bitmap sprite;
    /**
     * Detonation stage from 1 to 5 selecting the explosion and beam sprites; stepping past 5
     * removes the bomb.
     */
    private int stage = 1;
    private Bitmap bodySprite;
    private Bitmap edgeSprite;
    /**
     * When true, accepted hits never start exploding and pulses never detonate.
     */
    protected boolean keepAlive = false;
    /**
     * Decremented by the frame delta on each explosion pulse, not once per hit; detonation happens
     * once it drops below 0.
     */
    protected float remainingHits = 3.0F;
    protected boolean canAttack = true;
    /**
     * Flipped every update; getBounds uses it to alternate between the vertical and the horizontal
     * beam.
     */
    private boolean vertical;
    private ArrayList bombs;
    private boolean started;
    /**
     * Beam length in segments: screen height divided by the beam sprite height with integer
     * division, so 800 / 64 gives 12, and each direction then draws 11 segments.
     */
    private int rangeCells;

    public BombAttack(float posX, float posY, BattleState battleState, float scaleFactor, int mode) {
        this(posX, posY, battleState, scaleFactor, mode, false, 0);
    }


    /**
     * extraRadius is added to the base move speed of 80; when have is true the bomb survives
     * leaving the screen, but is removed at once if it starts right of the combat box.
     */
    public BombAttack(float posX, float posY, BattleState battleState, float scaleFactor, int mode, boolean have, int extraRadius) {
        super(posX, posY, battleState, scaleFactor, mode);
        image = battleState.getViewport().getTorneliaSpriteLoader().getBomb();
        sprite = battleState.getViewport().getTorneliaSpriteLoader().getBomb();
        altSprite = battleState.getViewport().getTorneliaSpriteLoader().getBombFlash();
        bodySprite = battleState.getViewport().getTorneliaSpriteLoader().getVerticalBeam1();
        edgeSprite = battleState.getViewport().getTorneliaSpriteLoader().getHorizontalBeam1();
        scale = scaleFactor / 1.5f;
        bombs = new ArrayList();
        setMoveSpeed(80 + extraRadius);
        rangeCells = battleState.getScreenHeight() / bodySprite.getHeight();
        if (have) {
            killOffscreen = false;
            if (posX > battleState.getCombatBox().getRight()) {
                removed = true;
            }
        }
        // Radius 8 until a block is attached through addBomb, which raises it to 10.
        collisionRadius = 8;
    }

    @Override
    protected void onHit(YellowBullet bullet) {
        // The bullet is spent even when the hit is ignored below.
        bullet.destroy();
        if (exploding || detonating || !canAttack) {
            return;
        }

        if (!keepAlive) {
            exploding = true;
        }
        // Cleared on every accepted hit, including when keepAlive keeps the bomb from exploding.
        hideWhenEmpty = false;

    }

    /**
     * Sets cachedBounds to the image's scaled size centred on the bomb, then shifts it by (sx, sy)
     * scaled units; draw uses it as the starting cell of each beam.
     */
    private void placeRect(Bitmap image, int sx, int sy) {
        this.cachedBounds.set((int) (getX() - (image.getWidth() / 2) * scale),
                (int) (getY() - (image.getHeight() / 2) * scale),
                (int) (getX() + (image.getWidth() / 2) * scale),
                (int) (getY() + (image.getHeight() / 2) * scale));
        this.cachedBounds.offset((int) (sx * scale), (int) (sy * scale));
    }

    /**
     * Picks the explosion and beam sprites for the current stage; a stage outside 1 to 5 keeps the
     * previous ones.
     */
    private void loadSprites() {
        if (stage == 1) {
            image = battle.getViewport().getTorneliaSpriteLoader().getExplosion1();
            bodySprite = battle.getViewport().getTorneliaSpriteLoader().getVerticalBeam1();
            edgeSprite = battle.getViewport().getTorneliaSpriteLoader().getHorizontalBeam1();
        }
        else if (stage == 2) {
            image = battle.getViewport().getTorneliaSpriteLoader().getExplosion2();
            bodySprite = battle.getViewport().getTorneliaSpriteLoader().getVerticalBeam2();
            edgeSprite = battle.getViewport().getTorneliaSpriteLoader().getHorizontalBeam2();

        }
        else if (stage == 3) {
            image = battle.getViewport().getTorneliaSpriteLoader().getExplosion3();
            bodySprite = battle.getViewport().getTorneliaSpriteLoader().getVerticalBeam3();
            edgeSprite = battle.getViewport().getTorneliaSpriteLoader().getHorizontalBeam3();

        }
        else if (stage == 4) {
            image = battle.getViewport().getTorneliaSpriteLoader().getExplosion4();
            bodySprite = battle.getViewport().getTorneliaSpriteLoader().getVerticalBeam4();
            edgeSprite = battle.getViewport().getTorneliaSpriteLoader().getHorizontalBeam4();

        }
        else if (stage == 5) {
            image = battle.getViewport().getTorneliaSpriteLoader().getExplosion5();
            bodySprite = battle.getViewport().getTorneliaSpriteLoader().getVerticalBeam5();
            edgeSprite = battle.getViewport().getTorneliaSpriteLoader().getHorizontalBeam5();

        }
    }

    public void addBomb(TorneliaNotDestroyableBlock bomb) {
        bombs.add(bomb);
        collisionRadius = 10;
    }


    /**
     * Moves from exploding to detonating; the lower limit of 3 makes stages advance faster than
     * explosion pulses did. image is set to the first explosion frame here because stage is still
     * 1 and loadSprites only runs after the next stage step. Every attached block is destroyed.
     */
    protected void detonate() {
        detonating = true;
        radius = 0;
        exploding = false;
        battle.getViewport().shake(true);
        pulseTimer = 0;
        pulseLimit = 3;
        image = battle.getViewport().getTorneliaSpriteLoader().getExplosion1();
        battle.getEffectsEngine().playSound647();
        if (!bombs.isEmpty()) {
            for (Object item : bombs) {
                ((TorneliaNotDestroyableBlock) item).destroy();
            }
        }
    }

    public boolean isDetonating() {
        return detonating;
    }

    public void startCountdown() {
        started = true;
    }

    public void setCanAttack(boolean yes) {
        canAttack = yes;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        // Flipped before the removed check so the beam hit box keeps alternating.
        vertical = !vertical;
        if (removed) {
            return;
        }
        moveForward();
        if (started) {
            // Shrinks by one twentieth of defaultMoveSpeed per update down to 0, then flips the angle
            // and grows back: 20 updates each way.
            if (radius > 0 && angle == 0f) {
                radius -= defaultMoveSpeed / 20.0F;
                if (radius <= 0) {
                    angle = Sprite2.REVERSED_ANGLE;
                }
            } else if (radius < defaultMoveSpeed && angle == Sprite2.REVERSED_ANGLE) {
                radius += defaultMoveSpeed / 20.0F;
            }
            // Once counting down, reaching the upper half of the screen removes the bomb.
            if (y < battle.getScreenHeight() / 2) {
                removed = true;
            }
        }
        // With a delta of 1 per update, the first pulse fires on the second update and later ones
        // every 5 updates; remainingHits goes 3, 2, 1, 0, -1, so the fourth pulse detonates, after
        // scale has grown by 1.05^4, about 1.22.
        if (exploding) {
            pulseTimer += getDelta();
            if (pulseTimer > pulseLimit) {
                pulseTimer -= pulseLimit;
                scale *= 1.05f;
                remainingHits -= getDelta();
                this.battle.getEffectsEngine().playSound741();
                if (image == sprite) {
                    image = altSprite;
                } else {
                    image = sprite;
                }
                if (remainingHits < 0 && !keepAlive) {
                    detonate();
                }
            }
        }
        // Each time pulseTimer passes 3 the stage steps once; stages 2 to 5 load new sprites, and
        // the fifth step, to stage 6, removes the bomb while the stage 5 sprites stay loaded.
        if (detonating) {
            pulseTimer += getDelta();
            if (pulseTimer > pulseLimit) {
                pulseTimer -= pulseLimit;
                stage++;
                loadSprites();
                if (stage > 5) {
                    removed = true;
                }
            }
        }
    }

    @Override
    public void setTint(int color) {
        super.setTint(color);
        // The filter is applied only to the beams drawn in draw, and only when hasColorFilter
        // reports one.
        filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        super.draw(queue, canvas, paint);
        // Before detonation only the base sprite is drawn.
        if (removed || !detonating) {
            return;
        }
        // Beams drawn just above the projectiles layer, in all four directions.
        queue.addCommand(DrawLayer.PROJECTILES.getId() + 1, () -> {
            if (hasColorFilter()) {
                paint.setColorFilter(filter);
            }
            // Each beam starts from the centre cell nudged one unit toward its direction and
            // offsets before drawing, so the first segment sits one sprite length out and
            // rangeCells - 1 segments are drawn; the four loops go up, down, right and left.
            placeRect(bodySprite, 0, 1);
            for (int i = 1; i < rangeCells; i++) {
                cachedBounds.offset(0, -((int) (bodySprite.getHeight() * scale)));
                drawBitmapClipped(bodySprite, cachedBounds, canvas, paint);
            }
            placeRect(bodySprite, 0, -1);
            for (float i = 1.0F; i < rangeCells; i += 1.0F) {
                cachedBounds.offset(0, (int) (bodySprite.getHeight() * scale));
                drawBitmapClipped(bodySprite, cachedBounds, canvas, paint);
            }
            placeRect(edgeSprite, -1, 0);
            for (float i = 1.0F; i < rangeCells; i += 1.0F) {
                cachedBounds.offset((int) (edgeSprite.getWidth() * scale), 0);
                drawBitmapClipped(edgeSprite, cachedBounds, canvas, paint);
            }
            placeRect(edgeSprite, 1, 0);
            for (float i = 1.0F; i < rangeCells; i += 1.0F) {
                cachedBounds.offset(-((int) (edgeSprite.getWidth() * scale)), 0);
                drawBitmapClipped(edgeSprite, cachedBounds, canvas, paint);
            }
            // Clears the filter so later commands sharing this paint draw untinted.
            paint.setColorFilter(null);
        });
    }

    @Override
    public String getName() {
        return "TorneliaBomb";
    }

    @Override
    public Rect getBounds() {
        // Before detonation and in stages 4 and 5 the normal sprite hit box is used, so only the
        // first three stages hit along the beams.
        if (!detonating || stage > 3) {
            return super.getBounds();
        }
        // Alternate between the vertical and the horizontal beam each frame.
        if (vertical) {
            // A strip 2 * beamHalfWidth * scale wide, 10 pixels at scale 1, reaching a full screen
            // height above and below the bomb; the horizontal case reaches a screen width to each
            // side.
            cachedBounds.set((int) (getX() - beamHalfWidth * scale), (int) (getY() - battle.getScreenHeight()), (int) (getX() + beamHalfWidth * scale), (int) (getY() + battle.getScreenHeight()));
        } else {
            cachedBounds.set((int) (getX() - battle.getScreenWidth()), (int) (getY() - beamHalfWidth * scale), (int) (getX() + battle.getScreenWidth()), (int) (getY() + beamHalfWidth * scale));
        }
        return cachedBounds;
    }
}
