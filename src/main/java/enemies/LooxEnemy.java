/*
 * Runs a boss fight that alternates between a pause state and one of two bubble attacks.
 * spawnWeapon has to run first, since it sets battle, the attack factory and the animated body
 * that the other methods use. resetState toggles currentAttack between FlyFrogCatalog.baseId and
 * the next attack. tickSpecial pauses the battle for the base id and builds the projectile for an
 * attack. getAttackPattern exposes that projectile's pieces.
 */
package enemies;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;

import doodle.catalog.BubbleCatalog;
import doodle.catalog.FlyFrogCatalog;

import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LooxEnemy extends Combatant implements Updatable {

    public LooxEnemy(float scale, EnemyType boss) {
        super("Loox", scale, boss);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState b) {
        this.x = x;
        // The enemy sits 30 scale units above the top edge of the combat box. x is recentred on
        // the screen on every tick.
        this.y = b.getCombatBox().getTop() - 30 * scale;
        startX = this.x;
        startY = this.y;
        this.scale = scale;
        battle = b;
        int shield = 2000;
        setMaxShield(shield);
        refillAttacks();
        attackFactory = new ActorFactory(b, scale, this);
        b.setInCombat(true);
        body = new AnimatedSprite(startX, y, b, scale);
    }

    @Override
    public void resetState(boolean forceSwitch) {
        battle.clearListeners();
        // Alternates states: after an attack comes the base id, and after the base id comes the
        // next attack from nextAttack().
        if (currentAttack == FlyFrogCatalog.baseId) {
            currentAttack = nextAttack();
        } else {
            currentAttack = FlyFrogCatalog.baseId;
        }
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    protected void tickSpecial(float elapsedTime) {
        x = battle.getScreenWidth() / 2f;

        // hitResolved is cleared before resetFight, so a zero-health state triggers the reset only
        // once per resolved hit.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }

        if (currentAttack == FlyFrogCatalog.baseId) {
            battle.setPaused(true);
        } else {
            // A projectile is requested from the factory on every tick while an attack is current.
            // A null result falls back to resetFight.
            projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
            if (projectile == null) {
                resetFight();
            }
        }
    }

    @Override
    protected void refillAttacks() {
        // Holds the two bubble attacks, queued with the worm attack first and the bouncing bubbles
        // second.
        pendingAttacks = new LinkedList<>();
        pendingAttacks.add(BubbleCatalog.bubbleWormId);
        pendingAttacks.add(BubbleCatalog.bubbleBounceId);
    }

    @Override
    public List getAttackPattern() {
       // Returns an empty list rather than null while no projectile exists.
       if (projectile == null) {
           return new ArrayList();
       } else {
           return projectile.getProjectiles();
       }
    }

    @Override
    public float getPosY() {
        return body.getY();
    }

    @Override
    public void releaseResources() {

    }
}
