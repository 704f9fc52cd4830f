/*
 * Runs a boss whose body, attacks, dialogue, menus, music and background all come from a
 * CustomEntityData config. spawnWeapon builds the pieces: the body, score HUD, menu helper,
 * act/item/mercy selectors, the default background and an optional global attack that runs for the
 * whole battle. Each frame, tickSpecial either keeps the player-turn mode 51, where the text box
 * updates, or builds the projectile for the current attack. resetState ends each phase and
 * switches between menu and attack, taking attacks from a queue that pickNextAttack refills from
 * the config. Script strings reach test, which routes prefixed commands that change boss, player,
 * battle, background, music and voice state, and battle values are copied into global script
 * variables on a timer.
 */
package app.boss;

import app.actor.BattleCommands;
import app.actor.BossCommands;
import app.actor.Combatant;
import app.actor.Descriptor;
import app.actor.Entity;
import app.actor.ActorFactory;
import app.actor.LocalizedStrings;
import app.actor.SoulCommands;
import app.actor.StringPredicate;

import app.animation.Background;
import app.animation.BinaryRainBackground;
import app.animation.BlueBackground;
import app.animation.CharacterSprite;
import app.animation.ColorFillEffect;
import app.animation.CoreBackground;
import app.animation.EmptyBackground;
import app.animation.GradientBackground;
import app.animation.GradientBarsEffect;
import app.animation.GreenBackground;
import app.animation.LineBackground;
import app.animation.ParticleGroup;
import app.animation.PlasmaBackground;
import app.animation.RadialGrid;
import app.animation.RedBackground;
import app.animation.RoyalGuardBackground;
import app.animation.SparkEffect;
import app.animation.SparkleField;
import app.animation.SpriteRain;
import app.animation.StarField;
import app.animation.StreakBackground;
import app.animation.TintedImageBackground;
import app.animation.WaveParticles;
import app.animation.WhiteBackground;

import app.audio.BattleState;
import app.audio.SoundPlayer;

import app.drawing.AttackBehaviours;
import app.drawing.CustomAttackConverter;

import app.effect.FadeConfig;
import app.effect.EmitterConfig;

import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.ExpressionEvaluator;
import app.entity2.Unit;
import app.entity2.VariableStore;

import app.game.level.ScoreHud;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.overlay.CombatBox;
import app.overlay.Joystick;

import app.projectile.behaviour.SpawnerLifecycleBehaviour;

import custom.attack.AttackTextBox;

import game.attack.EditableBoss;
import game.attack.PatternedBoss;

import game.battle.ActionType;

import game.enemy3.Drone;
import game.enemy3.PhaseListener;

import game.option.AttackEffect;
import game.option.BackgroundType;
import game.option.FileType;
import game.option.MediaType;
import game.option.SkinType;
import game.option.VoiceType;

import game.ui.DialogText;
import game.ui.ProgressListener;

import app.enemy.EnemyType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Color;
import android.util.Log;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

import app.projectile.types.BehaviourType;

/**
 * Besides the Combatant hooks, it serves as the phase listener that forwards to the menu helper
 * (setPhase), the string predicate that runs script commands (test) and the progress listener that
 * plays the custom voice (onProgress).
 */
public class CustomEntity extends Combatant implements PhaseListener, StringPredicate, ProgressListener {
    /**
     * Active voice. VOICE_CUSTOM makes onProgress play config.customVoice by name and makes
     * getTurnCount return 0; other values are looked up in the effects engine.
     */
    private VoiceType voiceType;
    /**
     * Voice captured from config in spawnWeapon; the voice-reset command restores voiceType to it.
     */
    private VoiceType defaultVoice;
    /**
     * When true, getAttackPattern leaves out the current projectile's projectiles, while the menu
     * helper and the global attack are still included. The SET_DAMAGE_OFF and SET_DAMAGE_ON
     * commands toggle it.
     */
    private boolean suppressDialogue;
    /**
     * Recomputed in tickSpecial as projectile.enabled || forceShake || finalTurn. It is passed as
     * skipToAttack to resetState, so when it is true the turn goes straight to another attack and
     * skips the menu.
     */
    private boolean shakeActive;
    public static int maxAttacks = 7;
    public static int maxRetries = 3;
    /**
     * Entry chosen by the last pickNextAttack call. tickSpecial reads its customAttackId and
     * nextMessage reads its fixedDialogue.
     */
    private AttackEntry currentAttack;
    /**
     * Built in spawnWeapon only when acts are enabled and the list is non-empty. While it is null,
     * getSpecials and getAbility fall back to attackGroup.
     */
    private EntrySelector actTree;
    /**
     * Item selector, built under the same rule as actTree. Used by getEffects and
     * getCounterAbility.
     */
    private EntrySelector itemTree;
    /**
     * Mercy selector, built under the same rule as actTree. Used by getActions and
     * getDodgeAbility.
     */
    private EntrySelector mercyTree;
    /**
     * A single reused buffer: getAttackPattern clears and refills it on every call, so the list a
     * caller gets back changes on the next call.
     */
    ArrayList dialogueList = new ArrayList<>();
    /**
     * Menu configuration. Its built-in action types switch battle features on in spawnWeapon and
     * take priority over the three trees in the list getters.
     */
    private AttackScheduler attackGroup;
    /**
     * Set when resetState returns to the menu. The next tickSpecial clears it and calls
     * resetVoice, which sends phase 0 to the menu helper.
     */
    private boolean pendingRestart;
    /**
     * Score per attack (config.scorePerAttack), added once at each resetState. It only counts when
     * the scoreboard is on.
     */
    private float hudOffsetY;
    /**
     * Score per update (config.scorePerUpdate), added on every tickSpecial frame while an attack
     * runs.
     */
    private float hudOffsetSecondary;
    /**
     * Global attack from config.globalAttack. It is updated, drawn and sent events every frame,
     * whatever the current mode.
     */
    private EditableBoss extraAttack;
    /**
     * Attack queued by setNextAttack. pickNextAttack serves it before the normal queue and then
     * clears it.
     */
    private AttackEntry pendingAttack;
    /**
     * When true, pickNextAttack empties the attack queue while serving pendingAttack, so the queue
     * is rebuilt afterwards.
     */
    private boolean pendingAttackFlag;
    /**
     * Set by the SET_DAMAGE command. While it is true, tickSpecial skips the zero-health
     * resetFight branch; resetState clears it.
     */
    private boolean forceText;
    /**
     * Guards the one-time opening attack when config.bossAttacksFirst is set.
     */
    private boolean introDone;
    /**
     * Latched once bossScore passes scoreLimit, so the limit sound and the HUD flash happen only
     * once.
     */
    private boolean bossDefeated;
    private boolean hasHud;
    ScoreHud hud;
    /**
     * Taken from the constructor's maxHealth argument and passed to the HUD; 0 turns off the
     * score-limit check in tickSpecial.
     */
    private int scoreLimit = 0;
    /**
     * Helper created in spawnWeapon. Special attack modes, phase changes and resets drive it, and
     * its projectiles are added to getAttackPattern.
     */
    private Drone menu;
    /**
     * Background built from config in spawnWeapon; background-reset restores it.
     */
    private Background defaultBackground;
    /**
     * Once set from config.autoAttackOn or by commands, it keeps shakeActive true after every
     * attack, so turns chain without returning to the menu.
     */
    private boolean forceShake;
    /**
     * True only when the first pick in resetState is mode 9003. It feeds into shakeActive.
     */
    private boolean finalTurn;
    /**
     * Skin captured in spawnWeapon; SET_SKIN_RESET restores it and respawns the body.
     */
    private SkinType defaultSkin;
    /**
     * Shuffled copy of the active attacks, rebuilt by refillAttacks when
     * config.attacksInRandomOrder is set.
     */
    private List shuffledAttacks;
    /**
     * Accumulated score. It grows only through addBossScore, so it stays 0 without a HUD; it is
     * published to scripts and rounded by getBonus.
     */
    private float bossScore;
    private CustomEntityData config;
    /**
     * Android context used to build the skin and the background; releaseResources sets it to null.
     */
    public Context context;
    private int spareCounterU = 0;
    private int spareCounterX = 0;
    /**
     * Music name captured at construction. getMusicTrack writes it back into config.customMusic,
     * which undoes paths set by music-play-custom.
     */
    private String musicName;
    /**
     * Starts equal to timerLimit. publishSystemVariables fires when the accumulator goes strictly
     * above the limit, so the first frame with a positive delta publishes at once; for example,
     * 10.0 + 0.016 = 10.016 > 10.0.
     */
    private float timerAccum = 10.0f;
    /**
     * Game-over text returned by getStatusText. It comes from config.gameOverMessage when that is
     * non-empty, or from SET_GAME_OVER_MESSAGE.
     */
    private String defaultText = "";
    private float timerLimit = 10.0f;
    /**
     * Background currently shown. applyBackground replaces it, update advances it and
     * getAnimationSet returns it.
     */
    private Background background;
    /**
     * Pending attack entries in play order. It is replaced, not refilled in place, whenever
     * refillAttacks runs.
     */
    protected Queue attackQueue = new LinkedList<>();
    /**
     * Menu dialogue holder. nextDialogText removes entries from its dialogues and fallbacks lists
     * and advances its currentIndex.
     */
    private DialogueSet attackPool;
    /**
     * Current phase: 51 is the player's menu turn. Any other value is an attack index for the
     * factory, except the special ids that handleMenuKey consumes; 9003 marks the final turn.
     */
    private int mode;
    /**
     * Incremented each time resetState picks an attack. Passed to the selectors and published as
     * sys_boss_turns.
     */
    private int turnCount = 0;
    /**
     * UUIDs of one-time attacks already served. pickNextAttack skips any one-time entry listed
     * here.
     */
    private ArrayList usedAttacks = new ArrayList<>();
    /**
     * Text box for the player's turn. It is created when returning to the menu and removed when an
     * attack is picked.
     */
    private CustomTextBox attackOverlay;
    /**
     * One-shot menu text set by SET_NEXT_MENU_DIALOGUE. applyDialogue shows it in place of the
     * dialogue pool and then clears it.
     */
    private String pendingText = "";
    /**
     * Body-part name set by SET_STRIKE_TARGET_PART_NAME. getHealthMax and getDisplayHealth use it
     * to return that part's coordinates.
     */
    private String voiceText = "";
    /**
     * Static, so each new CustomEntity overwrites it with its config's skinUrl and the last one
     * built wins.
     */
    public static String sharedMusicName;
    /**
     * Static, overwritten by each constructor with config.skinHandler.
     */
    public static SkinData sharedState;

    /**
     * Only stores configuration. The battle, body and helpers are built later in spawnWeapon, and
     * mode starts at 51, so the first phase is the player's menu turn.
     */
    public CustomEntity(EnemyType enemyTypeId, CustomEntityData config, Context context, int maxHealth, LocalizedStrings info) {
        super("CustomEntity", config.attackMode.getValue(), enemyTypeId);
        this.config = config;
        sharedState = config.skinHandler;
        sharedMusicName = config.skinUrl;
        this.context = context;
        mode = 51;
        this.scoreLimit = maxHealth;
        this.info = info;
        this.musicName = config.customMusic;
    }

    /**
     * Keeps the dialogue entries whose condition string, built into a condition and tested with a
     * null argument, matches. The pool order is preserved.
     */
    private List collectMatchingDialogues() {
        List cond = new ArrayList<>();
        for (DialogueEntry a : this.attackPool.dialogues) {
            if (AttackBehaviours.createCondition(a.condition).matches(null)) {
                cond.add(a);
            }
        }
        return cond;
    }

    /**
     * Score changes only count while the scoreboard is on. The HUD and bossScore are updated
     * together, so the two stay in step.
     */
    private void addBossScore(float points) {
        if (hasHud) {
            hud.addScore(points);
            bossScore += points;
        }
    }

    /**
     * Replaces the current background with a new instance for the given type. A type with no case
     * keeps the previous background, but the aiming and critical flags are still set. myTag
     * matters only for BACKGROUND_COLOR, and critical is true for background-set and false for
     * background-add.
     */
    private void applyBackground(BackgroundType bx, String myTag, boolean critical) {
        switch(bx) {
            case BACKGROUND_MUFFET:
                this.background = new RadialGrid(battle);
                break;
            case BACKGROUND_ASGORE:
                this.background = new WaveParticles(battle);
                break;
            case BACKGROUND_ASRIEL:
                this.background = new GradientBarsEffect(battle);
                break;
            case BACKGROUND_SOLDAZO:
                this.background = new LineBackground();
                break;
            case BACKGROUND_JEVIL:
                this.background = new GradientBackground();
                break;
            case BACKGROUND_GASTER:
                // The two binary-rain variants differ only in which mode flag is switched on after
                // construction.
                BinaryRainBackground bg = new BinaryRainBackground(battle.getViewport(), this.scale);
                bg.setScreenshotMode(true);
                background = bg;
                break;
            case BACKGROUND_GASTER_2:
                BinaryRainBackground bg2 = new BinaryRainBackground(battle.getViewport(), this.scale);
                bg2.setBinaryMode(true);
                background = bg2;
                break;
            case BACKGROUND_TORNELIA:
                ParticleGroup p = new ParticleGroup(battle);
                // The particle group is started before it is installed, so it is already running
                // on its first update.
                p.start();
                this.background = p;
                break;
            case BACKGROUND_TORNELIA_NEO_2:
                this.background = new StarField(battle);
                break;
            case BACKGROUND_BLUE_SOUL:
                this.background = new StreakBackground(battle);
                break;
            case BACKGROUND_PLASMA:
                this.background = new PlasmaBackground(battle);
                break;
            case BACKGROUND_CHRISTMAS:
                this.background = new SparkleField(battle);
                break;
            case BACKGROUND_HALLOWEEN:
                this.background = new SparkEffect(battle);
                break;
            case BACKGROUND_YELLOW_SOUL:
                this.background = new SpriteRain(battle);
                break;
            case BACKGROUND_BLACK:
                this.background = new EmptyBackground();
                break;
            case BACKGROUND_WHITE:
                this.background = new WhiteBackground();
                break;
            case BACKGROUND_RED:
                this.background = new RedBackground();
                break;
            case BACKGROUND_BLUE:
                this.background = new BlueBackground();
                break;
            case BACKGROUND_GREEN:
                this.background = new GreenBackground();
                break;
            case BACKGROUND_ROYAL_GUARD:
                this.background = new RoyalGuardBackground(battle);
                break;
            case BACKGROUND_THE_CORE:
                this.background = new CoreBackground(battle);
                break;
            case BACKGROUND_GEMUARD:
                this.background = new TintedImageBackground(battle);
                break;
            case BACKGROUND_SOLDAZO_RAIN:
                LineBackground lbg = new LineBackground();
                // This variant is the plain line background with enable() called on it.
                lbg.enable();
                this.background = lbg;
                break;
            case BACKGROUND_KIMIKO:
                // The sprite sits 100 scaled units to the right of screen centre and 40 scaled
                // units above the combat box top. For example, with width 1080, scale 2 and box
                // top 900, it lands at (740, 820).
                this.background = new CharacterSprite(battle, battle.getScreenWidth() / 2.0f + (100.0f * this.scale), battle.getCombatBox().getTop() - (40.0f * this.scale));
                break;
            case BACKGROUND_ONI:
                CharacterSprite ds = new CharacterSprite(battle, battle.getScreenWidth() / 2.0f + (100.0f * this.scale), battle.getCombatBox().getTop() - (40.0f * this.scale));
                // Same placement as the previous case, with startDamage called before install.
                ds.startDamage();
                this.background = ds;
                break;
            case BACKGROUND_COLOR:
                // The colour text after "=" goes unparsed to ColorFillEffect.
                this.background = new ColorFillEffect(myTag);
                break;
        }
        // Set after every switch, including when no case matched.
        battle.setAiming(true);
        battle.setCritical(critical);
    }

    /**
     * Clears effects and stops the active cues. With dead set, it also turns targeting off and
     * lays a fully opaque black overlay (alpha 255).
     */
    private void clearScreen(boolean dead) {
        battle.clearEffects();
        battle.getEffectsEngine().stopActiveCues();
        if (dead) {
            battle.setTargeting(false);
            battle.setOverlay(new FadeConfig(Color.BLACK, 0.0f, 0.0f, 0.0f, 255));
        }
    }

    /**
     * Builds a behaviour for each enabled editor entry. Only behaviours that are EventListeners
     * get the battle state and fire with this entity as the event; other built behaviours are
     * discarded. A null list does nothing.
     */
    private void applyAttackBehaviours(List list) {
        if (list != null) {
            // Unchecked cast: the list is assumed to hold CustomDraneVelBehaviour elements.
            for (CustomDraneVelBehaviour behx : (List<CustomDraneVelBehaviour>) list) {
                if (behx.disabled) {
                    continue;
                }
                Behavior custom = AttackBehaviours.createBehaviour(behx.type, behx);
                // A type with no known behaviour gives null and is skipped.
                if (!Objects.nonNull(custom)) {
                    continue;
                }
                if (custom instanceof EventListener) {
                    custom.setState(battle);
                    EventListener eh = (EventListener) custom;
                    eh.onEvent(this);
                }
            }
        }
    }

    /**
     * Linear search of config.customAttacks for the first entry whose non-null attackId equals the
     * given UUID. Returns null when none matches, and tickSpecial then leaves the projectile null.
     */
    private CustomDraneVel findEditorAttack(UUID attackId) {
        for (CustomDraneVel attack : this.config.customAttacks) {
            UUID x = attack.attackId;
            if (x != null && x.equals(attackId)) {
                return attack;
            }
        }
        return null;
    }

    /**
     * Returns the config attacks without the trigger-only ones, in config order. Since
     * refillAttacks uses this, trigger-only attacks run only when setNextAttack names them.
     */
    private ArrayList collectActiveAttacks() {
        ArrayList v = new ArrayList<>();
        for (AttackEntry attack : this.config.attacks) {
            if (attack.triggerOnly) {
                continue;
            } else {
                v.add(attack);
            }
        }
        return v;
    }

    /**
     * Chooses the menu line. The matching conditional dialogue with the highest priority wins
     * first. Otherwise a fallback is taken, either at random or in round-robin order. Entries
     * marked onlyOnce are removed after use, and an absent pool or empty lists give "".
     */
    private String nextDialogText() {
        if (this.attackPool == null) {
            return "";
        }
        if (!this.attackPool.dialogues.isEmpty()) {
            List<DialogueEntry> cond = collectMatchingDialogues();
            // Highest priority first
            Collections.sort(cond, (a, b) -> Integer.compare(b.priority, a.priority));
            if (!cond.isEmpty()) {
                DialogueEntry a = cond.get(0);
                if (a.onlyOnce) {
                    // The entry is removed from the pool itself, so it cannot match again in later
                    // turns.
                    this.attackPool.dialogues.remove(a);
                }
                return a.message;
            }
        }
        if (this.attackPool.fallbacks.isEmpty()) {
            return "";
        }
        DialogueEntry fallback = null;
        if (this.attackPool.randomizeFallbacks) {
            int min;
            int len = this.attackPool.fallbacks.size();
            // Avoid picking the same entry twice in a row
            do {
                // For example, with 3 fallbacks and currentIndex 1, draws of 1 are rejected until
                // 0 or 2 comes up. With a single fallback, len > 1 fails and the first draw is
                // kept.
                min = (int) (Math.random() * ((double) len));
            } while (len > 1 && min == this.attackPool.currentIndex);
            this.attackPool.currentIndex = min;
            fallback = this.attackPool.fallbacks.get(min);
        } else {
            int len2 = this.attackPool.fallbacks.size();
            // Clamps the stored index into range, since removing onlyOnce entries can leave it
            // past the end. For example, currentIndex 5 with 3 entries reads index 2, then stores
            // (2 + 1) % 3 = 0.
            int min2 = Math.max(0, Math.min(this.attackPool.currentIndex, len2 - 1));
            fallback = this.attackPool.fallbacks.get(min2);
            this.attackPool.currentIndex = (min2 + 1) % len2;
        }
        if (fallback != null) {
            if (fallback.onlyOnce) {
                // Removing the entry after the index was advanced shifts later entries down by
                // one, so the round-robin may skip one entry.
                this.attackPool.fallbacks.remove(fallback);
            }
            return getAttackText(fallback);
        }
        return "";
    }

    /**
     * Runs battle-wide commands. Each branch parses the text after the first "=", clamps it to a
     * fixed range and applies it. It returns false on a parse error, true when no "=" is present,
     * and false when no prefix matches. Branches are tried in order, so the first matching prefix
     * wins.
     */
    private boolean handleStatCommand(String cmd) {
        if (cmd.equals("battle-shake")) {
            // The bare command uses the viewport's default strength; the "=" form below sets the
            // strength.
            battle.getViewport().shake(true);
            return true;
        }
        if (cmd.startsWith("battle-shake=")) {
            if (cmd.contains("=")) {
                try {
                    // split("=") keeps only the text between the first and second "=". For
                    // example, "x=5=6" parses "5".
                    String[] sectors = cmd.split("=");
                    int strength = Integer.parseInt(sectors[1]);
                    // Strength is clamped to 8..100. For example, "battle-shake=3" shakes at 8 and
                    // "=250" at 100.
                    if (strength < 8) {
                        strength = 8;
                    }
                    if (strength > 100) {
                        strength = 100;
                    }
                    battle.getViewport().shake(true, strength);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.SET_HEALING_ITEMS)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 0) {
                        mult = 0;
                    }
                    if (mult > 9999) {
                        mult = 9999;
                    }
                    // The healing item count is clamped to 0..9999 and written through setMode;
                    // getMode reads it back, and sys_player_heals publishes it.
                    battle.setMode(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.ADD_HEALING_ITEMS)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    // Adds to the current count before clamping. For example, 9990 plus "=20"
                    // gives 10010, stored as 9999; a negative sum is stored as 0.
                    mult += battle.getMode();
                    if (mult < 0) {
                        mult = 0;
                    }
                    if (mult > 9999) {
                        mult = 9999;
                    }
                    battle.setMode(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.SET_HEALING_PER_ITEM)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 0) {
                        mult = 0;
                    }
                    if (mult > 9999) {
                        mult = 9999;
                    }
                    // Healing per item is clamped to 0..9999 and stored through setEnemyCount.
                    battle.setEnemyCount(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.SET_ATTACK_DAMAGE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 1) {
                        mult = 1;
                    }

                    if (mult > 99999) {
                        mult = 99999;
                    }
                    // Attack damage is clamped to 1..99999 and stored through setMarkerLimit.
                    battle.setMarkerLimit(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.SET_ATTACK_MULTIPLIER)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    // Parsed as a float and clamped to 0.1..1000 before setZoom, so "=0" becomes
                    // 0.1.
                    float mult = Float.parseFloat(sectors[1]);
                    if (mult < 0.1f) {
                        mult = 0.1f;
                    }

                    if (mult > 1000.0f) {
                        mult = 1000.0f;
                    }
                    battle.setZoom(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.SET_REVERSE_DAMAGE_METER)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    // Only the value 1 turns it on; any other integer turns it off.
                    battle.setVisible(mult == 1);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        if (cmd.startsWith(BattleCommands.ADD_SCORE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int bon = Integer.parseInt(sectors[1]);
                    if (bon < -10000) {
                        bon = -10000;
                    }
                    if (bon > 10000) {
                        bon = 10000;
                    }
                    // Clamped to ±10000 per command. Like every score change, it only counts when
                    // the HUD is on.
                    addBossScore(bon);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs boss commands. Numeric branches parse the text after the first "=" and return false on
     * parse errors. Most return true when there is no "=" and change nothing. Text branches need a
     * non-empty value. Branches are tried in order, so the first matching prefix wins.
     */
    private boolean handlePlayerCommand(String cmd) {
        if (cmd.equals("onilaugh")) {
            // Exact match only; it plays the laugh cue.
            battle.getEffectsEngine().playLaugh();
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_HP_PERCENT)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int percent = Integer.parseInt(sectors[1]);
                    // Integer arithmetic truncates and the result is not clamped. For example, max
                    // 250 with "=33" gives 8250 / 100 = 82.
                    setShield(getMaxShield() * percent / 100);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int hp = Integer.parseInt(sectors[1]);
                    if (hp > getMaxShield()) {
                        hp = getMaxShield();
                    }
                    // The value is clamped to 1..max, so this command can never set the shield to
                    // 0.
                    setShield(hp < 1 ? 1 : hp);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_DAMAGE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int health = Integer.parseInt(sectors[1]);
                    // Setting forceText blocks the zero-health reset in tickSpecial until the next
                    // resetState, so a health of 0 set here does not end the fight at once.
                    this.forceText = true;
                    setHealth(health);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_ARMOR)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    // Replaces the armor that getDefense reports.
                    setDefense(Integer.parseInt(sectors[1]));
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.ADD_ARMOR)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    // Adds to the armor instead of replacing it.
                    setAttack(Integer.parseInt(sectors[1]));
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.ADD_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    // Relative change clamped to 1..max. For example, shield 10, max 100 and
                    // "=-50" give -40, stored as 1.
                    int hp = getShield() + Integer.parseInt(sectors[1]);
                    if (hp > getMaxShield()) {
                        hp = getMaxShield();
                    }
                    setShield(hp < 1 ? 1 : hp);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.ADD_MAX_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int max = getMaxShield() + Integer.parseInt(sectors[1]);
                    if (max < 1) {
                        max = 1;
                    }
                    // The new maximum is at least 1, and the shield is lowered after it when it
                    // would exceed the new maximum.
                    setMaxShield(max);
                    if (getShield() > max) {
                        setShield(max);
                    }
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_MAX_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int max = Integer.parseInt(sectors[1]);
                    if (max < 1) {
                        max = 1;
                    }
                    // The shield is lowered before the maximum is set, so the shield never goes
                    // above the maximum.
                    if (max < getShield()) {
                        setShield(max);
                    }
                    setMaxShield(max);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_SKIN)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    SkinType skin = SkinType.fromId(Integer.parseInt(sectors[1]));
                    this.config.skin = skin;
                    // Respawns the body at the current position with the new skin. This also
                    // halves its speed again and re-syncs the draw layer.
                    spawnBoss(getX(), getY(), this.scale, battle);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_SKIN_RESET)) {
            // Needs no "=" value.
            try {
                // defaultSkin holds the skin captured in spawnWeapon.
                this.config.skin = this.defaultSkin;
                spawnBoss(getX(), getY(), this.scale, battle);
                return true;
            } catch (Exception exe) {
                return false;
            }
        }
        if (cmd.startsWith(BossCommands.SET_DAMAGE_OFF)) {
            try {
                this.suppressDialogue = true;
                return true;
            } catch (Exception exe) {
                return false;
            }
        }
        if (cmd.startsWith(BossCommands.SET_DAMAGE_ON)) {
            try {
                this.suppressDialogue = false;
                return true;
            } catch (Exception exe) {
                return false;
            }
        }
        if (cmd.startsWith(BossCommands.SET_HITMODE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    AttackEffect effect = AttackEffect.fromId(Integer.parseInt(sectors[1]));
                    this.config.enemyHitMode = effect;
                    // Re-applies hit settings from config. If config.shakeIfHit is on, the shake
                    // mode still wins over the new hit mode.
                    loadAttackSettings();
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        }
        if (cmd.startsWith(BossCommands.SET_GAME_OVER_MESSAGE)) {
            // Text commands keep everything after the first "=", so the value may contain "=". A
            // missing or empty value returns false and changes nothing.
            int indexOf = cmd.indexOf('=');
            if (indexOf != -1 && indexOf < cmd.length() - 1) {
                try {
                    this.defaultText = cmd.substring(indexOf + 1);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            }
            return false;
        }
        if (cmd.startsWith(BossCommands.SET_NEXT_MENU_DIALOGUE)) {
            int indexOf = cmd.indexOf('=');
            if (indexOf != -1 && indexOf < cmd.length() - 1) {
                try {
                    this.pendingText = cmd.substring(indexOf + 1);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            }
            return false;
        }
        if (cmd.startsWith(BossCommands.SET_STRIKE_TARGET_PART_NAME)) {
            int indexOf = cmd.indexOf('=');
            if (indexOf != -1 && indexOf < cmd.length() - 1) {
                try {
                    this.voiceText = cmd.substring(indexOf + 1);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            }
            return false;
        }
        if (cmd.startsWith(BossCommands.SET_KARMA)) {
            int indexOf = cmd.indexOf('=');
            if (indexOf != -1 && indexOf < cmd.length() - 1) {
                try {
                    // Only "true" in any letter case hides; any other value passes false.
                    battle.setHidden(cmd.substring(indexOf + 1).equalsIgnoreCase("true"));
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            }
            return false;
        }
        if (cmd.startsWith(BossCommands.SET_AUTO_ATTACK)) {
            int indexOf = cmd.indexOf('=');
            if (indexOf != -1 && indexOf < cmd.length() - 1) {
                try {
                    String value = cmd.substring(indexOf + 1);
                    // "true" or "1" in any case turns auto-attack on. Any other value turns it off
                    // and also clears shakeActive, so the current turn will not chain.
                    if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("1")) {
                        this.forceShake = false;
                        this.shakeActive = false;
                    } else {
                        this.forceShake = true;
                    }
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Accepts only the name of a SOUND resource from config. On a match it stores the name and
     * switches to VOICE_CUSTOM. An unknown name or a malformed command leaves the voice unchanged,
     * and parse errors are ignored.
     */
    private void selectCustomVoice(String cmd) {
        if (cmd.contains("=")) {
            try {
                String[] sectors = cmd.split("=");
                String mname = sectors[1];
                for (MediaResource m : this.config.resources) {
                    if (m.mediaType == MediaType.SOUND && m.title.equals(mname)) {
                        this.config.customVoice = mname;
                        this.voiceType = VoiceType.VOICE_CUSTOM;
                        return;
                    }
                }
            } catch (Exception exe) {
            }
        }
    }

    /**
     * Runs player-soul commands with the same parsing rules as the other handlers. Numbers come
     * from the text after the first "=", are clamped per branch and are applied to the player or
     * the battle. It returns false on a parse error or an unknown prefix, and true when there is
     * no "=".
     */
    private boolean handleConfigCommand(String cmd) {
        if (cmd.startsWith(SoulCommands.SET_BIG_SHOT)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    // "true", "1" or "on", trimmed and in any case, counts as on; anything else
                    // counts as off.
                    boolean bs = sectors[1].trim().toLowerCase().equals("true") || sectors[1].trim().toLowerCase().equals("1") || sectors[1].trim().toLowerCase().equals("on");
                    battle.setSelected(bs);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_YELLOW_DIRECTION)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int dir = Integer.parseInt(sectors[1]);
                    // Degrees are mirrored as 180 - dir and then converted to radians. For
                    // example, 0 gives π, 90 gives π/2 and 180 gives 0.
                    dir = -dir + 180;
                    battle.setSceneDepth((float) Math.toRadians(dir));
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_BLUE_DIRECTION)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int dir = Integer.parseInt(sectors[1]);
                    // Only 1 to 4 are accepted; anything outside falls back to 1.
                    if (dir < 1 || dir > 4) {
                        dir = 1;
                    }
                    battle.setTier(dir);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 1) {
                        mult = 1;
                    }
                    // Capped first at the scene's maximum health and then at 99999, and raised to
                    // at least 1.
                    if (mult > battle.getSceneMaxHealth()) {
                        mult = battle.getSceneMaxHealth();
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    battle.getPlayer().setHealth(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_MAX_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 1) {
                        mult = 1;
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    battle.getPlayer().setMaxHealth(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.ADD_MAX_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < -99999) {
                        mult = -99999;
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    // The amount is clamped to ±99999 and passed to addMaxHealth as a relative
                    // change.
                    battle.getPlayer().addMaxHealth(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.ADD_HP)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < -99999) {
                        mult = -99999;
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    // Negative amounts are passed to heal as they are, after clamping to ±99999.
                    battle.getPlayer().heal(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_MOVE_SPEED)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 0) {
                        mult = 0;
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    // Move speed is clamped to 0..99999 and stored through setAttackRange.
                    battle.getPlayer().setAttackRange(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_INV_FRAMES)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    if (mult < 0) {
                        mult = 0;
                    }
                    if (mult > 99999) {
                        mult = 99999;
                    }
                    battle.getPlayer().setInvulnerableDuration(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_SIZE_SCALE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    float mult = Float.parseFloat(sectors[1]);
                    if (mult < 0.1f) {
                        mult = 0.1f;
                    }
                    if (mult > 10.0f) {
                        mult = 10.0f;
                    }
                    // The scale is clamped to 0.1..10 as a float.
                    battle.getPlayer().setFormScale(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_HIT_BOX_MODIFIER)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    // The modifier is clamped to -14..100.
                    if (mult < -14) {
                        mult = -14;
                    }
                    if (mult > 100) {
                        mult = 100;
                    }
                    battle.getPlayer().setHitBoxModifier(mult);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (cmd.startsWith(SoulCommands.SET_COLOR_OVERRIDE)) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    // Only 1 turns the override on.
                    battle.getPlayer().setCustomNames(mult == 1);
                    return true;
                } catch (Exception exe) {
                    return false;
                }
            } else {
                return true;
            }
        } else if (!cmd.startsWith(SoulCommands.SET_ALPHA)) {
            return false;
        } else {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int mult = Integer.parseInt(sectors[1]);
                    // The alpha is passed through without clamping.
                    battle.getPlayer().setAlpha(mult);
                } catch (Exception exe) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Maps the number after "=" to a voice through VoiceType.fromId. Any exception keeps the
     * current voice.
     */
    private void setVoiceCommand(String cmd) {
        if (cmd.contains("=")) {
            try {
                String[] sectors = cmd.split("=");
                int mode = Integer.parseInt(sectors[1]);
                this.voiceType = VoiceType.fromId(mode);
            } catch (Exception exe) {
            }
        }
    }

    /**
     * "background-set-color=" does not start with "background-set=", because the character after
     * "set" differs, so the branches cannot catch each other's commands. Reset restores the
     * default with critical true; add passes false; set and set-color pass true.
     */
    private boolean handleBackgroundCommand(String cmd) {
        if (cmd.startsWith("background-reset")) {
            this.background = this.defaultBackground;
            battle.setAiming(true);
            battle.setCritical(true);
            return true;
        } else if (cmd.startsWith("background-add=")) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int modeid = Integer.parseInt(sectors[1]);
                    BackgroundType mode = BackgroundType.fromId(modeid);
                    applyBackground(mode, "", false);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        } else if (cmd.startsWith("background-set=")) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    int modeid = Integer.parseInt(sectors[1]);
                    BackgroundType mode = BackgroundType.fromId(modeid);
                    applyBackground(mode, "", true);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        } else if (cmd.startsWith("background-set-color=")) {
            if (cmd.contains("=")) {
                try {
                    String[] sectors = cmd.split("=");
                    String input = sectors[1];
                    applyBackground(BackgroundType.BACKGROUND_COLOR, input, true);
                } catch (Exception exe) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null entry or a null message both give "".
     */
    private String getAttackText(DialogueEntry _atur) {
        return _atur != null && _atur.message != null ? _atur.message : "";
    }

    /**
     * With config.shakeIfHit, the hit mode is forced to SHAKE with the configured distance and the
     * state flags are left alone. Otherwise the configured hit mode and custom text are copied and
     * the five dodge, block, miss and damage flags are cleared.
     */
    private void loadAttackSettings() {
        if (this.config.shakeIfHit) {
            this.moveType = AttackEffect.SHAKE;
            this.shakeAmplitude = this.config.shakeDistance;
        } else {
            this.moveType = this.config.enemyHitMode;
            this.customText = this.config.enemyHitModeCustom;
            this.dodging = false;
            this.dodgeUsed = false;
            this.blockUsed = false;
            this.missed = false;
            this.noDamage = false;
        }
    }

    /**
     * Builds a new body from the current config, replacing the old one, and halves its speed. The
     * animation id is then taken from the config sprite layer and pushed to the body.
     */
    private void spawnBoss(float x, float y, float scale, BattleState battle) {
        Entity entity = SkinDrawableFactory.createSkin(x, y, scale, battle, this.config, this.context);
        this.body = entity;
        entity.setSpeed(entity.getSpeed() / 2.0f);
        this.animationId = this.config.drawLayerSprite.getId();
        syncBossId(this.animationId);
    }

    /**
     * Only BossState bodies take the id, as an offset from the BOSS layer. For example, an id
     * equal to DrawLayer.BOSS's id gives offset 0.
     */
    private void syncBossId(int animationId) {
        if (body instanceof BossState) {
            BossState sl = (BossState) body;
            sl.setLayerOffset(animationId - DrawLayer.BOSS.getId());
        }
    }

    // Exposes battle state to custom attack scripts, throttled by timerLimit
    private void publishSystemVariables() {
        // The delta is added every frame, but values are written only after the total passes
        // timerLimit; then the accumulator restarts at 0.
        float dt = getDelta();
        timerAccum += dt;

        if (timerAccum > timerLimit) {
            timerAccum = 0;

            VariableStore.modifyGlobal("sys_boss_hp",
                    (float)getShield(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_boss_hp_max",
                    (float)getMaxShield(), BehaviourType.SET);
            // Percentages are computed in float and truncated by the int cast. For example, shield
            // 37 of 120 gives 30.83, published as 30.
            VariableStore.modifyGlobal("sys_boss_hp_percentage",
                    (int)((float)getShield() / (float)getMaxShield() * 100f), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_boss_score",
                    bossScore, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_boss_turns",
                    (float)turnCount, BehaviourType.SET);

            // Player health is read from getSceneTurn and the maximum from getSceneMaxHealth.
            VariableStore.modifyGlobal("sys_player_hp",
                    (float)battle.getSceneTurn(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_player_hp_max",
                    (float)battle.getSceneMaxHealth(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_player_hp_percentage",
                    (int)((float)battle.getSceneTurn() / (float)battle.getSceneMaxHealth() * 100f),
                    BehaviourType.SET);
            VariableStore.modifyGlobal("sys_player_heals",
                    (float)battle.getMode(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_player_position_x",
                    battle.getHalfWidth(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_player_position_y",
                    battle.getHalfHeight(), BehaviourType.SET);

            // Joystick values are published only while a panel exists; otherwise the last
            // published values remain.
            Joystick jc = battle.getPanel();
            if (jc != null) {
                int[] dir = jc.getDirectionVector();
                VariableStore.modifyGlobal("sys_joystick_x",
                        dir[0], BehaviourType.SET);
                // The y component is published with its sign flipped relative to the panel's
                // vector.
                VariableStore.modifyGlobal("sys_joystick_y",
                        -dir[1], BehaviourType.SET);
            }

            SoulKind sk = battle.getCurrentAnimation();
            // Without a current animation the weapon id is published as 0.
            VariableStore.modifyGlobal("sys_player_weapon",
                    sk != null ? (float) sk.getId() : 0f, BehaviourType.SET);

            VariableStore.modifyGlobal("sys_music_current_position",
                    (float) battle.getAssetLoader().getCurrentPosition(), BehaviourType.SET);
            VariableStore.modifyGlobal("sys_music_current_length",
                    (float) battle.getAssetLoader().getDuration(), BehaviourType.SET);

            float sw = (float) battle.getScreenWidth();
            float sh = (float) battle.getScreenHeight();
            VariableStore.modifyGlobal("sys_screen_width",
                    sw, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_screen_height",
                    sh, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_screen_center_x",
                    sw / 2f, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_screen_center_y",
                    sh / 2f, BehaviourType.SET);

            CombatBox bo = battle.getCombatBox();
            // Box variables are published only when a combat box exists.
            if (bo != null) {
                VariableStore.modifyGlobal("sys_box_left_x",
                        bo.getLeft(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_right_x",
                        bo.getRight(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_top_y",
                        bo.getTop(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_bottom_y",
                        bo.getBottom(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_center_x",
                        bo.getCenterX(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_center_y",
                        bo.getCenterY(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_width",
                        bo.getBoxWidth(), BehaviourType.SET);
                VariableStore.modifyGlobal("sys_box_height",
                        bo.getBoxHeight(), BehaviourType.SET);
            }
        }
    }

    // Handles special attack ids that trigger an action instead of spawning an attack
    private boolean handleMenuKey() {
        // Each mode is checked in turn. A true result means the mode was an action instead of an
        // attack, and resetState then picks again. Modes 613 and 623 to 625 return true only when
        // the menu helper exists. They launch it when it is idle, or else fire a random attack or
        // attack 1, 2 or 3.
        if (this.mode == 613) {
            if (this.menu != null) {
                if (this.menu.isAttacking()) {
                    this.menu.attackRandom();
                } else {
                    this.menu.launch();
                }
                return true;
            }
        }
        if (this.mode == 623) {
            if (this.menu != null) {
                if (this.menu.isAttacking()) {
                    this.menu.attack(1);
                } else {
                    this.menu.launch();
                }
                return true;
            }
        }
        if (this.mode == 624) {
            if (this.menu != null) {
                if (this.menu.isAttacking()) {
                    this.menu.attack(2);
                } else {
                    this.menu.launch();
                }
                return true;
            }
        }
        if (this.mode == 625) {
            if (this.menu != null) {
                if (this.menu.isAttacking()) {
                    this.menu.attack(3);
                } else {
                    this.menu.launch();
                }
                return true;
            }
        }
        // Always consumed; the retreat starts only if the helper exists and is attacking.
        if (this.mode == 622) {
            if (this.menu != null && this.menu.isAttacking()) {
                this.menu.startRetreat();
            }
            return true;
        }
        if (this.mode == 122) {
            battle.setHasOverlay(true);
            return true;
        }
        if (this.mode == -999) {
            battle.setUseAltAnimation(true);
            return true;
        }
        if (this.mode == -998) {
            battle.setUseAltAnimation(false);
            return true;
        }
        // -997 and -996 turn auto-attack on and off; turning it off also clears shakeActive.
        if (this.mode == -997) {
            this.forceShake = true;
            return true;
        }
        if (this.mode == -996) {
            this.forceShake = false;
            this.shakeActive = false;
            return true;
        }
        // Any other mode is a real attack and is left for tickSpecial to build.
        return false;
    }

    /**
     * Forwards the phase to the menu helper, if one exists.
     */
    @Override
    public void setPhase(int phase) {
        if (this.menu != null) {
            this.menu.startAttack(phase);
        }
    }

    /**
     * Reaches only a PatternedBoss projectile; other projectile types and the global attack ignore
     * it.
     */
    public void sendHudText(String text, boolean widen) {
        if (this.projectile != null) {
            if (this.projectile instanceof PatternedBoss) {
                PatternedBoss ec = (PatternedBoss) this.projectile;
                ec.setAttackEnabledByName(text, widen);
            }
        }
    }

    @Override
    public float getHealthMax() {
        if (this.body instanceof BossState) {
            BossState sl = (BossState) this.body;
            // Returns the x of the body part named by the target-part command. Bodies that are not
            // a BossState return the entity position.
            return sl.getPartX(this.voiceText);
        }
        return getPosX();
    }

    /**
     * The named event goes to the current PatternedBoss projectile and also to the global attack,
     * when each is present.
     */
    public void sendAttackEvent(String name, SpawnerLifecycleBehaviour emitter, Unit parameter) {
        if (this.projectile instanceof PatternedBoss) {
            PatternedBoss ec = (PatternedBoss) this.projectile;
            ec.applyToAttackByName(name, emitter, parameter);
        }
        if (Objects.nonNull(this.extraAttack)) {
            this.extraAttack.applyToAttackByName(name, emitter, parameter);
        }
    }

    /**
     * Returns the y of the part named by voiceText, with the same fallback to the entity position
     * as getHealthMax.
     */
    @Override
    public float getDisplayHealth() {
        if (this.body instanceof BossState) {
            BossState sl = (BossState) this.body;
            return sl.getPartY(this.voiceText);
        }
        return getPosY();
    }

    /**
     * Armor set and raised by the boss-set-armor and boss-add-armor commands.
     */
    private int armor;

    private void setDefense(int armor) {
        this.armor = armor;
    }

    /**
     * Adds the amount to the current armor; negative amounts lower it.
     */
    private void setAttack(int amount) {
        this.armor += amount;
    }

    @Override
    public int getDefense() {
        return armor;
    }

    /**
     * Custom voices report 0 because their sound is played by name in onProgress, not through a
     * voice id.
     */
    @Override
    public int getTurnCount() {
        if (this.voiceType == VoiceType.VOICE_CUSTOM) {
            return 0;
        }
        return battle.getEffectsEngine().getVoiceId(this.voiceType);
    }

    /**
     * Empties the current queue in place; the next pickNextAttack that finds it empty calls
     * refillAttacks.
     */
    public void clearAttackQueue() {
        if (this.attackQueue != null) {
            this.attackQueue.clear();
        }
    }

    /**
     * Overridden with an empty body, so calls do nothing here. spawnBoss and tickSpecial set
     * animationId instead.
     */
    @Override
    protected void resetAnimationId() {
    }

    /**
     * Acts only when the projectile is a PatternedBoss. It clears effects without the black
     * overlay and resets all of the attack's attacks.
     */
    public void closeEditor() {
        if (this.projectile != null) {
            if (this.projectile instanceof PatternedBoss) {
                clearScreen(false);
                ((PatternedBoss) this.projectile).resetAllAttacks();
            }
        }
    }

    /**
     * Sends phase 0 to the menu helper. tickSpecial calls it one frame after resetState returns to
     * the menu.
     */
    public void resetVoice() {
        if (this.menu != null) {
            this.menu.startAttack(0);
        }
    }

    /**
     * Stops the body from drawing; resume draws it again.
     */
    @Override
    public void pause() {
        if (body != null) {
            body.disableDraw();
        }
    }

    /**
     * Acts only on a PatternedBoss projectile. It clears the screen with the black overlay, then
     * ends the phase through resetState, which chains into another attack when shakeActive is set.
     */
    public void reopenEditor() {
        if (this.projectile != null) {
            if (this.projectile instanceof PatternedBoss) {
                clearScreen(true);
                resetState(this.shakeActive);
            }
        }
    }

    /**
     * Reports whether the menu helper is attacking; false when there is no helper.
     */
    @Override
    public boolean isDone() {
        if (this.menu != null) {
            return this.menu.isAttacking();
        }
        return false;
    }

    /**
     * Registers this entity as the text's callback, so text progress reaches onProgress.
     */
    @Override
    public void onAction(DialogText textObject) {
        textObject.setCallback(this);
    }

    /**
     * Order matters: spawnBoss gets battle and scale as arguments because the fields are assigned
     * after it. Each tree sets its battle flag, and the menu config's built-in actions can then
     * only switch flags on. When the boss does not attack first, the opening dialogue and text box
     * are prepared here; otherwise tickSpecial starts with an attack.
     */
    @Override
    public void spawnWeapon(int xPos, int yPos, float scale, BattleState battle) {
        // Bounds start as an empty rectangle.
        this.bounds = new Rect(0, 0, 0, 0);
        battle.setInCombat(true);
        battle.setInputEnabled(true);
        battle.setSpeed(getDifficultyMode());
        spawnBoss((float) xPos, (float) yPos, scale, battle);
        // Queues the config dialogs for nextMessage, which pops one per call.
        textQueue.addAll(this.config.dialogs);
        this.y = yPos;
        this.startY = yPos;
        this.x = xPos;
        this.startX = xPos;
        this.scale = scale;
        this.battle = battle;
        this.attackFactory = new ActorFactory(battle, scale, this);
        // Only the maximum shield comes from config.hp here.
        setMaxShield(this.config.hp);
        battle.setView(this);
        shuffledAttacks = new ArrayList<>();
        // The menu helper is placed 130 scaled units left of and 20 above the spawn point.
        this.menu = new Drone(this.x - (130.0f * scale), this.y - (20.0f * scale), battle, scale, 10, this);
        battle.setHidden(this.config.karma);
        loadAttackSettings();
        // The HUD is always created, but it is drawn and scored only when config.scoreBoard sets
        // hasHud.
        this.hud = new ScoreHud(this.x, this.y, battle, scale, this.scoreLimit);
        if (this.config.scoreBoard) {
            this.hasHud = true;
            this.hudOffsetY = this.config.scorePerAttack;
            this.hudOffsetSecondary = this.config.scorePerUpdate;
        }
        this.forceShake = this.config.autoAttackOn;
        this.defaultBackground = Background.createBackground(this.context, this.config, battle, scale);
        this.background = this.defaultBackground;
        this.defaultVoice = this.config.voice;
        this.voiceType = this.config.voice;
        this.defaultSkin = this.config.skin;
        this.attackPool = this.config.menuDialogueHolder;
        if (this.config.gameOverMessage != null && !this.config.gameOverMessage.isEmpty()) {
            this.defaultText = this.config.gameOverMessage;
        }
        if (this.config.actEnabled && this.config.acts != null && !this.config.acts.isEmpty()) {
            this.actTree = new EntrySelector(this.config.acts, battle, EmitterConfig.KIND_TWO);
        }
        // Quick turns follow whether an act tree exists; the loop below can still switch them on
        // for ACT entries.
        battle.setQuickTurn(this.actTree != null);
        if (this.config.itemEnabled && this.config.items != null && !this.config.items.isEmpty()) {
            this.itemTree = new EntrySelector(this.config.items, battle, EmitterConfig.KIND_SIX);
        }
        battle.setSkippable(this.itemTree != null);
        if (this.config.mercyEnabled && this.config.mercies != null && !this.config.mercies.isEmpty()) {
            this.mercyTree = new EntrySelector(this.config.mercies, battle, EmitterConfig.KIND_SEVEN);
        }
        battle.setInteractive(this.mercyTree != null);
        this.attackGroup = new AttackScheduler(this.config.menuConfig, battle);
        List<CombatAction> namelist = this.attackGroup.getConfigs();
        for (CombatAction cti : namelist) {
            // Each built-in action type in the menu config switches on its battle feature, even
            // when the matching tree was not built.
            if (cti.builtInType == ActionType.ACT) {
                battle.setQuickTurn(true);
            }
            if (cti.builtInType == ActionType.ITEM) {
                battle.setSkippable(true);
            }
            if (cti.builtInType == ActionType.MERCY) {
                battle.setInteractive(true);
            }
            if (cti.builtInType == ActionType.FIGHT) {
                battle.setAiEnabled(true);
            }
            if (cti.builtInType == ActionType.HEAL) {
                battle.setAnimationsOn(true);
            }
        }
        // When the boss attacks first, no text box is made here; tickSpecial's first frame calls
        // resetState(true) instead.
        if (!this.config.bossAttacksFirst) {
            applyDialogue();
            this.attackOverlay = new CustomTextBox(this.x, this.y, scale, this, battle);
        }
        if (this.config.globalAttack != null) {
            // The battle offset is set before the global attack is built and configured at the
            // boss position.
            battle.setOffset(this.x, this.y);
            this.extraAttack = new EditableBoss(this.x, this.y, scale, this, battle);
            CustomAttackConverter.applySpawnerSettings(this.extraAttack, this.config.globalAttack, this.x, this.y, scale, battle, this);
        }
    }

    /**
     * Ends a phase. Leaving an attack (mode not 51) without skipToAttack returns to the menu.
     * Anything else picks the next attack: coming from the menu always goes to an attack, and
     * leaving an attack with skipToAttack chains straight into a new one. Both paths then dispose
     * of the projectile and add the per-attack score.
     */
    @Override
    public void resetState(boolean skipToAttack) {
        resume();
        this.body.resetState();
        battle.clearListeners();
        // The boss is recentred horizontally and returned to its starting height at each phase
        // change.
        float centerX = battle.getScreenWidth() / 2.0f;
        this.x = centerX;
        this.startX = centerX;
        this.y = this.startY;
        this.forceText = false;
        battle.setAnimating(false);
        battle.setTargeting(false);
        if (this.mode != 51 && !skipToAttack) {
            applyDialogue();
            this.pendingRestart = true;
            // Back to the menu: dialogue is chosen first, the weapon and cursor are reset and a
            // new text box is built. pendingRestart makes the next tick reset the helper's phase.
            this.mode = 51;
            resetWeapon();
            battle.getCursor().reset();
            this.attackOverlay = new CustomTextBox(this.x, this.y, this.scale, this, battle);
        } else {
            // The menu text box is reset and removed before the attack starts.
            if (this.attackOverlay != null) {
                this.attackOverlay.onReset();
                this.attackOverlay = null;
            }
            this.turnCount++;
            this.currentAttack = pickNextAttack();
            this.mode = this.currentAttack.attackIndex;
            // Only the first pick decides finalTurn and shakeActive; attacks re-picked in the loop
            // below do not change them.
            if (this.mode != 9003) {
                this.finalTurn = false;
                this.shakeActive = false;
            } else {
                this.finalTurn = true;
            }
            int safetyCounter = 0;
            // handleMenuKey runs before the counter check, so it can run up to four times. After
            // the third re-pick the loop stops even when the final mode is also a special id.
            while (handleMenuKey() && safetyCounter < 3) {
                this.currentAttack = pickNextAttack();
                this.mode = this.currentAttack.attackIndex;
                ++safetyCounter;
            }
        }
        if (this.projectile != null) {
            // The old projectile gets onReset before the reference and the factory are cleared, so
            // tickSpecial builds a fresh one for the new mode.
            this.projectile.onReset();
        }
        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
        addBossScore(this.hudOffsetY);
        battle.playAnimation(1);
    }

    /**
     * Checks in order: combat box not at base size gives 9003, and an inactive boss gives 9000. A
     * boss with no shield that uses the default text gets defaultTurnCount. Then comes the pending
     * attack, then the queue, refilled at most once, with index 2 as the last resort.
     */
    protected AttackEntry pickNextAttack() {
        boolean skippedMenu = false;
        if (!battle.getCombatBox().isAtBaseSize()) {
            return new AttackEntry(this.settings, 9003);
        } else if (this.active) {
            if (getShield() > 0 || !this.usesDefaultText) {
                if (this.pendingAttack != null) {
                    AttackEntry pend = this.pendingAttack;
                    this.pendingAttack = null;
                    if (this.pendingAttackFlag) {
                        clearAttackQueue();
                        this.pendingAttackFlag = false;
                    }
                    // A pending one-time attack that was already used is dropped, since
                    // pendingAttack was cleared above, and the queue is used instead.
                    if (!pend.oneTimeAttack || !this.usedAttacks.contains(pend.attackUuid)) {
                        if (pend.oneTimeAttack) {
                            this.usedAttacks.add(pend.attackUuid);
                        }
                        return pend;
                    }
                }
                if (this.attackQueue == null || this.attackQueue.isEmpty()) {
                    this.refillAttacks();
                }
                try {
                    while (true) {
                        if (!this.attackQueue.isEmpty()) {
                            AttackEntry entry = (AttackEntry) this.attackQueue.poll();
                            // Null entries and used one-time entries are dropped from the queue,
                            // not put back.
                            if (entry == null || entry.oneTimeAttack && this.usedAttacks.contains(entry.attackUuid)) {
                                continue;
                            }
                            if (entry.parameters != null) {
                                // An entry with parameters is served only when its condition holds
                                // for the current stats, scale and timer; otherwise it is dropped
                                // from this round.
                                boolean cond = ExpressionEvaluator.checkCondition(this.stats, entry.parameters, this.battle.getScale(), this.timer);
                                if (!cond) {
                                    continue;
                                }
                            }
                            if (entry.oneTimeAttack) {
                                this.usedAttacks.add(entry.attackUuid);
                            }
                            return entry;
                        }
                        // For example, a queue of only used one-time attacks drains, refills once,
                        // drains again and then returns attack 2.
                        if (skippedMenu) {
                            return new AttackEntry(this.settings, 2);
                        }
                        this.refillAttacks();
                        skippedMenu = true;
                    }
                } catch (Exception exe) {
                    // On any exception the queue is rebuilt and attack 2 is returned.
                    this.refillAttacks();
                    return new AttackEntry(this.settings, 2);
                }
            } else {
                return new AttackEntry(this.settings, this.defaultTurnCount);
            }
        } else {
            return new AttackEntry(this.settings, 9000);
        }
    }

    /**
     * Sends the menu helper back to its home position.
     */
    @Override
    public void reset() {
        if (this.menu != null) {
            this.menu.returnHome();
        }
    }

    public CustomEntityData getConfig() {
        return this.config;
    }

    /**
     * Called through the DialogText callback set in onAction. Only custom voices play a cue here.
     */
    @Override
    public void onProgress() {
        if (this.voiceType == VoiceType.VOICE_CUSTOM) {
            battle.getEffectsEngine().playCueByName(this.config.customVoice);
        }
    }

    /**
     * Runs in order: restart, score limit, opening attack, death check, the per-mode step, then
     * the helper, the published variables and the global attack on every frame. In attack mode the
     * projectile is built from the editor attack or the factory. If none results, resetState ends
     * the turn at once.
     */
    @Override
    protected void tickSpecial(float dt) {
        if (this.pendingRestart) {
            this.pendingRestart = false;
            resetVoice();
        }
        // The check is strict: with limit 500, a score of exactly 500 does not trigger, but 500.5
        // does.
        if (this.scoreLimit > 0 && (float) this.scoreLimit < this.bossScore && !this.bossDefeated) {
            battle.getEffectsEngine().playScoreLimitReached();
            this.hud.setFlashFrames(120);
            this.bossDefeated = true;
        }
        if (this.config.bossAttacksFirst && !this.introDone) {
            this.introDone = true;
            battle.setPaused(false);
            // The first frame of a boss-first fight goes straight into an attack.
            resetState(true);
        }
        // Runs once per resolved hit that leaves health at 0, unless SET_DAMAGE set forceText.
        if (!this.forceText && this.getHealth() == 0 && this.hitResolved) {
            this.x = battle.getScreenWidth() / 2.0f;
            this.hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }
        if (this.mode == 51) {
            // The menu turn keeps the battle paused and tells scripts it is the player's turn.
            battle.setPaused(true);
            VariableStore.modifyGlobal("sys_is_boss_turn", 0f, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_is_player_turn", 1f, BehaviourType.SET);
            if (this.attackOverlay != null) {
                this.attackOverlay.update(dt);
            }
            this.animationId = this.config.drawLayerSprite.getId();
            syncBossId(this.animationId);
        } else {
            VariableStore.modifyGlobal("sys_is_boss_turn", 1f, BehaviourType.SET);
            VariableStore.modifyGlobal("sys_is_player_turn", 0f, BehaviourType.SET);
            addBossScore(this.hudOffsetSecondary);
            if (this.projectile == null && this.currentAttack.customAttackId != null) {
                // An editor attack is built from the config entry with the matching UUID. If none
                // matches, the projectile stays null and the turn ends below.
                EditableBoss custom = new EditableBoss(this.x, this.y, this.scale, this, battle);
                CustomDraneVel editor = findEditorAttack(this.currentAttack.customAttackId);
                if (editor != null) {
                    custom.populateEditor(editor);
                    this.projectile = custom;
                    this.attackFactory.setActor(custom);
                    // Editor and text-box attacks that name a category move the boss to that
                    // category's draw layer.
                    if (custom.isPendingReset() && custom.getCategory() != null) {
                        this.animationId = custom.getCategory().getId();
                        syncBossId(this.animationId);
                    }
                }
            } else {
                // Asks the factory for a projectile for the current mode at the body's position.
                this.projectile = this.attackFactory.create(this.mode, getPosX(), getPosY(), this.width, this.depth, -1);
                if (this.projectile instanceof AttackTextBox && ((AttackTextBox) this.projectile).isPendingReset() && ((AttackTextBox) this.projectile).getCategory() != null) {
                    this.animationId = ((AttackTextBox) this.projectile).getCategory().getId();
                    syncBossId(this.animationId);
                }
            }
            if (this.projectile != null) {
                // Decides whether the turn chains into another attack when it ends.
                this.shakeActive = this.projectile.enabled || this.forceShake || this.finalTurn;
            }
            if (this.projectile == null) {
                resetState(this.shakeActive);
            }
        }
        if (this.menu != null) {
            this.menu.update(dt);
        }
        // Script variables are published on both player and boss turns.
        publishSystemVariables();
        if (this.extraAttack != null) {
            this.extraAttack.update(dt);
        }
    }

    /**
     * Sends the label to the first available target: a PatternedBoss projectile, else the global
     * attack, else the menu text box. Only one of them receives it.
     */
    public void sendTextToActiveAttack(String text, boolean widen) {
        if (this.projectile instanceof PatternedBoss) {
            ((PatternedBoss) this.projectile).setLabel(text, widen);
        } else if (this.extraAttack != null) {
            this.extraAttack.setLabel(text, widen);
        } else if (this.attackOverlay != null) {
            this.attackOverlay.showText(text, widen);
        }
    }

    /**
     * Searches all config attacks, including trigger-only ones, and takes the first UUID match.
     * When nothing matches, a warning is logged and any earlier pending attack stays queued.
     */
    public void setNextAttack(UUID attackUuid, boolean flash) {
        for (AttackEntry attack : config.attacks) {
            if (attack.attackUuid != null && attack.attackUuid.equals(attackUuid)) {
                pendingAttack = attack;
                pendingAttackFlag = flash;
                return;
            }
        }
        Log.w("CustomEntity", "SetNextAttack: attack not found: " + attackUuid);
    }

    @Override
    public void update(float dt) {
        // The base update runs before the background advances.
        super.update(dt);
        if (this.background != null) {
            this.background.update(dt);
        }
    }

    /**
     * Always builds a new queue. In random order the active attacks are shuffled into
     * shuffledAttacks first; otherwise they keep config order.
     */
    @Override
    protected void refillAttacks() {
        this.attackQueue = new LinkedList<>();
        if (this.config.attacksInRandomOrder) {
            this.shuffledAttacks = new ArrayList<>();
            ArrayList p = collectActiveAttacks();
            this.shuffledAttacks.addAll(p);
            Collections.shuffle(this.shuffledAttacks);
            this.attackQueue.addAll(this.shuffledAttacks);
        } else {
            ArrayList p = collectActiveAttacks();
            ((LinkedList<AttackEntry>) this.attackQueue).addAll(p);
        }
    }

    /**
     * A pending menu text takes precedence over the pool. An empty pool result leaves the status
     * text unchanged, and pendingText is cleared either way.
     */
    protected void applyDialogue() {
        if (this.pendingText.isEmpty()) {
            String text = nextDialogText();
            if (!text.isEmpty()) {
                battle.setStatusText(text);
            }
        } else {
            battle.setStatusText(this.pendingText);
        }
        this.pendingText = "";
    }

    /**
     * The first ACT action in the menu config is sampled in place of the act tree. The act tree is
     * used only when there is none, and an empty list is returned when neither exists.
     */
    @Override
    public List getSpecials() {
        if (this.attackGroup != null) {
            List<CombatAction> list = this.attackGroup.getConfigs();
            for (CombatAction action : list) {
                if (action.builtInType == ActionType.ACT) {
                    return attackGroup.sampleAttack(action.actionId, timer, turnCount);
                }
            }
        }
        if (this.actTree == null) {
            return new ArrayList();
        } else {
            return this.actTree.selectChoices(timer, turnCount);
        }
    }

    /**
     * Combines the projectiles of the current attack, the menu helper and the global attack into
     * the shared buffer.
     */
    @Override
    public List getAttackPattern() {
        dialogueList.clear();
        if (!suppressDialogue && projectile != null) {
            dialogueList.addAll(projectile.getProjectiles());
        }
        if (this.menu != null) {
            dialogueList.addAll(this.menu.toList());
        }
        if (this.extraAttack != null) {
            dialogueList.addAll(this.extraAttack.getProjectiles());
        }
        return dialogueList;
    }

    /**
     * Passes the flag unchanged to setActive on a PatternedBoss projectile; other projectiles
     * ignore it.
     */
    public void setAttackPaused(boolean paused) {
        if (this.projectile != null) {
            if (this.projectile instanceof PatternedBoss) {
                PatternedBoss ec = (PatternedBoss) this.projectile;
                ec.setActive(paused);
            }
        }
    }

    /**
     * The helper is drawn under the base drawing and the text box over it. The HUD is queued one
     * layer above UI. The global attack is drawn directly and also through a projectiles-layer
     * command, which checks the field again when it runs.
     */
    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        if (this.menu != null) {
            this.menu.draw(drawQueue, canvas, paint);
        }
        super.draw(drawQueue, canvas, paint);
        if (this.attackOverlay != null) {
            this.attackOverlay.draw(drawQueue, canvas, paint);
        }
        CustomEntity self = this;
        drawQueue.addCommand(DrawLayer.UI.getId() + 1, () -> {
            if (self.hasHud) {
                self.hud.draw(canvas, paint);
            }
        });
        if (extraAttack != null) {
            drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                if (self.extraAttack != null) {
                    self.extraAttack.draw(canvas, paint);
                }
            });
            extraAttack.draw(drawQueue, canvas, paint);
        }
    }

    @Override
    public Background getAnimationSet() {
        return this.background;
    }

    @Override
    public int getMusicTrack() {
        // Restores config.customMusic to the name captured at construction before reading the
        // track id, undoing any path set by music-play-custom.
        config.customMusic = musicName;
        return battle.getEffectsEngine().getMusicId(this.config.music);
    }

    /**
     * Resolves config.customMusic as a MUSIC resource title, returning its URL or local path by
     * source. With no match it returns the raw value, which after music-play-custom is already a
     * path or URL.
     */
    @Override
    public String getCustomMusicPath() {
        for (MediaResource m : this.config.resources) {
            if (m.mediaType == MediaType.MUSIC && m.title.equals(this.config.customMusic)) {
                if (m.resourceSource == FileType.URL) {
                    return m.url;
                } else {
                    return m.localPath;
                }
            }
        }
        return this.config.customMusic;
    }

    @Override
    public String getMusicUrl() {
        return this.config.musicUrl;
    }

    @Override
    public int getBonus() {
        // Math.round rounds halves up; for example, 12.5 gives 13 and 12.4 gives 12.
        return Math.round(this.bossScore);
    }

    /**
     * A beaten boss that uses the default text shows the info title. Otherwise the current
     * attack's fixed dialogue wins, and then the queued config dialogs are popped one per call.
     */
    @Override
    public String nextMessage() {
        if (getShield() <= 0 && this.usesDefaultText) {
            return this.info.title;
        }
        if (this.currentAttack != null && this.currentAttack.fixedDialogue != null && !this.currentAttack.fixedDialogue.isEmpty()) {
            return this.currentAttack.fixedDialogue;
        }
        if (this.textQueue == null || this.textQueue.isEmpty()) {
            return "";
        } else {
            return (String) this.textQueue.pop();
        }
    }

    @Override
    public void resume() {
        if (body != null) {
            body.enableDraw();
        }
    }

    /**
     * Dispatches script commands by prefix. A background- command that is not handled falls
     * through to the other checks. Once a boss, soul, battle or voice prefix matches, the result
     * is true whatever the handler returns. Unmatched strings go to the body's own test.
     */
    @Override
    public boolean test(String id) {
        if (id.startsWith("background-") && handleBackgroundCommand(id)) {
            return true;
        } else if (id.startsWith("music-reset")) {
            // Resets music by requesting track -1 with the flag set.
            battle.setPendingTargetAndFlag(-1, true);
            return true;
        } else {
            // A name with no MUSIC resource falls through to the prefix checks below.
            if (id.startsWith("music-play-custom=")) {
                String[] sectors = id.split("=");
                String mname = sectors[1];
                for (MediaResource m : this.config.resources) {
                    if (m.mediaType == MediaType.MUSIC && m.title.equals(mname)) {
                        if (m.resourceSource == FileType.URL) {
                            this.config.customMusic = m.url;
                        } else {
                            this.config.customMusic = m.localPath;
                        }
                        // The resolved path is stored in config.customMusic before requesting the
                        // custom file track, which getCustomMusicPath then returns.
                        battle.setPendingTargetAndFlag(SoundPlayer.customFileTrackId, true);
                        return true;
                    }
                }
            }
            if (id.startsWith(BossCommands.PREFIX_SET) || id.startsWith(BossCommands.PREFIX_ADD)) {
                handlePlayerCommand(id);
                return true;
            } else if (id.startsWith(SoulCommands.PREFIX_SET) || id.startsWith(SoulCommands.PREFIX_ADD)) {
                handleConfigCommand(id);
                return true;
            } else if (id.startsWith(BattleCommands.PREFIX)) {
                handleStatCommand(id);
                return true;
            } else if (id.startsWith("voice-custom-set=")) {
                selectCustomVoice(id);
                return true;
            } else if (id.startsWith("voice-set=")) {
                setVoiceCommand(id);
                return true;
            } else if (id.startsWith("voice-reset")) {
                // Returns to the voice captured at spawn.
                this.voiceType = this.defaultVoice;
                return true;
            } else {
                return body.test(id);
            }
        }
    }

    /**
     * The menu config resolves the act only when there is no act tree. Otherwise the tree finds
     * and activates it, and an unknown id gives an empty Descriptor. Behaviours attached to the
     * result run before it is returned.
     */
    @Override
    public Descriptor getAbility(UUID attackId) {
        Descriptor ae;
        if (this.actTree == null && this.attackGroup != null) {
            ae = this.attackGroup.resolveAttack(attackId, timer, turnCount);
            applyAttackBehaviours(ae.items);
            return ae;
        }
        if (this.actTree == null) {
            return new Descriptor(null, true);
        }
        CustomAttack ba = this.actTree.findEntry(attackId);
        if (ba == null) {
            return new Descriptor(null, true);
        }
        ae = this.actTree.activate(ba, timer, turnCount);
        applyAttackBehaviours(ae.items);
        return ae;
    }

    @Override
    public String getStatusText() {
        return this.defaultText;
    }

    /**
     * Resolves the background action for the used item type and runs its behaviours; nothing
     * happens without a menu config.
     */
    @Override
    public void onItemUsed(ActionType id) {
        if (this.attackGroup != null) {
            Descriptor val = this.attackGroup.resolveForBackground(id, timer, turnCount);
            applyAttackBehaviours(val.items);
        }
    }

    /**
     * Item counterpart of getAbility: the menu config is used only when there is no item tree, and
     * an unknown id gives an empty Descriptor.
     */
    @Override
    public Descriptor getCounterAbility(UUID attackId) {
        Descriptor ae;
        if (this.itemTree == null && this.attackGroup != null) {
            ae = this.attackGroup.resolveAttack(attackId, timer, turnCount);
            applyAttackBehaviours(ae.items);
            return ae;
        }
        if (this.itemTree == null) {
            return new Descriptor(null, true);
        }
        CustomAttack ba = this.itemTree.findEntry(attackId);
        if (ba == null) {
            return new Descriptor(null, true);
        }
        ae = this.itemTree.activate(ba, timer, turnCount);
        applyAttackBehaviours(ae.items);
        return ae;
    }

    /**
     * The first ITEM action in the menu config takes precedence over the item tree; with neither,
     * the list is empty.
     */
    @Override
    public List getEffects() {
        if (this.attackGroup != null) {
            List<CombatAction> list = this.attackGroup.getConfigs();
            for (CombatAction action : list) {
                if (action.builtInType == ActionType.ITEM) {
                    return attackGroup.sampleAttack(action.actionId, timer, turnCount);
                }
            }
        }
        if (this.itemTree == null) {
            return new ArrayList();
        } else {
            return this.itemTree.selectChoices(timer, turnCount);
        }
    }

    /**
     * Mercy counterpart of getAbility, using mercyTree with the same fallbacks.
     */
    @Override
    public Descriptor getDodgeAbility(UUID attackId) {
        Descriptor ae;
        if (this.mercyTree == null && this.attackGroup != null) {
            ae = this.attackGroup.resolveAttack(attackId, timer, turnCount);
            applyAttackBehaviours(ae.items);
            return ae;
        }
        if (this.mercyTree == null) {
            return new Descriptor(null, true);
        }
        CustomAttack ba = this.mercyTree.findEntry(attackId);
        if (ba == null) {
            return new Descriptor(null, true);
        }
        ae = this.mercyTree.activate(ba, timer, turnCount);
        applyAttackBehaviours(ae.items);
        return ae;
    }

    @Override
    public float getPosX() {
        // Positions follow the body once it exists, since the body can move on its own.
        if (this.body != null) {
            return this.body.getX();
        }
        return super.getPosX();
    }

    @Override
    public float getPosY() {
        if (this.body != null) {
            return this.body.getY();
        }
        return super.getPosY();
    }

    /**
     * Samples the given action ids from the menu config, or returns an empty list without one.
     */
    @Override
    public List getAttackSequence(UUID ids) {
        if (this.attackGroup != null) {
            return this.attackGroup.sampleAttack(ids, timer, turnCount);
        }
        return new ArrayList();
    }

    /**
     * Drops the battle, projectile, text box, factory and context references and empties the
     * queues. After it, any method that uses battle cannot run.
     */
    @Override
    public void releaseResources() {
        if (this.attackQueue != null) {
            this.attackQueue.clear();
        }
        this.battle = null;
        this.projectile = null;
        this.attackOverlay = null;
        this.attackFactory = null;
        if (this.shuffledAttacks != null) {
            this.shuffledAttacks.clear();
        }
        this.context = null;
    }

    /**
     * The first MERCY action in the menu config takes precedence over the mercy tree; with
     * neither, the list is empty.
     */
    @Override
    public List getActions() {
        if (this.attackGroup != null) {
            List<CombatAction> list = this.attackGroup.getConfigs();
            for (CombatAction action : list) {
                if (action.builtInType == ActionType.MERCY) {
                    return attackGroup.sampleAttack(action.actionId, timer, turnCount);
                }
            }
        }
        if (this.mercyTree == null) {
            return new ArrayList();
        } else {
            return this.mercyTree.selectChoices(timer, turnCount);
        }
    }

    /**
     * Returns a new two-element list of prefixes on each call, so callers may change it freely.
     */
    @Override
    public Collection getTurnQueue() {
        Collection result = new ArrayList();
        result.add("persist-");
        result.add("persist_");
        return result;
    }
}
