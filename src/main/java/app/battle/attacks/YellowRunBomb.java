/*
 * Runs a bomb enemy that moves forward until shot, then pulses and grows through a short fuse, and
 * finally detonates into a cross of blasts that spans the screen. onDefeated arms the fuse,
 * onUpdate advances the fuse pulses and then the blast stages, and getBounds swaps in a
 * full-height or full-width strip hitbox during the first three stages. Blocks registered through
 * addChild are removed at detonation, and draw queues the blast arms on the projectile layer.
 */
package app.battle.attacks;

import app.layer.DrawQueue;

import app.actor.YellowBullet;
import app.actor.Sprite2;

import app.audio.BattleState;
import app.layer.DrawLayer;
import game.score.PatternSpawner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class YellowRunBomb extends BaseEnemy {

    private Bitmap spriteVertical;
    private Bitmap spriteHorizontal;
    private boolean triggered;
    /**
     * frameTimer starts at 4 against a step of 5, so the first fuse pulse comes soon after arming;
     * the step drops to 3 once the bomb detonates.
     */
    private float frameTimer = 4;
    private int framesPerStep = 5;
    /**
     * Counting 3, 2, 1, 0 then -1 gives four pulses before detonation, growing scale by 1.05^4,
     * about 1.22 times.
     */
    private int remainingPulses = 3;
    /**
     * Blast segments per arm, from screen height divided by the vertical blast height using
     * integer division; each arm draws one fewer than this.
     */
    private int flameLength;
    /**
     * Half-thickness, in scale units, of the blast strip returned by getBounds.
     */
    private int hitboxSize = 7;
    /**
     * Blast animation stage; past 5 the bomb is removed, and from 4 on getBounds falls back to the
     * base hitbox.
     */
    private int stage = 1;
    private boolean detonated;
    /**
     * Flipped every frame so getBounds alternates between the vertical and the horizontal strip.
     */
    private boolean horizontal;
    private boolean shrinking;
    private ArrayList children;

    public YellowRunBomb(float x, float y, BattleState battleState, float scale, int row, boolean leftSide,
                         int yOffset, PatternSpawner spawner) {
        super(x, y, battleState, scale, row, spawner, 1);
        image = battleState.getViewport().getYellowRunSprites().getBomb();
        spriteVertical = battleState.getViewport().getYellowRunSprites().getBlastVertical1();
        spriteHorizontal = battleState.getViewport().getYellowRunSprites().getBlastHorizontal1();
        // The bomb is drawn and sized at two thirds of the given scale.
        this.scale = scale / 1.5f;
        children = new ArrayList<YellowBlock>();
        // Speed grows with yOffset: an offset of 0 gives 100.
        setMoveSpeed(yOffset + 100);
        flameLength = battleState.getScreenHeight() / spriteVertical.getHeight();
        // A left-side bomb is kept when offscreen, and is dropped at once if it spawns to the
        // right of the cursor's offsetX.
        if (leftSide) {
            killOffscreen = false;
            if (x > battleState.getCursor().getOffsetX()) {
                removed = true;
            }
        }
        collisionRadius = 9;
        rewardValue = 300;
    }

    /**
     * Sets cachedBounds to b's scaled size centered on the bomb, then shifts it by the given tile
     * counts times scale; draw uses this as each arm's starting rect.
     */
    private void setRectAt(Bitmap b, int tileDistX, int tileDistY) {
        cachedBounds.set(
                (int)(getX() - (b.getWidth() / 2) * scale),
                (int)(getY() - (b.getHeight() / 2) * scale),
                (int)(getX() + (b.getWidth() / 2) * scale),
                (int)(getY() + (b.getHeight() / 2) * scale));
        cachedBounds.offset((int)(tileDistX * scale), (int)(tileDistY * scale));
    }

    /**
     * Stages 1 to 5 swap the center and both arm bitmaps together; any other stage leaves them
     * unchanged.
     */
    private void selectSprites() {
        switch (stage) {
            case 1:
                image = battle.getViewport().getYellowRunSprites().getBombBlast1();
                spriteVertical = battle.getViewport().getYellowRunSprites().getBlastVertical1();
                spriteHorizontal = battle.getViewport().getYellowRunSprites().getBlastHorizontal1();
                break;
            case 2:
                image = battle.getViewport().getYellowRunSprites().getBombBlast2();
                spriteVertical = battle.getViewport().getYellowRunSprites().getBlastVertical2();
                spriteHorizontal = battle.getViewport().getYellowRunSprites().getBlastHorizontal2();
                break;
            case 3:
                image = battle.getViewport().getYellowRunSprites().getBombBlast3();
                spriteVertical = battle.getViewport().getYellowRunSprites().getBlastVertical3();
                spriteHorizontal = battle.getViewport().getYellowRunSprites().getBlastHorizontal3();
                break;
            case 4:
                image = battle.getViewport().getYellowRunSprites().getBombBlast4();
                spriteVertical = battle.getViewport().getYellowRunSprites().getBlastVertical4();
                spriteHorizontal = battle.getViewport().getYellowRunSprites().getBlastHorizontal4();
                break;
            case 5:
                image = battle.getViewport().getYellowRunSprites().getBombBlast5();
                spriteVertical = battle.getViewport().getYellowRunSprites().getBlastVertical5();
                spriteHorizontal = battle.getViewport().getYellowRunSprites().getBlastHorizontal5();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHit(YellowBullet b) {
        // Once the fuse is lit or the bomb has gone off, further hits are ignored.
        if (!triggered && !detonated) {
            super.onHit(b);
        }
    }

    @Override
    protected void onDefeated() {
        super.onDefeated();
        // Defeat arms the fuse instead of removing the bomb.
        triggered = true;
        hideWhenEmpty = false;
    }

    /**
     * The block is removed at detonation; having one also widens collisionRadius to 10 and raises
     * rewardValue to 400.
     */
    public void addChild(YellowBlock child) {
        children.add(child);
        collisionRadius = 10;
        rewardValue = 400;
    }

    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        horizontal = !horizontal;
        if (removed) return;

        moveForward();

        if (shrinking) {
            if (moveSpeed > 0 && angle == 0) {
                moveSpeed -= defaultMoveSpeed / 20;
                if (moveSpeed <= 0) angle = Sprite2.PI;
            } else if (moveSpeed < defaultMoveSpeed && angle == Sprite2.PI) {
                moveSpeed += defaultMoveSpeed / 20;
            }
            if (y < battle.getScreenHeight() / 2) {
                removed = true;
            }
        }

        if (triggered) {
            // Each fuse pulse grows the bomb by 5%, plays a sound, and swaps between the bomb and
            // flash images.
            frameTimer += getDelta();
            if (frameTimer > framesPerStep) {
                frameTimer -= framesPerStep;
                scale *= 1.05f;
                remainingPulses--;
                battle.getEffectsEngine().playSound741();
                if (image == battle.getViewport().getYellowRunSprites().getBomb()) {
                    image = battle.getViewport().getYellowRunSprites().getBombFlash();
                } else {
                    image = battle.getViewport().getYellowRunSprites().getBomb();
                }
                // On the fourth pulse the bomb stops, the view shakes, frameTimer restarts for the
                // faster 3-unit blast steps, the first blast image shows, and any attached blocks
                // are removed.
                if (remainingPulses < 0) {
                    detonated = true;
                    moveSpeed = 0;
                    triggered = false;
                    battle.getViewport().shake(true);
                    frameTimer = 0;
                    framesPerStep = 3;
                    image = battle.getViewport().getYellowRunSprites().getBombBlast1();
                    battle.getEffectsEngine().playSound647();
                    if (!children.isEmpty()) {
                        for (YellowBlock block : (ArrayList<YellowBlock>) children) {
                            block.remove();
                        }
                    }
                }
            }
        }

        // The detonation frame also enters this block, so stage timing starts at once; stages 2 to
        // 5 follow every 3 units and the bomb is removed when stage passes 5.
        if (detonated) {
            frameTimer += getDelta();
            if (frameTimer > framesPerStep) {
                frameTimer -= framesPerStep;
                stage++;
                selectSprites();
                if (stage > 5) {
                    removed = true;
                }
            }
        }
    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        super.draw(q, canvas, paint);
        if (removed) return;
        if (detonated) {
            // draw explosion
            q.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {

                // Starts one scale unit below center and steps up one segment height per
                // iteration, drawing flameLength - 1 segments upward; the other three arms mirror
                // this downward, rightward and leftward.
                setRectAt(spriteVertical, 0, 1);
                for (int i = 1; i < flameLength; i++) {
                    cachedBounds.offset(0, -(int)(spriteVertical.getHeight() * scale));
                    drawBitmapClipped(spriteVertical, cachedBounds, canvas, paint);
                }

                setRectAt(spriteVertical, 0, -1);
                for (float i = 1; i < flameLength; i++) {
                    cachedBounds.offset(0, (int)(spriteVertical.getHeight() * scale));
                    drawBitmapClipped(spriteVertical, cachedBounds, canvas, paint);
                }

                setRectAt(spriteHorizontal, -1, 0);
                for (float i = 1; i < flameLength; i++) {
                    cachedBounds.offset((int)(spriteHorizontal.getWidth() * scale), 0);
                    drawBitmapClipped(spriteHorizontal, cachedBounds, canvas, paint);
                }

                setRectAt(spriteHorizontal, 1, 0);
                for (float i = 1; i < flameLength; i++) {
                    cachedBounds.offset(-(int)(spriteHorizontal.getWidth() * scale), 0);
                    drawBitmapClipped(spriteHorizontal, cachedBounds, canvas, paint);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "YellowRunBomb";
    }

    @Override
    public Rect getBounds() {
        // Before detonation and from stage 4 on, the base hitbox applies.
        if (!detonated || stage > 3) {
            return super.getBounds();
        }

        // horizontal true gives a strip 2 * hitboxSize * scale wide and twice the screen height
        // tall; false gives the matching wide strip, so both arms are covered over two frames.
        if (horizontal) {
            cachedBounds.set(
                    (int)(getX() - (float)hitboxSize * scale),
                    (int)(getY() - battle.getScreenHeight()),
                    (int)(getX() + (float)hitboxSize * scale),
                    (int)(getY() + battle.getScreenHeight()));
        } else {
            cachedBounds.set(
                    (int)(getX() - battle.getScreenWidth()),
                    (int)(getY() - (float)hitboxSize * scale),
                    (int)(getX() + battle.getScreenWidth()),
                    (int)(getY() + (float)hitboxSize * scale));
        }
        return cachedBounds;
    }
}
