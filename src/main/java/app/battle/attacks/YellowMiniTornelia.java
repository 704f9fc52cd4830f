/*
 * An enemy that descends, then charges through ten animation frames, launches at a fixed angle and
 * releases one heart projectile. Charging starts when fireCountdown hits 0, or through a random
 * roll once it nears the combat box. While charging it brakes to a stop and steps frames using
 * accumulated delta. Once defeated it takes no more hits and splits into three pieces that drift
 * apart as it fades. It is removed once drawAlpha reaches 0. Hearts live in children; this sprite
 * updates and draws them, and toList exposes them.
 */
package app.battle.attacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import app.actor.Sprite2;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.layer.DrawQueue;
import game.score.PatternSpawner;

public class YellowMiniTornelia extends BaseEnemy {
    /**
     * This value is used only as the x offset in getCenterX.
     */
    int partCount = 3;
    private ArrayList<Sprite2> children;
    private boolean charging;
    private boolean doneCharging;
    private boolean finished;
    /**
     * stage selects frame images 1 to 10, and stepping past 10 ends charging.
     */
    private int stage = 1;
    /**
     * This is the amount of accumulated delta needed to advance one stage.
     */
    private float stageThreshold = 3;
    private float launchAngle;
    /**
     * This is the bound for the random charge roll, and each roll lowers it by one.
     */
    private int fireCountdown = 20;
    private float shotProgress;
    private float spreadOffset = 0.0f;

    public YellowMiniTornelia(float spawnX, float spawnY, BattleState state, float sc, int tX, PatternSpawner spawn) {
        super(spawnX, spawnY, state, sc, tX, spawn, 2);
        children = new ArrayList<>();
        image = state.getViewport().getYellowRunSprites().getMiniTorneliaFrame1();
        scale = sc / 1.5f;
        moveSpeed = 70;
        // The launch angle depends on the spawn side: 90 degrees right of the screen middle, 270
        // otherwise.
        if (spawnX > state.getScreenWidth() / 2) launchAngle = (float) Math.toRadians(90.0);
        else launchAngle = (float) Math.toRadians(270.0);
        rewardValue = 400;
    }

    /**
     * Values outside 1 to 10 leave the image unchanged, so stage 11 keeps frame 10.
     */
    private void setFrameImage(int s) {
        switch (s) {
            case 1:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame1();
                break;
            case 2:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame2();
                break;
            case 3:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame3();
                break;
            case 4:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame4();
                break;
            case 5:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame5();
                break;
            case 6:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame6();
                break;
            case 7:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame7();
                break;
            case 8:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame8();
                break;
            case 9:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame9();
                break;
            case 10:
                image = battle.getViewport().getYellowRunSprites().getMiniTorneliaFrame10();
                break;
        }
    }

    @Override
    protected void onHit(YellowBullet b) {
        // A defeated, scattering tornelia takes no further hits or hit events.
        if (finished) return;
        super.onHit(b);
        battle.getEvents().miniTorneliaHit();
    }

    @Override
    protected void onDefeated() {
        super.onDefeated();
        finished = true;
        fading = true;
    }

    @Override
    protected float getSpriteWidth() {
        return image.getWidth() / 1.5f;
    }

    @Override
    protected float getCenterX() {
        return getX() + partCount * scale;
    }

    @Override
    protected float getSpawnY() {
        return getY() - scale * 3;
    }

    /**
     * The list holds only the spawned hearts, not this sprite, and it is a new list each call.
     */
    @Override
    public ArrayList<Sprite2> toList() {
        ArrayList<Sprite2> list = new ArrayList<>();
        list.addAll(children);
        return list;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        for (Sprite2 s : children) {
            s.update(delta);
        }
        if (finished) {
            // The pieces drift further apart each update. Removal waits until the fade drives
            // drawAlpha to 0.
            spreadOffset += unscaleValue(45);
            if (drawAlpha <= 0) {
                removed = true;
                return;
            }
        } else {
            if (moveSpeed > 0) moveForward();
            // Start charging either once the countdown is used up or by chance once close to the player.
            if (!doneCharging && (fireCountdown == 0 || (!charging && y > battle.getCombatBox().getTop() - (scale * 20) && battle.getRandom().nextInt(fireCountdown--) == 0))) {
                charging = true;
            }

            if (charging) {
                if (moveSpeed > 0) {
                    // Each update removes a tenth of the current speed, so 70 becomes 63. Below 10
                    // the speed snaps to 0, which ends the movement.
                    moveSpeed -= moveSpeed / 10;
                    if (moveSpeed < 10) moveSpeed = 0;
                }
                shotProgress += getDelta();
                if (shotProgress > stageThreshold) {
                    // Subtracting rather than resetting keeps the overshoot, so the frame rate
                    // follows elapsed time. Even after a long delta, only one stage advances per
                    // update.
                    shotProgress -= stageThreshold;
                    stage++;
                    setFrameImage(stage);
                    // Stage 11 switches to launch: doneCharging blocks any new charge, and the
                    // sprite turns to launchAngle at speed 250. One heart spawns at its position
                    // with its current health.
                    if (stage > 10) {
                        doneCharging = true;
                        charging = false;
                        angle = launchAngle;
                        moveSpeed = 250;
                        children.add(new YellowTorneliaHeart(getX(), getY(), battle, scale, this.health));
                    }
                }
            }
        }

    }

    @Override
    protected void drawBitmap(Bitmap b, Rect slice, Canvas c, Paint p) {
        if (!finished) {
            super.drawBitmap(b, slice, c, p);
            return;
        }
        // The pieces are offset by spreadOffset: the first left, the second right and the third
        // left and up. They separate as spreadOffset grows each update.
        getBitmapBounds();
        slice.offset((int) -spreadOffset, 0);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getMiniTorneliaPiece1(), slice, c, p);
        getBitmapBounds();
        slice.offset((int) spreadOffset, 0);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getMiniTorneliaPiece2(), slice, c, p);
        getBitmapBounds();
        slice.offset((int) -spreadOffset, (int) -spreadOffset);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getMiniTorneliaPiece3(), slice, c, p);
    }

    @Override
    public void draw(DrawQueue q, Canvas c, Paint p) {
        // The hearts are drawn through the same queue after the body.
        super.draw(q, c, p);
        for (Sprite2 s : children) {
            s.draw(q, c, p);
        }
    }

    @Override
    public String getName() {
        return "YellowRunMiniTornelia";
    }

    @Override
    public Rect getBounds() {
        if (cachedBounds == null) return new Rect();
        // The half-width is the image half-width less 5 scale units, then multiplied by scale.
        // Vertically the box is 2 × collisionRadius × scale tall and centred 5 scale units below
        // y.
        cachedBounds.set((int) (getX() - (((image.getWidth() / 2) - (5 * scale)) * scale)),
                (int) (getY() + (5 * scale) - (collisionRadius * scale)),
                (int) (getX() + (((image.getWidth() / 2) - (5 * scale)) * scale)),
                (int) (getY() + (5 * scale) + (collisionRadius * scale)));
        return cachedBounds;
    }
}
