/*
 * Runs a boss enemy that scrolls in, activates once it nears the camera, and then cycles through
 * timed attack patterns that fire pooled heart projectiles. onUpdate drives everything: it updates
 * the hearts, steps the sprite frames, counts down a rest between patterns, and fires at most one
 * volley per attack interval through the pattern chosen by patternIndex. The shoot methods share
 * per-volley state (rotationSpeed, curving, projectileAccel, projectileSpeed, aimAngle,
 * shotCountdown) that onUpdate consumes, and the first three are reset every frame. Once defeated,
 * hearts are flagged, the body is drawn as three separating debris pieces, and the boss is removed
 * after drawAlpha reaches 0 and the heart pool is empty.
 */
package app.battle.attacks;

import app.layer.DrawQueue;

import app.actor.YellowBullet;
import app.actor.Sprite2;

import app.audio.BattleState;
import game.score.PatternSpawner;
import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class YellowRunBigTornelia extends BaseEnemy {

    /**
     * Time left in the rest between patterns; while positive no volley fires, the frame animation
     * holds, and the boss heads back toward (spawnX, spawnY). Set to 60 when a pattern's volleys
     * run out.
     */
    float pauseTimer;
    /**
     * Extra speed given to each heart fired this frame, passed to the heart as its radiusOffset;
     * onUpdate resets it to 0 every frame.
     */
    float rotationSpeed = 0;
    int patternCount = 15;
    /**
     * Selects the switch case in onUpdate; advancePattern wraps it to 0 once it passes
     * patternCount.
     */
    int patternIndex = 0;
    /**
     * Horizontal offset, in scale units, from x to the point getCenterX reports.
     */
    int spreadTiles = 3;
    private int phase = 1;
    /**
     * Time per sprite frame; rotationTimer must exceed it before phase steps.
     */
    private float phaseInterval = 1;
    /**
     * Time banked toward the next volley; it keeps growing during the rest between patterns.
     */
    private float elapsedTime = 0;
    /**
     * Only getAttackInterval reads this, so a larger value spaces volleys further apart; it is not
     * passed to the hearts.
     */
    private float projectileSpeed = 5;
    /**
     * Volleys left in the current pattern; -1 means no pattern is running, which lets
     * tryBeginAttack start the next one.
     */
    private int shotCountdown = -1;
    private int burstCount = 5;
    /**
     * How far the debris pieces have spread apart after defeat; grows every frame.
     */
    private int shiftOffset = 0;
    /**
     * Base angle in degrees for rotating patterns; set when a pattern starts and advanced by
     * scaleWidth(projectileAccel) after each volley.
     */
    private float aimAngle = 0;
    /**
     * Per-volley turn applied to aimAngle; reset to 0 each frame, so aimAngle moves only on
     * volleys whose pattern sets it.
     */
    private float projectileAccel = 100;
    /**
     * Offset in scale units from (x, y) to the point hearts are fired from.
     */
    private int originTilesX = 10;
    private int originTilesY = 5;
    /**
     * Toggled by both shootWave and shootRotating, so its value carries over between those two
     * patterns.
     */
    boolean alternate;
    /**
     * Pool of hearts; finished ones are reused by fireHeart and removed once collected in
     * expiredProjectiles.
     */
    private ArrayList heartProjectiles = new ArrayList<YellowRunBigTorneliaHeart>();
    /**
     * Hearts found finished during this frame's update, removed from the pool at the end of
     * onUpdate and then cleared.
     */
    private ArrayList expiredProjectiles;

    private boolean defeated;
    private boolean activated; // whether the boss has scrolled onscreen
    /**
     * Accumulates toward phaseInterval to step the sprite frame; it does not advance while
     * pauseTimer is positive.
     */
    private float rotationTimer;
    /**
     * When true, fired hearts start at speed 1 and accelerate; reset to false each frame.
     */
    boolean curving;
    /**
     * Point the boss returns toward while resting; spawnX is re-rolled after each pattern and
     * spawnY is taken from y whenever the frame cycle wraps.
     */
    private float spawnX;
    private float spawnY;
    private LinkedList patternQueue;
    /**
     * Ids 3 to 13 in shuffled order; refillPatternQueue queues only its first three entries.
     */
    private ArrayList patternOrder;

    public YellowRunBigTornelia(float x, float y, BattleState battleState, float scale, int row, PatternSpawner spawner) {
        super(x, y, battleState, scale, row, spawner, 50);
        image = battleState.getViewport().getYellowRunSprites().getBigTorneliaFrame1();
        defaultMoveSpeed = 100;
        moveSpeed = 100;
        expiredProjectiles = new ArrayList<YellowRunBigTorneliaHeart>();
        rewardValue = 5000;
        spawnX = x;
        spawnY = y;
        battleState.getRandom().nextInt(patternCount + 1);
        patternIndex = patternCount - 2;
        patternQueue = new LinkedList<Integer>();
        patternOrder = new ArrayList<Integer>();
        patternOrder.add(3);
        patternOrder.add(4);
        patternOrder.add(5);
        patternOrder.add(6);
        patternOrder.add(7);
        patternOrder.add(8);
        patternOrder.add(9);
        patternOrder.add(10);
        patternOrder.add(11);
        patternOrder.add(12);
        patternOrder.add(13);
        // Shuffled once here, so each refill repeats the same three ids in the same order.
        Collections.shuffle(patternOrder);
        refillPatternQueue();
        // advancePattern leaves shotCountdown at -1 so the first volley starts a fresh pattern;
        // the index it sets is then replaced by the first queued id, leaving two ids in the queue.
        advancePattern();
        patternIndex = (int)patternQueue.pop();
    }

    /**
     * Fires one heart at angle degrees from (x, y), using the current rotationSpeed as extra speed
     * and curving as the homing flag. It reuses the first finished heart in the pool, so the list
     * grows only when every heart is still live.
     */
    private void fireHeart(float x, float y, float angle) {
        // update the first usable heart object
        for (YellowRunBigTorneliaHeart heartProjectile : (ArrayList<YellowRunBigTorneliaHeart>)heartProjectiles) {
            if (heartProjectile.isFinished()) {
                heartProjectile.reinit(x, y, angle, rotationSpeed, curving);
                return;
            }
        }

        // none can be reused; instantiate a new one
        heartProjectiles.add(new YellowRunBigTorneliaHeart(x, y, battle, this.scale / 2,
                health, angle, rotationSpeed, curving));
    }

    /**
     * Angle in degrees from the firing origin to the battle's (halfWidth, halfHeight) point, used
     * by the aimed patterns.
     */
    private float getAimAngleDegrees() {
        return (float)Math.toDegrees(MathUtil.angleBetween(getOriginX(), getOriginY(), battle.getHalfWidth(), battle.getHalfHeight()));
    }

    /**
     * Queues the first three ids of patternOrder; called at construction and whenever the queue
     * runs empty.
     */
    private void refillPatternQueue() {
        for (int i = 0; i < 3; i++) {
            patternQueue.add(patternOrder.get(i));
        }
    }

    @Override
    protected void onHit(YellowBullet b) {
        // Hits are ignored until the boss has activated and after it is defeated.
        if (!defeated && activated) {
            super.onHit(b);
            battle.getEffectsEngine().playSound750();
        }
    }

    @Override
    protected void onDefeated() {
        super.onDefeated();
        defeated = true;
        fading = true;
        battle.getEffectsEngine().playSound646();
    }

    @Override
    protected float getSpriteWidth() {
        return image.getWidth() / 1.5f;
    }

    @Override
    protected float getCenterX() {
        return getX() + spreadTiles * scale;
    }

    @Override
    protected float getSpawnY() {
        return getY() - scale * 3;
    }

    /**
     * Time between volleys, e.g. projectileSpeed 8 at scale 2 gives 4, while the 4 used by the
     * spiral patterns gives 2, twice as often.
     */
    private float getAttackInterval() {
        return projectileSpeed / this.scale;
    }

    private float getAngularAccel() {
        return projectileAccel;
    }

    private float getOriginX() {
        return getX() + originTilesX * scale;
    }

    private float getOriginY() {
        return getY() + originTilesY * scale;
    }

    /**
     * Clears shotCountdown so the next tryBeginAttack starts fresh, and steps patternIndex,
     * wrapping from 15 back to 0.
     */
    private void advancePattern() {
        shotCountdown = -1;
        if (++patternIndex > patternCount) {
            patternIndex = 0;
        }
    }

    private void beginAttack(int count) {
        tryBeginAttack(count, Sprite2.ZERO_ANGLE);
    }

    /**
     * Acts only when no pattern is running (shotCountdown -1 or lower), so the volley count and
     * start angle are fixed on the first volley and later calls leave them alone. Because onUpdate
     * decrements before each volley and stops at 0, a count of N gives N + 1 volleys: count 7 is
     * set on volley 1, then volleys 2 to 8 take it from 6 down to 0.
     */
    private void tryBeginAttack(int count, float initialAngle) {
        if (shotCountdown <= -1) {
            shotCountdown = count;
            aimAngle = (float) Math.toDegrees(initialAngle);
        }
    }

    // shoots a single faster heart
    private void shootSingleAimed() {
        beginAttack(7);
        projectileSpeed = 8;
        // rotationSpeed 30 makes this heart's speed 130 instead of the default 100.
        rotationSpeed = 30;
        fireHeart(getOriginX(), getOriginY(), (int)Math.toRadians(Sprite2.ZERO_ANGLE));
    }

    // shoots a ring of projectiles
    private void shootRing() {
        // 36 hearts per volley, 10 degrees apart from the ZERO_ANGLE direction, over 14 volleys,
        // so up to 504 hearts if none finish in between.
        beginAttack(13);
        projectileSpeed = 10;
        for (int i = 0; i < 360; i += 10) {
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + i);
        }
    }

    // shoots a bullet spread
    private void shootSpread() {
        // Eight hearts 10 degrees apart, symmetric about the base direction from -35 to +35,
        // repeated over 16 volleys.
        beginAttack(15);
        projectileSpeed = 8;
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 35);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 25);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 15);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 5);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 5);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 15);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 25);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 35);
    }

    // fan shot whose hearts start slow and speed up
    private void shootFan() {
        beginAttack(13);
        projectileSpeed = 8;
        // curving makes these hearts start at speed 1 and accelerate; with rotationSpeed left at 0
        // they cap at the default 100.
        curving = true;
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 20);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 10);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE));
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 10);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 20);
    }

    // fan shot that alternates between inner and outer
    private void shootWave() {
        beginAttack(13);
        projectileSpeed = 8;
        rotationSpeed = 15;
        // Flipping before firing alternates a 5-heart fan at 0, ±10 and ±20 with a 6-heart fan at
        // ±5, ±15 and ±25, so consecutive volleys fill each other's gaps; rotationSpeed 15 gives
        // speed 115.
        alternate = !alternate;

        if (alternate) {
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 20);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 10);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE));
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 10);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 20);
        } else {
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 25);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 15);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 5);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 5);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 15);
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 25);
        }
    }

    // shoots a half circle arc
    private void shootSweep() {
        beginAttack(13);
        projectileSpeed = 8;
        // i runs 0 to 18 inclusive, giving 19 hearts 10 degrees apart that span 180 degrees,
        // stepping down from HALF_PI in degrees.
        for (int i = 0; i <= 18; i++) {
            fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.HALF_PI) - i * 10);
        }
    }

    // shoots a triple shot
    private void shootTriple() {
        // Three hearts 20 degrees apart; count 20 gives 21 volleys.
        beginAttack(20);
        projectileSpeed = 8;
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) - 20);
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE));
        fireHeart(getOriginX(), getOriginY(), (int)Math.toDegrees(Sprite2.ZERO_ANGLE) + 20);
    }

    // single shot aimed at the player
    private void shootDelayedAimed() {
        beginAttack(40);
        projectileSpeed = 8;
        rotationSpeed = 30;
        // The aim is recomputed from the current origin on each of the 41 volleys.
        fireHeart(getOriginX(), getOriginY(), getAimAngleDegrees());
    }

    // slight spread of aimed shots
    private void shootAimedTriple() {
        beginAttack(20);
        projectileSpeed = 9;
        rotationSpeed = 30;
        // The center heart follows getAimAngleDegrees with the side hearts 15 degrees either side;
        // rotationSpeed 30 gives speed 130.
        fireHeart(getOriginX(), getOriginY(), getAimAngleDegrees() - 15);
        fireHeart(getOriginX(), getOriginY(), getAimAngleDegrees());
        fireHeart(getOriginX(), getOriginY(), getAimAngleDegrees() + 15);
    }

    // long spiral stream
    private void shootFastSpiral() {
        // Count 200 gives 201 single-heart volleys, and projectileSpeed 4 halves the interval
        // compared to 8.
        beginAttack(200);
        projectileSpeed = 4;
        // aimAngle advances by scaleWidth(750) after each volley, turning the single stream into
        // a spiral.
        projectileAccel = 750;
        fireHeart(getOriginX(), getOriginY(), aimAngle);
    }

    // shoots eight projectiles in quadrant directions with offsets
    private void shootCross() {
        // Four mirrored pairs, aimAngle and -aimAngle around each of 0, 90, 180 and 270, so as
        // aimAngle grows by scaleWidth(550) per volley each pair opens in opposite directions;
        // curving with rotationSpeed 30 starts hearts at 1 and lets them reach 130.
        beginAttack(40);
        projectileSpeed = 10;
        rotationSpeed = 30;
        projectileAccel = 550;
        curving = true;
        fireHeart(getOriginX(), getOriginY(), aimAngle + 0);
        fireHeart(getOriginX(), getOriginY(), -aimAngle + 0);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 90);
        fireHeart(getOriginX(), getOriginY(), -aimAngle + 90);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 180);
        fireHeart(getOriginX(), getOriginY(), -aimAngle + 180);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 270);
        fireHeart(getOriginX(), getOriginY(), -aimAngle + 270);
    }

    // shoots a reverse spiral of hearts that speed up from rest
    private void shootReverseSpiral() {
        // Turns aimAngle the opposite way to shootFastSpiral through the negative projectileAccel,
        // and curving makes hearts start from rest; 101 volleys.
        beginAttack(100);
        projectileSpeed = 4;
        curving = true;
        projectileAccel = -750;
        fireHeart(getOriginX(), getOriginY(), aimAngle);
    }

    // staggered burst of quad shots
    private void shootQuad(boolean curving) {
        // Four hearts a quarter turn apart, turning by scaleWidth(-560) per volley; the parameter
        // sets the curving field for this volley, so case 11 fires slow-starting hearts and case
        // 10 does not.
        beginAttack(100);
        projectileSpeed = 8;
        projectileAccel = -560;
        this.curving = curving;
        fireHeart(getOriginX(), getOriginY(), aimAngle + 0);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 90);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 180);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 270);
    }

    private void shootWideFan() {
        // Starts aimAngle at HALF_PI in degrees and fires pairs at ±20 and ±30 around it, leaving
        // a 40-degree gap in the middle; the fan turns by scaleWidth(-740) per volley.
        tryBeginAttack(80, Sprite2.HALF_PI);
        projectileSpeed = 6;
        projectileAccel = -740;
        fireHeart(getOriginX(), getOriginY(), aimAngle - 30);
        fireHeart(getOriginX(), getOriginY(), aimAngle - 20);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 20);
        fireHeart(getOriginX(), getOriginY(), aimAngle + 30);
    }

    // fan shot in a 360 rotation
    private void shootRotating() {
        tryBeginAttack(40, Sprite2.ZERO_ANGLE);
        projectileSpeed = 14;
        // Turn direction comes from alternate before it may flip below, so a flip takes effect on
        // the next volley.
        if (alternate) {
            projectileAccel = -30;
        } else {
            projectileAccel = 30;
        }
        // Flips whenever shotCountdown is a multiple of 10, including the first volley where
        // tryBeginAttack has just set it to 40.
        if (shotCountdown % 10 == 0) {
            alternate = !alternate;
        }
        fireHeart(getOriginX(), getOriginY(), aimAngle - 15);
        // The center heart is skipped when shotCountdown is a multiple of 5.
        if (shotCountdown % 5 != 0) {
            fireHeart(getOriginX(), getOriginY(), aimAngle);
        }
        fireHeart(getOriginX(), getOriginY(), aimAngle + 15);

        // Wraps aimAngle into 0 to 360 before onUpdate adds this volley's turn, so it can sit just
        // outside that range until the next volley.
        if (aimAngle > 360) {
            aimAngle -= 360;
        }
        if (aimAngle < 0) {
            aimAngle += 360;
        }
    }

    /**
     * Indices 1 to 10 pick the matching frame; any other index, such as the 11 onUpdate reaches
     * after frame 10, leaves the image unchanged.
     */
    private void selectSprite(int index) {
        switch(index) {
            case 1:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame1();
                break;
            case 2:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame2();
                break;
            case 3:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame3();
                break;
            case 4:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame4();
                break;
            case 5:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame5();
                break;
            case 6:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame6();
                break;
            case 7:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame7();
                break;
            case 8:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame8();
                break;
            case 9:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame9();
                break;
            case 10:
                image = battle.getViewport().getYellowRunSprites().getBigTorneliaFrame10();
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayList toList() {
        // A separate list, so removals from the pool after this call don't alter it.
        ArrayList list = new ArrayList();
        list.addAll(heartProjectiles);
        return list;
    }

    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        // Per-volley modifiers reset every frame, so a pattern that doesn't set one fires with 0
        // or false.
        rotationSpeed = 0;
        curving = false;
        projectileAccel = 0;
        for (YellowRunBigTorneliaHeart heartProjectile : (ArrayList<YellowRunBigTorneliaHeart>)heartProjectiles) {
            heartProjectile.update(deltaTime);
            if (defeated) {
                // After defeat every heart is flagged on each frame through markCollided.
                heartProjectile.markCollided();
            }
            // Collected instead of removed here, since removing from heartProjectiles inside this
            // for-each loop would break the iteration.
            if (heartProjectile.isFinished()) {
                expiredProjectiles.add(heartProjectile);
            }
        }

        // While defeated, the debris spreads by scaleWidth(70) per frame and no attacks run.
        // Existing hearts keep updating until drawAlpha reaches 0 and the pool is empty.
        if (defeated) {
            shiftOffset += scaleWidth(70);
            if (!expiredProjectiles.isEmpty()) {
                for (YellowRunBigTorneliaHeart heart : (ArrayList<YellowRunBigTorneliaHeart>) expiredProjectiles) {
                    if (heart.isFinished()) {
                        heartProjectiles.remove(heart);
                    }
                }
                expiredProjectiles.clear();
            }
            if (drawAlpha <= 0.0f && heartProjectiles.isEmpty()) {
                removed = true;
            }
            return;
        }

        // check if this is currently onscreen
        if (!activated && y > battle.getCursor().getOffsetY() - scale * 100) {
            activated = true;
        }

        if (activated) {
            // Sprite frames only advance outside the rest between patterns.
            if (pauseTimer <= 0) {
                rotationTimer += getDelta();
            }
            // Each phaseInterval steps to the next frame; past frame 10 the image stays on frame
            // 10, phase restarts at 0, and spawnY is taken from the current y.
            if (rotationTimer > phaseInterval) {
                rotationTimer -= phaseInterval;
                phase++;
                selectSprite(phase);
                if (phase > 10) {
                    spawnY = y;
                    rotationTimer = 0;
                    phase = 0;
                }
            }

            elapsedTime += getDelta();

            if (pauseTimer > 0) {
                pauseTimer -= getDelta();
                // While resting, the boss calls aimAt toward (spawnX, spawnY) until it is within 5
                // scale units of it.
                if (MathUtil.distance(x, y, spawnX, spawnY) > scale * 5) {
                    aimAt(spawnX, spawnY);
                }
            }

            // delay next shot
            if (elapsedTime > getAttackInterval() && pauseTimer <= 0) {
                // Decrementing before the pattern call is what lets tryBeginAttack see -2 on a
                // fresh pattern and makes the final volley land at 0.
                shotCountdown--;
                elapsedTime -= getAttackInterval();
                // If more than one interval is still banked, e.g. 64 after a 60-unit rest with an
                // interval of 4, it drops to 0 so volleys don't fire back to back to catch up.
                if (elapsedTime > getAttackInterval()) elapsedTime = 0;
                // patternQueue supplies ids 3 to 13 only.
                switch (patternIndex) {
                    case 0:
                        shootSingleAimed();
                        break;
                    case 1:
                        shootTriple();
                        break;
                    case 2:
                        shootFan();
                        break;
                    case 3:
                        shootSpread();
                        break;
                    case 4:
                        shootRing();
                        break;
                    case 5:
                        shootSweep();
                        break;
                    case 6:
                        shootDelayedAimed();
                        break;
                    case 7:
                        shootAimedTriple();
                        break;
                    case 8:
                        shootFastSpiral();
                        break;
                    case 9:
                        shootReverseSpiral();
                        break;
                    case 10:
                        shootQuad(false);
                        break;
                    case 11:
                        shootQuad(true);
                        break;
                    case 12:
                        shootCross();
                        break;
                    case 13:
                        shootWave();
                        break;
                    case 14:
                        shootWideFan();
                        break;
                    case 15:
                        shootRotating();
                        break;
                    default:
                        break;
                }
                // Turns aimAngle for the next volley by the scaled projectileAccel the pattern set
                // this frame.
                if (getAngularAccel() != 0) {
                    aimAngle += scaleWidth(getAngularAccel());
                }
                // Pattern finished: start a 60-unit rest, restart the frame cycle, pick a return x
                // from -50 to 49 scale units around the start x, and take the next queued pattern,
                // refilling when the queue empties.
                if (shotCountdown <= 0) {
                    pauseTimer = 60;
                    shotCountdown = -1;
                    phase = 0;
                    rotationTimer = 0;
                    spawnX = getStartX() + (battle.getRandom().nextInt(100) - 50) * scale;
                    patternIndex = (int)patternQueue.pop();
                    if (patternQueue.isEmpty()) {
                        refillPatternQueue();
                    }
                }
            }
        } else if (moveSpeed > 0) { // keep moving until activated
            moveForward();
        }

        // Removes this frame's finished hearts after the update loop, where removal from the pool
        // is allowed.
        if (!expiredProjectiles.isEmpty()) {
            for (YellowRunBigTorneliaHeart heart : (ArrayList<YellowRunBigTorneliaHeart>) expiredProjectiles) {
                if (heart.isFinished()) {
                    heartProjectiles.remove(heart);
                }
            }
            expiredProjectiles.clear();
        }
    }

    /**
     * After defeat the body is drawn as three debris bitmaps pushed apart by shiftOffset: the left
     * piece to the left, the right piece to the right, and the top piece up and to the left.
     */
    @Override
    protected void drawBitmap(Bitmap b, Rect actualRect, Canvas canvas, Paint paint) {
        // draw BigTornelia as usual for the normal attack portion
        if (!defeated) {
            super.drawBitmap(b, actualRect, canvas, paint);
            return;
        }

        getBitmapBounds();
        actualRect.offset(-shiftOffset, 0);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getBigTorneliaDebrisLeft(), actualRect, canvas, paint);

        getBitmapBounds();
        actualRect.offset(shiftOffset, 0);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getBigTorneliaDebrisRight(), actualRect, canvas, paint);

        getBitmapBounds();
        actualRect.offset(-shiftOffset, -shiftOffset);
        drawBitmapClipped(battle.getViewport().getYellowRunSprites().getBigTorneliaDebrisTop(), actualRect, canvas, paint);
    }

    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        // Hearts are drawn before the boss body.
        for (Sprite2 heartProjectile : (ArrayList<Sprite2>) heartProjectiles) {
            heartProjectile.draw(q, canvas, paint);
        }
        super.draw(q, canvas, paint);
    }

    @Override
    public String getName() {
        return "YellowRunBigTornelia";
    }

    /**
     * Returns an empty Rect until cachedBounds exists. Otherwise the box is centered on x with
     * half-width (image width / 2 - 5 * scale) * scale, and centered on y + 5 * scale with
     * half-height collisionRadius * scale.
     */
    @Override
    public Rect getBounds() {
        if (cachedBounds == null) {
            return new Rect();
        }
        cachedBounds.set(
                (int)(getX() - ((image.getWidth() / 2) - 5 * scale) * scale),
                (int)(getY() + 5 * scale - collisionRadius * scale),
                (int)(getX() + ((image.getWidth() / 2) - 5 * scale) * scale),
                (int)(getY() + 5 * scale + collisionRadius * scale));
        return cachedBounds;
    }
}
