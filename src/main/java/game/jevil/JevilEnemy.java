/*
 * Boss combatant that drives a fixed sequence of attacks. spawnWeapon places it, builds its
 * AnimatedDiamond body and its ActorFactory, and sets a shield of 8500. tickSpecial starts or
 * watches the current attack each tick, and resetState chooses the next one. Attack 41 alternates
 * with the queued attacks: resetState switches to 41 after any other attack and pulls nextAttack()
 * after 41, and tickSpecial keeps the battle paused while 41 is current. Attack 413 runs a
 * SpinningBoss that tickSpecial watches until it finishes. Every other code goes through the
 * factory.
 */
package game.jevil;

import android.graphics.Rect;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.OrbitBitmap;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JevilEnemy
        extends Combatant
        implements Updatable {
    private float spawnX;
    boolean introPending = true;
    float elapsed = 0.0f;
    private boolean initialized = true;
    boolean showCutscene;

    /**
     * The withCutscene flag decides whether getAnimationSet returns an OrbitBitmap or null.
     */
    public JevilEnemy(float difficulty, boolean withCutscene, EnemyType type) {
        super("Jevil", difficulty, type);
        showCutscene = withCutscene;
    }

    @Override
    public void spawnWeapon(int left, int top, float scale, BattleState state) {
        drawRect = new Rect(0, 0, 0, 0);
        spawnX = x = left;
        // y is 20 * scale below top, matching AnimatedDiamond, which gets the unshifted top and
        // applies the same offset itself.
        y = top + 20.0f * scale;
        startX = x;
        // startY keeps the unshifted top, and resetState restores y from it.
        startY = top;
        this.scale = scale;
        this.battle = state;
        body = new AnimatedDiamond(x, top, state, scale);
        attackFactory = new ActorFactory(state, scale, this);
        setMaxShield(8500);
    }

    @Override
    public void resetState(boolean flag) {
        resume();
        battle.clearListeners();
        spawnX = x = startX;
        y = startY;
        // This toggles the attack. For example, after 44 the next attack is 41, and after 41 it is
        // the next code from nextAttack().
        if (currentAttack == 41) {
            currentAttack = nextAttack();
        } else {
            currentAttack = 41;
        }
        projectile = null;
        attackFactory.clear();
        // dropping the projectile and clearing the factory leaves no actors of the old attack
        // behind.
        dodgeLocked = true;
    }

    @Override
    public int receiveDamage(int damage) {
        // One of two hit sounds is chosen at random. The damage itself is applied by super and its
        // result returned unchanged.
        if (battle.getRandom().nextBoolean()) {
            battle.getEffectsEngine().playSound693();
        } else {
            battle.getEffectsEngine().playSound694();
        }
        return super.receiveDamage(damage);
    }

    @Override
    protected void tickSpecial(float deltaTime) {
        // startX is reset to the screen centre every tick, so the next resetState returns the
        // enemy to the middle.
        startX = battle.getScreenWidth() / 2.0f;
        // hitResolved is cleared first, so this unpause and reset run once per resolved hit at
        // zero health.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }
        // attack 41 pauses the fight, 413 runs its own long-lived actor
        if (currentAttack == 41) {
            // Returning here means no attack actor is created while 41 is current.
            battle.setPaused(true);
            return;
        }
        if (currentAttack == 413) {
            // The first tick of 413 only creates the SpinningBoss. Later ticks wait for
            // isFinished, then reset and play one of two sounds.
            if (projectile == null) {
                projectile = new SpinningBoss(getX(), getY(), scale, width, depth, this, battle);
                return;
            }
            if (projectile.isFinished()){
                resetFight();
                if (battle.getRandom().nextBoolean()) {
                    battle.getEffectsEngine().playSound695();
                } else {
                    battle.getEffectsEngine().playSound696();
                }
                return;
            }
            return;
        }
        // Any other code goes to the factory. A null result calls resetFight straight away.
        projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
        if (projectile == null) {
            resetFight();
        }
    }

    @Override
    protected void refillAttacks() {
        // Each refill builds a new 27-entry queue in this order. 413 appears once, and 41 never
        // appears because it comes only from resetState.
        pendingAttacks = new LinkedList();
        pendingAttacks.add(Integer.valueOf(42));
        pendingAttacks.add(Integer.valueOf(44));
        pendingAttacks.add(Integer.valueOf(45));
        pendingAttacks.add(Integer.valueOf(411));
        pendingAttacks.add(Integer.valueOf(412));
        pendingAttacks.add(Integer.valueOf(48));
        pendingAttacks.add(Integer.valueOf(43));
        pendingAttacks.add(Integer.valueOf(410));
        pendingAttacks.add(Integer.valueOf(44));
        pendingAttacks.add(Integer.valueOf(412));
        pendingAttacks.add(Integer.valueOf(46));
        pendingAttacks.add(Integer.valueOf(411));
        pendingAttacks.add(Integer.valueOf(43));
        pendingAttacks.add(Integer.valueOf(49));
        pendingAttacks.add(Integer.valueOf(410));
        pendingAttacks.add(Integer.valueOf(413));
        pendingAttacks.add(Integer.valueOf(44));
        pendingAttacks.add(Integer.valueOf(49));
        pendingAttacks.add(Integer.valueOf(411));
        pendingAttacks.add(Integer.valueOf(412));
        pendingAttacks.add(Integer.valueOf(42));
        pendingAttacks.add(Integer.valueOf(44));
        pendingAttacks.add(Integer.valueOf(49));
        pendingAttacks.add(Integer.valueOf(411));
        pendingAttacks.add(Integer.valueOf(412));
        pendingAttacks.add(Integer.valueOf(410));
        pendingAttacks.add(Integer.valueOf(47));
    }

    @Override
    public List getAttackPattern() {
        // Without an active projectile, callers get an empty list rather than null.
        if (projectile == null) {
            return new ArrayList();
        }
        return projectile.getProjectiles();
    }

    @Override
    public app.animation.Background getAnimationSet() {
        if (showCutscene) {
            return new OrbitBitmap(battle.getViewport());
        }
        return null;
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getJevilTrack();
    }

    @Override
    public void releaseResources() {
        // After this, battle and attackFactory are null, and the other methods here read them, so
        // this must be the last call.
        battle = null;
        attackFactory = null;
        projectile = null;
        if (pendingAttacks != null) {
            pendingAttacks.clear();
        }
    }

}
