/*
 * Drives a boss fight that alternates between a paused base state and attacks taken from a pending
 * queue. spawnWeapon must run first, because it sets the position, shield, attack queue,
 * ActorFactory and body segment that later calls use. resetState switches between
 * FlyFrogCatalog.baseId and the next queued attack. tickSpecial pauses the battle on the base id
 * and otherwise asks the factory for a projectile. The fight is reset when no projectile comes
 * back, or when health is zero after a resolved hit.
 */
package game.enemy2;

import app.audio.BattleState;

import app.effect.Updatable;

import doodle.catalog.CircleLinesCatalog;
import doodle.catalog.FlyFrogCatalog;

import app.actor.ActorFactory;
import app.actor.Combatant;

import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WhimsunBoss extends Combatant implements Updatable {

    public WhimsunBoss(float maxHealth, EnemyType type){
        super("Whimsun",maxHealth,type);


    }
    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState ctx) {
        this.x = x;
        // Example: box top 200 and scale 2 place the boss at y=140; the body segment created below
        // still uses the y argument.
        this.y = ctx.getCombatBox().getTop()-(30*scale);
        startX=x;
        startY=this.y;
        this.scale = scale;
        this.battle=ctx;
        setMaxShield(2000);
        refillAttacks();
        this.attackFactory = new ActorFactory(this.battle,this.scale,this);
        battle.setInCombat(true);
        this.body = new WhimsunSegment(x,y,ctx,scale);
    }

    @Override
    public void resetState(boolean reface) {
        this.battle.clearListeners();
        // The reface flag is not used; each call toggles, so the base state and queued attacks
        // take turns.
        if (this.currentAttack == FlyFrogCatalog.baseId){
            this.currentAttack = nextAttack();
        } else {
            this.currentAttack = FlyFrogCatalog.baseId;
        }
        this.projectile = null;
        this.attackFactory.clear();

        dodgeLocked = true;
    }


    @Override
    protected void tickSpecial(float delta) {
        // Recentred horizontally on every tick, overriding the x set in spawnWeapon.
        this.x = this.battle.getScreenWidth()/2.0f;

        if (this.getHealth() ==0 && this.hitResolved){
            hitResolved = false;
            this.battle.setPaused(false);
            this.resetFight();
        }

        if (this.currentAttack == FlyFrogCatalog.baseId) {

            this.battle.setPaused(true);
        } else {
            // Runs on every tick while an attack is current, replacing projectile with a fresh
            // result from the factory.
            this.projectile = this.attackFactory.create(this.currentAttack,getX(),getY(),this.width,this.depth);
            if (this.projectile == null) {
                this.resetFight();
            }
        }
    }

    @Override
    protected void refillAttacks() {
        this.pendingAttacks = new LinkedList<>();
        // The queue holds the circle attack first, then the lines attack.
        this.pendingAttacks.add(CircleLinesCatalog.circleId);
        this.pendingAttacks.add(CircleLinesCatalog.linesId);
    }

    @Override
    public List getAttackPattern() {
        if (projectile ==null){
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
