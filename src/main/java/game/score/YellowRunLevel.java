/*
 * Combatant for the score-run encounter. spawnWeapon records position, scale and battle, and the
 * first tickSpecial call creates a PatternSpawner that then serves as the projectile. The attack
 * pattern and the bonus both come from that spawner, and most other hooks are empty.
 */
package game.score;

import app.audio.BattleState;

import app.effect.Updatable;

import app.animation.SpriteRain;
import app.animation.Background;

import app.actor.ActorFactory;
import app.actor.Combatant;

import app.enemy.EnemyType;

import java.util.ArrayList;
import java.util.List;

public class YellowRunLevel extends Combatant implements Updatable {

	protected int difficulty = 1;
	private PatternSpawner spawner;
    private int goalScore;

	@Override
	public List getAttackPattern() {
	    if (projectile != null) return projectile.getProjectiles();
	    return new ArrayList();
	}

    /**
     * Returns 0 until tickSpecial has created the spawner.
     */
    @Override
    public int getBonus() {
        return spawner != null ? spawner.getScore() : 0;
    }

    @Override
    public void resetState(boolean boss) {
    }

    @Override
    public int getMusicTrack() {
        return this.battle.getEffectsEngine().getYellowSoulTrack();
    }

    @Override
    protected void refillAttacks() {
    }

    public YellowRunLevel(float inScale, int goalScore, EnemyType type) {
        super("YellowRun", inScale, type);
        this.goalScore = goalScore;
    }

    @Override
    public void spawnWeapon(int x, int y, float inScale, BattleState battle) {
        this.startX = this.x = x;
        // The start y sits 12 scaled units below the given point.
        this.startY = this.y = (int) (y + 12 * inScale);
        this.scale = inScale;
        this.battle = battle;
        this.attackFactory = new ActorFactory(battle, inScale, this);
        this.setMaxShield(9000);
    }

    @Override
    public Background getAnimationSet() {
        return new SpriteRain(this.battle);
    }

    /**
     * Clears any pause on every call, including one set by PatternSpawner.finishLevel. The spawner
     * is created once, on the first call that finds no projectile.
     */
    @Override
    protected void tickSpecial(float inScale) {
        this.battle.setPaused(false);
        if (projectile == null) {
            this.dodgeLocked = true;
            spawner = new PatternSpawner(getX(), getY(), scale, this, this.battle, this.goalScore);
            projectile = spawner;
        }
    }

    @Override
    public void releaseResources() {
    }
}
