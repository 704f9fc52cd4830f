/*
 * Combatant for a boss fight that switches between a resting state, sansUnusedId701, and attacks
 * taken in a fixed order from pendingAttacks. spawnWeapon must run first: it sets position, scale
 * and battle, fills the queue, and builds the attack factory and the SansActor body that the
 * setters cast and forward values to. Each tickSpecial pauses the battle while resting, or
 * otherwise asks the factory for the current attack's projectile and resets the fight when none
 * comes back; resetState flips between resting and attacking. Dialogue is popped from the
 * AttackLists stacks, and the menu bone, created lazily in nextMessage, is then updated, drawn and
 * checked by canAttack.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.EmptyBackground;
import app.attack.names.SansAttacks;
import app.audio.BattleState;
import app.enemy.EnemyType;
import app.layer.DrawQueue;
import game.option.AttackEffect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// Sans boss encounter: a fixed attack order, dialogue per attack and the big bone over the action menu.
public class SansBattleScreen extends Combatant {

    /**
     * While true the sprite scrolls left each tick and tickSpecial stops centring it.
     */
    private boolean attacking2;
    private boolean spared;
    /**
     * Set once when the combat box settles and consumed by the next resting tick, which sets
     * restarted and queues the track change.
     */
    private boolean restartPending;
    private boolean restarted;
    private boolean following;
    private boolean endingTriggered;
    private float elapsedTime = 0.0F;
    private AttackLists textSource;
    /**
     * Null until nextMessage reads a sansUnusedId3 line, so every use checks for null.
     */
    private BigBoneMenu menuBone;

    public SansBattleScreen(float x, EnemyType maxEnergy, AttackLists effects) {
        super("Sans", x, maxEnergy);
        textSource = effects;
    }

    // While attacking, scrolls left and wraps around to the right once past the arena's left edge
    private void recycleBoneOffscreen() {
        if (attacking2) {
            // Moves by unscaleValue(450) each tick; once x is 50*scale left of the box it jumps to
            // 50*scale right of it and plays a random idle. The cast needs the body built in
            // spawnWeapon.
            x -= unscaleValue(450.0F);
            if (x < battle.getCombatBox().getLeft() - scale * 50.0F) {
                x = battle.getCombatBox().getRight() + scale * 50.0F;
                SansActor sansActor = (SansActor) body;
                sansActor.playRandomIdle();
            }
        }
    }

    public String pollPrimaryText() {
        // Pops from the top of the stack; an empty stack gives an empty string.
        if (!textSource.leftBones.isEmpty()) {
            return (String) textSource.leftBones.pop();
        } else {
            return "";
        }
    }

    public String pollSecondaryText() {
        if (!textSource.centerBones.isEmpty()) {
            return (String) textSource.centerBones.pop();
        } else {
            return "";
        }
    }

    public void setFollowing(boolean value) {
        // x moves to 40*scale left of the start for either value, and the body's x follows.
        x = startX - scale * 40.0F;
        following = value;
        if (body != null) {
            SansActor sansActor = (SansActor) body;
            sansActor.setX(x);
        }
    }

    public void setAttacking(boolean value) {
        attacking2 = value;
        if (!value) {
            // Turning attacking off sends the reset command to the body, which must exist already.
            body.test("RESETEVERYTHING");
        }
    }

    public void setTurnTimer(int value) {
        if (body != null) {
            SansActor sansActor = (SansActor) body;
            sansActor.setFaceExpression(value);
        }
    }

    @Override
    public int getTurnCount() {
        // The turn count comes from the effects engine, not from state held here.
        return battle.getEffectsEngine().getSansVoice();
    }

    public void setBoneSpeed(int value) {
        if (body != null) {
            SansActor sansActor = (SansActor) body;
            sansActor.setSweatLevel(value);
        }
    }

    public void setBoneOffset(float value) {
        if (body != null) {
            SansActor sansActor = (SansActor) body;
            sansActor.setShakeTimer(value);
        }
    }

    @Override
    public void spawnWeapon(int startX, int startY, float scale, BattleState battle) {
        x = startX;
        y = startY;
        this.startX = startX;
        this.startY = startY;
        this.scale = scale;
        this.battle = battle;
        // A shield of 99999 that resetState drops to 0 when leaving the final attack.
        setMaxShield(99999);
        refillAttacks();
        attackFactory = new ActorFactory(battle, scale, this);
        body = new SansActor(startX, startY, battle, scale);
        battle.setView(body);
        battle.setHidden(true);
        moveType = AttackEffect.DODGE;
    }

    @Override
    public void resetState(boolean value) {
        // From resting, the bone starts fading and the next state is sansUnusedId8 after a spare,
        // or otherwise the next queued attack with blocking lifted. From any attack, the bone
        // stops fading and the state returns to resting. In every case the projectile and factory
        // are cleared.
        resume();

        // Checked before the switch, so finishing finalAttackId drops the shield and then goes to
        // resting.
        if (currentAttack == SansAttacks.finalAttackId) {
            setMaxShield(0);
        }

        if (currentAttack == SansAttacks.sansUnusedId701) {
            battle.setAnimationsOn(true);

            if (menuBone != null) {
                menuBone.startFading();
            }

            if (spared) {
                currentAttack = SansAttacks.sansUnusedId8;
            } else {
                battle.setBlocked(false);
                currentAttack = nextAttack();
            }
        } else {
            if (menuBone != null) {
                menuBone.stopFading();
            }

            currentAttack = SansAttacks.sansUnusedId701;
        }

        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    // Attacking is blocked while the big bone is up in front of the menu
    @Override
    public boolean canAttack() {
        if (menuBone != null && menuBone.isPlayerInRange()) {
            // Scene event 60 fires only from the second scene turn on. The screen shakes either
            // way.
            if (battle.getSceneTurn() > 1) {
                battle.triggerSceneEvent(60);
            }

            battle.getViewport().shake(true);
            return false;
        } else {
            return super.canAttack();
        }
    }

    @Override
    public int receiveDamage(int amount) {
        // Passes the amount through unchanged.
        return super.receiveDamage(amount);
    }

    @Override
    protected void tickSpecial(float deltaTime) {
        // Centred on the screen whenever neither following nor attacking.
        if (!following && !attacking2) {
            x = battle.getScreenWidth() / 2.0F;
        }

        if (body != null) {
            body.setX(x);
        }

        // Clearing hitResolved first makes the reset run once per resolved hit at zero health.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }

        if (currentAttack == SansAttacks.sansUnusedId701) {
            if (restartPending) {
                restartPending = false;
                restarted = true;
                battle.setPendingTargetAndFlag(battle.getEffectsEngine().getSansTrack(), true);
            }

            battle.setPaused(true);
        } else {
            // Outside the resting state the factory is asked for a projectile every tick using the
            // current position, width and depth.
            projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);

            if (projectile == null) {
                resetFight();
            }
        }

        // Runs once when the combat box has settled. resetState leaves the current state, and
        // restartPending is picked up the next time a tick runs in state 701.
        if (!endingTriggered && battle.getCombatBox().isAtTarget()) {
            endingTriggered = true;
            battle.setPaused(false);
            resetState(true);
            restartPending = true;
        }

        if (menuBone != null) {
            // The bone is updated only once it exists.
            menuBone.update(deltaTime);
        }

        // Runs after body.setX, so the body picks up this tick's scroll on the next tick.
        recycleBoneOffscreen();
    }

    // Queues Sans's attacks in the order they are used
    @Override
    protected void refillAttacks() {
        // A fresh list of 24 ids each call; boneGap2Id and boneGap1Id each appear twice.
        pendingAttacks = new LinkedList<>();
        pendingAttacks.add(SansAttacks.sansIntroId);
        pendingAttacks.add(SansAttacks.boneGap2Id);
        pendingAttacks.add(SansAttacks.longBlueBoneId);
        pendingAttacks.add(SansAttacks.boneGap1Id);
        pendingAttacks.add(SansAttacks.labyrinthLeftId);
        pendingAttacks.add(SansAttacks.labyrinthRightId);
        pendingAttacks.add(SansAttacks.twoLevelsBonesId);
        pendingAttacks.add(SansAttacks.sansUnusedId705);
        pendingAttacks.add(SansAttacks.sansUnusedId713);
        pendingAttacks.add(SansAttacks.movingBonesId);
        pendingAttacks.add(SansAttacks.boneGap2Id);
        pendingAttacks.add(SansAttacks.jumpSmallLargeId);
        pendingAttacks.add(SansAttacks.boneGap1Id);
        pendingAttacks.add(SansAttacks.sansUnusedId7);
        pendingAttacks.add(SansAttacks.sansUnusedId3);
        pendingAttacks.add(SansAttacks.sansUnusedId702);
        pendingAttacks.add(SansAttacks.sansUnusedId4);
        pendingAttacks.add(SansAttacks.sansUnusedId704);
        pendingAttacks.add(SansAttacks.sansUnusedId728);
        pendingAttacks.add(SansAttacks.blastersRandomId);
        pendingAttacks.add(SansAttacks.sansUnusedId717);
        pendingAttacks.add(SansAttacks.sansUnusedId5);
        pendingAttacks.add(SansAttacks.bonesGrowing5Id);
        pendingAttacks.add(SansAttacks.finalAttackId);
    }

    @Override
    public List getAttackPattern() {
        // An empty list when no projectile exists.
        return projectile == null ? new ArrayList<>() : projectile.getProjectiles();
    }

    @Override
    public void draw(DrawQueue layer, Canvas canvas, Paint paint) {
        super.draw(layer, canvas, paint);

        if (menuBone != null) {
            menuBone.draw(layer, canvas, paint);
        }
    }

    @Override
    public Background getAnimationSet() {
        return new EmptyBackground();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getSansTrack();
    }

    @Override
    public int getBonus() {
        return 10000;
    }

    // Pops the next line of Sans's dialogue from the list for the current attack
    @Override
    public String nextMessage() {
        // Without an AttackLists every message is empty.
        if (textSource == null) {
            return "";
        }

        // Attack-specific lists take priority. Each check falls through to the splash items once its
        // own list is empty.
        if (currentAttack == SansAttacks.sansIntroId && !textSource.topBones.isEmpty()) {
            return (String) textSource.topBones.pop();
        }

        if (currentAttack == SansAttacks.sansUnusedId7 && !textSource.lowerBones.isEmpty()) {
            return (String) textSource.lowerBones.pop();
        }

        if (currentAttack == SansAttacks.sansUnusedId8 && !textSource.sideBones.isEmpty()) {
            return (String) textSource.sideBones.pop();
        }

        if (currentAttack == SansAttacks.sansUnusedId3 && !textSource.rightBones.isEmpty()) {
            if (menuBone == null) {
                // The position arguments have no effect because the BigBoneMenu constructor sets
                // its own x and y.
                menuBone = new BigBoneMenu(0.0F, 0.0F, battle, scale, 20);
            }

            return (String) textSource.rightBones.pop();
        }

        if (currentAttack == SansAttacks.finalAttackId && !textSource.upperBones.isEmpty()) {
            // Default lines are dropped while final-attack lines remain. After upperBones runs out
            // this returns an empty string unless items is refilled.
            textSource.items.clear();
            return (String) textSource.upperBones.pop();
        }

        if (!textSource.items.isEmpty()) {
            return (String) textSource.items.pop();
        }

        return "";
    }

    // One point each for a restarted fight and for a spare
    @Override
    public int getDefense() {
        // The result ranges from 0 to 2.
        int defense = restarted ? 1 : 0;

        if (spared) {
            defense++;
        }

        return defense;
    }

    @Override
    public void onDeath() {
        // Lifts blocking and marks the spare, so the next resetState from resting goes to
        // sansUnusedId8 instead of a queued attack.
        battle.setBlocked(false);
        spared = true;
    }

    @Override
    public void releaseResources() {
    }

    // Trigger Start Attack
    public void startAttack() {
        // Forwarded to the body only when it exists.
        if (body != null) {
            SansActor sans = (SansActor) body;
            sans.startSpeech();
        }
    }

    public void setSansSpeed(float timer) {
        if (body != null) {
            SansActor sansActor = (SansActor) body;
            sansActor.setSpeechTimer(timer);
        }
    }
}
