/*
 * Attack that first spins a RotatingBladeHazard, then rains projectiles. Until tick sets active,
 * updateAttack only updates the hazard. Once active, two timers spawn a MineProjectile every 15
 * delta units and a batch of one or two Meteors every 60; only the Meteor batches count down
 * spawnsLeft. When spawnsLeft reaches zero, a 300-unit end timer starts and sets attackDone when
 * it runs out. Every spawned sprite is kept in children2, updated and drawn each frame, and
 * returned by getProjectiles.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GunAttackSpawner extends TextActor implements BoxMovable {
    private RotatingBladeHazard box;
    private boolean active;
    /**
     * endTimer stays 0 until the last Meteor batch, and that keeps the end check idle before then.
     */
    private float endTimer = 0, spawnTimerA, spawnTimerB, intervalA = 15, intervalB = 60;
    /**
     * spawnsLeft counts Meteor batches, but mines test it too, so both stop together. count is the
     * width argument given to mines and, times four, to Meteors.
     */
    private int count = 10, spawnsLeft = 20, frames;
    private ArrayList children2;

    public GunAttackSpawner(float x, float y, float rhealth, Combatant target, BattleState battle) {
        super(x,y,rhealth,target,battle);

        battle.playAnimation(1);
        box = new RotatingBladeHazard(x,y,battle,rhealth,target,this);
        box.activate();

        children2 = new ArrayList();
        if(battle.isEnded()){
            // At one batch per 60 delta units, 8000 batches means 480000 units before the end
            // timer can start.
            spawnsLeft = 8000;
        }
        if(target.getBody() instanceof BoostCharacter){
            ((BoostCharacter) target.getBody()).hideSide();
        }
    }

    @Override
    protected void updateAttack(float delta) {

        if(box != null){box.update(delta);}
        if(active){
            spawnTimerA += getDelta();
            if(spawnTimerA > intervalA){
                if(spawnsLeft > 0){
                    // Subtracting the interval keeps the overshoot: a timer at 17 with interval 15
                    // restarts at 2.
                    spawnTimerA = spawnTimerA - intervalA;
                    // Mines appear at a random x across the screen width, 300 scaled units above
                    // the top, heading along ZERO_ANGLE.
                    children2.add(new MineProjectile(battle.getRandom().nextInt(battle.getScreenWidth()),-300*scale, battle, scale, count, Sprite2.ZERO_ANGLE));
                }
            }

            spawnTimerB += getDelta();
            if(spawnTimerB > intervalB){
                if(spawnsLeft > 0){
                    spawnTimerB = spawnTimerB - intervalB;
                    // The heading is ZERO_ANGLE plus a random whole-degree offset from -30 to 29.
                    // A 1-in-30 roll instead aims from this actor's position at the screen centre.
                    double newAngle = Sprite2.ZERO_ANGLE + Math.toRadians(battle.getRandom().nextInt(60)-30);
                    if(battle.getRandom().nextInt(30) == 0){
                        newAngle = MathUtil.angleTo(x,y,battle.getHalfWidth(),battle.getHalfHeight());
                    }
                    // x is random within the box width times scale from the box's left edge; y is
                    // 50 to 149 scaled units above the top.
                    children2.add(new Meteor(battle.getCombatBox().getLeft()+battle.getRandom().nextInt((int)(battle.getCombatBox().getBoxWidth()*scale)),-(50+battle.getRandom().nextInt(100))*scale, battle, scale*1,count*4,1, (float) newAngle));
                    // A 1-in-4 roll adds a second Meteor with its own heading; both count as one
                    // batch.
                    if(battle.getRandom().nextInt(4) == 0){
                        newAngle = Sprite2.ZERO_ANGLE + Math.toRadians(battle.getRandom().nextInt(60)-30);
                        if(battle.getRandom().nextInt(30) == 0){
                            newAngle = MathUtil.angleTo(x,y,battle.getHalfWidth(),battle.getHalfHeight());
                        }
                        children2.add(new Meteor(battle.getCombatBox().getLeft()+battle.getRandom().nextInt((int)(battle.getCombatBox().getBoxWidth()*scale)),-(50+battle.getRandom().nextInt(100))*scale, battle, scale*1,count*4,1, (float) newAngle));
                    }
                    spawnsLeft--;
                    if(spawnsLeft <= 0){
                        endTimer = 300;
                    }
                }
            }
        }
        if(endTimer > 0){
            endTimer = endTimer-getDelta();

            // Because the timer only starts at the last batch, 300 units pass between that batch
            // and attackDone.
            if(endTimer <= 0){
                attackDone = true;
            }
        }

        // Nothing is ever taken out of children2, so every spawned sprite stays in it, is updated
        // each frame and is returned by getProjectiles.
        Iterator<Sprite2> iter = children2.iterator();
        Sprite2 gb;
        while (iter.hasNext()){
            gb = iter.next();
            gb.update(delta);
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList result = new ArrayList();

        result.addAll(children2);
        return result;
    }

    @Override
    public void retreat() {
        battle.setCropY(battle.getHalfHeight()-scaleWidth(50f));
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        final GunAttackSpawner self = this;
        Iterator<Sprite2> iter = children2.iterator();
        Sprite2 gb;
        while (iter.hasNext()){
            gb = iter.next();
            gb.draw(queue,canvas,paint);
        }

        // box is read when the queued command runs; once tick sets it to null, the hazard is no
        // longer drawn.
        queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> {
            if (self.box != null) {self.box.draw(canvas, paint);}
        });
        super.draw(queue, canvas, paint);
    }

    @Override
    public void advance() {
        battle.setCropY(battle.getHalfHeight()+scaleWidth(160));
    }

    @Override
    public void prepare() {
        if(box !=null){
            box.scaleMaxSpread(1.5f);
        }
    }

    @Override
    public void tick() {
        // With a FinalBoss level, spawning starts on a tick where the boss's y is below -70 times
        // scale, and the hazard first gets its final stage. Otherwise, from the ninth tick on,
        // each tick sets active, pauses level and plays animation 4. Either way box is dropped, so
        // the hazard stops updating and drawing.
        if (level instanceof FinalBoss) {
            ((FinalBoss) level).startDashUp();

            if(level.getY() < -70 * scale){
                ((FinalBoss) level).startDash();
                box.markFinalStage();
                active = true;
                battle.playAnimation(4);
                box = null;
            }
        } else {
            frames++;
            if(frames > 8){
                active = true;
                level.pause();
                battle.playAnimation(4);
                box = null;
            }
        }
        if(box != null){
            box.scaleSpinSpeed(1.5f);
        }
    }
}
