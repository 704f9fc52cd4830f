/*
 * Runs one battle on a SurfaceView, with a worker thread driving a fixed 1/60 s timestep loop in
 * run(). Each step advances battleState, then either counts down the start overlay or calls
 * update(); a frame is then painted by drawFrame(). update() ticks the Updatable list, resolves
 * bullet hits, turn timers, requests raised on battleState or the character, and the attack
 * animation. The battle objects are built by initBattle() on the first frame after the intro
 * frames, so battleState, playerSoul, soulController and the controls stay null until then. Touch
 * input arrives on the UI thread and changes fields the loop also reads, such as countdownSeconds
 * and activePointerId. Music requests and the victory or game-over results are sent as local
 * broadcasts.
 */
package com.evsatec.soundtest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.engine.ActionController;
import com.evsatec.soundtest.engine.BattleAction;
import com.evsatec.soundtest.engine.BattleLayout;
import com.evsatec.soundtest.engine.Bullet;
import com.evsatec.soundtest.engine.Joystick;
import com.evsatec.soundtest.engine.PlayerSoul;
import com.evsatec.soundtest.engine.Reporter;
import com.evsatec.soundtest.engine.battle.Character;
import com.evsatec.soundtest.engine.soul.HitIndicator;
import com.evsatec.soundtest.engine.soul.SoulController;
import com.evsatec.soundtest.entity.Entity;
import com.evsatec.soundtest.entity.Overlay;
import com.evsatec.soundtest.entity.ResourceManager;
import com.evsatec.soundtest.logging.BattleLogger;

import java.util.ArrayList;
import java.util.List;

public class BattleView extends SurfaceView implements Runnable {

    /**
     * Thread for Gameloop
     */
    Thread gameThread = null;

    /**
     * Battle state and shared resources.
     */
    BattleState battleState;
    MusicPlayer musicPlayer;
    ResourceManager resources;

    /**
     * GamePlay
     */
    Character character;
    ActionController actionController;
    Reporter reporter;
    SoulController soulController;
    BattleState unusedPlaceholder;
    PlayerSoul playerSoul;
    HitIndicator hitIndicator;
    Joystick joystick;
    /**
     * Average frames per second, refreshed once per second of loop time and passed to battleState;
     * it keeps 60 until the first sample.
     */
    long fps = 60;
    /**
     * Canvas size, read from the canvas on every locked frame; touch hit-tests use these values,
     * so they stay 1000 until the first frame.
     */
    int viewHeight = 1000;
    int viewWidth = 1000;
    /**
     * -1 means idle. An item or act sets it to 50; update() counts it down by
     * battleState.getDelta() and, when it expires, starts the enemy attack.
     */
    int actionTimer = -1;
    /**
     * -1 means idle. An attack sets it to 50, and the end of the attack animation sets it to 1.
     * When update() counts it past zero, pendingDamage is applied to the character.
     */
    int damageTimer = -1;
    /**
     * Set by drawFrame() just before initBattle(), so initBattle runs once; update() does nothing
     * while it is false.
     */
    boolean hasStarted = false;
    float uiScale = 4;
    boolean visible = true;
    /**
     * Draw layers and the update list. PlayerSoul and ActionController sit in both the background
     * and foreground lists, and drawFrame draws them in only one of the two, depending on
     * playerSoul.isInBackground().
     */
    List<Entity> foregroundEntities = new ArrayList<>();
    List<Entity> backgroundEntities = new ArrayList<>();
    List<Entity> battleBackgrounds = new ArrayList<>();
    List<Entity> overlayEntities = new ArrayList<>();
    List<Updatable> updatables = new ArrayList<>();

    /**
     * Stores the multiplier of each attack that landed; the victory intent reports their average.
     */
    private List<Float> hitModifiers;



    boolean autoplay = false;
    /**
     * Number of update() calls between automatic actions in autoplay.
     */
    int autoAttackCooldown = 100;

    /**
     * Extra items added to the starting item count; also reported in the victory intent.
     */
    int cheatHealing = 0;

    boolean showIndicator = true;

    /**
     * Attack animation
     *
     */
    private List<Bitmap> animationFrames;
    /**
     * Scratch bitmap and rects reused by every frame of the attack animation, so drawing allocates
     * nothing.
     */
    Bitmap currentBitmap;
    Rect destRect, srcRect;
    int frameIndex = 0;
    int holdCount = 0;
    int frameCounter = 0;
    /**
     * Degrees added or removed per update() while the screen rotation runs.
     */
    int rotationStep = 5;
    int rotation = 0;
    boolean rotationActive = false;
    /**
     * Set to 5 when a flash is pending. drawFrame subtracts it from the rotation, so the canvas
     * tilts 5, 4, 3, 2, 1 degrees over successive updates.
     */
    int flashCooldown = 0;
    /**
     * Number of black frames posted before initBattle() runs.
     */
    int introFrames = 10;
    boolean hasMultiTouch = false;

    int pendingDamage = 0;


    /**
     * Drawing
     */
    SurfaceHolder surfaceHolder;
    Canvas canvas;
    Paint paint;


    private long currentFps = 60;
    private float spawnTimer = 0;
    /**
     * Units of battleState.getDelta() between checks that the soul has fallen off the bottom of
     * the screen.
     */
    private float spawnInterval = 200;
    private float totalDamageGiven = 0;
    private float totalDamageTaken = 0;
    private int autoHealInterval = 500;
    /**
     * The FPS history holds frameHistorySize + 1 samples, so 3 slots indexed 0 to 2.
     */
    private int frameHistorySize = 2;
    ArrayList<Integer> frameTimes;
    private boolean hasTakenDamage = false;
    private boolean hasUsedItem = false;

    private int itemsUsed = 0;
    private int selectedItem = -1;

    /**
     * -1 means no attack animation is running. Otherwise its floor is the index into
     * animationFrames.
     */
    private float animationFrame = -1f;

    private float difficultyScale = 1f;


    /**
     * Id of the pointer that owns the joystick.
     */
    private int activePointerId = -1; // -1 means no active pointer
    private BattleLogger analytics;
    private int restartCount = 0;
    /**
     * Holds the time stopGameLoop() was called until resumeGameLoop() turns it into the elapsed
     * pause length, which the reported total times then subtract.
     */
    private long pausedDuration = 0;
    /**
     * Attack damage before the hit-zone multiplier.
     */
    private int baseHitValue=200;
    private long startTime;
    /**
     * Despite the name, it is counted in loop steps: run() subtracts 1 per step and skips update()
     * while it is above 0. A tap sets it to 0.
     */
    private float countdownSeconds = 5;
    /**
     * While true, the background, soul controller and overlays are not drawn, and touches first go
     * to handleSkipTap.
     */
    private boolean isPaused = false;
    boolean allowRetry;
    int battleMode;

    boolean showOverlay;

    /**
     * Volatile because the UI thread clears it in stopGameLoop()/release() while the loop thread
     * polls it.
     */
    volatile boolean isRunning;


    /**
     * Only stores configuration; the battle objects are built later by initBattle(), because it
     * needs the canvas size.
     */
    public BattleView(Context context, float uiScale, ResourceManager resources, MusicPlayer musicPlayer, Character character, BattleLogger analytics, float difficultyScale, boolean autoplay, boolean allowRetry, int battleMode,int cheatHealing,boolean showOverlay,boolean showIndicator ){
        super(context);

        // In autoplay analytics stays null, so every logging call below is skipped.
        if(!autoplay) this.analytics = analytics;


        // And some other objects that we need for drawing
        // on it
        surfaceHolder = getHolder();
        // One Paint is shared by all drawing; its color, alpha and text size are changed in place
        // during each frame.
        paint = new Paint();
        paint.setTypeface(resources.getTypeface());

        this.showIndicator = showIndicator;
        this.uiScale = uiScale;
        this.autoplay = autoplay;
        this.musicPlayer = musicPlayer;

        this.resources = resources;

        this.character = character;
        this.difficultyScale = difficultyScale;

        hasStarted = false;
        foregroundEntities = new ArrayList<>();
        updatables = new ArrayList<>();
        overlayEntities = new ArrayList<>();

        hitModifiers = new ArrayList<>();

        this.allowRetry = allowRetry;
        this.battleMode = battleMode;
        this.cheatHealing=cheatHealing;
        this.showOverlay = showOverlay;
        isRunning = true;

    }

    /**
     * Integer mean of the frame-count samples. For example, 50, 50 and 60 give 160 / 3 = 53. It
     * returns 0 when the list is empty.
     */
    private long averageFrameTime() {
        Long amount=0L;
        if(!frameTimes.isEmpty()) {
            for (Integer time : frameTimes) {
                amount = amount + time;
            }
            return amount / frameTimes.size();
        }
        return amount;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Always returns true, so the view consumes every touch event.
        return handleTouchInput(event);


    }

    /**
     * Works only while the battle is skippable and the countdown has ended. A touch within
     * HEADER_HEIGHT * uiScale pixels of the top requests the skip. Any touch is consumed in that
     * state, even one below the header.
     */
    private boolean handleSkipTap(MotionEvent event) {
        if (battleState != null && battleState.isSkippable() && countdownSeconds <= 0) {
            if (event != null && event.getY(event.getActionIndex()) < (SoulController.HEADER_HEIGHT)*uiScale) {
                battleState.setSkipRequested(true);
            }
            return true;
        }
        return false;
    }
    private boolean handleCancelTap(MotionEvent event, int pointerId){
        // Ends the countdown but returns false, so the same tap goes on to handleTap with the
        // countdown already at 0.
        if (countdownSeconds > 0.0f) { //cancel click
            countdownSeconds = 0;
        } else if (reporter != null) {
            int touchX = (int)event.getX();
            int touchY = (int)event.getY();
            // After the countdown, a tap inside the reporter's area opens it and consumes the
            // touch.
            if(reporter.contains(touchX,touchY)){
                reporter.open();
                return true;
            }
        }
        return false;
    }
    /**
     * A release inside the soul button rect by a pointer that does not own the joystick is left to
     * releaseSoulButton. Any other release frees the joystick for the next pointer by resetting
     * activePointerId to -1.
     */
    private boolean releaseJoystick(MotionEvent event, int pointerId) {
        if (joystick != null && (activePointerId == pointerId || !isTouchInsideLayout(event,pointerId))) {
            // Both coordinates go through getValidPointerIndex then findPointerIndex, so a pointer
            // id missing from the event falls back to pointer 0.
            joystick.setTouch(event.getX(findPointerIndex(event, getValidPointerIndex(event, pointerId))),event.getY(findPointerIndex(event, getValidPointerIndex(event, pointerId))),viewWidth,viewHeight);
            joystick.setPressed(false);
            activePointerId = -1;
            return true;

        }
        return false;
    }

    /**
     * Only the owning pointer moves the knob, and only outside the soul button rect. A drag into
     * the rect stops updating the knob but keeps ownership.
     */
    private boolean dragJoystick(MotionEvent event, int pointerId) {
        if (joystick != null && joystick.isPressed() && activePointerId==pointerId && !isTouchInsideLayout(event,pointerId)) {
            joystick.setTouch(event.getX(findPointerIndex(event, pointerId)), event.getY(findPointerIndex(event, pointerId)),viewWidth,viewHeight);
            joystick.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Claims the joystick for a press outside the soul button, and only when no pointer owns it; a
     * second finger is ignored while the first holds it.
     */
    private boolean pressJoystick(MotionEvent event, int pointerId) {
        if (joystick != null && activePointerId==-1 && !isTouchInsideLayout(event,pointerId)) {
            activePointerId = pointerId;
            joystick.setTouch( event.getX(findPointerIndex(event, getValidPointerIndex(event, pointerId))),event.getY(findPointerIndex(event, getValidPointerIndex(event, pointerId))),viewWidth,viewHeight);
            joystick.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Returns the id itself when the event carries it, else 0. Callers pass the result to
     * findPointerIndex, which turns that id into an index.
     */
    private int getValidPointerIndex(MotionEvent event, int pointerId) {
        int pointerIndex = event.findPointerIndex(pointerId);
        if (pointerIndex >= 0) {
            return pointerId;
        } else {
            // The pointer ID is invalid, fall back to the first pointer.
            return 0;
        }
    }

    private boolean releaseSoulButton(MotionEvent event, int pointerId) {
        // Both button handlers do nothing until the countdown has reached 0.
        if (isTouchInsideLayout(event,pointerId) && countdownSeconds <=0) {
            soulController.onButtonReleased();
            return true;
        }
        return false;
    }

    private boolean pressSoulButton(MotionEvent event, int pointerId) {
        if (isTouchInsideLayout(event,pointerId) && countdownSeconds <=0) {
            soulController.onButtonPressed();
            return true;
        }
        return false;
    }

    /**
     * False when there is no soul controller or its button is hidden. In that case every touch
     * counts as outside, and the joystick can take it. The rect comes from BattleLayout for the
     * current mode, scale and view size.
     */
    private boolean isTouchInsideLayout(MotionEvent event, int pointerId) {
        return soulController != null && soulController.isButtonVisible() && (BattleLayout.getButtonRect(battleMode, uiScale, viewWidth, viewHeight).contains( (int) event.getX(findPointerIndex(event, getValidPointerIndex(event, pointerId))), (int) event.getY(findPointerIndex(event, getValidPointerIndex(event, pointerId)))));
    }

    /**
     * Uses the coordinates of the first pointer, because getX() and getY() are called without an
     * index. It returns true whenever the menu is selectable, whatever action getActionAt returns.
     */
    private boolean handleTap(MotionEvent event, int pointerId) {
        if (actionController != null && battleState != null && battleState.isActionSelectable() && countdownSeconds <=0) {
            float touchX = event.getX();
            float touchY = event.getY();

            BattleAction battleAction = actionController.getActionAt(touchX, touchY);
            applyHitResult(battleAction);
            return true;
        }
        return false;
    }


    /**
     * Maps a pointer id to its index in this event, falling back to index 0 when the id is absent.
     */
    private int findPointerIndex(MotionEvent event, int pointerId) {
        int pointerIndex = event.findPointerIndex(pointerId);
        if (pointerIndex >= 0) {
            return pointerIndex;
        } else {
            // The pointer ID is invalid, fall back to the first pointer index.
            return 0;
        }
    }


    /**
     * Does not touch musicPlayer; it only sends the track id and loop flag as a local broadcast.
     */
    private void playMusic(int musicId, boolean loop) {
        Intent intent = new Intent("battle_play_music");

        intent.putExtra("intent_battle_play_music", musicId);
        intent.putExtra("intent_battle_play_music_loop", loop);

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }

    /**
     * Fills an ActivityManager.MemoryInfo with the system's current memory figures.
     */
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * A background of null from the character falls back to the resource default. Nothing is added
     * when both are null.
     */
    private void getBattleBackground() {



        Entity bg = character.getBackground();
        if (bg == null) {
            bg = resources.getDefaultBackground();
        }

        if (bg != null) {
            battleBackgrounds.add(bg);
        }

    }

    /**
     * A music id of 0 means none: it falls back to the default battle music, and if that is also
     * 0, nothing plays.
     */
    private void getAndStartMusic() {

        int enemyBackgroundMusic = character.getBackgroundMusic();

        if (enemyBackgroundMusic == 0)
            enemyBackgroundMusic = musicPlayer.getDefaultBattleMusic();

        if (enemyBackgroundMusic != 0) {
            playMusic(enemyBackgroundMusic, true);
        }

    }

    /**
     * Dispatches on the action type. An attack stores its damage rather than applying it now; the
     * damage lands when damageTimer expires after the animation. An item or act instead hands the
     * turn to the enemy through actionTimer.
     */
    private void applyHitResult(BattleAction battleAction) {
        if (battleAction.type == BattleAction.ATTACK) {
            float multiplier = getHitMultiplier(battleAction.zone);
            // Example: multiplier 1.5 gives round(200 * 1.5) = 300.
            int damage = Math.round(baseHitValue * multiplier);

            // When the character cannot be attacked, an attack does nothing at all: no damage,
            // sound or animation.
            if (character != null && character.canBeAttacked()) {
                pendingDamage = damage;
                hitModifiers.add(multiplier);

                damageTimer=50;
                animationFrame=0;
                battleState.getSoundPlayer().playAttackSound();
                frameCounter = 0;
                actionController.onAttackSelected();

                if(analytics!=null) analytics.logAttack(damage, character.getHp() + "/" + character.getMaxHp(), character.getName());

            }

        }

        if (battleAction.type == BattleAction.ITEM) {
            if (character != null) {
                int oldHp = soulController.getHp();
                // The item is spent only when heal(100) reports success.
                if (soulController.heal(100)) {
                    hasUsedItem = true;
                    itemsUsed++;
                    if(analytics!=null)analytics.logItemUsed(oldHp+"/"+soulController.getMaxHp(),character.getHp() + "/" + character.getMaxHp(), character.getName());

                    actionTimer = 50;
                    actionController.hide();
                    battleState.setItemCount(battleState.getItemCount() - 1);
                    // Items are disabled once the count reaches 0.
                    if(battleState.getItemCount() <=0 ){
                        actionController.disableItems();
                    }


                    musicPlayer.playHealSound();
                }
            }
        }


        if (battleAction.type == BattleAction.ACT) {
            if (character != null) {
                if(analytics!=null)analytics.logAct(character.getName());
                character.onAct();
                actionTimer = 50;
                actionController.hide();
            }
        }
    }

    /**
     * With reversed zones, a value z maps to 3 - z, mirroring around 1.5. For example, 1.2 gives
     * 1.8. The explicit cases for 1 and 2 give the same results as the general formula.
     */
    private float getHitMultiplier(float zoneValue) {
        if (!battleState.isHitZoneReversed()) return zoneValue;
        if (zoneValue == 1.0f) return 2.0f;
        if (zoneValue == 2.0f) return 1.0f;
        return 2.0f - (zoneValue - 1.0f);
    }

    public void stopGameLoop() {
        // 150 loop steps of countdown overlay will show when the loop is resumed.
        countdownSeconds = 150;
        isRunning = false;
        pausedDuration = System.currentTimeMillis();
        // From the fourth restart on, the countdown overlay becomes opaque until it drops below
        // 15.
        restartCount++;
        try {
            // If the loop was never started, gameThread is null and the generic catch below only
            // logs.
            gameThread.join();
        } catch (InterruptedException e) {
            Log.e("Error:", "joining thread");
        }

        catch (Exception e){
            Log.e("Error", "WTF");
        }
    }

    /**
     * Paints one frame on the loop thread. It uses a hardware canvas on API 26+ when one is
     * available, otherwise a software canvas. The layers are drawn in order: battle backgrounds,
     * battleState overlays, the background list, the rotated foreground list, the soul controller,
     * overlay entities, the attack animation, the countdown overlay and the blackout.
     */
    public void drawFrame() {
        if (!isRunning) return;



        if (!surfaceHolder.getSurface().isValid())
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if ((canvas = surfaceHolder.lockHardwareCanvas()) == null) {
                canvas = surfaceHolder.lockCanvas();
            }


        } else {
            canvas = surfaceHolder.lockCanvas();
        }
        // No canvas this time, so the holder is fetched again and the frame is skipped.
        if (canvas == null) {
            surfaceHolder = getHolder();
            return;
        }

        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        if(battleState != null && viewHeight > 0 && viewWidth > 0) {
            battleState.setSize(viewWidth, viewHeight);
            playerSoul.setCenterX(viewWidth/2);
        }

        canvas.drawColor(Color.argb(255, 0, 0, 0));

        // The first ten frames are posted plain black, before any battle object exists.
        if (introFrames > 0) {
            introFrames--;
            surfaceHolder.unlockCanvasAndPost(canvas);

            return;
        }
        if (!hasStarted) {
            hasStarted = true;
            initBattle(canvas);
        }

        for (Entity entity : battleBackgrounds) {

            entity.draw(canvas, paint);
        }



        // Exceptions from overlays are swallowed so that a failing overlay does not stop the rest
        // of the frame.
        try {
            if (battleState.getOverlays() != null)
                for (Overlay entity : battleState.getOverlays()) {
                    entity.drawOverlay(canvas, paint);
                }
        } catch (Exception e) {
        }


        if(!isPaused) {

            for (Entity entity : backgroundEntities) {


                if (entity instanceof ActionController || entity instanceof PlayerSoul) {

                    if (playerSoul != null && playerSoul.isInBackground())
                        entity.draw(canvas, paint);

                } else {
                    entity.draw(canvas, paint);
                }
            }
        }
        // Rotates around the screen center. The canvas is not restored, so everything drawn later
        // in this frame uses the rotated canvas.
        canvas.rotate(rotation - flashCooldown, canvas.getWidth() / 2f, canvas.getHeight() / 2f);

        for (Entity entity : foregroundEntities) {


            if (entity instanceof ActionController || entity instanceof PlayerSoul) {

                if (playerSoul != null && !playerSoul.isInBackground())
                    entity.draw(canvas, paint);

            } else {
                entity.draw(canvas, paint);
            }


        }

        if(!isPaused) {
            soulController.draw(canvas, paint);
        }

        if(!isPaused) {
            for (Entity entity : overlayEntities) {
                entity.draw(canvas, paint);
            }
        }

        if (destRect != null && srcRect != null && character != null && (animationFrames != null) && (animationFrame > -1)) {
            int frameIndex = (int) Math.floor(animationFrame);
            if (animationFrame > -1) {
                currentBitmap = animationFrames.get(frameIndex);

                // The bitmap's top-left corner is at the character's x and 30 * uiScale above its
                // y, and the bitmap is scaled by uiScale.
                destRect.set((int) character.getX(), (int) (character.getY() - uiScale * 30), (int) (character.getX() + currentBitmap.getWidth() * uiScale), (int) (character.getY() - uiScale * 30 + currentBitmap.getHeight() * uiScale));
                srcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());

                // Draw the current frame image
                canvas.drawBitmap(currentBitmap, srcRect, destRect, paint);
            }
        }

        if (battleState.isFpsShown() && !isPaused) {
            paint.setColor(Color.argb(255, 249, 129, 0));
            // Low performance turns on between 30 and 50 FPS and off above 58; readings in between
            // or at 30 and below keep the previous state.
            if (currentFps > 30 && currentFps < 50) {
                battleState.setLowPerformance(true);
            } else if (currentFps > 58) {
                battleState.setLowPerformance(false);
            }
        }
        if ((countdownSeconds) > 0 && battleState != null) {
            paint.setColor(Color.BLACK);
            // A translucent dim (alpha 150) shows during the first four restarts or in the final
            // 14 steps; otherwise the fill is opaque black.
            if (restartCount < 4 || countdownSeconds < 15) {
                paint.setAlpha(150);
            }
            canvas.drawRect(0, 0, battleState.getWidth(), battleState.getHeight(), paint);
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);

            paint.setTextSize(90);
            paint.setColor(Color.WHITE);
            canvas.drawRect(battleState.getWidth() / 2f - 22 * uiScale, battleState.getHeight() / 2f - 22 * uiScale, battleState.getWidth() / 2f + 22 * uiScale, battleState.getHeight() / 2f + 12 * uiScale, paint);
            paint.setColor(Color.BLACK);
            canvas.drawRect(battleState.getWidth() / 2f - 20 * uiScale, battleState.getHeight() / 2f - 20 * uiScale, battleState.getWidth() / 2f + 20 * uiScale, battleState.getHeight() / 2f + 10 * uiScale, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText((int) (countdownSeconds) + "", battleState.getWidth() / 2f - 18*uiScale, battleState.getHeight() / 2f, paint);
        }
        if (battleState.isBlackout()) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, battleState.getWidth(), battleState.getHeight(), paint);

        }
        surfaceHolder.unlockCanvasAndPost(canvas);
        // Resets the text size for the next frame, since the countdown sets it to 90.
        paint.setTextSize(45);
    }

    /**
     * Order matters here: playerSoul must exist before soulController, which starts at the soul's
     * position, and before the hit indicator reads its HP. character.setup comes after battleState
     * is wired.
     */
    public void initBattle(Canvas canvas) {
        battleState = new BattleState(canvas.getWidth(), canvas.getHeight(), uiScale, musicPlayer, resources, difficultyScale);

        battleState.setShowOverlay(showOverlay);

        battleState.setAllowRetry(allowRetry);

        battleState.setBattleMode(battleMode);

        // Example: on an 1800 px tall canvas, the soul starts at y = 900 + 600 - 60 = 1440.
        playerSoul = new PlayerSoul(canvas.getWidth() / 2, (canvas.getHeight() / 2) + (canvas.getHeight() / 3) - 60, battleState, uiScale, (int) (30 * uiScale), (int) (20 * uiScale));
        battleState.setPlayerSoul(playerSoul);
        backgroundEntities.add(playerSoul);
        updatables.add(playerSoul);
        foregroundEntities.add(playerSoul);


        joystick = new Joystick(150, canvas.getHeight() - 100, resources.getJoystickBase(), resources.getJoystickKnob());

        battleState.setJoystick(joystick);

        backgroundEntities.add(joystick);


        // Example: a difficulty of 2.5 gives 500. A custom registry value overrides this and also
        // starts a 90-step countdown.
        int redBulletSpawnRate = (int) (200 * difficultyScale);

        if (ItemRegistry.hasCustomValue(character.id)) {
            redBulletSpawnRate = ItemRegistry.getCustomValue(character.id);
            countdownSeconds = 90;
        }

        soulController = new SoulController(playerSoul.getX(), playerSoul.getY(), battleState, uiScale, redBulletSpawnRate);

        battleState.setSoulController(soulController);

        hitIndicator = new HitIndicator(0, 0, battleState, uiScale, 0, 0, showIndicator);
        overlayEntities.add(hitIndicator);
        hitIndicator.setHp(soulController.getHp(), soulController.getMaxHp());
        hitIndicator.setPendingDamage(0);

        // Example: a difficulty of 2.5 with no cheat healing gives (int) 5.0 = 5 items.
        battleState.setItemCount((int)(2*difficultyScale)+cheatHealing);

        actionController = new ActionController(0, 0, uiScale, 0, 0, battleState);
        backgroundEntities.add(actionController);
        foregroundEntities.add(actionController);
        updatables.add(actionController);

        updatables.add(soulController);

        character.setup(canvas.getWidth() / 2, canvas.getHeight() / 4, (uiScale-0.5f), battleState);
        updatables.add(character);
        foregroundEntities.add(character);

        // With an intro, the view stays paused. Music, background and the player's turn start in
        // update() once the character reports the intro finished.
        if ( !character.hasIntro()) {
            getAndStartMusic();
            getBattleBackground();
            battleState.setPlayerTurn(true);
        } else {
            isPaused = true;
        }

        animationFrames = new ArrayList<>();
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame1());
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame2());
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame3());
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame4());
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame5());
        animationFrames.add(battleState.getAssets().getAttackAnimation().getFrame6());


        destRect = new Rect();
        srcRect = new Rect();
        // Start time for the durations in the victory and game-over results.
        startTime = System.currentTimeMillis();
    }

    /**
     * Starts a new loop thread on each call. It expects the previous thread to have ended through
     * stopGameLoop().
     */
    public void resumeGameLoop() {

        isRunning = true;
        if (pausedDuration > 0) {
            // Turns the stop timestamp stored by stopGameLoop into the length of the pause.
            pausedDuration = System.currentTimeMillis() - pausedDuration;
        }
        gameThread = new Thread(this);
        gameThread.start();

    }

    @Override
    public void run() {
        // Seeds three FPS samples of 50, so averages are defined before the first full second.
        frameTimes = new ArrayList<Integer>(120);
        // Fill the frame history with a default value
        for (int i = 0; i < frameHistorySize+1; i++) {
            frameTimes.add(50);
        }
        double lastUpdateTime = System.nanoTime()/1.0E9D;
        double lastFrameTime = 0;
        double passedTime = 0;
        float deltaTime = 1 / 60f;
        double unprocessed = 0;


        // Game loop with delta time, and also FPS count
        int frameCounter = 0;
        while (isRunning) {
            double currentTime = System.nanoTime() / 1.0E9D;
            passedTime = currentTime - lastUpdateTime;

            unprocessed += passedTime;
            lastFrameTime += passedTime;
            lastUpdateTime = currentTime;
            boolean shouldRender = false;
            // Caps the backlog at 0.25 s, so after a stall at most 15 steps of 1/60 s run before
            // the next draw.
            if(unprocessed > 0.25){
                unprocessed = 0.25;
            }
            while (unprocessed >= deltaTime) {
                unprocessed -= deltaTime;
                shouldRender = true;
                if(battleState!=null) battleState.update(deltaTime);
                // During the countdown each step only decrements it and sleeps 10 ms; update() is
                // skipped.
                if(countdownSeconds > 0){
                    countdownSeconds = countdownSeconds -1;
                    try {
                        Thread.sleep(10); // Sleep briefly while the countdown is shown
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else {
                    update(deltaTime);
                }
                // Update statistics first
                if(lastFrameTime>=1){
                    // Once per second of loop time, the frames drawn in that second go into the
                    // ring slot, which wraps from 2 back to 0.
                    frameTimes.set(frameIndex++,frameCounter);
                    if(frameIndex > frameHistorySize) frameIndex=0;
                    currentFps = averageFrameTime();
                    fps = currentFps;
                    frameCounter=0;
                    lastFrameTime = 0;
                }


            }
            // Draws at most once per outer pass, and only when at least one step ran.
            if (shouldRender) {
                // Render a frame and increase the frame counter
                drawFrame();
                frameCounter++;
            }  else {
                try {
                    Thread.sleep(1); // Sleep for 1ms to allow canvas to draw on screen when drawing every ms on a slow device
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Flags the loop to stop, waits for the loop thread to leave run(), and then drops references.
     */
    public void release(){
        isRunning = false;
        if (gameThread != null && gameThread != Thread.currentThread()) {
            try {
                gameThread.join();
            } catch (InterruptedException e) {
                Log.e("Error:", "joining thread");
            }
        }
        battleState = null;
        character = null;
        if(resources != null) resources.release();
        resources = null;
        soulController = null;
        joystick = null;
        if(musicPlayer != null)musicPlayer.stopMusic();
        musicPlayer = null;
        gameThread = null;
        surfaceHolder = null;
        actionController = null;
        playerSoul=null;
        if(updatables!=null) {
            updatables.clear();
        }
        updatables=null;

        if(foregroundEntities!=null) {
            foregroundEntities.clear();
        }
        foregroundEntities=null;

        if(battleBackgrounds!=null) {
            battleBackgrounds.clear();
        }
        battleBackgrounds=null;
        if(overlayEntities!=null) {
            overlayEntities.clear();
        }
        overlayEntities=null;

        if(backgroundEntities!=null) {
            backgroundEntities.clear();
        }
        backgroundEntities=null;

        if(animationFrames!=null) animationFrames.clear();
        animationFrames=null;

    }
    /**
     * Works only after initBattle and while running. It ticks the updatables, then handles
     * collisions, pending requests, turn timers, victory, animation, flash, autoplay and screen
     * rotation.
     */
    public void update(float deltaTime) {
        if (hasStarted && isRunning) {

            frameCounter++;


            for (Updatable updatable : updatables) {
                updatable.update(deltaTime);
            }


            if (battleState != null) {



                spawnTimer += battleState.getDelta();
                // Every 200 delta units, a soul whose bottom is below the screen is put back at
                // its start position, and the character is re-centered using the last canvas size.
                if (spawnTimer > spawnInterval) {

                    spawnTimer -= spawnInterval; // Reset the timer
                    if (playerSoul.getBottom() > battleState.getHeight()) {
                        playerSoul.setPosition(battleState.getWidth() / 2f, (battleState.getHeight() / 2f) + (battleState.getHeight() / 3f) - 60);
                        if (character != null) {
                            character.setPosition(canvas.getWidth() / 2, canvas.getHeight() / 4);
                        }
                    }

                }


            }

            if (soulController != null) {


                if(hitIndicator != null){
                    hitIndicator.setHp(soulController.getHp(), soulController.getMaxHp());
                    hitIndicator.setPendingDamage(soulController.getPendingDamage());
                }


                // Checks each non-null bullet against the soul hitbox. A bullet that hits has its
                // damage zeroed, so it cannot hit again on later updates.
                Rect box = soulController.getHitbox();
                List<Bullet> bullets = character.getBullets();
                for (Bullet b : bullets) {
                    if (b == null)
                        continue;
                    if (b.intersects(box)) {
                        if(!isEventTargetable(b)) continue;
                        if ((b.getType() == battleState.getAssets().bulletTypes.heal)) {

                            if(soulController != null){

                                // Heals only up to the missing HP. Example: max 500, HP 450 and a
                                // 100 heal bullet give 50. The heal sound plays even at full HP.
                                int healthGap = soulController.getMaxHp() - soulController.getHp();
                                if(healthGap > 0){
                                    soulController.heal(Math.min(healthGap, b.getDamage()));
                                }
                                musicPlayer.playHealSound();
                                b.setDamage(0);
                                continue;
                            }

                        }
                        if (soulController != null &&  soulController.canTakeDamage(b.getDamage(), b.getType() == battleState.getAssets().bulletTypes.special)) {
                            float dmg = (float) soulController.takeDamage(b.getDamage(), b.getType() == battleState.getAssets().bulletTypes.special);
                            totalDamageTaken += dmg;
                            // Once the running damage total passes the difficulty limit from
                            // getMaxHitDamage, battleState is notified.
                            if (totalDamageTaken > getMaxHitDamage()) {
                                battleState.onDamageLimitReached();
                            }
                            character.setDamageTaken(totalDamageTaken);
                            hasTakenDamage = true;
                            musicPlayer.playHurtSound();
                            if (analytics != null)
                                analytics.logHit(b.getDamage(), soulController.getHp() + "/" + soulController.getMaxHp(), character.getName(), b.getName());
                            // In autoplay, a dead soul does not end the battle.
                            if (soulController != null && soulController.isDead() && !autoplay) {
                                endBattle();
                            }
                            b.setDamage(0);
                        }
                    }

                }
                if (battleState != null && battleState.isGameOverRequested()){
                    battleState.setGameOverRequested(false);
                    endBattle();
                }
                if (character != null && character.isSoulResetRequested()) {
                    character.setSoulResetRequested(false);
                    if (soulController != null && playerSoul != null){
                        soulController.moveTo(playerSoul.getX(),playerSoul.getY());
                    }
                }

                // The soul change is applied and then cleared, so it takes effect once.
                if (character != null && character.getSoulChange() != null) {
                    if (soulController != null) {
                        soulController.applySoulChange(character.getSoulChange());
                    }
                    if (character != null) {
                        character.setSoulChange(null);
                    }
                }

                if (character != null && character.isIntroFinished() && isPaused) {
                    isPaused = false;
                    getAndStartMusic();
                    getBattleBackground();
                    battleState.setPlayerTurn(true);
                    character.setIntroFinished(false);
                }

                if (battleState != null && battleState.getPendingMusic() != 0) {

                    int newMusicId = battleState.getPendingMusic();
                    if (newMusicId != 0) {
                        playMusic(newMusicId, battleState.isPendingMusicLooping());
                    }
                    battleState.setPendingMusic(0);

                }

                // A value above 0 is a pending request: 1 pauses, any other positive value
                // unpauses. -1 marks it handled.
                if (battleState != null && battleState.getPauseRequest() > 0) {

                    isPaused = battleState.getPauseRequest() == 1;
                    battleState.setPauseRequest(-1);

                }

                if (battleState != null && battleState.isItemRefillRequested()) {

                    battleState.setItemRefillRequested(false);
                    // The refill restores the base count; cheatHealing is not added back.
                    battleState.setItemCount((int) (2*difficultyScale));

                }


            }


            if (battleState != null && actionTimer > 0) {

                actionTimer = (int) (actionTimer - battleState.getDelta());
                if (actionTimer <= 0) {
                    character.startAttack();
                    battleState.setPlayerTurn(false);
                    actionTimer = -1;
                }

            }
            // The action menu reappears only after the enemy attack time has run out and no action
            // or damage timer is pending.
            if (character != null && character.getAttackTime() <= 0 && damageTimer < 0 && actionTimer < 0) {
                actionController.show();
            }
            if (battleState != null && damageTimer > 0) {

                damageTimer = (int) (damageTimer - battleState.getDelta());
                if (damageTimer <= 0) {
                    totalDamageGiven += character.takeDamage(pendingDamage);
                    pendingDamage = 0;
                    damageTimer = -1;
                }

            }

            // Stops the loop and broadcasts the victory results; the total time excludes the
            // paused duration.
            if (character !=null && character.isDefeated())  {

                isRunning = false;

               if(analytics!=null) analytics.logVictory(System.currentTimeMillis()-startTime,soulController.getHp()+"/"+soulController.getMaxHp(),character.getName());
                if (musicPlayer != null) musicPlayer.stopMusic();




                Intent intent = new Intent("battle_result_victory");

                intent.putExtra("intent_autoplay",autoplay);
                intent.putExtra("intent_has_used_item",hasUsedItem);
                intent.putExtra("intent_has_taken_damage",hasTakenDamage);
                intent.putExtra("intent_damage_given",totalDamageGiven + character.getExtraDamage());
                intent.putExtra("intent_damage_taken",totalDamageTaken);
                intent.putExtra("intent_items_used",itemsUsed);
                intent.putExtra("intent_total_time",System.currentTimeMillis()-startTime-pausedDuration);
                intent.putExtra("intent_average_hit_modifier", HitStatistics.average(hitModifiers));
                intent.putExtra("intent_used_cheat_healing", cheatHealing);
                intent.putExtra("intent_battle_extra_boolean",character.getExtraFlag());

                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }

            if (battleState != null && animationFrame > -1) {
                // Advances only on every fourth update, adding the delta. Six frames end once the
                // value passes 5; the animation then resets and the damage is due on the next
                // update.
                if (frameCounter > 3) {
                    animationFrame += battleState.getDelta();
                    frameCounter = 0;
                    if (animationFrame > animationFrames.size() - 1) {
                        animationFrame = -1;
                        damageTimer = 1;
                    }
                }
            }

            // Counts the flash tilt down to 0, and starts a new 5-step tilt only once the previous
            // one has finished.
            flashCooldown--;
            if (flashCooldown <= 0) {
                flashCooldown = 0;
            }
            if (resources != null && resources.isFlashPending() && flashCooldown == 0) {
                resources.setFlashPending(false);
                flashCooldown = 5;
            }
            if (battleState != null) {
                // Reported FPS is at least 1.
                battleState.setFps((int)Math.max(1,fps));
                battleState.setAverageFrameTime((int)averageFrameTime());

            }
            // Autoplay acts when the menu is selectable and its cooldown has run out. The cooldown
            // is held at 100 while the menu is not selectable, so each automatic action waits 100
            // updates after the menu opens.
            if (autoplay && battleState.isActionSelectable() && autoAttackCooldown <= 0 && !isPaused) {
                BattleAction battleAction = actionController.getAutoAction();
                applyHitResult(battleAction);
                autoAttackCooldown = 100;
            }
            if (autoplay) {
                if (autoAttackCooldown > 0)
                    autoAttackCooldown--;
            }
            if (autoplay && !battleState.isActionSelectable()) {
                autoAttackCooldown = 100;
            }

            if(hitIndicator != null){
                hitIndicator.setAverageFrameTime(averageFrameTime());
            }

            // While active, the rotation climbs 5 degrees per update up to 180, which takes 36
            // updates. When inactive, an angle of 180 or more keeps turning forward to 360 and
            // wraps to 0; an angle between 0 and 180 rolls back to 0.
            if (rotationActive) {
                rotation += rotationStep;
                if (rotation > 180)
                    rotation = 180;
            } else {
                if (rotation >= 180) {
                    rotation += rotationStep;
                    if (rotation >= 360) {
                        rotation = 0;
                    }
                }
                if (rotation > 0 && rotation < 180) {
                    rotation -= rotationStep;
                    if (rotation < 0) {
                        rotation = 0;
                    }
                }
            }
            if (battleState != null) {
                // The flag is read after the rotation step, so a change takes effect on the next
                // update.
                rotationActive = battleState.isScreenRotated();
            } else {
                rotationActive = false;
            }
            if (rotation >= 360)
                rotation -= 360;
            if (rotation < 0)
                rotation += 360;
        }
    }

    /**
     * Normal, heal and special bullets always hit. Hurts-when-moving and hurts-when-still depend
     * on soulController.isMoving(). Harmless types and unknown types never hit. With no
     * battleState every bullet hits, and any exception counts as a miss.
     */
    private boolean isEventTargetable(Bullet bullet) {
        try {
            if(this.battleState == null) return true;
            int eventType = bullet.getType();
            if(eventType == this.battleState.getAssets().bulletTypes.normal) return true;
            if (eventType== this.battleState.getAssets().bulletTypes.hurtsWhenMoving &&  soulController.isMoving())
                return true;
            if (eventType== this.battleState.getAssets().bulletTypes.hurtsWhenStill && ! soulController.isMoving() )
                return true;
            if (eventType== this.battleState.getAssets().bulletTypes.heal )return true;
            if (eventType== this.battleState.getAssets().bulletTypes.harmless )return false;
            if (eventType== this.battleState.getAssets().bulletTypes.special )return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * Stops the loop and music, logs the loss, and broadcasts the game-over results, including the
     * soul color.
     */
    private void endBattle() {

        isRunning = false;

        if (musicPlayer != null) musicPlayer.stopMusic();
        if(analytics!=null) {
            if (character != null){
                // A character named exactly "CoolDude" is logged with its extra damage instead of
                // its HP.
                if(character.getName().equals("CoolDude"))analytics.logSpecialGameOver(System.currentTimeMillis()-startTime,character.getExtraDamage());
                else{
                    analytics.logGameOver(System.currentTimeMillis()-startTime,character.getHp() + "/" + character.getMaxHp(),character.getName());
                }

            }

        }
        Intent intent = new Intent("battle_result_gameover");
        intent.putExtra("intent_has_used_item", hasUsedItem);
        intent.putExtra("intent_has_taken_damage", hasTakenDamage);
        intent.putExtra("intent_damage_given", totalDamageGiven + character.getExtraDamage());
        intent.putExtra("intent_damage_taken", totalDamageTaken);
        intent.putExtra("intent_items_used", itemsUsed);
        intent.putExtra("intent_total_time", System.currentTimeMillis() - startTime - pausedDuration);
        intent.putExtra("intent_soul_color", soulController.getSoulColor());
        intent.putExtra("intent_game_over_extra_value",character.getExtraFlag());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);


    }


    private boolean handleTouchInput(MotionEvent event) {

        // While paused, a skippable battle takes the touch first. Before initBattle, or after the
        // loop stops, every touch is consumed and ignored.
        if (isPaused && handleSkipTap(event))  return true;
        if (!isRunning) return true;
        if (battleState == null) return true;
        hasMultiTouch = false;
        if (event.getPointerCount() > 1) {
            hasMultiTouch = true;
        } else if (activePointerId > 0) {
            activePointerId = 0;
        }
        final int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        // A first touch tries the countdown cancel, then the action menu; only if neither consumes
        // it does it press the soul button or the joystick. The two presses are exclusive, since
        // one needs the touch inside the button rect and the other outside.
        if (action == MotionEvent.ACTION_DOWN && !battleState.isBlackout()) {

            if(handleCancelTap(event,pointerId))return true;

            if(handleTap (event,pointerId))return true;

            pressSoulButton(event,pointerId);
            pressJoystick(event,pointerId);

        }

        // Blackout blocks presses and drags but not releases, so a held control is still let go.
        if (action == MotionEvent.ACTION_UP) {
            releaseJoystick(event,pointerId);
            releaseSoulButton(event,pointerId);
        }

        if (action == MotionEvent.ACTION_MOVE && !battleState.isBlackout()) {
            if(activePointerId >= 0){
                dragJoystick(event,activePointerId);
            }
        }

        // A second finger cannot tap the menu; it can only press the button or claim a free
        // joystick.
        if (action == MotionEvent.ACTION_POINTER_DOWN && !battleState.isBlackout()) {
            pressSoulButton(event,pointerId);
            pressJoystick(event,pointerId);
        }

        if (action == MotionEvent.ACTION_POINTER_UP) {
            releaseSoulButton(event,pointerId);
            releaseJoystick(event,pointerId);
        }
        return true;
    }


    /**
     * Damage limit picked by exact difficulty value, plus 100 per item used. Example: difficulty 1
     * with 2 items gives 200 + 400 = 600. Any difficulty other than 2.5, 1 or 0.5 gives 2000.
     */
    private int getMaxHitDamage(){

        if(difficultyScale == 2.5f){
            return 100*itemsUsed + 500 + 500;
        }else if(difficultyScale == 1f){
            return 100*itemsUsed + 200 + 200;
        }else if(difficultyScale == 0.5f){
            return 100*itemsUsed + 100 + 100;
        }
        return 2000;
    }
}
