/*
 * Combatant for a scored run. spawnWeapon places it and its DummyDashAttack body, and the first
 * tickSpecial creates the one SpawnLevel that serves as both its projectile source and its score
 * source. Every tick also unpauses the battle and updates the body. Its bonus is the SpawnLevel's
 * score.
 */
package app.game.level;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.EmptyBackground;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.List;

public class NightmareRunLevel extends Combatant implements Updatable {
    public NightmareRunLevel(float scale, int scoreLimit, EnemyType type) {
        super("SansNightmareRun", scale, type);
        // The score limit is kept and later passed to the SpawnLevel as its limit.
        difficulty = scoreLimit;
    }

    private SpawnLevel runner;

    @Override
    public void spawnWeapon(int x, int y, float scale, BattleState battle) {
        this.x = x;
        startX = this.x;
        // y is shifted down by 12 scale units before it is stored as startY and y and passed to
        // the body.
        y = (int) (y + 12 * scale);
        startY = y;
        this.y = y;
        this.scale = scale;
        this.battle = battle;
        attackFactory = new ActorFactory(battle, scale, this);
        this.body = new DummyDashAttack(x, y, battle, scale);
        this.setMaxShield(9000);
    }

    @Override
    public void resetState(boolean defeated) {

    }

    private int difficulty;

    @Override
    protected void tickSpecial(float deltaFrames) {
        battle.setPaused(false);

        // Created once, on the first tick after spawnWeapon, and kept in both projectile and
        // runner.
        if (projectile == null) {
            dodgeLocked = true;
            projectile = runner = new SpawnLevel(this.getX(), this.getY(), scale, this, battle, difficulty);
        }

        if (body != null) {
            body.update(deltaFrames);
        }
    }

    @Override
    protected void refillAttacks() {

    }

    @Override
    public List getAttackPattern() {
        // Returns an empty list until the first tick has created the SpawnLevel.
        return projectile != null ? projectile.getProjectiles() : new ArrayList<>();
    }

    @Override
    public Background getAnimationSet() {
        return new EmptyBackground();
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getSansNightmareTrack();
    }

    @Override
    public int getBonus() {
        // Gives 0 before the runner exists.
        return runner != null ? runner.getScore() : 0;
    }

    @Override
    public void releaseResources() {

    }

    public void applyStage(int stage) {
        // Takes effect only when the body is the DummyDashAttack created in spawnWeapon.
        if (body instanceof DummyDashAttack) {
            ((DummyDashAttack) body).setAttackMode(stage);
        }
    }
}
