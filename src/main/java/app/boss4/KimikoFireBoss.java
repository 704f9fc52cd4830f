/*
 * Runs a falling-fire boss attack, with its timing tuned in the constructor by the battle's speed
 * setting before initBoss builds three Timelines. The spirit intro, the main sequence and the
 * music timeline mostly act by setting shared boolean flags and timers. Each frame, updateAttack
 * moves the timelines forward once the text box is done. While falling is set, it also runs the
 * spawners for falling fire, fire walls, side missiles, sparks, the chain lift and the crop line.
 * Each spawner reuses a finished child of the matching type before it adds a new one. The main
 * sequence clears the hazards and sets attackDone, and against a KimikoBoss it also plays a
 * soul-collection and death ending.
 */
package app.boss4;

import app.util.MathUtil;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.Locatable;
import app.effect.TextActor;
import app.enemy.OniFallingFire;
import app.enemy.OniFireWall;
import app.enemy.OniStraightMissile;
import app.enemy.SoulSeeker;
import app.game.kimiko.ClubSwinger;
import app.game.kimiko.KimikoBoss;
import app.game.kimiko.KimikoDialogue;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.timeline.Timeline;
import app.geom.SoulRenderer;

import game.ui.Alignment;

import particles.ParticleSystem;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;

public class KimikoFireBoss extends TextActor {
    /**
     * Passed as the second argument to every Timeline built here.
     */
    private boolean timelineDebug = false;
    private float sparkInterval = 5f;
    /**
     * Starts above waveInterval (200, or 180 fast and 210 slow), so the first frame with fire
     * walls active fires a wave at once; 280 − 200 leaves 80 on the clock.
     */
    private float waveTimer = 280f;
    private float lingerTime = 2f;
    /**
     * The chain is lifted each falling frame until its y is at or below grabLimit × scale.
     */
    private float grabLimit = -150f;
    private float drainRate = 100f;
    /**
     * Read by the soul spawn loop in buildMainSequence, so it must be set before that method runs;
     * the "souls collected" event sets it again.
     */
    private int soulCount = 0;
    private float dropSpeed = 5.5f;
    private float teleportSpeed = 0.5f;
    private float teleportDelay = 4f;
    private float wallLead = 10f;
    private float highFireOffset = 100f;
    private float fireInterval = 5f;
    private float lessFireInterval = 20f;
    private float slowFireInterval = 23f;
    private float waveInterval = 200f;
    /**
     * Used as a nextInt bound, so 2 means a 1-in-2 chance that the next wave uses spirit walls.
     */
    private int spiritChance = 2;
    private int shootChance = 2;
    private float wallLength = 20f;
    private float fireDelay = 5f;
    private float fireWallDelay = 20f;
    private float spiritWallDelay = 20f;
    private float fireBurst = 40f;
    private float landDelay = 5f;
    /**
     * nextInt bound: with 1 the roll is always 0, so every fire row adds the extra half interval;
     * the slow setting's 3 makes that 1 in 3.
     */
    private int extraWaveChance = 1;
    private int centerChance = 10;
    private int edgeChance = 2;
    /**
     * The crop line sits this many scaled units above half the screen height.
     */
    private float drainAmount = 20f;
    /**
     * Inner and outer radii, before scaling, of the ring that teleportRandomly picks from.
     */
    private float minRadius = 25f;
    private float maxRadius = 150f;
    /**
     * The four hazard flags are switched on one by one by mainAction events and all cleared
     * together by "stop fire".
     */
    private boolean fireActive;
    private boolean fireWallsActive;
    private boolean spiritWallsActive;
    private boolean slowFireActive;
    private boolean started;
    /**
     * While set, draw covers the whole screen in black; the spirit intro's "start falling" event
     * clears it.
     */
    private boolean attackPending;
    /**
     * Gates every per-frame spawner in updateAttack; it is cleared at "landing".
     */
    private boolean falling;
    /**
     * Each timer adds up frame deltas and keeps the remainder after subtracting its interval, so
     * spawn timing does not drift.
     */
    private float fireTimer;
    private float wallTimer;
    private float slowFireTimer;
    private Timeline spiritAction;
    private Timeline musicAction;
    private Timeline mainAction;
    /**
     * These two picks are made after each wave and passed as fireRow and highFire to the next one;
     * both start false, so the first wave is low fire.
     */
    private boolean shootRight;
    private boolean wallsReady;
    private boolean wallsSpawned;
    private ClubSwinger chainEntity;
    private ArrayList souls;
    /**
     * Set when the text box finishes; the music timeline consumes it to switch tracks.
     */
    private boolean musicQueued;

    public KimikoFireBoss(float x, float y, float scale, Combatant combatant, BattleState state) {
        super(x, y, scale, combatant, state);
        if (state.isFastSpeed()) {
            lessFireInterval = 15f;
            waveInterval = 180f;
            wallLength = 25f;
            extraWaveChance = 1;
            centerChance = 8;
            drainAmount = 22f;
            minRadius = 30f;
            maxRadius = 160f;
        }

        // The slow values are applied after the fast ones, so if both checks held the slow set
        // would win.
        if (state.isSlowSpeed()) {
            fireInterval = 6f;
            lessFireInterval = 22f;
            waveInterval = 210f;
            wallLength = 18f;
            extraWaveChance = 3;
            centerChance = 10;
            drainAmount = 17f;
            minRadius = 20f;
            maxRadius = 100f;
        }

        // Runs after the speed overrides, so the timelines and the first picks use the tuned
        // values.
        this.initBoss(x, y, scale, combatant, state);
    }

    /**
     * Builds mainAction but does not start it; startAttack starts it, either at once or from the
     * spirit intro.
     */
    private void buildMainSequence() {
        float first = fireDelay;
        float second = fireWallDelay;
        float third = spiritWallDelay;
        float fourth = landDelay;
        // With the defaults, 5 + 20 + 20 + 5 = 50, so remaining is 50; the 3-unit shake plus the
        // 47-unit pause makes the phases up to "landing" sum to 100.
        float remaining = Math.abs(100f - (first + second + third + fourth));
        KimikoFireBoss boss = this;
        Timeline sequence = this.mainAction = (new Timeline(0, this.timelineDebug, false))
            .appendEvent("fire  falling", () -> {
                boss.fireActive = true;
            }).appendEvent("dragon fire", () -> {
            boss.battle.getEffectsEngine().playSound664();
            boss.battle.getEffectsEngine().playSound663();
        })
            .addPause(fireDelay)
            .appendEvent("lost  soul", () -> {
                Combatant current = boss.level;
                if (current instanceof KimikoBoss) {
                    ((KimikoBoss) current).tryFireball();
                }

            })
            .appendEvent("fire walls", () -> {
                boss.fireWallsActive = true;
            }).appendEvent("less fire", () -> {
            // From here on, falling fire spawns every lessFireInterval (20 by default) instead of
            // every 5.
            boss.fireInterval = boss.lessFireInterval;
        })
            .addPause(fireWallDelay)
            .appendEvent("lost  soul", () -> {
                Combatant current = boss.level;
                if (current instanceof KimikoBoss) {
                    ((KimikoBoss) current).tryFireball();
                }

            })
            .appendEvent("spirit walls", () -> {
                boss.spiritWallsActive = true;
            }).addPause(spiritWallDelay)
            .appendEvent("lost  soul", () -> {
                Combatant current = boss.level;
                if (current instanceof KimikoBoss) {
                    ((KimikoBoss) current).tryFireball();
                }

            })
            .appendEvent("slow  fire", () -> {
                boss.slowFireActive = true;
                boss.battle.getEffectsEngine().playSound663();
            }).appendTween1D("shake", 3f, 0f, 0f, (progress) -> {
            boss.battle.getViewport().shake(true, 40f);
        })
            .addPause(remaining - 3f)
            .appendEvent("stop  fire", () -> {
                boss.fireActive = false;
                boss.fireWallsActive = false;
                boss.slowFireActive = false;
                boss.spiritWallsActive = false;
                boss.battle.getCombatBox().initialize();
                boss.stopEffects();
            }).addPause(landDelay)
            .appendEvent("landing", () -> {
                boss.battle.getViewport().setShakeActive(false);
                boss.falling = false;
            }).onEnd(() -> {
            if (boss.level instanceof KimikoBoss) {
                boss.battle.setDirty(true);
                boss.attackDone = true;
            } else {
                boss.attackDone = true;
            }

        });
        // The ending is added only for a KimikoBoss opponent and plays after "landing".
        if (this.level instanceof KimikoBoss) {
            sequence.appendEvent("landing souls", () -> {
                Combatant current = boss.level;
                if (current instanceof KimikoBoss) {
                    ((KimikoBoss) current).exitArena();
                }

                // Clearing children removes every fire hazard still on screen before the ending.
                boss.children.clear();
                boss.battle.setCritical(true);
                boss.battle.setAiming(true);
                Combatant target = boss.level;
                if (target instanceof KimikoBoss) {
                    target.launchProjectile(target.getStartX(), boss.level.getStartY(), 0.3F, 0.0F, false, 0.0F, true);
                    boss.hasText = true;
                    KimikoDialogue dialogue = ((KimikoBoss) boss.level).getDialogue();
                    boss.textBox.showTextColored(dialogue.victoryLine, Color.BLACK);
                }

            })
                .addPause(1f);

            // One 0.3 pause and one spawn event per soul counted at construction, so 5 hits add
            // 1.5 units of spawning.
            for (int i = 0; i < this.soulCount; ++i) {
                KimikoFireBoss spawner = boss;
                sequence.addPause(0.3F).appendEvent("spawn", () -> {
                    spawner.souls.add(new SoulSeeker(spawner.x, spawner.y, spawner.battle, spawner.scale, 10));
                });
            }

            sequence.appendEvent("souls  collected", () -> {
                // Reads the hit count again; if it fell since construction, missing is negative
                // and the loop below adds nothing.
                boss.soulCount = ((KimikoBoss) boss.level).getHitCount();

                // top up the souls to the collected count
                int missing = boss.soulCount - boss.souls.size();
                for(int i = 0; i < missing; ++i) {
                    boss.souls.add(new SoulSeeker(boss.x, boss.y, boss.battle, boss.scale, 10));
                }

                boss.hasText = true;
                KimikoDialogue dialogue = ((KimikoBoss) boss.level).getDialogue();
                int collected = boss.soulCount;
                // Seven souls is the threshold: for example, 4 collected shows formatSouls(3), and
                // 0 shows the defeat line.
                if (collected >= 7) {
                    boss.textBox.showTextColored(dialogue.hintLine, Color.BLACK);
                } else if (collected > 0) {
                    boss.textBox.showTextColored(dialogue.formatSouls(7 - collected), Color.BLACK);
                } else {
                    boss.textBox.showTextColored(dialogue.defeatLine, Color.BLACK);
                }

            }).addPause(1f).appendEvent("wait", () -> {
                // The sound plays only if at least one soul exists; every soul is then sent back.
                if (!boss.souls.isEmpty()) {
                    boss.battle.getEffectsEngine().playSound704();
                }

                Iterator<SoulSeeker> soulIterator = boss.souls.iterator();

                while(soulIterator.hasNext()) {
                    SoulSeeker soul = soulIterator.next();
                    soul.startReturn();
                }

                boss.hasText = true;
                KimikoDialogue dialogue = ((KimikoBoss) boss.level).getDialogue();
                boss.textBox.showTextColored(dialogue.closingLine, Color.BLACK);
            }).addPause(1f).appendEvent("kimiko death", () -> {
            // Moves the weapon off screen before the burst.
            boss.level.setWeaponPosition(-500f, -500f);

            // Spawns 300 particles, each offset by nextInt(200) − 100 (−100 to 99) on both axes
            // from the opponent's start point.
            for(int i = 0; i < 300; ++i) {
                boss.battle.drawer.spawn(boss.level.getStartX() + (float)boss.battle.getRandom().nextInt(200) - 100f, boss.level.getStartY() + (float)boss.battle.getRandom().nextInt(200) - 100f, (float)(boss.battle.getRandom().nextInt(3) + 1), Sprite2.PI, (float)(boss.battle.getRandom().nextInt(4) + 2), -1, boss.battle.getRandom().nextInt(300) + 150, boss.battle.getRandom().nextInt(35) + 25);
            }

            boss.battle.getEffectsEngine().playSound650();
        }).addPause(3f);
        }

    }

    /**
     * Moves the first finished OniFallingFire back above the top edge. A new OniFallingFire is
     * created only when none is finished.
     */
    private void spawnSpirit() {
        // Scans children in order; the do-while skips any child that is still active or of another
        // type and stops at the first finished match.
        Iterator childIterator = this.children.iterator();

        Sprite2 child;
        do {
            if (!childIterator.hasNext()) {
                this.children.add(new OniFallingFire(this.pickSpawnX(), -20f * this.scale, this.battle, this.scale, this.capacity, 120f, Sprite2.ZERO_ANGLE));
                return;
            }

            child = (Sprite2)childIterator.next();
        } while(!child.isFinished() || !(child instanceof OniFallingFire));

        child.teleportTo(this.pickSpawnX(), -20f * this.scale);
    }

    /**
     * highFire takes priority over fireRow; only waves without high fire also launch the opponent
     * toward a jittered point near the center at dropSpeed.
     */
    private void onWaveFinished(boolean fireRow, boolean highFire) {
        if (!highFire) {
            this.level.launchProjectile(this.randomFireX(), this.randomFireY(), this.dropSpeed, 0.0F, false, 1.5F, true);
        }

        this.battle.getEffectsEngine().playSound707();
        if (highFire) {
            this.spawnHighFire();
        } else if (fireRow) {
            this.spawnFireRow();
            if (this.battle.getRandom().nextInt(this.extraWaveChance) == 0) {
                // Adding half an interval brings the next wave closer: with a waveInterval of 200,
                // the clock gains 100, so the next wave comes 100 units later instead of 200.
                this.waveTimer += this.waveInterval / 2.0F;
            }
        } else {
            this.spawnLowFire();
        }

    }

    /**
     * Reuses or adds a horizontal wall at (0, −50) with a length of wallLength × scale, for
     * example 20 × scale by default.
     */
    private void spawnFireRow() {
        float length = this.wallLength * this.scale;
        Iterator childIterator = this.children.iterator();

        Sprite2 child;
        do {
            if (!childIterator.hasNext()) {
                this.children.add(new OniFireWall(0.0F, -50.0F, this.battle, this.scale, this.capacity, Sprite2.ZERO_ANGLE, true, length));
                return;
            }

            child = (Sprite2)childIterator.next();
        } while(!child.isFinished() || !(child instanceof OniFireWall));

        ((OniFireWall)child).init(0.0F, -50.0F, Sprite2.ZERO_ANGLE, true, length);
    }

    /**
     * A KimikoBoss opponent gets an intro timeline that starts mainAction later; any other
     * opponent starts falling and mainAction at once.
     */
    private void startAttack(float originX, float unitScale, Combatant combatant, BattleState state) {
        if (combatant instanceof KimikoBoss) {
            KimikoFireBoss boss = this;
            // spiritAction only advances once started is true, meaning the text box has finished.
            this.spiritAction = (new Timeline(0, this.timelineDebug, true))
                .appendEvent("spirit", () -> {
                    boss.level.launchProjectile(boss.x - boss.scale * 150.0F, boss.battle.getCombatBox().getTargetY(), 2.0F, 0.0F, false, 0.0F, true);
                })
                .appendEvent(
                    "pose", () -> {
                        if (boss.level.getBody() instanceof ClubSwinger) {
                            ClubSwinger chain = boss.chainEntity;
                            if (chain != null) {
                                chain.markFinished();
                            }
                        }

                    }
                )
                .addPause(3.0F)
                .appendEvent("box full size", () -> {
                    boss.setTextBoxShown(false);
                }).addPause(0.5F)
                .appendEvent("start falling", () -> {
                    boss.battle.getCombatBox().setEnabled(false);
                    // This is the only place attackPending is cleared, which ends the black screen
                    // cover in draw.
                    boss.attackPending = false;
                    boss.falling = true;
                    Combatant current = boss.level;
                    if (current instanceof KimikoBoss) {
                        ((KimikoBoss)current).enterArena();
                    }

                })
                .addPause(2.0F)
                .appendEvent("start attack", () -> {
                    // Starts the main sequence after the 3, 0.5 and 2 pauses, about 5.5 units into
                    // the intro.
                    boss.mainAction.start();
                });
        } else {
            if (this.level.getBody() instanceof ClubSwinger) {
                ClubSwinger chain = this.chainEntity;
                if (chain != null) {
                    chain.markFinished();
                }
            }

            // Uses the constructor's origin and scale, because this path runs before any timeline.
            this.level.launchProjectile(originX - unitScale * 150.0F, state.getCombatBox().getTargetY(), 2.0F, 0.0F, false, 0.0F, true);
            this.falling = true;
            this.mainAction.start();
            this.setTextBoxShown(false);
        }

    }

    /**
     * The calm track is set on start; each "music" event after 1.4 units checks musicQueued, and
     * the first check after the text ends switches to the main track and clears the repeats.
     */
    private void startMusic(Combatant combatant) {
        KimikoFireBoss boss = this;
        this.musicAction = (new Timeline(-1, this.timelineDebug, combatant instanceof KimikoBoss))
                .onStart(
                    () -> {
                        boss.battle.setPendingTargetAndFlag(boss.battle.getEffectsEngine().getKimikoCalmTrack(), false);
                    }
                )
                .addPause(1.4F)
                .appendEvent(
                    "music", () -> {
                        if (boss.musicQueued) {
                            boss.musicQueued = false;
                            boss.battle.setPendingTargetAndFlag(boss.battle.getEffectsEngine().getKimikoTrack(), false);
                            boss.musicAction.clearRepeats();
                        } else {
                            boss.battle.setPendingTargetAndFlag(boss.battle.getEffectsEngine().getKimikoCalmTrack(), false);
                        }

                    }
                );
    }

    /**
     * Low fire uses a random x across the screen, a fixed unscaled y of −200, a length of 70 ×
     * scale, and false for the flag that fire rows and high fire pass as true.
     */
    private void spawnLowFire() {
        float spawnX = battle.getRandom().nextInt(battle.getScreenWidth());
        float length = this.scale * 70.0F;
        Iterator childIterator = this.children.iterator();

        Sprite2 child;
        do {
            if (!childIterator.hasNext()) {
                this.children.add(new OniFireWall(spawnX, -200.0F, battle, this.scale, this.capacity, Sprite2.ZERO_ANGLE, false, length));
                return;
            }

            child = (Sprite2)childIterator.next();
        } while(!child.isFinished() || !(child instanceof OniFireWall));

        ((OniFireWall)child).init(spawnX, -200.0F, Sprite2.ZERO_ANGLE, false, length);
    }

    private void spawnHighFire() {
        float spawnX = battle.getRandom().nextInt(battle.getScreenWidth());
        float spawnY = this.scale * -200.0F;
        float length = this.highFireOffset * this.scale;
        // This is on top of the interval already subtracted in updateWaveTimer: a clock at 5 drops
        // to −395, so the next wave needs about 595 more units.
        this.waveTimer -= this.waveInterval * 2.0F;
        Iterator childIterator = this.children.iterator();

        Sprite2 child;
        do {
            if (!childIterator.hasNext()) {
                this.children.add(new OniFireWall(spawnX, spawnY, this.battle, this.scale, this.capacity, Sprite2.ZERO_ANGLE, true, length));
                return;
            }

            child = (Sprite2)childIterator.next();
        } while(!child.isFinished() || !(child instanceof OniFireWall));

        ((OniFireWall)child).init(spawnX, spawnY, Sprite2.ZERO_ANGLE, true, length);
    }

    /**
     * At most one spirit spawns per frame, even if the delta spans several intervals; the leftover
     * time carries over.
     */
    private void updateFireTimer() {
        if (this.fireActive) {
            this.fireTimer += this.getDelta();
            if (this.fireTimer > this.fireInterval) {
                this.fireTimer -= this.fireInterval;
                this.spawnSpirit();
            }
        }

    }

    /**
     * Every slowFireInterval (23 by default), a missile enters from a random side at a random
     * height: from the right with THREE_HALF_PI, or from the left with HALF_PI.
     */
    private void updateSlowFire() {
        if (this.slowFireActive) {
            this.slowFireTimer += this.getDelta();
            if (this.slowFireTimer > this.slowFireInterval) {
                this.slowFireTimer -= this.slowFireInterval;
                this.battle.getEffectsEngine().playSound667();
                float spawnX;
                float angle;
                if (this.battle.getRandom().nextBoolean()) {
                    spawnX = (float)this.battle.getScreenWidth();
                    angle = Sprite2.THREE_HALF_PI;
                } else {
                    spawnX = 0.0F;
                    angle = Sprite2.HALF_PI;
                }

                Iterator childIterator = this.children.iterator();

                Sprite2 child;
                do {
                    if (!childIterator.hasNext()) {
                        this.children.add(new OniStraightMissile(spawnX, (float)this.battle.getRandom().nextInt(this.battle.getScreenHeight()), this.battle, this.scale, this.capacity, this.level, angle));
                        return;
                    }

                    child = (Sprite2)childIterator.next();
                } while(!child.isFinished() || !(child instanceof OniStraightMissile));

                ((OniStraightMissile)child).launch(spawnX, (float)this.battle.getRandom().nextInt(this.battle.getScreenHeight()), angle);
            }
        }

    }

    private void updateWaveTimer() {
        if (this.fireWallsActive) {
            this.waveTimer += this.getDelta();
            // The teleport fires wallLead before the wave, at 190 with the defaults, and only for
            // a wave already marked for spirit walls; wallsSpawned keeps it to once per wave.
            if (this.wallsReady && !this.wallsSpawned && this.waveTimer > this.waveInterval - this.wallLead) {
                this.wallsSpawned = true;
                this.teleportRandomly();
                this.wallsReady = true;
            }

            if (this.waveTimer > this.waveInterval) {
                this.waveTimer -= this.waveInterval;
                this.onWaveFinished(this.shootRight, this.wallsReady);
                // Rolls for the next wave: 1 in shootChance for a fire row, and spirit walls only
                // once they are active and 1 in spiritChance comes up.
                this.shootRight = this.battle.getRandom().nextInt(this.shootChance) == 0;
                this.wallsReady = this.spiritWallsActive && this.battle.getRandom().nextInt(this.spiritChance) == 0;
                this.wallsSpawned = false;
            }
        }

    }

    /**
     * centerChance, edgeChance and the box's right - left must all be positive for
     * nextInt. By default the exact center is picked 1 in 10 (1 in 8 on hard); otherwise half the
     * picks fall between minX and maxX and half across the whole screen.
     */
    private float pickSpawnX() {
        if (this.battle.getRandom().nextInt(this.centerChance) == 0) {
            return this.battle.getHalfWidth();
        } else {
            return this.battle.getRandom().nextInt(this.edgeChance) == 0 ? this.battle.getCombatBox().getLeft() + (float)this.battle.getRandom().nextInt(this.battle.getCombatBox().getRight() - this.battle.getCombatBox().getLeft()) : (float)this.battle.getRandom().nextInt(this.battle.getScreenWidth());
        }
    }

    /**
     * souls is created before anything that iterates it (postUpdate, draw). soulCount is set
     * before buildMainSequence because the spawn loop there reads it.
     */
    private void initBoss(float x, float y, float scale, Combatant combatant, BattleState state) {
        state.playAnimation(7);
        this.souls = new ArrayList();
        if (combatant instanceof KimikoBoss) {
            KimikoBoss kimiko = (KimikoBoss)combatant;
            this.soulCount = kimiko.getHitCount();
            KimikoDialogue dialogue = kimiko.getDialogue();
            // The soul summon also moves the opponent to just above the screen center.
            if (this.shouldSummonSouls(state)) {
                state.getEffectsEngine().playSound705();
                this.level.launchProjectile(state.getHalfWidth(), state.getHalfHeight() - 30.0F * scale, 0.3F, 2.0F, false, 1.4F, true);
                this.textBox.showTextColored(dialogue.taunt, Color.BLACK);
                this.textBox.setAlignment(Alignment.CENTER);
            } else {
                this.textBox.showTextColored(dialogue.retreatLine, Color.BLACK);
            }
        }

        // The combatant is paused here, and if it swings a club, a separate ClubSwinger is made
        // for the chain animation.
        combatant.pause();
        if (combatant.getBody() instanceof ClubSwinger) {
            ((ClubSwinger)combatant.getBody()).resetSwing();
            this.chainEntity = new ClubSwinger(x, y, state, scale);
        }

        // mainAction must exist before startAttack, because the non-Kimiko path starts it at once
        // and the intro lambda reads it later.
        this.buildMainSequence();
        this.startMusic(combatant);
        this.startAttack(x, scale, combatant, state);
        this.waitForStage = false;
        this.hasText = false;
    }

    /**
     * The lift is a fixed scaled step each frame, not scaled by delta, and it stops once y reaches
     * grabLimit × scale.
     */
    private void updateChain() {
        if (this.level.getBody() instanceof ClubSwinger) {
            Locatable chain = this.chainEntity;
            if (chain != null && chain.getY() > this.grabLimit * this.scale) {
                ClubSwinger swinger = this.chainEntity;
                swinger.setY(swinger.getY() - this.battle.scaleByUnit(this.drainRate));
            }
        }

    }

    /**
     * Sets the same crop line every frame: half the height minus drainAmount in scaled units.
     */
    private void updateDrain() {
        BattleState state = this.battle;
        state.setCropY(state.getHalfHeight() - this.battle.scaleByUnit(this.drainAmount));
    }

    /**
     * wallTimer serves as the spark clock; every sparkInterval it emits four dark orange sparks
     * jittered around the screen center.
     */
    private void emitSparks() {
        this.wallTimer += this.getDelta();
        if (this.wallTimer > this.sparkInterval) {
            this.wallTimer -= this.sparkInterval;

            for(int i = 0; i < 4; ++i) {
                ParticleSystem emitter = this.battle.drawer;
                float sparkX = MathUtil.jitter(this.battle.getHalfWidth(), 20.0F, this.battle.getRandom());
                float sparkY = MathUtil.jitter(this.battle.getHalfHeight(), 20.0F, this.battle.getRandom());
                float angle = Sprite2.PI;
                SoulRenderer.ColorPalette palette = this.battle.getViewport().colors;
                int color = SoulRenderer.ColorPalette.darkOrange;
                emitter.spawn(sparkX, sparkY, 2.0F, angle, 15.0F, color, 100, 65);
            }
        }

    }

    /**
     * Integer division: with a max health of 100, the summon is certain below turn 33 when mode is
     * 0 or less; otherwise it is a 1-in-6 roll.
     */
    private boolean shouldSummonSouls(BattleState state) {
        return state.getSceneTurn() < state.getSceneMaxHealth() / 3 && state.getMode() <= 0 ? true : state.getRandom().nextInt(6) == 0;
    }

    /**
     * Jitters the screen center with a spread of 200 × scale in x and 100 × scale in y.
     */
    private float randomFireX() {
        return MathUtil.jitter((float)this.battle.getScreenWidth() / 2.0F, 200.0F * this.scale, this.battle.getRandom());
    }

    private float randomFireY() {
        return MathUtil.jitter((float)this.battle.getScreenHeight() / 2.0F, 100.0F * this.scale, this.battle.getRandom());
    }

    /**
     * Stops the sound cues still playing.
     */
    private void stopEffects() {
        this.battle.getEffectsEngine().stopActiveCues();
    }

    @Override
    protected void updateAttack(float delta) {
        if (this.textBox.isFinished() && !this.started) {
            this.started = true;
            this.musicQueued = true;
        }

        if (this.started && this.spiritAction != null) {
            this.spiritAction.update(delta);
        }

        if (this.musicAction != null) {
            this.musicAction.update(delta);
        }

        if (this.started && this.mainAction != null) {
            this.mainAction.update(delta);
        }

        if (this.falling) {
            this.updateChain();
            this.emitSparks();
            this.updateFireTimer();
            this.updateWaveTimer();
            this.updateSlowFire();
            this.updateDrain();
        }

        ClubSwinger chain = this.chainEntity;
        if (chain != null) {
            chain.update(delta);
        }

    }

    @Override
    protected void postUpdate(float delta) {
        // Souls live outside children, so they are updated here after the base update.
        super.postUpdate(delta);
        Iterator soulIterator = this.souls.iterator();

        while(soulIterator.hasNext()) {
            SoulSeeker soul = (SoulSeeker)soulIterator.next();
            soul.update(delta);
        }

    }

    /**
     * Draws an angle and a radius within [min, max] × scale (25 to 150 by default) with
     * this.random, and retries until the point lies inside the screen rectangle.
     */
    public void teleportRandomly() {
        double centerX = (double)this.battle.getHalfWidth();
        double centerY = (double)this.battle.getHalfHeight();
        double maxX = (double)this.battle.getScreenWidth();
        double maxY = (double)this.battle.getScreenHeight();
        double minDistance = this.minRadius * this.scale;
        double maxDistance = this.maxRadius * this.scale;

        // pick random points in a ring around the screen center until one lies on screen
        double angle;
        double distance;
        double targetX;
        do {
            angle = Math.toRadians((this.random.nextDouble() * 360.0));
            distance = (maxDistance - minDistance) * this.random.nextDouble() + minDistance;
            targetX = centerX + Math.cos(angle) * distance;
            double targetY = centerY + Math.sin(angle) * distance;
            if (targetX >= 0.0 && targetX <= maxX && targetY >= 0.0 && targetY <= maxY) {
                this.battle.getEffectsEngine().playSound705();
                // The opponent is sent to the accepted point at teleportSpeed after teleportDelay.
                this.level.launchProjectile((float)targetX, (float)targetY, this.teleportSpeed, this.teleportDelay, true, 1.5F, true);
                return;
            }
        } while(true);
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        // Souls are drawn directly after the base draw, while the black cover and the chain are
        // queued on the PROJECTILES layer.
        super.draw(queue, canvas, paint);
        Iterator soulIterator = this.souls.iterator();

        while(soulIterator.hasNext()) {
            SoulSeeker soul = (SoulSeeker)soulIterator.next();
            soul.draw(queue, canvas, paint);
        }

        if (this.attackPending) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                paint.setColor(Color.BLACK);
                canvas.drawRect(0.0F, 0.0F, (float)this.battle.getScreenWidth(), (float)this.battle.getScreenHeight(), paint);
                // Puts the paint color back to −1, which is opaque white, for later commands.
                paint.setColor(-1);
            });
        }

        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            ClubSwinger chain = this.chainEntity;
            if (chain != null) {
                chain.draw(canvas, paint);
            }

        });
        // Each timeline is drawn only while it has started and not finished.
        if (this.spiritAction != null && this.spiritAction.isStarted() && !this.spiritAction.isFinished()) {
            this.spiritAction.drawAsync(queue, canvas, paint, 40, 300);
        }

        if (this.musicAction != null && this.musicAction.isStarted() && !this.musicAction.isFinished()) {
            this.musicAction.drawAsync(queue, canvas, paint, 40, 700);
        }

        if (this.mainAction != null && this.mainAction.isStarted() && !this.mainAction.isFinished()) {
            this.mainAction.drawAsync(queue, canvas, paint, 40, 300);
        }
    }
}
