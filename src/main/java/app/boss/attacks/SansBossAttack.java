/*
 * Boss combatant that alternates between a pause turn, bonusIdA, and attacks taken from a queue
 * refilled with bonusIdB alone. spawnWeapon must run before ticking, since it sets position,
 * shield, queue, attack factory and body. Each tick recentres x, calls resetFight once health is
 * zero after a resolved hit, and either pauses the battle or builds the current attack's
 * projectile. A hit pushes the body back until a short timer runs out.
 */
package app.boss.attacks;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.EmptyBackground;
import app.attack.names.BonusIds;
import app.audio.BattleState;
import app.battle.SansActor;
import app.effect.Actor;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SansBossAttack extends Combatant {
    /**
     * Counts down by getDelta after a hit; while it is above zero the body stays pushed back.
     */
    private float delayTimer = 0.0f;

    @Override
    public int getTurnCount() {
        return this.battle.getEffectsEngine().getSansVoice();
    }

    @Override
    protected void refillAttacks() {
        this.pendingAttacks = new LinkedList();
        this.pendingAttacks.add(Integer.valueOf(BonusIds.bonusIdB));
    }

    @Override
    public void releaseResources() {
    }

    public SansBossAttack(float mode, EnemyType enemyType, JokeDialog jokeDialog) {
        super("sansjoke", mode, enemyType);
        this.textQueue.addAll(jokeDialog.items);
    }

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battleState) {
        this.x = x;
        this.y = y;
        this.startX = x;
        this.startY = y;
        this.scale = scale;
        this.battle = battleState;
        setMaxShield(8200);
        refillAttacks();
        this.attackFactory = new ActorFactory(this.battle, scale, this);
        this.body = new SansActor(this.x, this.y, this.battle, this.scale);
    }

    /**
     * Alternates the current attack: bonusIdA gives way to nextAttack(), and anything else becomes
     * bonusIdA, so turns run A, queued attack, A, and so on. The projectile and factory are
     * cleared either way.
     */
    @Override
    public void resetState(boolean z) {
        resume();
        if (this.currentAttack == BonusIds.bonusIdA) {
            this.currentAttack = nextAttack();
        } else {
            this.currentAttack = BonusIds.bonusIdA;
        }
        this.projectile = null;
        this.attackFactory.clear();
        this.dodgeLocked = true;
    }

    @Override
    public int receiveDamage(int i) {
        // The body is shifted 40 scaled units left of its start, for example 80 at scale 2, and
        // held there while delayTimer counts down from 30.
        this.body.setCropX(this.startX - (this.scale * 40.0f));
        this.missed = true;
        this.delayTimer = 30.0f;
        return super.receiveDamage(i);
    }

    @Override
    protected void tickSpecial(float deltaTime) {
        this.x = this.battle.getScreenWidth() / 2;
        if (getHealth() == 0 && this.hitResolved) {
            this.hitResolved = false;
            this.battle.setPaused(false);
            resetFight();
        }
        if (this.currentAttack == BonusIds.bonusIdA) {
            this.battle.setPaused(true);
        } else {
            // A fresh projectile is requested on every tick outside the pause turn; a null result
            // ends the fight through resetFight.
            this.projectile = this.attackFactory.create(this.currentAttack, getPosX(), getPosY(), this.width, this.depth);
            if (this.projectile == null) {
                resetFight();
            }
        }
        // After being hit the body stays pushed back until the timer runs out
        if (this.delayTimer > 0.0f) {
            this.delayTimer -= getDelta();
            if (this.delayTimer <= 0.0f) {
                this.body.setCropX(this.startX);
                return;
            }
            return;
        }
        this.body.setCropX(this.x);
    }

    @Override
    public Background getAnimationSet() {
        return new EmptyBackground();
    }

    @Override
    public int getMusicTrack() {
        return this.battle.getEffectsEngine().getSansTrack();
    }

    @Override
    public List getAttackPattern() {
        Actor actor = this.projectile;
        return actor == null ? new ArrayList() : actor.getProjectiles();
    }
}
