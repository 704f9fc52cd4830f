/*
 * Runs the Napstablook fight as a two-beat loop. spawnWeapon sets up the position, shield, attack
 * queue, sprite and attack factory, and starts on the idle turn. Each resetState then flips
 * between the idle turn and nextAttack's id. tickSpecial pauses the battle on idle turns and
 * otherwise asks the factory for the current attack. projectile, currentAttack and battle are the
 * state these steps share, and releaseResources must come last.
 */
package app.enemy2;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.attack.names.TearAttacks;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Napstablook. Turns alternate between the paused turn 201 and the next queued tear attack; each
 * refill queues the tear attacks in TearAttacks' order (203, 202, 206, 204).
 */
public class NapstablookBoss extends Combatant implements Updatable {

    /**
     * The paused turn, the first id of the 201-207 range, which ActorFactory never builds.
     */
    public static final int idleTurnId = 201;

    public NapstablookBoss(float health, EnemyType type, NapstablookDialog dialog) {
        super("Napstablook", health, type);
        // A null dialog is allowed and queues no lines.
        if (dialog != null) {
            textQueue.addAll(dialog.items);
        }
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battleState) {
        this.x = x;
        this.y = y;
        startX = x;
        startY = y;

        this.scale = scale;
        battle = battleState;
        battle.setInCombat(true);

        setMaxShield(5000);
        // Filled here, so the queue holds the tear attack ids before the first resetState.
        refillAttacks();

        BossSprite sprite = new BossSprite(x, y, battleState, scale);
        sprite.setVisible(true);
        body = sprite;
        attackFactory = new ActorFactory(battleState, scale, this);
        // The fight opens paused on the idle turn, and the first resetState moves on to an attack.
        currentAttack = idleTurnId;
    }

    @Override
    public void resetState(boolean playerFirst) {
        // Idle gives nextAttack(), and anything else goes back to idle, so every two attacks are
        // separated by one idle turn.
        if (currentAttack == idleTurnId) {
            currentAttack = nextAttack();
        } else {
            currentAttack = idleTurnId;
        }

        // The old attack's projectile and factory contents are dropped, so the next turn starts
        // empty.
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float delta) {
        // Re-centred on every tick, so the boss follows changes in screen width.
        x = battle.getScreenWidth() / 2f;

        // Once the shown damage has counted down and the hit is resolved, the battle unpauses and
        // the fight resets, once per resolved hit.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }
        // Checked after the hit check, so an idle turn still resolves hits; returning here means
        // no attack is built while idle.
        if (currentAttack == idleTurnId) {
            battle.setPaused(true);
            return;
        }

        // A null result ends the turn.
        projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
        if (projectile == null) {
            resetFight();
        }
    }

    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList<>();
        // Replaces the queue with a fresh one, so anything left from an earlier fill is dropped.
        pendingAttacks.addAll(TearAttacks.getIdList());
    }

    @Override
    public List getAttackPattern() {
        // Never null: the method returns an empty list when no attack is running.
        if (projectile == null) {
            return new ArrayList();
        }
        return projectile.getProjectiles();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getNapTrack();
    }

    @Override
    public void releaseResources() {
        if (pendingAttacks != null) {
            pendingAttacks.clear();
        }
        // After this, tickSpecial and getMusicTrack would read a null battle, so this must be the
        // last call.
        battle = null;
        projectile = null;
        attackFactory = null;
    }
}
