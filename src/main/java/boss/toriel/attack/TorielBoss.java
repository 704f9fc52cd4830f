/*
 * A boss combatant whose turns alternate between a paused marker and one attack taken from a
 * queue. spawnWeapon stores the battle, shield, queue, body sprite and attack factory, and it must
 * run before the update hooks that use them. resetState toggles currentAttack between the
 * handWaveUnusedId1 marker and the next queued attack. tickSpecial pauses the battle on the marker
 * and otherwise builds the attack through the factory, resetting the fight when the factory yields
 * nothing.
 */
package boss.toriel.attack;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.attack.names.HandWaveAttacks;
import app.effect.Updatable;
import app.enemy.EnemyType;
import game.option.AttackEffect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TorielBoss extends Combatant implements Updatable {
    private boolean firstRefill = true;

    public TorielBoss(float health, EnemyType type, TorielDialog healthNameStrings) {
        super("Toriel", health, type);
        // A null dialog leaves textQueue unchanged.
        if (healthNameStrings != null) {
            textQueue.addAll(healthNameStrings.items);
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

        setMaxShield(6500);
        // Refill only fills the queue, so it can run before the body and factory exist.
        refillAttacks();

        body = new TorielSprite(x, y, battleState, scale);
        attackFactory = new ActorFactory(battleState, scale, this);

        moveType = AttackEffect.SHAKE;
    }

    @Override
    public void resetState(boolean playerFirst) {

        // handWaveUnusedId1 serves as a pause marker that every other reset lands on.
        if (currentAttack == HandWaveAttacks.handWaveUnusedId1) {
            currentAttack = nextAttack();
        } else {
            currentAttack = HandWaveAttacks.handWaveUnusedId1;
        }

        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float delta) {

        // Keeps the boss horizontally centred; for example, x is 540 on a screen 1080 wide.
        x = battle.getScreenWidth() / 2f;


        // Once the shown damage has counted down and the hit is resolved, the battle unpauses and
        // the fight resets; hitResolved prevents a repeat.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }
        if (currentAttack == HandWaveAttacks.handWaveUnusedId1) {
            battle.setPaused(true);
            return;
        }

        // A factory call is made on each tick that does not return early above.
        projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
        if (projectile == null) {
            resetFight();
        }
    }

    @Override
    protected void refillAttacks() {

        pendingAttacks = new LinkedList<>();
        // The first fill adds an opening of three falling rounds around two down-up hand pairs;
        // every fill ends with both hands, the wave and one more falling round, giving ten entries
        // the first time and three afterwards.
        if (firstRefill) {
            pendingAttacks.add(HandWaveAttacks.fireballFallingId);


            pendingAttacks.add(HandWaveAttacks.handDownId);
            pendingAttacks.add(HandWaveAttacks.handUpId);
            pendingAttacks.add(HandWaveAttacks.fireballFallingId);


            pendingAttacks.add(HandWaveAttacks.handDownId);
            pendingAttacks.add(HandWaveAttacks.handUpId);
            pendingAttacks.add(HandWaveAttacks.fireballFallingId);
        }

        pendingAttacks.add(HandWaveAttacks.handBothId);
        pendingAttacks.add(HandWaveAttacks.waveId);
        pendingAttacks.add(HandWaveAttacks.fireballFallingId);

        firstRefill = false;
    }

    @Override
    public List getAttackPattern() {

        // With no live attack, an empty list is returned instead of null.
        if (projectile == null) {
            return new ArrayList();
        }

        return projectile.getProjectiles();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getTorielTrack();
    }

    @Override
    public void releaseResources() {
        // tickSpecial dereferences battle and attackFactory, so no update may run after this.
        if (pendingAttacks != null) {
            pendingAttacks.clear();
        }
        battle = null;
        projectile = null;
        attackFactory = null;
    }

}
