/*
 * Runs a boss fight whose pose (Sitting, Standing, Oni, Kill or Escape) selects the attack queue
 * that refillAttacks builds, the lines that nextMessage and getStatusText return, and the voice
 * that getTurnCount reports. resetState switches currentAttack back and forth between an idle
 * marker and the next queued attack. While idle, tickSpecial pauses the battle and arms an
 * optional fireball; during an attack it asks the ActorFactory for the attack's projectile.
 * spawnWeapon must run before the per-frame methods, because it sets battle, attackFactory and
 * body. hitCount rises each time a fireball becomes visible, and it decides whether nextMessage
 * plays the finisher.
 */
package app.game.kimiko;

import app.attack.names.FireAttacks;
import app.attack.names.NoteAttacks;

import app.audio.BattleState;

import app.animation.Background;
import app.animation.CharacterSprite;
import app.animation.EffectLayer;
import app.animation.EmptyBackground;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.actor.Sprite2;
import app.actor.StringPredicate;

import app.enemy.EnemyType;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.enemy.OrangeSoulCollect;

import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import game.option.AttackEffect;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class KimikoBoss extends Combatant implements StringPredicate {

    /**
     * Pool for randomAttack; each Standing round draws two entries from it.
     */
    int[] attackTypes = new int[]{
            NoteAttacks.notesSpinningId,
            NoteAttacks.notesGrowingCircleId,
            NoteAttacks.notesSmallCircleId,
            NoteAttacks.notesAppearingId
    };

    /**
     * Starts from the constructor argument and is forced to 7 on spawn during the orange soul
     * animation. nextMessage needs at least 7 to play the finisher, and getComboLimit returns it.
     */
    private int hitCount = 0;
    /**
     * Exclusive bound of the random roll in tryFireball. It drops by one after each failed roll
     * and returns to attackCooldownMax on success. At 1 the roll is always 0, so it never reaches
     * 0.
     */
    private int attackCooldown = 15;
    private int attackCooldownMax = 15;
    private KimikoPose state = KimikoPose.Sitting;
    private boolean readyToAttack;
    /**
     * Becomes both the maximum and the current shield when the pose changes to Standing.
     */
    private int standingDelay = 5000;
    private app.enemy.OrangeSoulCollect fireball;
    private EffectLayer fxOverlay;
    private app.animation.CharacterSprite characterSprite;
    private boolean introPlayed;
    /**
     * Set from spawnWeapon until endGuard. While it is set, the body is not drawn and test offers
     * each command to the guard first.
     */
    private TwinSprites guard;
    private boolean exited;
    private boolean ultimateUsed;
    private boolean oniTriggered;
    /**
     * Set to 4 in the constructor and only ever decremented, so one boss launches at most four
     * fireballs.
     */
    private int attacksLeft;
    private KimikoDialogue dialogue;

    /**
     * currentAttack starts at the idle marker, so the first resetState call picks a real attack.
     */
    public KimikoBoss(float x, EnemyType type, KimikoDialogue dialogue, int hits) {
        super("Kimiko", x, type, dialogue);
        textQueue = dialogue.items;
        attacksLeft = 4;
        this.dialogue = dialogue;
        drawEnabled = true;
        currentAttack = NoteAttacks.noteUnusedId1;
        hitCount = hits;
        attackCooldown = 14;
        attackCooldownMax = 14;
    }

    /**
     * Returns the shared dialogue list itself, so the pop in nextMessage removes lines for good.
     * Poses without a list get a fresh empty one.
     */
    private LinkedList currentLines() {
        if (state == KimikoPose.Standing) return dialogue.standingLines;
        if (state == KimikoPose.Oni) return dialogue.oniLines;
        if (state == KimikoPose.Kill) return dialogue.killLines;
        return new LinkedList();
    }

    /**
     * Falls back to the spinning-notes attack if the draw throws.
     */
    private int randomAttack() {
        try {
            int i = battle.getRandom().nextInt(attackTypes.length);
            return attackTypes[i];
        } catch (Exception e) {
            return NoteAttacks.notesSpinningId;
        }
    }

    public KimikoDialogue getDialogue() {
        return dialogue;
    }

    public int getHitCount() {
        return hitCount;
    }

    /**
     * True when there is no guard; otherwise it reports the guard's isDone.
     */
    public boolean isGuardUp() {
        if (guard != null) return guard.isDone();
        return true;
    }

    public void dropGuard() {
        if (guard != null) guard.startBoth();
    }

    @Override
    public int getTurnCount() {
        // Oni, Kill and Escape speak in the Oni voice; Sitting and Standing in Kimiko's.
        if (state == KimikoPose.Oni || state == KimikoPose.Kill)
            return battle.getEffectsEngine().getOniVoice();
        if (state == KimikoPose.Escape) return battle.getEffectsEngine().getOniVoice();
        return battle.getEffectsEngine().getKimikoVoice();
    }

    /**
     * Launches only while idle-armed, with attacks left, no live fireball and the ultimate unused.
     * For example, with a cooldown of 14 the roll is 0..13 and each nonzero roll lowers the bound,
     * so at most 14 armed calls pass before a fireball launches.
     */
    public void tryFireball() {

        if (!readyToAttack || attacksLeft <= 0 || fireball != null || ultimateUsed) return;

        if (battle.getRandom().nextInt(attackCooldown) > 0) {
            attackCooldown--;
            return;
        } else {
            attackCooldown = attackCooldownMax;
            // Cleared so only one fireball can launch per idle window; tickSpecial arms it again.
            readyToAttack = false;

            attacksLeft--;
            fireball = new OrangeSoulCollect(x, y, battle, scale, 10);
        }
    }

    /**
     * The effect layer made here takes priority over the character sprite in getAnimationSet.
     */
    public void enterArena() {
        battle.setCritical(true);
        battle.setAiming(true);
        fxOverlay = new EffectLayer(battle, 0, 0);
        weapon.setSparkAngle(Sprite2.PI);
        weapon.setBodySize(15);
        weapon.setSparkSpeed(5);
    }

    /**
     * From now on getAnimationSet returns an empty background, whatever the overlay and sprite
     * fields hold.
     */
    public void exitArena() {
        weapon.resetState();
        fxOverlay = null;
        characterSprite = null;
        exited = true;
    }

    /**
     * Swaps the body for a ClubSwinger with its arms raised and sets a 4000 shield. Before the
     * ultimate the boss becomes immune; after it the shield drops to 2000, the pose becomes Kill
     * and battle speed halves.
     */
    public void launchFinisher() {
        // Runs while the spawned TintedSprite is still the body, because endGuard casts body to
        // TintedSprite.
        endGuard();
        ClubSwinger storedBody = new ClubSwinger(x, y, battle, scale);
        storedBody.setArmsRaised(true);
        setMaxShield(4000);
        setShield(4000);
        if (characterSprite != null) characterSprite.setFrame(2);

        if (!ultimateUsed) {
            moveType = AttackEffect.IMMUNE;
        } else {
            setMaxShield(2000);
            setShield(2000);
            state = KimikoPose.Kill;
            battle.setSpeed(.5f);
        }

        body = storedBody;

        if (characterSprite != null) characterSprite.showLastFrame();
    }

    /**
     * Clearing pendingAttacks throws away the rest of the old pose's queue.
     */
    public void setState(KimikoPose state) {
        this.state = state;
        pendingAttacks.clear();
        if (state == KimikoPose.Standing) {
            if (characterSprite != null) characterSprite.setFrame(1);
            setMaxShield(standingDelay);
            setShield(standingDelay);
        }
    }

    /**
     * Returns at once when there is no guard, so repeated calls do nothing. Otherwise it
     * re-enables drawing, stops the stage playback, switches to the Kimiko track and makes hits
     * shake.
     */
    public void endGuard() {

        if (guard == null) return;

        guard = null;
        drawEnabled = true;

        TintedSprite tintedSprite = (TintedSprite) body;
        tintedSprite.playState = PlayState.NotPlaying;
        battle.setPendingTargetAndFlag(battle.getEffectsEngine().getKimikoTrack(), true);
        battle.setTitle("music-volume=100");
        moveType = AttackEffect.SHAKE;
    }

    /**
     * Sets the position, battle, a shield of 1601, the first attack queue and the attack factory.
     * It also creates the guard and hides the body until endGuard runs.
     */
    @Override
    public void spawnWeapon(int charX, int charY, float scale, BattleState battle) {
        x = charX;
        y = charY;
        startX = charX;
        startY = charY;
        this.scale = scale;
        this.battle = battle;
        setMaxShield(1601);
        refillAttacks();
        attackFactory = new ActorFactory(battle, scale, this);
        battle.setInCombat(true);
        battle.setView(this);

        // A running orange soul animation seeds hitCount at 7, which is exactly the finisher
        // threshold in nextMessage.
        if (battle.getCurrentAnimation() == SoulKind.OrangeSoul) {
            hitCount = 7;
        }

        battle.getOrCreateAnimation(SoulKind.Knife, true);
        body = new TintedSprite(x, y, battle, scale);
        guard = new TwinSprites(charX, charY, battle, scale);
        drawEnabled = false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void resetState(boolean battleIsOver) {

        battle.clearListeners();
        // Alternates between picking the next attack and returning to the idle state.
        if (currentAttack == NoteAttacks.noteUnusedId1) {
            currentAttack = nextAttack();
            if (body != null && body instanceof ClubSwinger) {
                ClubSwinger swinger = (ClubSwinger) body;
                swinger.setArmsRaised(false);
            }
        } else {
            currentAttack = NoteAttacks.noteUnusedId1;
            battle.setHudShown(false);
            resetWeapon();

            if (body != null && body instanceof KimikoStage) {
                TintedSprite sprite = (TintedSprite) body;
                sprite.stopPlaying();
            }
        }

        // Both branches drop the current projectile and the factory's actors, and lock dodging.
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    /**
     * Re-centers the boss horizontally every tick. While idle it pauses the battle, arms
     * tryFireball and drops any fireball. During an attack it asks the factory for a projectile on
     * every tick and resets the fight if none comes back.
     */
    @Override
    protected void tickSpecial(float elapsedTime) {
        x = battle.getScreenWidth() / 2f;
        body.setX(x);

        if (getHealth() == 0 && hitResolved) {
            // Cleared first, so one resolved hit at zero health causes only one reset.
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }

        if (currentAttack == NoteAttacks.noteUnusedId1) {
            resume();
            battle.setPaused(true);
            readyToAttack = true;
            fireball = null;
        } else {
            projectile = attackFactory.create(currentAttack, getPosX(), getPosY(), width, depth);
            if (projectile == null) {
                resetFight();
            }
        }

        if (guard != null) guard.update(elapsedTime);
    }

    /**
     * The fireball advances only during an attack. Once it becomes visible it bursts, adds one to
     * hitCount and is dropped; if it finishes without becoming visible, it is dropped without
     * counting.
     */
    @Override
    public void update(float elapsedTime) {
        super.update(elapsedTime);
        if (characterSprite != null) characterSprite.update(elapsedTime);
        if (fxOverlay != null) fxOverlay.update(elapsedTime);

        if (currentAttack != NoteAttacks.noteUnusedId1) {
            if (fireball != null) {
                fireball.update(elapsedTime);
                if (fireball.isVisible()) {
                    fireball.burstSparks();
                    hitCount++;
                    fireball = null;
                }

                if (fireball != null && fireball.isFinished()) fireball = null;
            }
        }
    }

    /**
     * Builds the queue for the current pose. The first Standing round has nine entries: koi wave,
     * koi bubbles, fox jump, random, fox zigzag, orange transform, dragon sweep, random and dragon
     * wall. Later rounds use the orange and exploding koi variants and leave out the transform,
     * giving eight. Oni and Kill get the same list.
     */
    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList();
        if (state == KimikoPose.Sitting) {

            pendingAttacks.add(NoteAttacks.notesSpinningId);
            pendingAttacks.add(NoteAttacks.notesGrowingCircleId);
            pendingAttacks.add(NoteAttacks.notesSmallCircleId);
            pendingAttacks.add(NoteAttacks.notesAppearingId);
        }

        if (state == KimikoPose.Standing) {
            if (!introPlayed) pendingAttacks.add(NoteAttacks.koiWaveId);
            else pendingAttacks.add(NoteAttacks.koiWaveOrangeId);

            if (!introPlayed) pendingAttacks.add(NoteAttacks.koiBubblesId);
            else pendingAttacks.add(NoteAttacks.koiBubblesExplodeId);

            pendingAttacks.add(NoteAttacks.foxJumpDanceId);
            pendingAttacks.add(randomAttack());
            pendingAttacks.add(NoteAttacks.foxZigZagId);

            if (!introPlayed) {
                // Set only after the koi choices above, so the first round still gets the plain
                // variants.
                introPlayed = true;
                pendingAttacks.add(NoteAttacks.orangeTransformId);
            }

            pendingAttacks.add(NoteAttacks.dragonSweepId);
            pendingAttacks.add(randomAttack());
            pendingAttacks.add(NoteAttacks.dragonWallId);
        }

        if (state == KimikoPose.Oni) {
            pendingAttacks.add(FireAttacks.fireFallingId);

            // oniTriggered is shared with Kill, so only the first Oni or Kill refill gets the
            // extra attack.
            if (!oniTriggered) {
                oniTriggered = true;
                pendingAttacks.add((FireAttacks.fireUnusedId9));
            }

            pendingAttacks.add(FireAttacks.fireMissilesId);
            pendingAttacks.add(FireAttacks.fireChaosId);
            pendingAttacks.add(FireAttacks.oniRunningId);
        }

        if (state == KimikoPose.Kill) {
            pendingAttacks.add(FireAttacks.fireFallingId);

            if (!oniTriggered) {
                oniTriggered = true;
                pendingAttacks.add((FireAttacks.fireUnusedId9));
            }

            pendingAttacks.add(FireAttacks.fireMissilesId);
            pendingAttacks.add(FireAttacks.fireChaosId);
            pendingAttacks.add(FireAttacks.oniRunningId);
        }

        if (state == KimikoPose.Escape) {
            pendingAttacks.add(FireAttacks.finalEscapeId);
        }
    }

    @Override
    public List getAttackPattern() {
        if (projectile == null) return new ArrayList();
        List result = projectile.getProjectiles();

        // The fireball is appended to the list returned by getProjectiles.
        if (fireball != null) result.add(fireball);

        return result;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint brush) {
        // The guard is deferred to the BOSS layer, while the fireball is queued before the
        // superclass draws the body.
        queue.addCommandOnLayer(DrawLayer.BOSS, () -> {
            if (guard != null) guard.draw(canvas, brush);
        });

        if (fireball != null) fireball.draw(queue, canvas, brush);

        super.draw(queue, canvas, brush);
    }

    /**
     * Order of precedence: an empty background after exitArena, then the overlay from enterArena,
     * then a character sprite built once from the screen center and the combat box edge.
     */
    @Override
    public Background getAnimationSet() {
        if (exited) return new EmptyBackground();

        if (fxOverlay != null) return fxOverlay;

        if (characterSprite == null) {
            characterSprite = new CharacterSprite(battle, (battle.getScreenWidth() / 2f) + (100 * scale), battle.getCombatBox().getRight() - (40 * scale));
        }

        return characterSprite;
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getKimikoTrack();
    }

    /**
     * Attack markers come before pose lines. The orange transform plays the finisher only when
     * hitCount is at least 7; in that case it also starts the orange soul animation and marks the
     * ultimate as used. Sitting defers to the superclass, and the other poses return an empty
     * string once their list runs dry.
     */
    @Override
    public String nextMessage() {
        if (currentAttack == NoteAttacks.noteUnusedId7) {
            return dialogue.introLine;
        }

        if (currentAttack == NoteAttacks.noteUnusedId2) {
            if (battle.getRandom().nextBoolean()) return dialogue.attackLineTwo;
            return dialogue.attackLineOne;
        }

        if (currentAttack == NoteAttacks.orangeTransformId) {
            if (hitCount >= 7) {
                battle.getOrCreateAnimation(SoulKind.OrangeSoul, true);
                ultimateUsed = true;
                return dialogue.finisherLine;
            }

            return dialogue.ultimateLine;
        }

        if (currentAttack == FireAttacks.fireUnusedId9) return dialogue.killLine;

        if (currentAttack == (FireAttacks.fireUnusedId10)) {
            return dialogue.subtitle;
        }

        if (state == KimikoPose.Sitting) return super.nextMessage();

        LinkedList lines = currentLines();
        if (!lines.isEmpty()) return (String) lines.pop();

        return "";
    }

    /**
     * Kill adds 1000; with 7 hits, for example, the limit is 1007.
     */
    @Override
    public int getComboLimit() {
        if (state == KimikoPose.Kill) return getHitCount() + 1000;
        return getHitCount();
    }

    /**
     * Tries the guard, then the body, then two commands handled here. Every path returns true, so
     * an unknown command also counts as handled.
     */
    @Override
    public boolean test(String command) {

        if (guard != null && guard.test(command)) return true;
        if (body != null && body.test(command)) return true;

        switch (command) {
            case "onilaugh":
                battle.getEffectsEngine().playLaugh();
                return true;

            case "battle-shake":
                battle.getViewport().shake(true);
                return true;
        }

        return true;
    }

    @Override
    public int getDefense() {
        // Defense is 1 while the battle reports scene steps, otherwise 0.
        if (battle.getSceneSteps() > 0) {
            return 1;
        }

        return 0;
    }

    @Override
    public String getStatusText() {
        // Oni and Escape pick a random escape line, Kill a fixed line, and the other poses a
        // random sitting line; none of these lists are popped.
        int index;

        if (state == KimikoPose.Oni || state == KimikoPose.Escape) {
            index = battle.getRandom().nextInt(dialogue.escapeLines.size());
            return (String) dialogue.escapeLines.get(index);
        }

        if (state == KimikoPose.Kill) return dialogue.title4;

        index = battle.getRandom().nextInt(dialogue.sittingLines.size());

        return (String) dialogue.sittingLines.get(index);
    }

    @Override
    public void releaseResources() {

    }

    /**
     * An empty shield replaces the queued attack with a transition marker for the current pose;
     * Escape falls through to the queue.
     */
    @Override
    protected int nextAttack() {

        if (getShield() <= 0 && state == KimikoPose.Sitting)
            return NoteAttacks.noteUnusedId7;
        if (getShield() <= 0 && state == KimikoPose.Standing)
            return NoteAttacks.noteUnusedId2;
        if (getShield() <= 0 && state == KimikoPose.Oni) return FireAttacks.finalEscapeId;
        if (getShield() <= 0 && state == KimikoPose.Kill) return FireAttacks.fireUnusedId10;

        return super.nextAttack();
    }

    public void dropShield() {
        // Only starts the damage animation; the shield values stay the same.
        if (characterSprite != null) characterSprite.startDamage();
    }
}
