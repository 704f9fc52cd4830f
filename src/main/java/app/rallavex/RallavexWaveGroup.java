/*
 * Hidden group sprite that fires six waves from a single random combat-box edge, one every 10 time
 * units, all sharing one random turn rate. The constructor calls initWave once to choose the edge,
 * start point, heading, turn direction and rate. onUpdate spawns the waves, updates them and
 * tracks when they finish, and draw paints each wave. The group is removed only once all six waves
 * have spawned and finished.
 */
package app.rallavex;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public class RallavexWaveGroup extends Sprite2 {
    /**
     * RallavexWave objects created by this group, which updates and draws them itself.
     */
    public ArrayList waves;
    private float spawnInterval;
    /**
     * Counts down from 6, one step per spawned wave.
     */
    private float remainingSpawns;
    /**
     * initWave overwrites this with 0.1 to 0.4, and it is passed to each wave as its turn rate.
     */
    private float waveScale = 0.4f;
    private float waveX;
    private float waveY;
    /**
     * Heading angle given to every wave in this group.
     */
    private float waveType;
    /**
     * Given to each wave as its clockwise flag.
     */
    boolean flipDirection;

    private boolean isLessThan(float number, float threshold){
        return number < threshold;
    }

    private float randomScale(int num) {
        // Returns tenths from 0 up to (num - 1) / 10, e.g. num = 4 gives 0.0, 0.1, 0.2 or 0.3.
        return (float)this.battle.getRandom().nextInt(num)/10.0f;
    }

    private int randomInt(int num) {
        return this.battle.getRandom().nextInt(num);
    }

    private float randomTargetX() {
        return this.battle.getCombatBox().getCenterX() + (this.randomInt(100) - 50)*scale;
    }

    private float randomTargetY() {
        return this.battle.getCombatBox().getCenterY() + (this.randomInt(100) - 50)*scale;
    }

    // Picks a random edge to spawn from and turns the waves toward the box centre.
    private void initWave() {
        // Gives 0.1, 0.2, 0.3 or 0.4, which becomes the turn rate for all six waves.
        this.waveScale = 0.1f + this.randomScale(4);
        switch(this.randomInt(4)) {
            case 0:
                this.waveX = randomTargetX();
                this.waveY = this.battle.getCombatBox().getBottom();
                this.waveType = Sprite2.BOTTOM_ANGLE;
                // On the bottom edge the wave turns clockwise when its start x is at or right of
                // centre; the top edge reverses this test, and the left and right edges apply the
                // same pair of tests to y.
                this.flipDirection = !isLessThan(waveX,this.battle.getCombatBox().getCenterX());
                return;
            case 1:
                this.waveX = randomTargetX();
                this.waveY = this.battle.getCombatBox().getTop();
                this.waveType = Sprite2.TOP_ANGLE;
                this.flipDirection = isLessThan(waveX,this.battle.getCombatBox().getCenterX());
                return;
            case 2:
                this.waveX = this.battle.getCombatBox().getLeft();
                this.waveY = randomTargetY();
                this.waveType = Sprite2.LEFT_ANGLE;
                this.flipDirection = !isLessThan(waveY,this.battle.getCombatBox().getCenterY());
                return;
            case 3:
                this.waveX = this.battle.getCombatBox().getRight();
                this.waveY = randomTargetY();
                this.waveType = Sprite2.RIGHT_ANGLE;
                this.flipDirection = isLessThan(waveY,this.battle.getCombatBox().getCenterY());
                return;
        }
    }

    @Override
    public ArrayList toList() {
        // Returns a new list that holds the same wave objects, so changing the list does not alter
        // waves.
        ArrayList list = new ArrayList();
        for (Object w : this.waves) {
            list.add(w);
        }
        return list;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void onUpdate(float delta) {
        // angleOffset serves as the spawn timer here and keeps the surplus after each spawn, e.g.
        // a value of 12 spawns one wave and leaves 2.
        angleOffset += this.getDelta();
        if(angleOffset > spawnInterval && remainingSpawns > 0) {
            remainingSpawns--;
            angleOffset -= spawnInterval;
            // Each wave gets the group's health as its hit count, along with the edge, heading,
            // direction and rate chosen by initWave.
            waves.add(new RallavexWave(waveX,waveY, battle, this.scale, health,waveType,flipDirection,waveScale));
        }
        // removed stays true only after all six waves have spawned and none of them reports
        // unfinished.
        if(remainingSpawns <= 0) {
            removed = true;
            for(Object w : waves) {
                Sprite2 wave = (Sprite2)w;
                if(!wave.isFinished()) {
                    removed = false;
                }
            }
        };
        // Each tick passes its time step on to every wave.
        for(Object w : waves) {
            Sprite2 wave = (Sprite2)w;
            wave.update(delta);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        // Waves are drawn after the group's own draw call, so they paint over it.
        for(Object w : waves) {
            Sprite2 wave = (Sprite2) w;
            wave.draw(queue, canvas, paint);
        }
    }

    public RallavexWaveGroup(float x, float y, BattleState state, float scale, int maxHits) {
        super(x,y,state,scale,maxHits);
        this.hidden = true;
        this.spawnInterval = 10;
        this.remainingSpawns = 6;
        this.waves = new ArrayList();
        // initWave runs only here, so all six waves share one edge, start point, heading and turn
        // rate.
        this.initWave();
    }
}
