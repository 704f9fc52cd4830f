/*
 * Drives the Al boss fight. spawnWeapon sets up the moving AlBossBody and a separate AlHitbox;
 * each tick then moves the hitbox onto the body and asks the attack factory for the current
 * attack. resetState alternates between an idle phase, in which the battle is paused, and an
 * attack taken from a queue of five types. receiveDamage passes 0 on, and damage counts through
 * onDamaged, which AlHitbox calls. onDamaged raises health, maxHealth and the damageTaken total
 * that getBonus returns.
 */
package app.game.enemies;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.StarField;
import app.attack.names.WeaponTypes;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.enemy.EnemyType;
import game.option.AttackEffect;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlBoss extends Combatant {

    int damageTaken = 0;
    int lastDamage = 0;
    AlHitbox bodyHitbox;

    public AlBoss(float scale, EnemyType type, AlBossSetup setup) {
        super("Al", scale, type);
        textQueue.addAll(setup.items);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battle) {
        startX = this.x = x;
        startY = this.y = y;
        this.scale = scale;
        this.battle = battle;
        setMaxShield(3000);
        refillAttacks();

        attackFactory = new ActorFactory(battle, scale, this);
        battle.setInCombat(true);
        body = new AlBossBody(this.x, this.y, battle, scale);
        moveType = AttackEffect.IMMUNE;
        // The hitbox starts at the spawn point; tickSpecial moves it onto the body on every tick.
        bodyHitbox = new AlHitbox(this.x, this.y, battle, scale, 1, this);
        ((AlBossBody) body).setAttackCount(5);
    }

    @Override
    public void resetState(boolean complete) {
        // Each call flips the phase. From idle, it zeroes health, clears attackPaused and starts
        // the next queued attack with the body chasing. From an attack, it sets attackPaused,
        // stops the body, resets the scene and goes idle. Both paths drop the projectile and clear
        // the factory.
        if (currentAttack == WeaponTypes.noWeapon) {
            setHealth(0);
            attackPaused = false;
            currentAttack = nextAttack();
            ((AlBossBody) body).setChasing(true);
        } else {
            attackPaused = true;
            ((AlBossBody) body).setChasing(false);
            battle.resetScene();
            currentAttack = WeaponTypes.noWeapon;
        }
        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
    }

    @Override
    public int receiveDamage(int damage) {
        // Damage arriving this way is replaced by 0 and leaves the boss IMMUNE.
        moveType = AttackEffect.IMMUNE;
        return super.receiveDamage(0);
    }

    @Override
    public void onDamaged(int damage) {
        // Damage raises health instead of lowering it. At health 0, a 10-point hit gives health
        // 10, and maxHealth is reset to 0 and then raised to 10. At health 20, the same hit gives
        // 30, and maxHealth grows by 10. Both updates happen before the base call.
        damageTaken += damage;
        lastDamage = getHealth();
        setHealth(lastDamage + damage);
        if (lastDamage == 0) {
            maxHealth = 0;
        }
        maxHealth += damage;
        // Switched from IMMUNE before the base call; this class's receiveDamage sets it back.
        moveType = AttackEffect.NONE;
        super.receiveDamage(damage);
    }

    private boolean attackPaused = true;
    @Override
    protected void tickSpecial(float delta) {

        // hitResolved is consumed, so this runs once each time it is set while health is 0. In the
        // paused phase it also resumes the battle and resets the fight.
        if (getHealth() == 0 && hitResolved) {
            hitResolved = false;
            if (attackPaused) {
                battle.setPaused(false);
                resetFight();
            }
        }

        if (currentAttack == WeaponTypes.noWeapon) {
            // WAIT FOR IT
            battle.setPaused(true);
        } else {
            // A fresh projectile is requested from the factory on every tick of an attack, and a
            // null result restarts the fight.
            projectile = attackFactory.create(currentAttack, getX(), getY(), width, depth);
            if (projectile == null) {
                resetFight();
            }
        }
        if (bodyHitbox != null) {
            bodyHitbox.update(delta);
            bodyHitbox.setCropX(body.getX());
            bodyHitbox.setCropY(body.getY());
        }
        battle.playAnimation(4);
    }

    @Override
    protected void refillAttacks() {
        pendingAttacks = new LinkedList<>();

        pendingAttacks.add(WeaponTypes.sBullets);
        pendingAttacks.add(WeaponTypes.missiles);
        pendingAttacks.add(WeaponTypes.sBulletsAndMissiles);
        pendingAttacks.add(WeaponTypes.sawBlades);
        pendingAttacks.add(WeaponTypes.sawBladesAndMissiles);
    }


    @Override
    public List getAttackPattern() {
        if (projectile == null) {
            return new ArrayList();
        }
        return projectile.getProjectiles();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getTorneliaNeoTrack();
    }

    @Override
    public int getBonus() {
        return damageTaken;
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        super.draw(drawQueue, canvas, paint);
        if (bodyHitbox != null) {
            drawQueue.addCommand(DrawLayer.BOSS.getId()+1, () -> bodyHitbox.draw(canvas, paint));
        }
    }

    @Override
    public float getPosX() {
        if (body != null) {
            return body.getX();
        }
        return super.getPosX();
    }

    @Override
    public Background getAnimationSet() {
        return new StarField(battle);
    }

    @Override
    public void releaseResources() {
    }
}
