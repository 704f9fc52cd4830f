/*
 * Runs a scripted multi-phase boss fight. spawnWeapon sets up the hand body, an optional opening
 * dialogue scene and the opening text queue. While that scene exists it alone updates and draws.
 * Afterwards tickSpecial asks the factory for the current attack every tick until it returns null,
 * records how far getSceneTurn fell, and calls resetFight. resetState alternates currentAttack
 * between 101, a paused turn, and the next queued attack, and uses shield levels to jump to phase
 * 99 or 98; refillAttacks fills attacks and text for the current phase, switching music,
 * background modes and hand sprites at set phases.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.BinaryRainBackground;
import app.audio.BattleState;
import app.effect.Actor;
import app.effect.EnemyStats;
import app.enemy.EnemyType;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GasterBoss extends Combatant {
    /**
     * Set only by getAnimationSet when spawnSoundEnabled is true; the background switches in
     * phases 4, 7 and 8 are skipped while it is null.
     */
    BinaryRainBackground soundController;
    GasterDialogueScene phaseController;
    boolean introPlayed;
    /**
     * getSceneTurn value at the start of the current attack; the drop since then goes into
     * attackCounts and altPhase.
     */
    int lastHealth;
    /**
     * True when getSceneTurn fell during the last finished attack; here only the variant 8 opening
     * text reads it.
     */
    boolean altPhase;
    boolean enraged;
    boolean attackPaused;
    boolean detached = false;
    int phase = 1;
    /**
     * Bound for the per-tick chance that an enraged boss resets the hand timer. 30 gives 1 in 30,
     * each resetState while enraged lowers it by 5, and at 0 or below every tick resets because
     * the bound is clamped to 1.
     */
    int attackCooldown = 30;
    /**
     * Set to a tag when sixthCount > 0; nextMessage then strips that tag from every message.
     */
    String hiddenPrefix = "";
    EnemyStats bossSettings;
    ResourceStrings strings;
    /**
     * Maps an attack id to the getSceneTurn drop during its last run; phase 2 uses it to choose
     * which attacks get an extra slot.
     */
    Map attackCounts;
    boolean spawnSoundEnabled;

    /**
     * frozen starts true when settings are given; spawnWeapon clears it when input is disabled.
     */
    public GasterBoss(float mode, EnemyStats bossSettings, boolean spawnSound, EnemyType enemyType, ResourceStrings resourceStrings) {
        super("Gaster", mode, enemyType);
        this.bossSettings = bossSettings;
        if (bossSettings != null) {
            this.frozen = true;
        }
        this.strings = resourceStrings;
        this.attackCounts = new HashMap();
        this.guarding = true;
        this.spawnSoundEnabled = spawnSound;
        if (bossSettings.sixthCount > 0) {
            this.hiddenPrefix = "[WINGDING]";
        }
    }

    /**
     * Picks one of seven text templates uniformly; all but case 3 embed the number.
     */
    private String pickRandomLabel(int number) {
        switch (this.battle.getRandom().nextInt(7)) {
            case 0:
                return this.strings.textA + number + this.strings.textB;
            case 1:
                return number + this.strings.textC;
            case 2:
                return this.strings.textD + number + this.strings.textE;
            case 3:
                return this.strings.textF;
            case 4:
                return this.strings.textG + number + this.strings.textH;
            case 5:
                return this.strings.textI + number + this.strings.textJ;
            default:
                return this.strings.textK + number + this.strings.textL;
        }
    }

    /**
     * Builds a new list each call, so each addAll in refillAttacks appends a separate copy of the
     * five ids.
     */
    private ArrayList getAttackIds() {
        ArrayList attackIds = new ArrayList();
        attackIds.add(108);
        attackIds.add(109);
        attackIds.add(106);
        attackIds.add(110);
        attackIds.add(111);
        return attackIds;
    }

    public void disableAttacks() {
        ((GasterHand) this.body).setFadeIn(false);
    }

    @Override
    public int getTurnCount() {
        return -3;
    }

    @Override
    public void pause() {
        this.attackPaused = false;
        ((GasterHand) this.body).setPaused(false);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battleState) {
        // Moves y down by 12 × scale (scale 2 adds 24) and stores the result as the start point
        // too.
        int shiftedY = (int) (y + (scale * 12.0f));
        this.x = x;
        this.y = shiftedY;
        this.startX = x;
        this.startY = shiftedY;
        this.scale = scale;
        this.battle = battleState;
        // With input disabled the boss is detached and unfrozen, and no dialogue scene is built,
        // so tickSpecial goes straight to attacks.
        if (!battleState.isInputEnabled()) {
            this.detached = true;
            this.frozen = false;
        }
        this.attackFactory = new ActorFactory(this.battle, this.scale, this);
        setMaxShield(10000);
        this.body = new GasterHand(getX(), getY(), this.battle, this.scale);
        if (!this.detached) {
            this.phaseController = new GasterDialogueScene(getX(), getY(), this.battle, this.scale, this.width, this.depth, this.bossSettings, this.strings);
        }
        // Baseline for measuring the first attack's getSceneTurn drop.
        this.lastHealth = this.battle.getSceneTurn();
        // Two opening lines depend on variant, or on difficulty mode 2.5. Variants below 1 add
        // none, and 11 or more add a random template carrying the variant number.
        if (this.bossSettings.variant == 1 || getDifficultyMode() == 2.5f) {
            this.textQueue.add(this.strings.textM);
            this.textQueue.add(this.strings.textN);
        } else {
            int variant = this.bossSettings.variant;
            if (variant == 2) {
                this.textQueue.add(this.strings.textO);
                this.textQueue.add(this.strings.textP);
            } else if (variant == 3) {
                this.textQueue.add(this.strings.textQ);
                this.textQueue.add(this.strings.textR);
            } else if (variant == 4) {
                this.textQueue.add(this.strings.textS);
                this.textQueue.add(this.strings.textT);
            } else if (variant == 5) {
                this.textQueue.add(this.strings.textU);
                this.textQueue.add(this.strings.textV);
            } else if (variant == 6) {
                this.textQueue.add(this.strings.textW);
                this.textQueue.add(this.strings.textX);
            } else if (variant == 7) {
                this.textQueue.add(this.strings.textY);
                this.textQueue.add(this.strings.textZ);
            } else if (variant == 8) {
                this.textQueue.add(this.strings.textAa);
                // altPhase is false until tickSpecial sets it after an attack, so a first spawn
                // picks textAc.
                if (this.altPhase) {
                    this.textQueue.add(this.strings.textAb);
                } else {
                    this.textQueue.add(this.strings.textAc);
                }
            } else if (variant == 9) {
                this.textQueue.add(this.strings.textAd);
                this.textQueue.add(this.strings.textAe);
            } else if (variant == 10) {
                this.textQueue.add(this.strings.textAf);
                this.textQueue.add(this.strings.textAg);
            } else if (variant >= 11) {
                this.textQueue.add(pickRandomLabel(variant));
                this.textQueue.add(this.strings.textAh);
            }
        }
        this.textQueue.add(this.strings.textAi);
        EnemyStats bossSettings = this.bossSettings;
        // textAj when either fourthCount or thirdCount is nonzero.
        if (bossSettings.fourthCount != 0 || bossSettings.thirdCount != 0) {
            this.textQueue.add(this.strings.textAj);
        } else {
            this.textQueue.add(this.strings.textAk);
        }
        this.textQueue.addAll(this.strings.listA);
    }

    /**
     * Runs between turns. The shield checks may change phase and clear pendingAttacks before
     * nextAttack() is called.
     */
    @Override
    public void resetState(boolean z) {
        ((GasterHand) this.body).setFadeIn(true);
        ((GasterHand) this.body).setPaused(true);
        this.battle.setAnimating(false);
        if (this.enraged) {
            this.attackCooldown -= 5;
        }
        // Example: shield 4400 of 10000 gives 0.44, so phase 2 jumps to 99 and its queue is
        // dropped; refillAttacks then handles 99 and runs on into phase 3.
        if ((float) getShield() / getMaxShield() < 0.45f && this.phase == 2) {
            this.phase = 99;
            this.pendingAttacks.clear();
        }
        // When attack 120 of phase 98 is active, shield is forced to 0 and ready is set, so the
        // check below no longer restarts phase 98.
        if (this.phase == 98 && this.currentAttack == 120) {
            setShield(0);
            this.ready = true;
        }
        if (getShield() <= 0 && !this.ready) {
            this.phase = 98;
            this.pendingAttacks.clear();
        }
        resume();
        // currentAttack alternates: 101 is followed by the next queued attack, and anything else
        // by 101, which tickSpecial handles by pausing the battle.
        int i = this.currentAttack;
        if (i == 101) {
            this.currentAttack = nextAttack();
        } else {
            this.currentAttack = 101;
        }
        // Dropping the projectile makes getAttackPattern return empty until tickSpecial builds the
        // next attack.
        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float delta) {
        // Keeps boss and body centred horizontally every tick.
        float centerX = this.battle.getScreenWidth() / 2.0f;
        this.x = centerX;
        this.body.setX(centerX);
        GasterDialogueScene scene = this.phaseController;
        if (scene != null) {
            scene.update(delta);
            // When the dialogue scene ends it is dropped and flashing starts; attacks begin from
            // the next tick.
            if (this.phaseController.finished) {
                this.phaseController = null;
                setFlashing(true);
                return;
            }
        } else {
            // hitResolved is cleared here, so this runs once per resolved hit at zero health.
            if (getHealth() == 0 && this.hitResolved) {
                this.hitResolved = false;
                this.battle.setPaused(false);
                this.lastHealth = this.battle.getSceneTurn();
                resetFight();
            }
            int i = this.currentAttack;
            if (i == 101) {
                this.battle.setPaused(true);
            } else {
                // The factory is asked again every tick; a null result ends the attack.
                Actor attack = this.attackFactory.create(i, getX(), getY(), this.width, this.depth);
                this.projectile = attack;
                if (attack == null) {
                    // Both record how far getSceneTurn fell during this attack; a fall from 20 to
                    // 17 stores 3 and sets altPhase.
                    this.altPhase = this.lastHealth - this.battle.getSceneTurn() > 0;
                    Map map = this.attackCounts;
                    int attackId = this.currentAttack;
                    map.put(attackId, this.lastHealth - this.battle.getSceneTurn());
                    resetFight();
                }
            }
            // Runs once: when the combat box has settled, the battle unpauses and the first turn is
            // set up.
            if (!this.introPlayed && this.battle.getCombatBox().isAtTarget()) {
                this.introPlayed = true;
                this.battle.setPaused(false);
                resetState(true);
            }
            // Math.max keeps nextInt's bound at least 1 after repeated cooldown cuts.
            if (this.enraged && this.battle.getRandom().nextInt(Math.max(1, this.attackCooldown)) == 0) {
                ((GasterHand) this.body).resetTimer();
            }
        }
    }

    @Override
    protected void refillAttacks() {
        this.pendingAttacks = new LinkedList();
        // Phase 99 becomes 3, and because i is read afterwards, the phase 3 branch runs in the
        // same call, queueing 112 after any 116.
        if (this.phase == 99) {
            this.textQueue.clear();
            if (this.battle.getSpeed() == 2.5f) {
                this.textQueue.add(this.strings.textAl);
                this.pendingAttacks.add(116);
            }
            this.phase = 3;
        }
        int i = this.phase;
        // Phase 1 queues eight fixed attacks once and moves on to phase 2.
        if (i == 1) {
            this.pendingAttacks.add(102);
            this.pendingAttacks.add(108);
            this.pendingAttacks.add(103);
            this.pendingAttacks.add(106);
            this.pendingAttacks.add(102);
            this.pendingAttacks.add(110);
            this.pendingAttacks.add(104);
            this.pendingAttacks.add(105);
            this.phase = 2;
        } else if (i == 2) {
            this.textQueue.clear();
            this.textQueue.add(this.strings.textAm);
            this.textQueue.add(this.strings.textAn);
            if (this.battle.getSceneTurn() != this.battle.getSceneMaxHealth()) {
                this.textQueue.add(this.strings.textAo);
            } else {
                this.textQueue.add(this.strings.textAp);
            }
            this.textQueue.addAll(this.strings.listB);
            // An id gets an extra slot if it has never run or its last run lowered getSceneTurn.
            // An id with a drop of 0 or less is removed from the map instead, so it gets the slot
            // on the next refill. The five copies below bring the queue to 25 to 30 attacks.
            Iterator it = getAttackIds().iterator();
            while (it.hasNext()) {
                int intValue = ((Integer) it.next()).intValue();
                if (!this.attackCounts.containsKey(Integer.valueOf(intValue))) {
                    this.pendingAttacks.add(Integer.valueOf(intValue));
                } else if (this.attackCounts.containsKey(Integer.valueOf(intValue)) && ((Integer) this.attackCounts.get(Integer.valueOf(intValue))).intValue() > 0) {
                    this.pendingAttacks.add(Integer.valueOf(intValue));
                } else {
                    this.attackCounts.remove(Integer.valueOf(intValue));
                }
            }
            this.pendingAttacks.addAll(getAttackIds());
            this.pendingAttacks.addAll(getAttackIds());
            this.pendingAttacks.addAll(getAttackIds());
            this.pendingAttacks.addAll(getAttackIds());
            this.pendingAttacks.addAll(getAttackIds());
        } else if (i == 3) {
            this.textQueue.add(this.strings.textAq);
            this.pendingAttacks.add(112);
            ((GasterHand) this.body).useAltSprite();
            this.phase = 4;
            // Phase 3 runs once, queueing a single attack, swapping the hand sprite and setting
            // the empty track as pending.
            this.battle.setPendingTarget(this.battle.getEffectsEngine().getEmptyMusicOrVoice());
        } else if (i == 4) {
            this.textQueue.clear();
            this.battle.setPendingTargetAndFlag(this.battle.getEffectsEngine().getGasterBTrack(), true);
            if (this.soundController != null) {
                this.soundController.setScreenshotMode(true);
            }
            this.battle.setVisible(true);
            this.textQueue.addAll(this.strings.listC);
            this.pendingAttacks.add(113);
            this.phase = 5;
        } else if (i == 5) {
            this.pendingAttacks.add(113);
            this.pendingAttacks.add(115);
            this.pendingAttacks.add(114);
            this.phase = 6;
        } else if (i == 6) {
            this.pendingAttacks.add(114);
            this.pendingAttacks.add(115);
            this.phase = 7;
        } else if (i == 7) {
            this.textQueue.clear();
            ((GasterHand) this.body).useSpecialSprite();
            // From here resetState keeps cutting attackCooldown and tickSpecial starts random hand
            // timer resets.
            this.enraged = true;
            if (this.soundController != null) {
                this.soundController.setScreenshotMode(false);
            }
            this.battle.setVisible(false);
            this.battle.setPendingTarget(this.battle.getEffectsEngine().getEmptyMusicOrVoice());
            this.textQueue.add(this.strings.textAr);
            this.pendingAttacks.add(118);
            this.phase = 8;
        } else if (i == 8) {
            this.textQueue.add(this.strings.textAs);
            this.pendingAttacks.add(117);
            this.battle.setPendingTargetAndFlag(this.battle.getEffectsEngine().getGasterCTrack(), true);
            if (this.soundController != null) {
                this.soundController.setBinaryMode(true);
            }
            this.phase = 9;
        } else if (i == 9) {
            this.textQueue.addAll(this.strings.listD);
            // Phase 9 stays at 9, queueing 15 more of attack 119 on each refill.
            for (int repeat = 0; repeat < 15; repeat++) {
                this.pendingAttacks.add(119);
            }
        } else if (i == 98) {
            // Phase 98 stays at 98; once the battle has ended the queue holds only 121.
            this.textQueue.clear();
            this.textQueue.add(this.strings.textAt);
            this.pendingAttacks.add(120);
            if (this.battle.isEnded()) {
                this.pendingAttacks.clear();
                this.pendingAttacks.add(121);
            }
        }
    }

    @Override
    public List getAttackPattern() {
        // Returns an empty list when no attack is active.
        Actor actor = this.projectile;
        if (actor == null) {
            return new ArrayList();
        }
        return actor.getProjectiles();
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        // While the dialogue scene runs it is drawn on the BOSS layer in place of the normal
        // sprite; with no body nothing is drawn.
        if (this.phaseController != null) {
            GasterBoss gasterBoss = this;
            drawQueue.addCommand(DrawLayer.BOSS.getId(), () -> {
                gasterBoss.phaseController.draw(canvas, paint);
            });
        } else if (this.body != null) {
            super.draw(drawQueue, canvas, paint);
        }
    }

    @Override
    public Background getAnimationSet() {
        // The background is created only when spawnSoundEnabled is true, and is kept as
        // soundController so later phases can switch its modes.
        if (this.spawnSoundEnabled) {
            BinaryRainBackground binaryRainBackground = new BinaryRainBackground(this.battle.getViewport(), this.scale);
            this.soundController = binaryRainBackground;
            return binaryRainBackground;
        }
        return null;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public int getMusicTrack() {
        return this.battle.getEffectsEngine().getGasterATrack();
    }

    @Override
    public String nextMessage() {
        return super.nextMessage().replace(this.hiddenPrefix, "");
    }

    @Override
    public void setHealth(int i) {
        // Any health change also resets the hand timer.
        super.setHealth(i);
        ((GasterHand) this.body).resetTimer();
    }
}
