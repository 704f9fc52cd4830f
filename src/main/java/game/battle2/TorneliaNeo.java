/*
 * A boss combatant whose attack choice alternates between pattern 161 and nextAttack() on each
 * resetState. receiveDamage never lowers anything: it returns the shield value, refills health
 * from the shield when health is zero, and plays a sound once per hit. tickSpecial clears that hit
 * flag and unpauses when health is zero. It then pauses the battle for pattern 15, or asks the
 * ActorFactory for a projectile of the current pattern and calls resetFight when none comes back.
 */
package game.battle2;

import app.enemy.EnemyType;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.Updatable;

import java.util.ArrayList;
import java.util.List;

public class TorneliaNeo extends Combatant implements Updatable {

    public TorneliaNeo(float scale, EnemyType id) {
        super("Tornelia_neo", scale, id);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState state) {
        this.x = x;
        this.y = y;
        startX = x;
        startY = y;
        this.scale = scale;
        battle = state;
        attackFactory = new ActorFactory(state, scale, this);
        // receiveDamage reads this shield value to refill health and maxHealth, so it must be set
        // before the first hit.
        setMaxShield(99000);
        body = new TorneliaSprite(x, y, state, scale);
    }

    @Override
    protected void refillAttacks() {

    }

    @Override
    public void resetState(boolean isHit) {
        int pattern = currentAttack;
        // Every other pattern is 161: after 161 the next one comes from nextAttack(), and any
        // other value goes back to 161.
        if (pattern == 161) {
            currentAttack = nextAttack();
        } else {
            currentAttack = 161;
        }
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    public List getAttackPattern() {
        List<Integer> list = new ArrayList<Integer>();
        return list;
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getTorneliaNeoTrack();
    }

    @Override
    public int receiveDamage(int damage) {
        int shield = getShield();
        // A zero health value is restored to the full shield amount, and maxHealth is raised to
        // match.
        if (getHealth() == 0) {
            setHealth(shield);
            maxHealth = shield;
        }
        // The flag keeps the sound to one play until tickSpecial clears it while health is zero.
        if (!hitResolved) {
            hitResolved = true;
            battle.getEffectsEngine().playSound750();
        }
        return shield;
    }

    @Override
    public void releaseResources() {
        // None needed
    }


    @Override
    protected void tickSpecial(float dt) {
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            battle.setPaused(false);
            if (currentAttack == 15) {
                resetFight();
            }
        }
        int pattern = currentAttack;
        // Pattern 15 spawns nothing; it holds the battle paused and leaves the projectile as it
        // is.
        if (pattern == 15) {
            battle.setPaused(true);
            return;
        }
        projectile = attackFactory.create(pattern, getX(), getY(), width, depth, 0);
        // A null result from the factory for this pattern restarts the fight.
        if (projectile == null) {
            resetFight();
        }
    }
}
