/*
 * Drives the royal guard boss. It builds a ScrollingBackground body and keeps a queue of attack
 * ids, putting a sword stab turn between every queued attack. The first hit that would empty the
 * shield leaves one point and replaces both queues with the title text and the final attack. On
 * each tick, tickSpecial either pauses the battle for a stab turn or asks the ActorFactory for the
 * current attack's projectile, and getAttackPattern reports that projectile's parts.
 */
package app.sword;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.RoyalGuardBackground;
import app.attack.names.SwordAttacks;
import app.audio.BattleState;
import app.enemy.EnemyType;

public class RoyalGuardLevel extends Combatant {

    /**
     * Set by the first lethal hit; from then on refillAttacks leaves the queue empty.
     */
    private boolean guardRevealed;
    /**
     * False until the first refillAttacks call, which queues the three intro attacks; later calls
     * queue the seven-attack cycle.
     */
    private boolean introDone;
    private String title;

    public RoyalGuardLevel(float defaultScale, EnemyType type, LevelConfig strings){
        super("RoyalGuard", defaultScale, type);
        this.textQueue.addAll(strings.items);
        this.title = strings.titleIntro;
    }

    @Override
    public int getTurnCount(){
        return battle.getEffectsEngine().getRoyalGuardVoice();
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battle) {
        this.x = x;
        this.y = y;
        startX = x;
        startY = y;
        this.scale = scale;
        this.battle = battle;
        setMaxShield(8200);

        // spawnWeapon calls this, so a fresh spawn starts with the intro attacks queued.
        refillAttacks();

        attackFactory = new ActorFactory(battle, scale, this);
        body = new ScrollingBackground(x, y, battle, scale / 1.2f);
    }

    @Override
    public void resetState(boolean halveSpeed) {
        body.resetState();
        resume();
        // Alternates turns: a stab turn is followed by the next queued attack, and any other turn
        // by a stab.
        if(currentAttack == SwordAttacks.swordStabId){
            currentAttack = nextAttack();
        }else{
            currentAttack = SwordAttacks.swordStabId;
        }

        // After the reveal, a stab turn leaves the combatant paused.
        if(guardRevealed && currentAttack == SwordAttacks.swordStabId){
            pause();
        }

        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;

    }

    @Override
    public int receiveDamage(int damage) {
        // The first lethal hit leaves one point and switches to the final attack
        if(damage >= getShield()){
            if(!guardRevealed){
                guardRevealed = true;
                // For example, shield 50 and damage 80 give 49, leaving one point; with shield 1
                // the damage stays 1.
                damage = Math.max(1, getShield() - 1);
                textQueue.clear();
                pendingAttacks.clear();
                textQueue.add(title);
                pendingAttacks.add(SwordAttacks.swordFinalId);
            }
        }
        // Later lethal hits pass through unchanged because guardRevealed is already set.
        return super.receiveDamage(damage);
    }

    @Override
    protected void tickSpecial(float scale) {
        // Keeps the guard horizontally centered and the body's crop in step with it.
        x = battle.getScreenWidth() / 2f;
        body.setCropX(x);

        if(getHealth() == 0 && hitResolved){
            // Clearing hitResolved makes the reset run once per defeat.
            hitResolved = false;
            battle.setPaused(false);
            resetFight();
        }

        if(currentAttack == SwordAttacks.swordStabId){
            battle.setPaused(true);
        }else{
            projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
            // A null projectile ends the turn through resetFight.
            if(projectile == null){
                resetFight();
            }
        }
    }

    @Override
    protected void refillAttacks(){
        pendingAttacks = new LinkedList<>();
        if(guardRevealed){
            return;
        }
        if(!introDone){
            introDone = true;
            pendingAttacks.add(SwordAttacks.swordStabFromBelowId);
            pendingAttacks.add(SwordAttacks.swingingId);
            pendingAttacks.add(SwordAttacks.swordSideToSideId);
        }else{
            pendingAttacks.add(SwordAttacks.upAndDownId);
            pendingAttacks.add(SwordAttacks.swordRotateWithLinesId);
            pendingAttacks.add(SwordAttacks.swipeColorId);
            pendingAttacks.add(SwordAttacks.swingingId);
            pendingAttacks.add(SwordAttacks.movingColorId);
            pendingAttacks.add(SwordAttacks.swordCrossId);
            pendingAttacks.add(SwordAttacks.swordMultiId);
        }
    }

    @Override
    public List getAttackPattern(){
        if(projectile == null){
            // Returns an empty list rather than null while no projectile exists.
            return new ArrayList();
        } else {
            return projectile.getProjectiles();
        }
    }

    @Override
    public Background getAnimationSet() {
        return new RoyalGuardBackground(battle);
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getRoyalGuardATrack();
    }

    @Override
    public void releaseResources() {
        if(battle != null){
            battle.clearListeners();
        }
    }
}
