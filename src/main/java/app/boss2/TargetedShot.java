/*
 * Runs a boss attack that first plays a row of tinted BossBullet animations one after another and
 * then fires one Trident per item, switching between left and right poses. updateAttack loads its
 * sprites on its first call, then drives a phase number through shake, shoot and recover steps,
 * but only on calls where a confirm press is consumed and cooldown has run out. drawProjectiles
 * reads the same state: currentBitmap picks the half-body overlay, tint colours the heads and
 * shots, and items are drawn until each reports finished, which is what lets the phases begin.
 * getProjectiles exposes the live Trident for hit checks, and attackDone is set after the last
 * item is fired and a wait has passed.
 */
package app.boss2;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

import app.geom.SoulRenderer;

import app.timeline.Timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TargetedShot extends TextActor {
    /**
     * Rises by getDelta on every update; phases reset it to time their shake, shoot and recover
     * steps.
     */
    float timer = 0;
    boolean introActive = true;
    /**
     * Sets how long the shake lasts before a shot, and is overwritten on the first update from the
     * game speed.
     */
    float switchThreshold = 15;
    /**
     * 猶豫時間
     */
    int cooldown = 60;
    /**
     * Index of the item whose tint the next shot uses. Phases 0 and 4 step it, so shots go through
     * items 0, 1, 2 and on, alternating left and right.
     */
    private int itemIndex = 0;
    /**
     * Phases 0 to 3 handle a left-side shot, 4 to 7 a right-side one, and 10 is the final wait; 8
     * and 9 are never set.
     */
    private int phase = 0;
    private boolean allDefeated = false;
    ArrayList items;
    /**
     * Items passed in by the caller; when the list is empty a random set replaces it on the first
     * update.
     */
    ArrayList initialItems;
    int bulletDamage = 30;
    public TargetedShot(float x, float y, float scale, float width, float range, Combatant actor, BattleState game, ArrayList items) {
        super(x, y, scale, width, range, actor, game);
        this.initialItems = items;
    }
    Bitmap currentBitmap;
    Bitmap headBitmap;
    Bitmap leftArmBitmap;
    Bitmap rightArmBitmap;
    Bitmap shadowBitmap;
    Rect hitRect;
    ArrayList frontFrames;
    ArrayList backFrames;
    float baseSize3;
    float leftArmX;
    float leftArmY;
    int leftArmAngle;
    float rightArmX;
    float rightArmY;
    int rightArmAngle;
    float offsetY;
    /**
     * The live shot, set in phase 2 or 6 and nulled by the phase that follows.
     */
    Trident bullet;
    float speed = 2;
    private int tint;
    private boolean initialized;
    Timeline introTween;
    @Override
    protected void updateAttack(float interval) {
        // All bitmaps, frame lists and the tween are loaded on the first update. drawProjectiles checks
        // initialized, so nothing is drawn before then.
        if (!initialized) {
            initialized = true;
            currentBitmap = battle.getViewport().getAsgoreSprites().getBossIdle();
            leftArmBitmap = battle.getViewport().getAsgoreSprites().getLeftArm();
            rightArmBitmap = battle.getViewport().getAsgoreSprites().getRightArm();
            shadowBitmap = battle.getViewport().getAsgoreSprites().getShadow();
            hitRect = new Rect(0, 0, 0, 0);
            baseSize3 = scale * (30 - 3);
            offsetY = scale * 10;
            speed = scale * 2;
            frontFrames = new ArrayList();
            frontFrames.add(battle.getViewport().getAsgoreSprites().getFrontFrame1());
            frontFrames.add(battle.getViewport().getAsgoreSprites().getFrontFrame2());
            frontFrames.add(battle.getViewport().getAsgoreSprites().getFrontFrame3());
            frontFrames.add(battle.getViewport().getAsgoreSprites().getFrontFrame4());
            backFrames = new ArrayList();
            backFrames.add(battle.getViewport().getAsgoreSprites().getBackFrame1());
            backFrames.add(battle.getViewport().getAsgoreSprites().getBackFrame2());
            backFrames.add(battle.getViewport().getAsgoreSprites().getBackFrame3());
            backFrames.add(battle.getViewport().getAsgoreSprites().getBackFrame4());
            backFrames.add(battle.getViewport().getAsgoreSprites().getBackFrame5());
            // These are exact float matches: speeds 2.5, 1.0 and 0.5 give 15, 10 and 5, and any
            // other speed keeps 15.
            if (battle.getSpeed() == 2.5F) {
                switchThreshold = 15;
            }
            if (battle.getSpeed() == 1.0F) {
                switchThreshold = 10;
            }
            if (battle.getSpeed() == 0.5F) {
                switchThreshold = 5;
            }
            items = new ArrayList();

            if (initialItems.isEmpty()) {
                initialItems = createItems();
            }
            // the last item gets the back frames, all others the front frames
            for (final Iterator i = initialItems.iterator(); i.hasNext();) {
                final BossBullet item = (BossBullet) i.next();
                if (!i.hasNext()) {
                    item.reset(getX(), getY(), backFrames);
                } else {
                    item.reset(getX(), getY(), frontFrames);
                }
                items.add(item);
            }
            // White leaves the heads unchanged under the multiply filter until the first shot's
            // tint is picked.
            tint = Color.WHITE;
            final TargetedShot self = this;
            introTween = new Timeline(0, false, true);
            // While introActive is true, drawProjectiles paints a full white rect over the scene. It is
            // cleared at 0.2 on the tween's clock.
            introTween.addEventAt(0.2F, "start", () -> self.introActive = false);
            leftArmX = -15 * scale;
            leftArmY = 30 * scale;
            leftArmAngle = 270;
            rightArmX = -13 * scale;
            rightArmY = 15 * scale;
            rightArmAngle = 270;
            battle.getEffectsEngine().playSound741();
        }
        if (introTween != null) {
            introTween.update(interval);
        }
        timer += getDelta();
        final boolean inpt = consumeInput();
        // Because && short-circuits, cooldown is decremented only when a press was consumed, and
        // it keeps falling below zero with later presses. With no press in a call, both the state
        // machine and the bullet update are skipped.
        if (inpt && (cooldown--) <= 0) {
            allDefeated = true;
            for (final Iterator i = items.iterator(); i.hasNext();) {
                final BossBullet b = (BossBullet) i.next();
                if (!b.finished) {
                    allDefeated = false;
                    break;
                }
            }
            // Shots start only after every intro item has finished animating.
            if (allDefeated) {
                if (itemIndex < items.size()) {
                    tint = ((BossBullet) items.get(itemIndex)).tint;
                }
                // The phase checks are separate ifs, so a call that moves the phase forward also
                // runs the next phase's block in the same call; for example, phase 0 becomes 1 and
                // then jitters at timer 0.
                if (phase == 0) {
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossLeft();
                    timer = 0;
                    if (itemIndex + 1 < items.size()) {
                        phase += 1;
                        // Index 0 is kept on the first pass so item 0 is fired first; later passes
                        // move past the item fired in phase 6. With 5 items the shots use tints 0
                        // to 4, and phase 0 or 4 goes to 10 once no next item exists.
                        if (itemIndex > 0) {
                            itemIndex += 1;
                        }
                    } else {
                        timer = 0;
                        phase = 10;
                    }
                }
                if (phase == 1) {
                    // Re-centres on startX, startY and jitters by -2 to +1 on each axis whenever
                    // the truncated timer is a multiple of 5, until timer passes switchThreshold.
                    if ((int) timer % 5 == 0) {
                        x = startX;
                        y = startY;
                        x += battle.getRandom().nextInt(4) - 2;
                        y += battle.getRandom().nextInt(4) - 2;
                        if (timer > switchThreshold) {
                            phase += 1;
                        }
                    }
                }
                if (phase == 2) {
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossShoot();
                    // The null check makes one Trident per shot; timer restarts here, so the shoot
                    // pose lasts until timer passes 5.
                    if (bullet == null) {
                        timer = 0;
                        bullet = new Trident(getX(), getY(), battle, scale, 0, 0, tint, bulletDamage);
                    }
                    if (timer > 5) {
                        phase += 1;
                        timer = 0;
                    }
                }
                if (phase == 3) {
                    // Dropping the reference stops this shot's update and draw, and removes it
                    // from getProjectiles.
                    bullet = null;
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossLeftEnd();
                    if (timer > 2) {
                        phase += 1;
                    }
                }
                if (phase == 4) {
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossRight();
                    timer = 0;
                    if (itemIndex + 1 < items.size()) {
                        itemIndex += 1;
                        phase += 1;
                    } else {
                        timer = 0;
                        phase = 10;
                    }
                }
                if (phase == 5) {
                    if ((int) timer % 5 == 0) {
                        x = startX;
                        y = startY;
                        x += battle.getRandom().nextInt(4) - 2;
                        y += battle.getRandom().nextInt(4) - 2;
                        if (timer > switchThreshold) {
                            phase += 1;
                        }
                    }
                }
                if (phase == 6) {
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossShoot();
                    if (bullet == null) {
                        timer = 0;
                        bullet = new Trident(getX(), getY(), battle, scale, 0, 0, tint, bulletDamage);
                    }
                    if (timer > 5) {
                        phase += 1;
                        timer = 0;
                    }
                }
                if (phase == 7) {
                    bullet = null;
                    currentBitmap = battle.getViewport().getAsgoreSprites().getBossRightEnd();
                    if (timer > 2) {
                        // Going back to phase 0 lets it advance itemIndex for the next left-side
                        // shot.
                        phase = 0;
                        timer = 0;
                    }
                }
                if (phase == 10) {
                    if (timer > 0) {
                        // timer is reset on entering phase 10, so attackDone waits until it passes
                        // 90.
                        if (timer > 90) {
                            attackDone = true;
                        }
                    }
                }
            }
            if (bullet != null) {
                bullet.update(interval);
            }
        }
    }
    @Override
    protected void postUpdate(final float delta) {
    }
    @Override
    public List getProjectiles() {
        // Builds a fresh list on each call, empty when there is no shot or it has already hit.
        final ArrayList objectPool = new ArrayList();
        if (bullet != null && !bullet.isHit()) {
            objectPool.add(bullet);
        }
        return objectPool;
    }
    private boolean consumeInput() {
        // Reads and clears the confirm flag, so one press is counted only once.
        final boolean confirmed = battle.isConfirmed();
        if (confirmed) {
            battle.setConfirmPressed(false);
        }
        return confirmed;
    }
    @Override
    protected void centerStage() {
        // Width is 20 * scale, and the second value is three quarters of the box's current depth.
        battle.getCombatBox().setBaseSize((int) (20 * scale), battle.getCombatBox().depth - battle.getCombatBox().depth / 4.0F);
    }
    /**
     * Draws the tinted left head at (-32, -30) * scale from the body centre. Each arm is drawn in
     * its own save/restore, so its rotation about the centre does not leak to later draws; the
     * filter is cleared first, so arms are not tinted.
     */
    private void drawLeftHalf(final Canvas c, final Paint p) {
        headBitmap = battle.getViewport().getAsgoreSprites().getLeftHead();
        hitRect.set(
                (int) ((getX() - 32 * scale) - headBitmap.getWidth() / 2 * scale),
                (int) ((getY() - 30 * scale) - headBitmap.getHeight() / 2 * scale),
                (int) ((getX() - 32 * scale) + headBitmap.getWidth() / 2 * scale),
                (int) ((getY() - 30 * scale) + headBitmap.getHeight() / 2 * scale)
        );
        p.setColorFilter(new LightingColorFilter(tint, 0xFF000000));
        drawBitmapClipped(headBitmap, hitRect, c, p);
        p.setColorFilter(null);
        c.save();
        c.rotate((float) leftArmAngle, getX(), getY());
        hitRect.set(
                (int) ((getX() - leftArmX) - leftArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - leftArmY) - leftArmBitmap.getHeight() / 2 * scale),
                (int) ((getX() - leftArmX) + leftArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - leftArmY) + leftArmBitmap.getHeight() / 2 * scale)
        );
        drawBitmapClipped(leftArmBitmap, hitRect, c, p);
        c.restore();
        c.save();
        c.rotate((float) rightArmAngle, getX(), getY());
        hitRect.set(
                (int) ((getX() + rightArmX) - rightArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - rightArmY) - rightArmBitmap.getHeight() / 2 * scale),
                (int) ((getX() + rightArmX) + rightArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - rightArmY) + rightArmBitmap.getHeight() / 2 * scale)
        );
        drawBitmapClipped(rightArmBitmap, hitRect, c, p);
        c.restore();
    }
    /**
     * Mirrors drawLeftHalf: the head sits at +32 * scale, the arm x offsets are negated, and the
     * angles are turned by 180 degrees, so 270 becomes 90.
     */
    private void drawRightHalf(final Canvas c, final Paint p) {
        headBitmap = battle.getViewport().getAsgoreSprites().getRightHead();
        hitRect.set(
                (int) ((getX() + 32 * scale) - headBitmap.getWidth() / 2 * scale),
                (int) ((getY() - 30 * scale) - headBitmap.getHeight() / 2 * scale),
                (int) ((getX() + 32 * scale) + headBitmap.getWidth() / 2 * scale),
                (int) ((getY() - 30 * scale) + headBitmap.getHeight() / 2 * scale)
        );
        p.setColorFilter(new LightingColorFilter(tint, 0xFF000000));
        drawBitmapClipped(headBitmap, hitRect, c, p);
        p.setColorFilter(null);
        c.save();
        c.rotate((float) (leftArmAngle - 180), getX(), getY());
        hitRect.set(
                (int) ((getX() + leftArmX) - leftArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - leftArmY) - leftArmBitmap.getHeight() / 2 * scale),
                (int) ((getX() + leftArmX) + leftArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - leftArmY) + leftArmBitmap.getHeight() / 2 * scale)
        );
        drawBitmapClipped(leftArmBitmap, hitRect, c, p);
        c.restore();
        c.save();
        c.rotate((float) (rightArmAngle - 180), getX(), getY());
        hitRect.set(
                (int) ((getX() - rightArmX) - rightArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - rightArmY) - rightArmBitmap.getHeight() / 2 * scale),
                (int) ((getX() - rightArmX) + rightArmBitmap.getWidth() / 2 * scale),
                (int) ((getY() - rightArmY) + rightArmBitmap.getHeight() / 2 * scale)
        );
        drawBitmapClipped(rightArmBitmap, hitRect, c, p);
        c.restore();
    }
    @Override
    protected void drawProjectiles(final Canvas c, final Paint p) {
        if (initialized) {
            // The body rect is the bitmap size times scale, centred on getX, getY; hitRect is
            // reused as scratch space for every sprite drawn.
            hitRect.set(
                    (int) (getX() - currentBitmap.getWidth() / 2 * scale),
                    (int) (getY() - currentBitmap.getHeight() / 2 * scale),
                    (int) (getX() + currentBitmap.getWidth() / 2 * scale),
                    (int) (getY() + currentBitmap.getHeight() / 2 * scale)
            );
            drawBitmapClipped(currentBitmap, hitRect, c, p);
            // Reference equality with the sprite getters decides which half overlay goes on top of
            // the body.
            if (currentBitmap == battle.getViewport().getAsgoreSprites().getBossLeft()) {
                drawLeftHalf(c, p);
            }
            if (currentBitmap == battle.getViewport().getAsgoreSprites().getBossRight()) {
                drawRightHalf(c, p);
            }
            // Items appear only after the white flash clears and cooldown has reached 0; their
            // animation advances on draw calls, whether or not there are presses.
            if (!introActive && cooldown <= 0) {
                // only the first unfinished item is drawn
                for (final Iterator i = items.iterator(); i.hasNext(); ) {
                    final BossBullet item = (BossBullet) i.next();
                    if (item.finished) {
                        continue;
                    } else {
                        item.drawAnimation(c, p);
                        break;
                    }
                }
            }
            if (bullet != null) {
                bullet.draw(c, p);
            }
            // Drawn last so the flash covers the body, items and shot; it leaves the paint colour
            // white.
            if (introActive) {
                p.setColor(0xFFFFFFFF);
                c.drawRect(0f, 0f, c.getWidth(), c.getHeight(), p);
            }
        }
    }
    private ArrayList createItems() {
        final ArrayList result = new ArrayList();
        // nextInt(4) + 5 gives 5 to 8 items, with direction alternating true, false, true so their
        // facing sides switch.
        final int count = battle.getRandom().nextInt(4) + 5;
        boolean direction = true;
        for (int i = 0; i < count; i += 1) {
            result.add(new BossBullet(
                    direction,
                    randomTint(),
                    battle,
                    scale
            ));
            direction = !direction;
        }
        return result;
    }
    private int randomTint() {
        return battle.getViewport().randomColorA();
    }

}
