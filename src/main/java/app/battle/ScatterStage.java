/*
 * Spawns 15 GasterBlasters one at a time at random points: one every 45 ticks, or every 36 on
 * difficulty 2. Each point is redrawn a few times to keep it at least one cell away from the panel
 * and the screen centre. The attack counts as done on a tick when the stage has children and all
 * of them are finished.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.util.MathUtil;
import java.util.ArrayList;
import java.util.List;

public class ScatterStage extends TextActor {
    int burstCount;
    float spawnInterval;
    float spawnTimer;
    int remaining;
    private float blasterSpeed;
    private int attemptsLeft;
    
    public ScatterStage(final float x, final float y, final float size, final Combatant combatant, final BattleState battle, final int difficulty) {
        super(x, y, size, combatant, battle);
        this.burstCount = 10;
        this.remaining = 15;
        this.spawnInterval = 45.0f;
        this.blasterSpeed = 1.0f;
        this.attemptsLeft = 5;
        battle.playAnimation(1);
        this.textBox.reset();
        if (difficulty == 2) {
            this.spawnInterval = 36.0f;
        }
        this.spacing = 45;
        this.centerStage();
    }
    
    private float distanceBetween(final float firstX, final float firstY, final float secondX, final float secondY) {
        return MathUtil.distance(firstX, firstY, secondX, secondY);
    }
    
    /**
     * Draws from 0 up to the screen width minus one cell, then raises anything below one cell to
     * exactly one cell. With scale 1 and width 640 that gives 50 to 589, and every draw under 50
     * lands on 50.
     */
    private float randomX() {
        return (float)Math.max(this.cellSize(), this.battle.getRandom().nextInt(this.battle.getScreenWidth() - (int)this.cellSize()));
    }
    
    private float randomY() {
        return (float)Math.max(this.cellSize(), this.battle.getRandom().nextInt(this.battle.getScreenHeight() - (int)this.cellSize()));
    }
    
    @Override
    protected void updateAttack(final float delta) {
        this.spawnTimer += this.getDelta();
        // With a 45-tick interval the 15 blasters go out over about 675 ticks; with 36 it takes
        // about 540.
        if (this.spawnTimer > this.spawnInterval && this.remaining > 0) {
            this.spawnTimer -= this.spawnInterval;
            float x;
            float y;
            float panelDistance;
            float centerDistance;
            // Points too near the panel or centre are redrawn. attemptsLeft is refilled for each
            // spawn, so after 5 draws for one spawn that spawn keeps its last point.
            this.attemptsLeft = 5;
            do {
                x = this.randomX();
                y = this.randomY();
                panelDistance = this.distanceBetween(x, y, this.battle.getPanel().getX(), this.battle.getPanel().getY());
                centerDistance = this.distanceBetween(x, y, (int)this.battle.getHalfWidth(), (int)this.battle.getHalfHeight());
                --this.attemptsLeft;
            } while ((centerDistance < this.cellSize() || panelDistance < this.cellSize()) && this.attemptsLeft > 0);
            this.children.add(new GasterBlaster(x, y, this.battle, this.scale, this.burstCount, this.blasterSpeed, -999));
            --this.remaining;
        }
    }
    
    @Override
    protected void postUpdate(final float delta) {
        // attackDone is recomputed from the current children on each tick, so it can turn true
        // between spawns once every blaster so far has finished. With no children it is left as it
        // was.
        if (!this.children.isEmpty()) {
            this.attackDone = true;
        }
        for (final Sprite2 child : (ArrayList<Sprite2>)this.children) {
            if (!child.isFinished()) {
                this.attackDone = false;
            }
        }
    }
    
    /**
     * Reports each child's toList() contents instead of the children themselves.
     */
    @Override
    public List getProjectiles() {
        final List all = new ArrayList();
        for (final Sprite2 child : (ArrayList<Sprite2>)this.children) {
            all.addAll(child.toList());
        }
        return all;
    }
    
    /**
     * One cell is 50 scaled units. It serves both as the minimum distance and as the border for
     * random points.
     */
    public float cellSize() {
        return this.scale * 50.0f;
    }
}
