/*
 * Runs a touch-driven battle on a SurfaceView with its own game thread. The thread in run steps
 * time at a fixed 1/60 s rate; each step either counts the pause timer down or calls updateFrame,
 * and any step is followed by one drawFrame that paints every entry of drawList. The battle
 * objects are not built in the constructor but by initBattle, on the first frame that gets past
 * the startup frames, so they know the real canvas size. Touch, gamepad and BattleCallbacks input
 * turns into menu results that handleBattleAction applies by setting actionTimer, damageTimer and
 * pendingDamage, which updateFrame later counts down and settles. BattleState carries one-shot
 * request flags that updateFrame reads and clears. The battle ends with a local broadcast that
 * carries the player's stats for either game over or victory.
 */
package com.evsatec.soundtest.engine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.actor.Combatant;
import app.actor.Descriptor;
import app.animation.Background;
import app.audio.BattleState;
import app.audio.SoundPlayer;
import app.boss.CombatAction;
import app.boss.CustomEntityData;
import app.boss.PlayerSettings;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.combat.PlayerUnit;
import app.effect.EmitterConfig;
import app.effect.FadeOverlay;
import app.effect.IntSize;
import app.effect.Renderable;
import app.effect.SoundParamSync;
import app.effect.StringSink;
import app.effect.Updatable;
import app.entity.EntityConstants;
import app.entity2.DebugOverlay;
import app.entity2.VariableStore;
import app.geom.RenderListener;
import app.geom.SoulRenderer;
import app.layer.BattleCallbacks;
import app.layer.ControllerInputHandler;
import app.layer.DrawQueue;
import app.layer.LayerConfig;
import app.layer.PauseOverlay;
import app.layer.RenderOptions;
import app.layer.SceneContext;
import app.music.PlayerControl;
import app.overlay.BattleMenu;
import app.overlay.CombatBox;
import app.overlay.HitZone;
import app.overlay.HpBar;
import app.overlay.Joystick;
import app.overlay.RectWidget;
import app.overlay.ScreenRegions;
import app.platform.AnalyticsLogger;
import game.battle.ActionType;
import game.battle.CustomAttackWrapper;
import particles.ParticleSystem;

import app.entity.Category;
import app.util.MathUtil;

import app.projectile.types.BehaviourType;
import app.projectile.types.EventTrigger;

import com.evsatec.soundtest.objects.Souls.FightAnimations.FightAnimation;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.evsatec.soundtest.ui.android.activities.BattleActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Touch handlers run on the UI thread while run, updateFrame and drawFrame run on gameThread.
 * drawList is the one collection both sides change, so changes that can come from input lock on
 * it.
 */
public class BattleView extends SurfaceView implements Runnable, BattleCallbacks {


    /**
     * Script and parameter state for the enemy: started in initBattle, published on pause, reset
     * when the battle ends, and shut down in release.
     */
    private SoundParamSync paramSync;
    private final StringSink errorReporter;
    private SoulRenderer soulRenderer;
    private SoundPlayer soundPlayer;
    private PlayerControl playerControl;
    private FightAnimation fightAnimation;

    private BattleState battleState;
    private Combatant enemy;
    private PlayerUnit soul;
    private CombatBox combatBox;
    private HpBar hpBar;
    private BattleMenu menuBox;
    private Joystick arenaBox;
    private Canvas canvas;
    private DrawQueue renderer;
    private SurfaceHolder surfaceHolder;
    private Thread gameThread = null;

    /**
     * Kept separately from targetFrameMs, which is the value passed to BattleState each frame.
     */
    private long frameDelayMs = 60L;

    /**
     * Volatile because pauseGame and release clear it from another thread. The run loop,
     * updateFrame and drawFrame all stop once it is false.
     */
    private volatile boolean running;

    /**
     * Becomes true when drawFrame first calls initBattle. Until then updateFrame does nothing,
     * because its objects do not exist yet.
     */
    private boolean started = false;
    private List updateList;
    /**
     * In autoplay no analytics logger is taken. updateFrame picks a menu result by itself every
     * time autoPlayCounter runs out, and the soul's death does not end the battle.
     */
    private boolean autoPlay = false;
    /**
     * Counts down once per update step, is reset to 100 after each automatic action, and is held
     * at 100 while the menu is not playing.
     */
    private int autoPlayCounter = 100;
    /**
     * Paint order is insertion order, so later entries are drawn over earlier ones. Also used as
     * the lock for every change that can come from input.
     */
    private final List drawList;
    private FadeOverlay fadeOverlay;
    private LayerConfig touchTracker;
    /**
     * -1 means idle. Actions set it to 50. updateFrame subtracts the step scale, and the compound
     * assignment narrows back to int: from 50 with a scale of 0.0167, (int) 49.98 gives 49, so any
     * scale between 0 and 1 lowers it by one per step. On reaching zero or below, the enemy turn
     * ends.
     */
    private int actionTimer = -1;
    private int frameIndex = 0;
    /**
     * Degrees that shakeOffset moves per update step.
     */
    private int turnSpeed = 5;
    /**
     * A phase in degrees from 0 to 359. It rises toward 180 while BattleState reports a tilt, and
     * once released it runs on to 360 or falls back to 0.
     */
    private int shakeOffset = 0;
    private boolean shakeUp = false;
    /**
     * Screen-shake strength, taken from SoulRenderer and decayed each step in updateFrame, then
     * passed to the draw queue.
     */
    private float shakeAmount = 0f;
    /**
     * Damage worked out when FIGHT is chosen. It is applied only when damageTimer runs out after
     * the fight animation ends.
     */
    private int pendingDamage = 0;

    /**
     * The services are required: requireNonNull throws a NullPointerException naming the missing
     * field. Option fields are copied under different names here (for example offsetX becomes
     * scale and mirrored becomes autoPlay). Analytics is attached only outside autoplay, so each
     * analytics call is guarded by a null check. Nothing that needs the canvas size is built here.
     */
    public BattleView(Context context, SceneContext sceneContext, RenderOptions options) {
        super(context);
        this.soulRenderer = Objects.requireNonNull(sceneContext.soulRenderer, "soulRenderer");
        this.soundPlayer = Objects.requireNonNull(sceneContext.soundPlayer, "soundPlayer");
        this.enemy = Objects.requireNonNull(sceneContext.enemy, "enemy");
        this.paramSync = Objects.requireNonNull(sceneContext.paramSync, "paramSync");
        this.playerControl = Objects.requireNonNull(sceneContext.playerControl, "playerControl");
        this.errorReporter = sceneContext.errorReporter;
        this.customData = options.sound;
        this.hudEnabled = options.visible;
        this.scale = options.offsetX;
        this.autoPlay = options.mirrored;
        this.speed = options.offsetY;
        this.introEnabled = options.looping;
        this.difficulty = options.frameCount;
        this.lowGraphics = options.cancelable;
        this.enableAnimations = options.transparent;
        this.cheatHealing = options.priority;
        this.interruptible = options.interruptible;
        this.attackType = options.animation;
        fadeOverlay = new FadeOverlay();
        touchTracker = new LayerConfig();
        this.surfaceHolder = this.getHolder();
        inputHandler = new ControllerInputHandler(this);
        started = false;
        updateList = new ArrayList();
        drawList = new ArrayList();
        renderer = new DrawQueue();
        hitMultipliers = new ArrayList<>();
        paint = new Paint();
        // The text size scales with the UI scale, so at scale 1.5 the text is 67.5 px.
        // measurePausedText measures with this paint, so the paint must be set up before that
        // call.
        paint.setTypeface(soulRenderer.getPrimaryTypeface());
        paint.setTextSize(scale * 45);
        if (!autoPlay) analytics = sceneContext.analytics;
        running = true;
        setFocusable(true);
        setFocusableInTouchMode(true);
        measurePausedText();
    }

    /**
     * Sum of marker widths from FIGHT actions. It is also added to the damage, and once the damage
     * lands it is handed with lastHealRate to enemy.setCombo.
     */
    private int healTotal = 0;
    private int lastHealRate = 0;
    private boolean paused = false;
    /**
     * Gains the step scale on every update and sheds timeThreshold each time it passes it. Each
     * crossing triggers one check that pulls the combat box back onto the screen.
     */
    private float timeAccumulator = 0;
    private float timeThreshold = 200;

    private float damageGiven = 0;
    private float damageTaken = 0;
    private SoulKind attackType = SoulKind.Knife;
    private int itemsUsed = 0;
    /**
     * frameTimes holds averageWindow + 1 samples (3 by default), one per second of frames, used as
     * a ring buffer.
     */
    private int averageWindow = 2;

    private boolean hasTakenDamage = false;
    private boolean hasUsedItem = false;
    private float speed = 1.0f;
    /**
     * Pointer currently steering the joystick, or -1. It is written here but read nowhere in this
     * class; boxPointerId does the routing.
     */
    private int touchPointerId = -1;


    /**
     * Raised each time the game is paused or escape-paused, and shown by the pause overlay as its
     * stage.
     */
    private int resetCount = 0;
    private long battleStartTime;
    private long pauseStartMs = 0;
    /**
     * Wall-clock milliseconds spent in pauseGame, so getElapsedTimeMs can leave them out.
     * pauseStartMs is zero when not paused.
     */
    private long totalPausedMs = 0;
    private PauseOverlay pausedOverlay;
    private List overlayList;
    /**
     * isPaused is simply pauseTimer > 0. While paused, run subtracts 1 per fixed step, so the
     * initial 5 holds the first five steps, 150 after pauseGame is about 2.5 s, and the value near
     * 1e7 from toggleEscape acts as an indefinite pause.
     */
    private float pauseTimer = 5f;
    private CustomEntityData customData;
    /**
     * Set when the soul dies. updateFrame sends the game-over result on the first step after the
     * freeze frames end.
     */
    private boolean pendingEnd = false;
    private boolean enableAnimations = true;


    /**
     * Clears running first, so the loop stops after the current step. The analytics durations use
     * raw wall time from battleStartTime, pauses included, while the intent uses getElapsedTimeMs,
     * which leaves pauses out. gameOver is set before the broadcast goes out.
     */
    private void sendGameOverResult() {
        running = false;
        if (soundPlayer != null) {
            soundPlayer.stopAll();
        }
        if (analytics != null && enemy != null) {
            // Enemies with this exact name log a separate run event with elapsed time and the
            // enemy's total damage, instead of the usual game-over record.
            if (enemy.getName().equals("CoolDude")) {
                analytics.logBlueSoulRun(
                        System.currentTimeMillis() - battleStartTime,
                        enemy.getTotalDamage());
            } else {
                String enemyTypeName = enemy.getName();
                AnalyticsLogger.EnemyType enemyType = AnalyticsLogger.EnemyType.ORIGINAL;
                // For custom entity types with custom data, the logged type name is the custom
                // entity's name, and the enemy type is marked CUSTOM.
                if (EntityConstants.isCustomEntityType(enemy.settings) && customData != null) {
                    enemyTypeName = customData.entityName;
                    enemyType = AnalyticsLogger.EnemyType.CUSTOM;
                }

                analytics.logGameOver(
                        System.currentTimeMillis() - battleStartTime,
                        enemy.getHealth() + "/" + enemy.getMaxHealth(),
                        enemy.getName(),
                        enemyTypeName,
                        enemyType);
            }
        }
        if (paramSync != null) {
            paramSync.reset(true);
        }
        Intent intent = new Intent("battle_result_gameover");
        intent.putExtra("intent_has_used_item", hasUsedItem);
        intent.putExtra("intent_has_taken_damage", hasTakenDamage);
        // Custom enemies report their own total damage, falling back to damageGiven when that
        // total is zero. Other enemies report the sum. For example, with damageGiven 120 and total
        // 80, a custom enemy reports 80 and another enemy reports 200; with total 0, a custom
        // enemy reports 120.
        if (EntityConstants.isCustomEntityType(enemy.settings)) {
            float dmg = enemy.getTotalDamage();
            intent.putExtra("intent_damage_given", dmg == 0 ? damageGiven : dmg);
        } else {
            intent.putExtra("intent_damage_given", damageGiven + enemy.getTotalDamage());
        }
        intent.putExtra("intent_damage_taken", damageTaken);
        intent.putExtra("intent_items_used", itemsUsed);
        intent.putExtra("intent_total_time", getElapsedTimeMs());
        intent.putExtra("intent_soul_color", soul.getType());
        intent.putExtra("intent_game_over_extra_value", enemy.getDefense());
        intent.putExtra("intent_game_over_dialog", enemy.getStatusText());
        gameOver = true;
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
    }

    private boolean gameOver = false;
    private long targetFrameMs = 60L;
    private int viewHeight = 1000;
    private int viewWidth = 1000;
    /**
     * Dispatches on effect.kind with independent if blocks, each guarded by an enemy null check.
     * The healed-this-turn global is cleared before any branch, so only a successful heal leaves
     * it at 1. A FIGHT on an enemy that is not targetable returns after this reset without doing
     * anything else.
     */
    private void handleBattleAction(EmitterConfig effect) {
        VariableStore.modifyGlobal(
                "sys_player_healed_this_turn", 0f, BehaviourType.SET);
        if (effect.kind == EmitterConfig.KIND_ONE) {
            // The hit multiplier scales markerLimit. For example, markerLimit 20 and scale 1.5
            // give round(30.0) = 30, and marker widths 5 and 3 raise it to 38 while healTotal
            // grows by 8.
            float damageScale = computeDamageScale(effect.scale);
            int damage = Math.round(battleState.getMarkerLimit() * damageScale);
            if (enemy != null) {
                if (!enemy.isTargetable()) {
                    return;
                }
                enemy.onItemUsed(ActionType.FIGHT);
                if (!battleState.getMarkers().isEmpty()) {
                    for (IntSize entry : (List<IntSize>) battleState.getMarkers()) {
                        damage += entry.width;
                        healTotal += entry.width;
                        lastHealRate = entry.height;
                    }
                }
                // The damage is only stored here. updateFrame applies it once the animation
                // finishes and damageTimer expires. hitMultipliers keeps one entry per FIGHT for
                // the average sent with a victory.
                pendingDamage = damage;
                hitMultipliers.add(damageScale);
                FightAnimation animation = battleState.getFightAnimation(attackType);
                // The attack animation can change between turns. The swap is done under the
                // drawList lock because this can run from a touch on the UI thread while drawFrame
                // iterates the list.
                if (animation != fightAnimation) {
                    synchronized (drawList) {
                        drawList.remove(fightAnimation);
                        drawList.add(animation);
                    }
                }
                fightAnimation = animation;
                fightAnimation.start(enemy.getHealthMax(), enemy.getDisplayHealth(), enemy, damageScale);
                frameCounter = 0;
                // The menu is paused rather than disabled. The turn moves on through the damage
                // path in updateFrame, not through actionTimer.
                menuBox.pause();
                if (analytics != null) {
                    analytics.logDamageDealt(
                            damage,
                            enemy.getHealth() + "/" + enemy.getMaxHealth(),
                            enemy.getName());
                }
            }
        }
        if (effect.kind == EmitterConfig.KIND_THREE) {
            if (enemy != null) {
                enemy.onItemUsed(ActionType.HEAL);
                int healthBefore = soul.getCapacity();
                // restoreHealth reports whether healing happened. Only then is an item counted,
                // the heal amount queued for the HP bar, and the count in BattleState's mode
                // lowered by one. initBattle fills that same counter from healingItems.
                if (soul.restoreHealth(battleState.getEnemyCount())) {
                    battleState.setPendingHeal(battleState.getEnemyCount());
                    hasUsedItem = true;
                    itemsUsed++;
                    if (analytics != null) {
                        analytics.logHealing(
                                healthBefore + "/" + soul.getMaxHealth(),
                                enemy.getHealth() + "/" + enemy.getMaxHealth(),
                                enemy.getName());
                    }
                    // About 50 update steps before the enemy turn ends; see the int narrowing
                    // noted on actionTimer.
                    actionTimer = 50;
                    menuBox.disable();
                    battleState.setMode(battleState.getMode() - 1);
                    soundPlayer.playHealSound();
                    VariableStore.modifyGlobal(
                            "sys_player_healed_this_turn",
                            1f,
                            BehaviourType.SET);
                }
            }
        }
        if (effect.kind == EmitterConfig.KIND_FOUR) {
            if (enemy != null) {
                if (analytics != null) {
                    analytics.logMercyQuestion(enemy.getName());
                }
                // This branch calls enemy.onDeath and starts the end-of-turn countdown, but logs
                // the event as a mercy question.
                enemy.onDeath();
                actionTimer = 50;
                menuBox.disable();
            }
        }
        if (effect.kind == EmitterConfig.KIND_FIVE) {
            if (enemy != null) {
                if (analytics != null) {
                    analytics.logTargetSelected(enemy.getName());
                }
                // Unlike the other branches, fleeing only disables the menu and starts no
                // actionTimer, so the turn's end is left to the enemy.
                enemy.flee();
                menuBox.disable();
            }
        }
        if (effect.kind == EmitterConfig.KIND_TWO) {
            if (enemy != null) {
                if (analytics != null) {
                    analytics.logEnemyAction(
                            enemy.getName(),
                            effect.marker.label);
                }
                // effect.marker is read here without a null check. The dialogue and its
                // turn-ending rule are handled by showDialog.
                showDialog(
                        enemy.getAbility(effect.marker.uuid));
            }
        }
        if (effect.kind == EmitterConfig.KIND_SEVEN) {
            if (enemy != null) {
                // Items (CombatAction.getMenuIcon). With a chosen item, the outcome is shown as
                // dialogue. Without one, null is applied and the turn ends after the usual countdown.
                if (effect.marker != null
                        && effect.marker.uuid != null) {
                    if (analytics != null) {
                        analytics.logItemUsed(
                                enemy.getName(),
                                effect.marker.label);
                    }
                    showDialog(
                            enemy.getCounterAbility(effect.marker.uuid));
                } else {
                    if (analytics != null) {
                        analytics.logItemUsed(
                                enemy.getName(),
                                "unknown");
                    }
                    // With no choice the result is thrown away; only the enemy-side effect of the
                    // call matters before the countdown ends the turn.
                    enemy.getCounterAbility(null);
                    actionTimer = 50;
                    menuBox.disable();
                }
            }
        }

        if (effect.kind == EmitterConfig.KIND_SIX) {
            if (enemy != null) {
                // Mercy, with the same split as items: a chosen option shows its dialogue, and no
                // choice applies null and ends the turn.
                if (effect.marker != null
                        && effect.marker.uuid != null) {
                    if (analytics != null) {
                        analytics.logMercy(enemy.getName());
                    }
                    showDialog(
                            enemy.getDodgeAbility(effect.marker.uuid));
                } else {
                    if (analytics != null) {
                        analytics.logMercy(enemy.getName());
                    }
                    enemy.getDodgeAbility(null);
                    actionTimer = 50;
                    menuBox.disable();
                }
            }
        }
    }

    /**
     * Releases whichever role this pointer held. The id is cleared before the release call, so the
     * same pointer can claim a role again on its next down. Every path returns true.
     */
    private boolean onItemTouchUp(MotionEvent event, int pointerId) {
        if (pointerId == boxPointerId) {
            boxPointerId = -1;
            releaseBox(event, pointerId);
        } else if (pointerId == buttonPointerId) {
            buttonPointerId = -1;
            releaseButton(event, pointerId);
        }

        return true;
    }


    /**
     * Runs for every touch event before any other handling. A touch inside the enemy's hitbox sets
     * BattleState's paused flag, whatever else the touch does.
     */
    private boolean onBoxTouched(MotionEvent event, int i) {
        if (battleState == null) return false;

        if (enemy.getHitbox().contains((int)
                        event.getX(pointerIndex(event, validPointerId(event, i))),
                (int) event.getY(pointerIndex(event, validPointerId(event, i))))) {
            battleState.setPaused(true);
        }
        return true;
    }

    /**
     * name holds the dialogue text and enabled decides whether the dialogue ends the turn. With no
     * text, a turn-ending descriptor ends the turn at once and any other does nothing.
     */
    private void showDialog(Descriptor sd) {
        String dialog = sd.name;
        boolean wasTransition = sd.enabled;
        if (dialog == null || dialog.isEmpty()) {

            if (wasTransition) {
                actionTimer = 50;
                menuBox.disable();
            }
            return;
        }
        // 99999999 steps keeps the countdown from reaching zero while the dialogue is on screen.
        // The callback restores the normal 50-step countdown once the dialogue closes.
        if (wasTransition) {
            actionTimer = 99999999;
            menuBox.pause();
        }
        menuBox.showDialogue(dialog, () -> {
            if (wasTransition) {
                actionTimer = 50;
                menuBox.disable();
            }
        });
    }

    //handle screen click events
    private boolean handleTouch(MotionEvent event) {

        // The id comes from the action index. For moves that index is 0, which is why
        // onPointerMove works from the stored pointer ids instead.
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        onBoxTouched(event, pointerId);
        // While waiting for music or while a menu or intro is open, handleMenuTouch may take the
        // whole event. Every path returns true, so the view keeps receiving the rest of each
        // gesture.
        if (waitingForMusic || (battleState != null && battleState.isMenuOpen())) {
            if (handleMenuTouch(event)) {
                return true;
            }
        }

        if (!running) return true;
        // Any touch switches BattleState back to touch mode and releases the joystick locks set by
        // onMenuOpened (used for controllers).
        unpauseInput();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                if (!onPointerDown(event, pointerId)) {
                    return true;

                }
                break;
            case MotionEvent.ACTION_MOVE:
                onPointerMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                return onItemTouchUp(event, pointerId);
        }

        return true;
    }


    /**
     * Decides from the palette index whether a touched projectile may hurt. Two palettes depend on
     * soul.isReady in opposite ways, one never hits, and unknown palettes do not hit. With no
     * battle state every projectile counts, and any exception counts as no hit.
     */
    private boolean shouldProcessHit(Renderable n) {
        if (battleState == null) return true;
        try {
            int pal = n.getIndex();
            if (pal == SoulRenderer.ColorPalette.PALETTE_ONE) return true;

            if (pal == SoulRenderer.ColorPalette.PALETTE_TWO && soul.isReady())
                return true;
            if (pal == SoulRenderer.ColorPalette.PALETTE_THREE && !soul.isReady())
                return true;
            if (pal == SoulRenderer.ColorPalette.PALETTE_FOUR) return true;
            if (pal == SoulRenderer.ColorPalette.PALETTE_FIVE) return false;
            if (pal == SoulRenderer.ColorPalette.PALETTE_SIX) return true;
            if (pal == SoulRenderer.ColorPalette.PALETTE_SEVEN) return true;

        } catch (Exception e) {
        }
        return false;
    }

    //determines if the pointer lies in the soul action button area
    private boolean isInsideSoulZone(MotionEvent event, int i) {

        // The button exists only once the soul reports finished. Its rectangle comes from the
        // difficulty, the scale and the last canvas size seen by drawFrame.
        if (soul == null || !soul.isFinished()) return false;
        Rect edges = ScreenRegions.getEdgeRect(difficulty, scale, viewWidth, viewHeight);
        // validPointerId falls back to pointer id 0 when the id is missing from this event, and
        // pointerIndex falls back to index 0 when that lookup fails too.
        return edges.contains((int)
                        event.getX(pointerIndex(event, validPointerId(event, i))),
                (int) event.getY(pointerIndex(event, validPointerId(event, i))));
    }

    //when the pointer is released the joystick stops
    private boolean releaseBox(MotionEvent event, int i) {
        // The joystick gets the release position before it is deactivated, so its last reading
        // matches where the finger left.
        if (arenaBox != null) {
            arenaBox.updateTouch(
                    event.getX(pointerIndex(event, validPointerId(event, i))),
                    event.getY(pointerIndex(event, validPointerId(event, i))),
                    viewWidth, viewHeight);

            arenaBox.setActive(false);
            touchPointerId = -1;
            return true;
        }
        return false;
    }

    //when moving around the joystick follows the pointer
    private boolean dragBox(MotionEvent event, int i) {
        // Only the pointer that started the joystick can drag it. While that finger is over the
        // soul button the joystick is not updated and keeps its last position.
        if (arenaBox != null && arenaBox.isActive() && boxPointerId == i) {
            if (!isInsideSoulZone(event, i)) {
                arenaBox.setHeld(false);

                arenaBox.updateTouch(
                        event.getX(pointerIndex(event, i)),
                        event.getY(pointerIndex(event, i)),
                        viewWidth, viewHeight);
                arenaBox.setActive(true);
                return true;
            }
        }
        return false;
    }

    //starts joystick control if touched outside of the soul action button area
    private boolean startBox(MotionEvent event, int i) {

        // The joystick starts only when no pointer owns it and the touch is outside the soul
        // button. Since pressButton needs the opposite, one touch never claims both.
        if (arenaBox != null && boxPointerId == -1 && !isInsideSoulZone(event, i)) {

            touchPointerId = i;

            arenaBox.setHeld(false);

            arenaBox.updateTouch(
                    event.getX(pointerIndex(event, validPointerId(event, i))),
                    event.getY(pointerIndex(event, validPointerId(event, i))),
                    viewWidth, viewHeight);
            arenaBox.setActive(true);

            return true;
        }
        return false;
    }

    /**
     * The damage level that raises BattleState's threshold event. Speed is compared exactly
     * against three values: at speed 1 with 3 items used, 3 * 100 + 400 = 700. Any other speed
     * gives 2000.
     */
    private int getHitThreshold() {
        if (speed == 2.5f) {
            return (itemsUsed * 100) + 1000;
        } else if (speed == 1f) {
            return (itemsUsed * 100) + 400;
        } else if (speed == 0.5f) {
            return (itemsUsed * 100) + 200;
        }
        return 2000;
    }

    private int buttonPointerId = -1;
    /**
     * Lifting a finger inside the soul button calls onSoulPress, whose body runs soul.reset.
     */
    private boolean releaseButton(MotionEvent event, int i) {

        if (isInsideSoulZone(event, i)) {

            onSoulPress();
            return true;
        }
        return false;
    }

    /**
     * Touching down inside the soul button calls onSoulCancel, whose body runs soul.pressAction.
     */
    private boolean pressButton(MotionEvent event, int i) {

        if (isInsideSoulZone(event, i)) {

            onSoulCancel();
            return true;
        }
        return false;
    }


    /**
     * Each playback helper does nothing when no player control is set, as after release.
     */
    private void playSound(String soundId) {
        if (playerControl != null) playerControl.executeCommand(soundId);
    }

    private void playMusicById(int musicId, boolean loop) {
        if (playerControl != null) playerControl.playResource(musicId, loop);
    }


    private void playMusicByName(String musicName, boolean loop) {
        if (playerControl != null) playerControl.playUrl(musicName, loop);
    }


    /**
     * Used only while a menu or intro is open. Every tap is consumed unless the battle is paused,
     * but only taps above maxCapacity * scale set the two request flags.
     */
    private boolean handleMenuTouch(MotionEvent event) {


        if (battleState != null) {
            if (battleState.isMenuOpen()) {
                if (!isPaused()) {
                    // Taps above PlayerUnit.maxCapacity * scale request a dialogue skip; taps
                    // below are swallowed without effect. Text scenes read the skip as confirm,
                    // the other intros (Gaster, Tornelia's spotlight, captions) as the target lock.
                    if (event != null &&
                            event.getY(event.getActionIndex())
                                    < PlayerUnit.maxCapacity * scale) {
                        battleState.setConfirmPressed(true);
                        battleState.setTargetLocked(true);
                    }

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Leaves menu focus, clears BattleState's paused flag and ends the enemy turn, all at once. It
     * is guarded on both state and enemy.
     */
    private void resetTurnState() {
        if (battleState != null && enemy != null) {
            menuBox.setFocused(false);
            battleState.setPaused(false);
            enemy.endTurn();
        }
    }


    /**
     * A track id of 0 means the enemy has none, so the player default is used. Two sentinel ids
     * stream from the enemy's URL or custom file path. If the default is also 0, nothing starts.
     */
    private void getAndStartMusic() {
        int id = enemy.getMusicTrack();
        if (id == 0) {
            id = soundPlayer.getDefaultTrack();
        }
        if (id == SoundPlayer.urlTrackId) {
            playMusicByName(enemy.getMusicUrl(), true);
        } else if (id == SoundPlayer.customFileTrackId) {
            playMusicByName(enemy.getCustomMusicPath(), true);
        } else if (id != 0) {
            playMusicById(id, true);
        }
    }

    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo;
    }


    /**
     * Counts background layers under the drawList lock, so the count cannot run while input
     * changes the list.
     */
    private int getBackgroundLayers() {
        int count = 0;
        synchronized (drawList) {
            for (Object o : drawList) {
                if (o instanceof Background) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The enemy's own background wins, with the renderer's factory as fallback. The layer is
     * appended, so it is drawn over everything already in the list.
     */
    private void getBattleBackground() {
        Background bg = enemy.getAnimationSet();
        if (bg == null) {
            bg = soulRenderer.createFactory();
        }
        if (bg != null) {

            synchronized (drawList) {
                drawList.add(bg);
            }
        }

    }


    //Broadcasts the victory result
    private void sendVictoryResult() {
        // The same shape as the game-over path, plus autoplay, the average hit multiplier, cheat
        // healing and two more enemy flags. The average is taken over one multiplier per FIGHT.
        running = false;
        if (paramSync != null) {
            paramSync.reset(true);
        }
        if (analytics != null) {

            String enemyTypeName = enemy.getName();
            AnalyticsLogger.EnemyType enemyType = AnalyticsLogger.EnemyType.ORIGINAL;
            if (EntityConstants.isCustomEntityType(enemy.settings) && customData != null) {
                enemyTypeName = customData.entityName;
                enemyType = AnalyticsLogger.EnemyType.CUSTOM;
            }

            analytics.logVictory(
                    System.currentTimeMillis() - battleStartTime,
                    soul.getCapacity() + "/" + soul.getMaxHealth(),
                    enemy.getName(),
                    enemyTypeName,
                    enemyType);
        }
        if (soundPlayer != null) {
            soundPlayer.stopAll();
        }
        Intent intent = new Intent("battle_result_victory");
        intent.putExtra("intent_autoplay", autoPlay);
        intent.putExtra("intent_has_used_item", hasUsedItem);
        intent.putExtra("intent_has_taken_damage", hasTakenDamage);
        if (EntityConstants.isCustomEntityType(enemy.settings)) {
            float dmg = enemy.getTotalDamage();
            intent.putExtra("intent_damage_given", dmg == 0 ? damageGiven : dmg);
        } else {
            intent.putExtra("intent_damage_given", damageGiven + enemy.getTotalDamage());
        }
        intent.putExtra("intent_damage_taken", damageTaken);
        intent.putExtra("intent_items_used", itemsUsed);
        intent.putExtra("intent_total_time", getElapsedTimeMs());
        intent.putExtra("intent_average_hit_modifier", MathUtil.average(hitMultipliers));
        intent.putExtra("intent_used_cheat_healing", cheatHealing);
        intent.putExtra("intent_battle_extra_boolean", enemy.getDefense());
        intent.putExtra("intent_battle_extra_extra_boolean", enemy.getComboLimit());
        intent.putExtra("intent_soul_color", soul.getType());
        gameOver = true;
        LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
    }

    /**
     * Menu taps count only while the menu is playing and not paused. The coordinates come from the
     * event's first pointer, not the pointer that went down.
     */
    private boolean tryMenuAction(MotionEvent event, int pointerId) {
        if (menuBox != null && battleState != null) {
            if (battleState.isPlaying() && !isPaused()) {
                handleBattleAction(menuBox.onTap(event.getX(), event.getY()));
                return true;
            }
        }
        return false;
    }

    private Paint paint;


    /**
     * Asks each registered button under the point for an item. Only an item of kind NO_LIMIT
     * consumes the touch; other kinds from createItem are ignored here.
     */
    private boolean checkActionAt(MotionEvent event, int pointerId) {
        if (!BattleContext.isInitialized()) return false;

        float x = event.getX();
        float y = event.getY();

        for (RectWidget button : (List<RectWidget>) BattleContext.ListenerRegistry.getListeners()) {
            if (button.containsPoint(x, y)) {
                EmitterConfig action = button.createItem(x, y);
                if (action.kind == EmitterConfig.NO_LIMIT) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * frameTimes holds frames counted per second, so this is an integer average fps: samples 58,
     * 60 and 61 give 179 / 3 = 59. The sum is a boxed Long.
     */
    private long averageFrameTime() {
        Long average = 0L;
        if (!frameTimes.isEmpty()) {
            for (Integer value : (List<Integer>) frameTimes) {
                average += value;
            }
            return average / frameTimes.size();
        }

        return average;
    }

    private List frameTimes;

    /**
     * The first 10 frames only clear the screen to black before initBattle runs.
     */
    private int startupFrames = 10;

    private boolean hudEnabled;
    private float scale;


    /**
     * The padding scales with the UI: at scale 1 a text box w by h becomes w + 60 by h + 60.
     */
    private void measurePausedText() {
        Rect r = new Rect();
        String text = "Paused";
        paint.getTextBounds(text, 0, text.length(), r);
        pausedPadding = scale * 30;
        pausedBoxWidth = r.width() + pausedPadding * 2;
        pausedBoxHeight = r.height() + pausedPadding * 2;
    }

    private float pausedBoxWidth;
    private float pausedBoxHeight;
    private float pausedPadding;

    /**
     * Matches are gathered first and removed afterwards, because removing from drawList while
     * iterating it would throw a ConcurrentModificationException.
     */
    private void removeBackgroundLayers() {
        List remove = new ArrayList<>();
        synchronized (drawList) {
            for (Object obj : drawList) {
                if (obj instanceof Background) {
                    remove.add(obj);
                }
            }
            for (Object n : remove) {
                drawList.remove(n);
            }
        }
    }

    private HitZone menuButton;


    /**
     * Pointer that owns the joystick, or -1. buttonPointerId plays the same role for the soul
     * button.
     */
    private int boxPointerId = -1;
    /**
     * Handlers run in priority order and the first that consumes the touch wins: the menu hit
     * zone, the battle menu, then registered buttons. Only after those can the soul button and the
     * joystick each claim the pointer once. While the indefinite escape pause is active, any touch
     * first calls toggleEscape, which ends it.
     */
    private boolean onPointerDown(MotionEvent event, int i) {
        if (battleState == null || battleState.isLocked()) {
            return true;
        }
        if (pauseTimer > 1000) {
            toggleEscape();
        }
        if (tryFightButton(event, i)) {
            return true;
        }

        if (tryMenuAction(event, i)) {
            return true;
        }

        if (checkActionAt(event, i)) {
            return true;
        }

        if (buttonPointerId == -1 &&
                pressButton(event, i)) {
            buttonPointerId = i;
        }
        if (boxPointerId == -1 && startBox(event, i)) {
            boxPointerId = i;
        }
        return true;
    }

    /**
     * While paused, a touch here ends the pause but returns false, so the touch carries on to the
     * next handlers. When not paused it opens the escape pause through onBack.
     */
    private boolean tryFightButton(MotionEvent event, int pointerId) {
        if (menuButton != null && menuButton.contains(event.getX(), event.getY())) {
            if (isPaused()){

                pauseTimer =0;
            } else if (enemy != null)  {

                onBack();
                return true;
            }

        }
        return false;
    }
    private void unpauseInput() {
        if (battleState != null) {
            battleState.setTouchMode(true);
        }
        if (arenaBox != null) {
            arenaBox.setPressed(false);
            arenaBox.setHeld(false);
        }
    }

    /**
     * Only the pointers recorded at touch-down are followed, so extra fingers do not move the
     * joystick.
     */
    private boolean onPointerMove(MotionEvent event) {
        if (battleState == null || battleState.isLocked()) {
            return true;
        }
        if (boxPointerId != -1) {
            dragBox(event, boxPointerId);
        }
        if (buttonPointerId != -1) {
            isInsideSoulZone(event, buttonPointerId);
        }
        return true;
    }







    /**
     * Update steps still to skip for freeze frames. updateFrame counts it down and returns early
     * until it is zero.
     */
    private int savedFrames = 0;

    private boolean interruptible;
    private boolean introEnabled;

    /**
     * currentSpeed scales each fixed step in run. targetSpeed is what it eases toward, by one
     * tenth of the gap (speedSmoothing) per step.
     */
    private float currentSpeed = 1f;
    private float targetSpeed = 1f;
    private float speedSmoothing = 10f;
    /**
     * How many steps the changed speed is held once reached, taken from BattleState's zoom level.
     */
    private int speedChangeFrames = 0;
    private boolean lowGraphics;



    public boolean isGameOver() {
        return gameOver;
    }

    private int difficulty;
    private int cheatHealing = 0;

    /**
     * Called once from drawFrame on the game thread, so sizes come from the real canvas.
     * BattleContext is built first because updateFrame does nothing until it reports initialized.
     * The order of drawList additions is the paint order, ending with the pause overlay and the
     * cursor on top. The constructor's fade overlay is replaced here.
     */
    public void initBattle(Canvas canvas) {
        ParticleSystem system = new ParticleSystem();
        battleState = new BattleState(canvas.getWidth(), canvas.getHeight(), scale, speed);
        // The box sits below centre: on a 1000 px tall canvas, 500 + 333 - 60 = 773.
        combatBox = new CombatBox(canvas.getWidth() / 2, canvas.getHeight() / 2 + (canvas.getHeight() / 3) - 60, battleState, scale, (int) (30 * scale), (int) (20 * scale));

        new BattleContext.BattleContextBuilder()
                .soundPlayer(soundPlayer)
                .soulRenderer(soulRenderer)
                .playerControl(playerControl)
                .errorReporter(errorReporter)
                .particleEmitter(system)
                .combatBox(combatBox)
                .build();
        battleState.drawer = system;

        drawList.add(system);
        battleState.setInterruptible(interruptible);
        battleState.setIntroEnabled(introEnabled);
        battleState.setTurnIndex(difficulty);
        battleState.setLowGraphics(lowGraphics);
        battleState.setAnimationsOn(enableAnimations);
        drawList.add(combatBox);
        updateList.add(combatBox);
        fadeOverlay = new FadeOverlay();
        updateList.add(fadeOverlay);
        drawList.add(fadeOverlay);
        arenaBox = new Joystick(150, canvas.getHeight() - 100, soulRenderer.isFlagSet(), soulRenderer.isEnabled());
        drawList.add(arenaBox);
        battleState.setPanel(arenaBox);


        // Speed scales the soul's value, so speed 0.5 gives 100. Enemies with fixed health use
        // their own value instead and start with a longer initial pause of 90 steps.
        int maxClicks = (int) (200 * speed);
        if (EntityConstants.hasFixedHealth(enemy.settings)) {
            maxClicks = EntityConstants.getFixedHealth(enemy.settings);
            pauseTimer = 90f;
            measurePausedText();
        }
        int softLocked = EntityConstants.isCustomEntityType(enemy.settings) ? 1 : 0;
        soul = new PlayerUnit(combatBox.getX(), combatBox.getY(), battleState, scale,
                maxClicks, softLocked);
        soul.loadEffects(getContext());
        drawList.add(soul);
        battleState.setScene(soul);

        hpBar = new HpBar(0, 0, battleState, scale, 0, 0, hudEnabled);
        hpBar.setHealth(soul.getCapacity(), soul.getMaxHealth());

        hpBar.setKarma(0);

        if (enemy.showsHpBar()) {
            drawList.add(hpBar);
            updateList.add(hpBar);
        }

        // The item count is scaled by speed and topped up by cheat healing: 4 items at speed 0.5
        // give 2 + cheatHealing. Custom data below overrides it with healingItems.
        battleState.setMode((int) (battleState.getMode() * speed) + cheatHealing);

        // initialize main menu
        menuBox = new BattleMenu(0, 0, scale, 0, 0, battleState);
        battleState.setHud(menuBox);

        drawList.add(menuBox);
        updateList.add(menuBox);
        updateList.add(soul);

        menuButton = new HitZone(150, 100);
        fightAnimation = battleState.getFightAnimation(attackType);
        drawList.add(fightAnimation);

        // The default script id joins the enemy setting's name with the speed's float text, so
        // speed 1 adds "1.0". Custom data replaces it with its entity id.
        String scriptId = enemy.settings.name() + speed;
        Collection enabledScripts = enemy.getTurnQueue();
        Collection enabledPatterns = enemy.getQueuedAttacks();
        if (customData != null) {
            // Custom data without settings gets defaults for the difficulty that matches speed.
            // These are stored back, so a later battle with the same data reuses them.
            if (customData.gameSettings == null) {
                customData.gameSettings = new PlayerSettings();
                customData.gameSettings.applyDifficulty(Category.fromValue(speed));
            }

            soul.setMaxHealth(customData.gameSettings.playerMaxHp);
            soul.setHealth(customData.gameSettings.playerStartHp);
            soul.setHitBoxModifier(customData.gameSettings.playerHitBoxModifier);
            soul.setAttackRange(customData.gameSettings.playerMoveSpeed);
            soul.setFormScale(customData.gameSettings.soulSizeScale);
            soul.setInvulnerableDuration(customData.gameSettings.playerMaxInvulnerableFrames);
            battleState.setMarkerLimit(customData.gameSettings.combatAttackDamage);
            battleState.setZoom(customData.gameSettings.combatAttackMultiplier);
            battleState.setVisible(customData.gameSettings.reverseDamageMeter);
            battleState.setSelected(customData.gameSettings.bigShotEnabled);
            battleState.setEnemyCount(customData.gameSettings.healingPerItem);
            battleState.setMode(customData.gameSettings.healingItems);
            if (enemy != null) {
                enemy.setDamageOffset(customData.gameSettings.bossArmor);
                enemy.setMessage(customData.gameSettings.bossArmorDamageZeroMessage);
            }
            scriptId = customData.entityId;
            if (customData.gameSettings.debugVariables) {
                DebugOverlay debug = new DebugOverlay();
                debug.setVisible(customData.gameSettings.debugVariablesShowSystem);
                drawList.add(debug);
            }
        }

        paramSync.start(scriptId, enabledScripts, enabledPatterns);

        // The menu comes from custom data's own list if there is one, or from the short menu plus
        // each of ACT, ITEM and MERCY that is enabled and non-empty, or from the full menu when
        // there is no custom data.
        java.util.List actions;
        if (customData != null && customData.menuConfig != null) {
            actions = customData.menuConfig;
        } else if (customData != null) {
            actions = CombatAction.createShortMenu();
            if (customData.actEnabled && customData.acts != null && !customData.acts.isEmpty()) {
                actions.add(CombatAction.create(
                        ActionType.ACT, "ACT"));
            }
            if (customData.itemEnabled && customData.items != null && !customData.items.isEmpty()) {
                actions.add(CombatAction.create(
                        ActionType.ITEM, "ITEM"));
            }
            if (customData.mercyEnabled && customData.mercies != null && !customData.mercies.isEmpty()) {
                actions.add(CombatAction.create(
                        ActionType.MERCY, "MERCY"));
            }
        } else {
            actions = CombatAction.createFullMenu();
        }
        menuBox.setItems(actions);

        java.util.List<CustomAttackWrapper> attacks = (List<CustomAttackWrapper>) menuBox.getItems();
        // Each entry gets a supplier instead of a list, so the enemy's current options are read
        // each time the entry opens. The CUSTOM id is copied into a local so the lambda captures
        // that value.
        for (CustomAttackWrapper item : attacks) {
            ActionType type = item.getAttack().builtInType;

            if (type == ActionType.ACT) {
                item.setActionSource(() -> enemy.getSpecials());
            } else if (type == ActionType.ITEM) {
                item.setActionSource(() -> enemy.getEffects());
            } else if (type == ActionType.MERCY) {
                item.setActionSource(() -> enemy.getActions());
            } else if (type == ActionType.CUSTOM) {
                UUID id = item.getAttack().actionId;
                item.setActionSource(() -> enemy.getAttackSequence(id));
            }


        }

        enemy.spawnWeapon(canvas.getWidth() / 2, canvas.getHeight() / 4, (scale - 0.5f), battleState);
        updateList.add(enemy);
        drawList.add(enemy);
        // A frozen enemy delays music and background until it flashes. updateFrame sees that while
        // waitingForMusic is set.
        if (!enemy.isFrozen()) {
            getAndStartMusic();

            getBattleBackground();
            battleState.setPaused(true);
        } else {
            waitingForMusic = true;
        }

        // The battle clock starts only after setup, so the startup frames and initialization are
        // not counted.
        battleStartTime = System.currentTimeMillis();
        if (enemy != null && enemy.getInfo() != null) {
            battleState.setCaption(enemy.getInfo().title);
        }
        pausedOverlay = new PauseOverlay(battleState);
        pausedOverlay.setBoxSize(pausedBoxWidth, pausedBoxHeight, pausedPadding);
        pausedOverlay.setStage(resetCount);
        pausedOverlay.setCountdown(pauseTimer);
        drawList.add(pausedOverlay);
        drawList.add(battleState.getCursor());
    }

    /**
     * The long pause timer means that after resumeGame the battle stays paused for 150 steps. The
     * join waits at most 500 ms for the loop, which sees running cleared.
     */
    public void pauseGame() {
        pauseTimer = 150;
        measurePausedText();
        running = false;
        pauseStartMs = System.currentTimeMillis();
        resetCount++;
        if (paramSync != null) {
            paramSync.publish();
        }
        try {
            gameThread.join(500);
        } catch (InterruptedException e) {
            Log.e("Error:", "joining thread");

        }
    }

    /**
     * A finished Thread cannot be restarted, so each resume starts a fresh one. The time since
     * pauseGame is added to totalPausedMs.
     */
    public void resumeGame() {
        running = true;
        if (pauseStartMs > 0) {
            totalPausedMs += System.currentTimeMillis() - pauseStartMs;
            pauseStartMs = 0;
        }
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Keeps the id when this event contains it, otherwise falls back to pointer id 0.
     */
    private int validPointerId(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId) >= 0 ? pointerId : 0;
    }

    private int pointerIndex(MotionEvent event, int pointerId) {
        int index = event.findPointerIndex(pointerId);
        return index >= 0 ? index : 0;
    }

    /**
     * Releases the soul action unless the battle is paused.
     */
    @Override
    public void onSoulPress() {
        if (!isPaused() && soul != null) {
            soul.reset();
        }

    }


    /**
     * Selects a menu entry by index while the menu is active.
     */
    @Override
    public void onItemSelected(int index) {
        if (menuBox != null && battleState != null) {
            if (battleState.isPlaying() && !isPaused()) {
                onMenuOpened();
                menuBox.moveFocus(index);
            }
        }
    }

    @Override
    public void onActionSelected() {
        if (menuBox != null && battleState != null) {
            if (battleState.isPlaying() && !isPaused()) {
                handleBattleAction(menuBox.cancel());
            }
        }

    }

    @Override
    public void onMercySelected() {
        if (menuBox != null && battleState != null) {
            if (battleState.isPlaying() && !isPaused()) {
                handleBattleAction(menuBox.confirm());
            }
        }

    }

    /**
     * The same test handleTouch uses to send touches to the menu first, offered to other input
     * handlers.
     */
    @Override
    public boolean isBattleReady() {
        if (waitingForMusic || (battleState != null && battleState.isMenuOpen())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfirm() {

        battleState.setPaused(true);
    }

    /**
     * Toggles the pause state.
     */
    @Override
    public void toggleEscape() {
        if (pauseTimer > 1000) {
            pauseTimer = 0;
            return;
        }
        pauseTimer = 9.999999E06f;
        resetCount++;
        measurePausedText();
    }

    private boolean waitingForMusic = false;
    private float effectValueA = 1;

    private float effectValueB = 0;
    private float effectValueC = 0;

    /**
     * Leaves the battle while it is paused.
     */
    @Override
    public void onExit() {
        // Leaving is allowed only while paused, and only when the view is hosted by
        // BattleActivity.
        if (isPaused()) {
            if (getContext() instanceof BattleActivity) {
                BattleActivity activity = (BattleActivity) getContext();
                activity.exitBattle();
            }
        }
    }

    /**
     * Presses the soul action unless the battle is paused.
     */
    @Override
    public void onSoulCancel() {
        if (!isPaused() && soul != null) {
            soul.pressAction();
        }
    }

    /**
     * Toggles the pause state once the battle is set up.
     */
    @Override
    public void onBack() {
        if (menuButton != null && enemy != null) {
            toggleEscape();
        }
    }

    /**
     * Switches touch input off and locks the joystick.
     */
    @Override
    public void onMenuOpened() {
        // paused is a separate flag from pauseTimer. It feeds the overlay's exit permission in run
        // and is never cleared by this class.
        paused = true;
        if (battleState != null) {
            battleState.setTouchMode(false);
        }
        if (arenaBox != null) {
            arenaBox.setPressed(true);
            arenaBox.setHeld(true);
        }
    }

    /**
     * Stops the game loop and releases the battle resources.
     */
    public void release() {
        // The join waits up to 2 s for the loop to stop before shared objects are nulled. An
        // interrupt is restored on the calling thread rather than swallowed.
        running = false;
        if (gameThread != null) {
            try {
                gameThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        battleState = null;
        if (paramSync != null) {
            paramSync.reset(true);
        }
        enemy.releaseResources();
        enemy = null;
        if (soulRenderer != null) {
            soulRenderer.release();
        }

        soulRenderer = null;
        soul = null;
        arenaBox = null;
        if (soundPlayer != null) {
            soundPlayer.stopActiveCues();
            soundPlayer.stopAll();
        }
        soundPlayer = null;
        if (paramSync != null) {
            paramSync.shutdown();
            paramSync = null;
        }
        gameThread = null;
        surfaceHolder = null;
        menuBox = null;
        combatBox = null;
        menuButton = null;
        if (updateList != null) {
            updateList.clear();
        }
        updateList = null;
        if (overlayList != null) {
            overlayList.clear();
        }
        overlayList = null;
        inputHandler = null;
        fightAnimation = null;
        // frameTimes is created by run, so it is set only after the game thread has started.
        frameTimes.clear();
        hpBar = null;
        analytics = null;
        synchronized (drawList) {
            if (drawList != null) {
                drawList.clear();
            }
        }
    }

    @Override
    public boolean isPaused() {
        return pauseTimer > 0;
    }

    /**
     * Advances one fixed step on the game thread. Most BattleState flags here are one-shot
     * requests: each is read, cleared, then acted on, so each fires once. The order matters:
     * updatables move before collisions are tested, and freeze frames requested anywhere in a step
     * are read at its end.
     */
    public void updateFrame(float timeStep) {

        if (!running) return;

        if (!started) return;

        if (!BattleContext.isInitialized()) return;


        // Counted even in frozen steps. handleBattleAction resets it when a FIGHT starts.
        frameCounter++;

        if (savedFrames > 0) {
            savedFrames--;
            return;
        }

        // Traced: the soul dies, this method asks for 15 freeze frames and sets pendingEnd, and
        // the end of the same step copies 15 into savedFrames. The next 15 steps return early, and
        // the 16th reaches this line.
        if (pendingEnd) {
            sendGameOverResult();
            return;
        }

        if (battleState != null) {
            battleState.commitPendingStates();
        }

        for (Iterator it = updateList.iterator(); it.hasNext(); ) {
            Updatable updatable = (Updatable) it.next();
            updatable.update(timeStep);
        }

        if (battleState != null) {
            timeAccumulator = timeAccumulator + battleState.getScale();
            // When the box has moved past the bottom edge, it and the enemy go back to their
            // starting spots from initBattle.
            if (timeAccumulator > timeThreshold) {
                timeAccumulator = timeAccumulator - timeThreshold;
                // recenter the combat box once it has left the screen
                if (combatBox.getCenterY() > battleState.getScreenHeight()) {
                    combatBox.setCenter(battleState.getScreenWidth() / 2f, battleState.getScreenHeight() / 2f + (battleState.getScreenHeight() / 3f) - 60);
                    if (enemy != null) {
                        enemy.setPosition(canvas.getWidth() / 2, canvas.getHeight() / 4);
                    }
                }
            }
        }

        // The HP bar mirrors the soul every step. Platforms are checked for all typed projectiles
        // before any damage, so standing on one is known before hits are tested.
        if (soul != null && enemy != null) {
            if (hpBar != null) {
                hpBar.setHealth(soul.getCapacity(), soul.getMaxHealth());
                hpBar.setKarma(soul.getStress());
            }
            for (final Renderable n : (List<Renderable>) enemy.getAttackPattern()) {
                if (n != null && n.getType() > 0) {
                    soul.isOnPlatform(n);
                }
            }
            for (final Renderable n : (List<Renderable>) enemy.getAttackPattern()) {
                if (n != null && n.intersects(soul.computeBounds())) {
                    soul.handleDrop(n);
                }
                // A hit needs the active bounds, the palette filter and soul.handleAction to
                // agree. When collision is disabled or targeting is on, the loop stops for the
                // rest of this step.
                if (n != null && n.intersects(soul.getActiveBounds()) && shouldProcessHit(n)) {
                    if (battleState == null) {
                        continue;
                    }
                    if (enemy.isCollisionDisabled() || battleState.isTargeting()) {
                        break;
                    }
                    if (soul.handleAction(n)) {
                        applyHit(n);
                    }
                }
            }
            if (!pendingEnd && soul.isDead() && !autoPlay) {
                if (battleState != null) {
                    battleState.setFreezeFrames(15);
                    pendingEnd = true;
                }
            }
            // Game over and victory can also be requested by BattleState. A skip request exits
            // through the activity on the UI thread, since this method runs on the game thread.
            if (battleState != null && battleState.isReady()) {
                battleState.setReady(false);
                sendGameOverResult();
            }
            if (battleState != null && battleState.drawer != null) {
                battleState.drawer.update(timeStep);
            }

            if (battleState != null && battleState.isDirty()) {
                battleState.setDirty(false);
                sendVictoryResult();
            }
            if (battleState != null && battleState.isSkipped()) {
                battleState.setSkipped(false);
                Context ctx = getContext();
                if (ctx instanceof BattleActivity) {
                    ((BattleActivity) ctx).runOnUiThread(((BattleActivity) ctx)::exitBattle);
                }
            }
            if (battleState != null && battleState.isAutoPlay() && soul != null) {
                battleState.setAutoPlay(false);
                soul.loadEffects(getContext());
            }
            if (enemy != null && enemy.isDodgeLocked()) {
                enemy.setDodgeLocked(false);
                if (soul != null && combatBox != null) {
                    soul.setPosition(combatBox.getX(), combatBox.getY());
                }
            }
            if (combatBox != null && combatBox.isDisplaced()) {
                if (soul != null) {
                    soul.setPosition(combatBox.getX(), combatBox.getY());
                }
            }
            // The enemy asks for a soul mode change. It is applied once and the request is
            // cleared.
            if (enemy != null && enemy.getPendingSoulMode() != null) {
                if (soul != null) {
                    soul.changeType(enemy.getPendingSoulMode(), false);
                }
                if (enemy != null) {
                    enemy.setPendingSoulMode(null);
                }
            }
            // The end of a frozen intro: the music and background skipped in initBattle start now.
            if (enemy != null && enemy.isFlashing() && waitingForMusic) {
                waitingForMusic = false;
                getAndStartMusic();
                getBattleBackground();
                battleState.setIntroActive(false);
                battleState.setPaused(true);
                enemy.setFlashing(false);
            }

            // -1 restarts the enemy's own music, the custom-file sentinel plays the enemy's file
            // looping, and other ids play a resource whose looping follows isSelectionLocked.
            if (battleState != null && battleState.getPendingTarget() != 0) {
                int soundId = battleState.getPendingTarget();
                if (soundId == -1) {
                    getAndStartMusic();
                } else if (soundId != 0) {
                    if (soundId == SoundPlayer.customFileTrackId) {
                        playMusicByName(enemy.getCustomMusicPath(), true);
                    } else {
                        playMusicById(soundId, battleState.isSelectionLocked());
                    }
                }
                battleState.setPendingTarget(0);
            }
            // A non-empty title is a sound request: "music-reset" restarts the battle music, and
            // anything else is passed to the player control as a command.
            if (battleState != null && !battleState.getTitle().equals("")) {
                if (battleState.getTitle().
                        equals("music-reset")) {
                    getAndStartMusic();
                } else {
                    playSound(battleState.getTitle());
                }
                battleState.setTitle("");
            }
            // Intro state 1 makes input wait for music, higher values allow it, and -1 marks the
            // request as consumed.
            if (battleState != null && battleState.getIntroState() > 0) {
                waitingForMusic = battleState.getIntroState() == 1;
                battleState.setIntroState(-1);
            }
            if (battleState != null && battleState.isItemRefillRequested()) {
                battleState.setItemRefillRequested(false);
                // The refill size depends only on speed: 2.5 gives 5 items and 0.5 gives 1.
                battleState.setMode((int) (speed * 2));
            }
        }

        if (battleState != null && actionTimer > 0) {
            actionTimer -= battleState.getScale();
            if (actionTimer <= 0) {
                enemy.endTurn();
                battleState.setPaused(false);
                actionTimer = -1;
            }
        }
        // The menu comes back only when the enemy's turn time is used up and neither the damage
        // nor the action countdown is running.
        if (enemy != null && enemy.getTurnTime() <= 0
                && damageTimer < 0 && actionTimer < 0 && menuBox != null) {
            menuBox.enable();
        }

        // damageTimer is set to 1 once the fight animation ends. With a step scale under 1 the int
        // narrowing takes it to 0 on the next step, so damage lands one step after the animation.
        if (battleState != null && damageTimer > 0) {
            damageTimer -= battleState.getScale();
            if (damageTimer <= 0) {
                damageGiven += enemy.receiveDamage(pendingDamage);
                pendingDamage = 0;
                if (healTotal > 0) {
                    enemy.setCombo(healTotal, lastHealRate);
                    // Three particles per marker burst from the enemy in random directions,
                    // coloured by each marker's height value.
                    for (IntSize entry : (List<IntSize>) battleState.getMarkers()) {
                        for (int i = 0; i < 3; i++) {
                            battleState.drawer.spawn(enemy.getX(), enemy.getY(), scale * 1.0f, (float) Math.toRadians(battleState.getRandom().
                                    nextInt(360)), 10.0f, entry.height, 30, 30);
                        }
                    }
                }
                healTotal = 0;
                damageTimer = -1;
                enemy.onFinish();
            }
        }
        // Checked every step, and sendVictoryResult clears running, so the next step returns at
        // the top.
        if (enemy != null && enemy.isReady()) {
            sendVictoryResult();
        }

        // Starting damageTimer only when it is not already counting keeps one finished animation
        // from restarting the delay.
        if (fightAnimation != null) {
            fightAnimation.tick(timeStep);
            if (fightAnimation != null && fightAnimation.isFinished() && damageTimer <= 0) {
                damageTimer = 1;
                fightAnimation.release();
            }
        }
        if (soulRenderer != null && soulRenderer.getShakeAmount() > 0f) {
            shakeAmount = soulRenderer.getShakeAmount();
            soulRenderer.setShakeActive(false);
        }
        // The frame average passed on here is frames per second, not milliseconds.
        if (battleState != null) {
            battleState.setTargetFps((int) Math.max(1, targetFrameMs));
            battleState.setTimeLimit((int) averageFrameTime());
        }
        if (autoPlay && battleState != null
                && battleState.isPlaying()
                && autoPlayCounter <= 0
                && !waitingForMusic) {
            handleBattleAction(menuBox.updateResult());
            autoPlayCounter = 100;
        }
        if (autoPlay && autoPlayCounter > 0) {
            autoPlayCounter--;
        }
        if (autoPlay && battleState != null && !battleState.isPlaying()) {
            autoPlayCounter = 100;
        }
        if (hpBar != null) {
            hpBar.setFps(averageFrameTime());
        }
        // With turnSpeed 5, the offset climbs to 180 and holds while tilted. Released at 180, it
        // runs up by 5 and wraps to 0 after 36 steps, while values between 1 and 179 run back down
        // to 0. shakeUp is refreshed after this, so a tilt change shows one step late.
        if (shakeUp) {
            shakeOffset = shakeOffset + turnSpeed;
            if (shakeOffset > 180) shakeOffset = 180;
        } else {
            if (shakeOffset >= 180) {
                shakeOffset = shakeOffset + turnSpeed;
                if (shakeOffset >= 360) shakeOffset = 0;
            }
            if (shakeOffset > 0 && shakeOffset < 180) {
                shakeOffset = shakeOffset - turnSpeed;
                if (shakeOffset < 0) shakeOffset = 0;
            }
        }

        if (battleState != null) {
            shakeUp = battleState.isTilted();
        } else {
            shakeUp = false;
        }


        if (shakeOffset >= 360) shakeOffset = shakeOffset - 360;
        if (shakeOffset < 0) shakeOffset = shakeOffset + 360;

        // A new background is requested. Old layers are cleared when there are more than four or
        // when a critical reset is asked for, and then a fresh layer is appended.
        if (battleState != null && battleState.isAiming() && renderer != null) {
            int MAX_BG_LAYERS = 4;
            if (getBackgroundLayers() > MAX_BG_LAYERS || battleState.isCritical()) {
                removeBackgroundLayers();
            }
            battleState.setAiming(false);
            battleState.setCritical(false);
            getBattleBackground();
        }

        if (battleState != null && battleState.getOverlay() != null) {
            fadeOverlay.setFadeConfig(battleState.getOverlay());
            battleState.setOverlay(null);
        }

        if (resetPending) {
            resetPending = false;
            resetTurnState();
        }

        // Decay with a floor: from 0.1 with a scale of 0.0167, the values are 0.083, 0.067, then
        // the 0.05 floor, which is under 0.06 and so drops to zero.
        if (shakeAmount > 0) {
            if (battleState != null) {
                float delta = battleState.getScale();
                shakeAmount = Math.max(shakeAmount - delta, 0.05f);
                if (shakeAmount < 0.06f) {
                    shakeAmount = 0;
                }
            }
        }
        if (battleState != null && battleState.getCursor() != null) {
            battleState.getCursor().update(timeStep);
            // The cursor's zoom and offsets become the camera values that drawFrame passes to the
            // draw queue.
            effectValueA = battleState.getCursor().getZoom();
            effectValueB = battleState.getCursor().getOffsetX();
            effectValueC = battleState.getCursor().getOffsetY();
        }
        if (battleState != null && battleState.getFreezeFrames() > 0) {
            savedFrames = battleState.getFreezeFrames();
            battleState.setFreezeFrames(0);
        }

        // Handle speed changes
        if (battleState != null && battleState.getTimeScale() != 1.0f) {
            speedChangeFrames = battleState.getZoomLevel();
            if (battleState.isFastForward()) {
                targetSpeed = battleState.getTimeScale();
            } else {
                currentSpeed = battleState.getTimeScale();
                targetSpeed = battleState.getTimeScale();
            }
            battleState.setTimeScaleAndPriority(1.0f, 0);
        }

        // Smooth speed transition
        if (currentSpeed != targetSpeed) {
            float speedDiff = Math.abs(targetSpeed - currentSpeed) / speedSmoothing;
            if (currentSpeed < targetSpeed) {
                currentSpeed = Math.min(currentSpeed + speedDiff, targetSpeed);
            } else {
                currentSpeed = Math.max(currentSpeed - speedDiff, targetSpeed);
            }
        }

        // Handle speed duration
        if (Math.abs(currentSpeed - targetSpeed) < 0.001f && speedChangeFrames > 0) {
            speedChangeFrames--;
            if (speedChangeFrames <= 0) {
                targetSpeed = 1.0f; // Return to normal speed
            }
        }
        // While the menu is playing, time always runs at normal speed.
        if (battleState != null && battleState.isPlaying()) {
            currentSpeed = 1.0f;
            targetSpeed = 1.0f;
        }

        if (battleState != null) {
            int damage = battleState.getPendingHeal();
            if (damage > 0) {
                battleState.setPendingHeal(0);
                if (hpBar != null) {
                    hpBar.showHeal(damage);
                }
            }
        }
    }


    /**
     * Pauses are left out, including one still running: started at 0, now at 100000, 20000 already
     * paused and paused again since 90000 gives 100000 - 30000 = 70000 ms.
     */
    public long getElapsedTimeMs() {
        long now = System.currentTimeMillis();
        long paused = totalPausedMs;
        if (pauseStartMs > 0) paused += (now - pauseStartMs);
        return now - battleStartTime - paused;
    }





    private int frameCounter = 0;

    private ControllerInputHandler inputHandler;
    private boolean resetPending = false;
    /**
     * Runs on the game thread after at least one update step. A missing surface or canvas skips
     * the frame, and a null canvas re-fetches the holder.
     */
    public void drawFrame() {
        if (!running) {
            return;
        }

        if (!surfaceHolder.getSurface().isValid()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // Hardware canvases exist from API 26, and lockCanvas is the fallback when one cannot
            // be had.
            canvas = surfaceHolder.lockHardwareCanvas();  // Use lockHardwareCanvas() if possible
            if (canvas == null) {
                canvas = surfaceHolder.lockCanvas();
            }
        } else {
            canvas = surfaceHolder.lockCanvas();
        }

        if (canvas == null) {
            surfaceHolder = this.getHolder();
            return;
        }
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        // battleState and combatBox are created together in initBattle, so a non-null state also
        // means the box exists.
        if (battleState != null && viewHeight > 0 && viewWidth > 0) {
            battleState.setScreenSize(viewWidth, viewHeight);
            combatBox.setAnchorX(viewWidth / 2);
        }
        Paint textPaint = paint;
        canvas.drawColor(Color.argb(255, 0, 0, 0));
        if (startupFrames > 0) {
            startupFrames--;
            surfaceHolder.unlockCanvasAndPost(canvas);
            return;
        }

        // The first real frame builds the battle with the true canvas, and it is drawn in this
        // same frame.
        if (!started) {
            started = true;
            initBattle(canvas);
        }
        // Each entry queues its drawing into renderer under the lock. drawAll then renders the
        // queue with shake, camera values and a dimmed look while targeting or waiting for music.
        synchronized (drawList) {
            for (RenderListener drawable : (List<RenderListener>) drawList) {
                drawable.draw(renderer, canvas, textPaint);
            }
        }

        if (battleState != null) {
            renderer.drawAll(canvas, battleState, battleState.isTargeting() || waitingForMusic, shakeAmount, shakeOffset, touchTracker, effectValueA, effectValueB, effectValueC );

        }
        surfaceHolder.unlockCanvasAndPost(canvas);




        // After the frame is posted, the shared paint goes back to a text size of 45 regardless of
        // scale.
        textPaint.setTextSize(45);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        // Only joystick or gamepad moves are handled here. The handler is told whether the menu is
        // playing so sticks can drive either the menu or the joystick.
        if ((ev.getSource() & (InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_GAMEPAD)) != 0) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                if (inputHandler != null) {
                    boolean inBattle = battleState != null && battleState.isPlaying();
                    inputHandler.handleMotion(ev, arenaBox, inBattle);
                }
                return true;
            }
        }
        return super.onGenericMotionEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gamepad keys are always consumed, even after release has cleared the input handler.
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD)
                == InputDevice.SOURCE_GAMEPAD) {
            if (inputHandler != null) {
                inputHandler.handleKeyDown(keyCode, event);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_GAMEPAD)
                == InputDevice.SOURCE_GAMEPAD) {
            if (inputHandler != null) {
                inputHandler.handleKeyUp(keyCode, event);
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    //game loop
    @Override
    public void run() {


        int fps = 0;
        double accumulator = 0;
        double secondCounter = 0;

        frameTimes = new ArrayList(120);

        // Seeded with 50 fps samples so the average is sensible during the first seconds.
        for (int i = 0; i < averageWindow + 1; i++) {
            frameTimes.add(50);
        }
        double now = System.nanoTime() / 1_000_000_000.0;

        while (running) {
            double lastTime = now;
            now = System.nanoTime() / 1_000_000_000.0;
            double framePeriod = 1.0f / 60.0f;
            double delta = now - lastTime;
            accumulator = accumulator + delta;
            secondCounter = secondCounter + delta;
            double maxAccum = 0.25f;
            boolean redraw = false;
            if (accumulator > maxAccum) {
                accumulator = maxAccum;
            }
            while (accumulator >= framePeriod) {
                float stepSeconds = (float) framePeriod * currentSpeed;

                accumulator = accumulator - framePeriod;

                if (battleState != null) {
                    battleState.setScale(stepSeconds);
                }
                if (pausedOverlay != null) {
                    pausedOverlay.setStage(resetCount);
                    pausedOverlay.setCountdown(pauseTimer);
                    pausedOverlay.setBoxSize(pausedBoxWidth, pausedBoxHeight, pausedPadding);
                    pausedOverlay.setActive(isPaused());
                    pausedOverlay.setExitAllowed(paused);
                }
                // While paused, each step only lowers the pause timer by 1 and sleeps 10 ms, so
                // paused time passes in steps and no game state moves.
                if (isPaused()) {
                    pauseTimer = pauseTimer - 1;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    updateFrame(stepSeconds);
                }

                // Once a second the frame count goes into the ring slot at frameIndex, which wraps
                // after averageWindow.
                if (secondCounter >= 1) {
                    frameTimes.set(frameIndex++, fps);
                    if (frameIndex > averageWindow) {
                        frameIndex = 0;
                    }
                    fps = 0;
                    secondCounter = 0;
                }
                redraw = true;
            }
            if (redraw) {
                drawFrame();
                fps = fps + 1;
            } else {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int damageTimer = -1;

    /**
     * Progress is clamped to [1, 2] and mapped onto [1, zoom]. With zoom 2.5 and progress 1.4 that
     * is 1 + 0.4 * 1.5 = 1.6. When BattleState's visible flag is set, the scale is mirrored to 2.5
     * - 0.6 = 1.9. Progress under 1 gives 1, or 2.5 when mirrored.
     */
    private float computeDamageScale(float progress) {
        float baseZoom = 1.0f;
        float pulseRange = battleState.getZoom() - baseZoom;
        float scaleFactor = 1f + (Math.max(1f, Math.min(progress, 2f)) - 1f) * pulseRange;
        if (!battleState.isVisible()) {
            return scaleFactor;
        }
        return battleState.getZoom() - (scaleFactor - 1f);
    }

    private AnalyticsLogger analytics;
    private List<Float> hitMultipliers;


    /**
     * The cost depends on the projectile type and on whether its palette is PALETTE_SIX. A total
     * above getHitThreshold raises BattleState's threshold event again on every later hit. A death
     * queues the freeze-then-game-over path that updateFrame also uses. Finally the projectile's
     * palette index is set to 0, which changes how shouldProcessHit treats it afterwards.
     */
    private void applyHit(Renderable n) {
        damageTaken = damageTaken + soul.calculateCost(n.getType(), n.getIndex() == SoulRenderer.ColorPalette.PALETTE_SIX);

        if (damageTaken > getHitThreshold()) {
            battleState.onDamageThresholdReached();
        }
        enemy.onHitDelay(damageTaken);
        if (battleState != null) {
            battleState.getViewport().shake(true);
            battleState.addGlobal(EventTrigger.PLAYER_HIT);
        }
        hasTakenDamage = true;
        if (analytics != null) {
            analytics.logDamageTaken(
                    n.getType(),
                    soul.getCapacity() + "/" + soul.getMaxHealth(),
                    enemy.getName(),
                    n.getName());
        }
        if (soul != null && soul.isDead() && !autoPlay) {
            battleState.setFreezeFrames(15);
            pendingEnd = true;
        }
        n.setIndex(0);
    }

}
