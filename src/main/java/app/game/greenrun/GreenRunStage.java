/*
 * Stage combatant for the green-run mode: on its first special tick it creates an ObstacleSpawner
 * and installs it as the projectile, then copies the spawner's score into a ScoreHud on each tick.
 * The first time the score exceeds a positive round limit, it plays the score-limit effect once
 * and flashes the HUD for 120 frames. spawnWeapon has to run before ticking or drawing, because it
 * sets the position, battle, HUD and WaterBackground. The HUD is queued on the BEHIND_BOX layer
 * after the base drawing.
 */
package app.game.greenrun;

import app.enemy.EnemyType;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.WaterBackground;
import app.audio.BattleState;
import app.game.level.ScoreHud;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * GreenRun stage: runs an {@link ObstacleSpawner} and shows its score.
 */
public class GreenRunStage extends Combatant {
    private ObstacleSpawner spawner;
    private ScoreHud boxLayer;
    /**
     * Set the first time the score passes the limit, so the effect and flash fire only once.
     */
    private boolean thresholdReached = false;
    /**
     * Round limit from the constructor; a value of zero or less turns off the threshold effect.
     */
    private int threshold;
	/**
	 * Background returned by getAnimationSet and advanced on each special tick; it stays null
	 * until spawnWeapon runs.
	 */
	private WaterBackground sequencer;

    public GreenRunStage(float scale, int roundLimit, EnemyType type) {
        super("GreenRun", scale, type);
        this.threshold = roundLimit;
    }

    @Override
    public void spawnWeapon(int startX, int startY, float scale, BattleState battle) {
        // The current position and the start position are both set to the spawn point.
        this.x = startX; this.y = startY; this.startX = startX; this.startY = startY;
        this.scale = scale;
        this.battle = battle;

        this.attackFactory = new ActorFactory(battle, scale, this);
        // The HUD sits 10 scaled units above the start point, and its text baseline sits 15 scaled
        // units above the screen's vertical middle.
        this.boxLayer = new ScoreHud(startX, startY - (10 * scale), battle, scale, threshold);
        this.boxLayer.setTextBaseY(battle.getScreenHeight() / 2f - (15 * scale));

        refillAttacks();
        this.sequencer = new WaterBackground(battle);
    }

    @Override
    protected void tickSpecial(float scale) {
        // Unpauses the battle on every special tick, not only the first.
        battle.setPaused(false);
        // The spawner is created lazily while projectile is null, and dodging is locked from that
        // point on.
        if (projectile == null) {
            dodgeLocked = true;
            spawner = new ObstacleSpawner(getX(), getY(),this.scale, this, battle, threshold);
            projectile = spawner;
        }

        int score = spawner != null ? spawner.getScore() : 0;
        boxLayer.setScore(score);

        // The test is strictly greater-than: with a limit of 5000, a score of 5000 does not
        // trigger it and 5100 does.
        if (thresholdReached == false && threshold > 0 && score > threshold) {
            thresholdReached = true;
			battle.getEffectsEngine().playScoreLimitReached();
			boxLayer.setFlashFrames(120);
        }
        if (sequencer != null) sequencer.update(scale);
    }

    @Override
    protected void refillAttacks() {
        // Leaves the attack queue empty, because every obstacle comes from the spawner.
        pendingAttacks = new LinkedList<>();
    }

    @Override
    public List getAttackPattern() {
        // Returns an empty list until the spawner is installed; after that it returns the
        // spawner's arrows and their parts.
        return projectile != null ? projectile.getProjectiles() : new ArrayList<>();
    }

    @Override
    public void resetState(boolean thresholdReached) {}

    @Override
    public void releaseResources() {}

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        // HUD drawing is deferred to the BEHIND_BOX layer instead of being drawn immediately.
        queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> boxLayer.draw(canvas, paint));
    }

    @Override
    public Background getAnimationSet() { return sequencer; }

    @Override
    public int getMusicTrack() { return battle.getEffectsEngine().getGreenSoulTrack(); }

    /**
     * The bonus equals the spawner's score, or 0 before the first special tick.
     */
    @Override
    public int getBonus() { return spawner != null ? spawner.getScore() : 0; }
}
