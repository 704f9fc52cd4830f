/*
 * Scripted attack that pairs a RotatingBladeHazard drawn behind the combat box with a MiniNeoBoss
 * entering from above the screen. updateAttack advances both, plays a start sound and hides the
 * FinalBoss sprite on the first run, and sets attackDone once the MiniNeoBoss reports finished.
 * The BoxMovable hooks move the crop line and speed up the hazard. tick either waits for a
 * FinalBoss to dash above the screen or counts five ticks, then calls finish. finish gives the
 * hazard its final stage, shows the box, starts the boss retreat and drops the hazard.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public class GunAttack extends TextActor implements BoxMovable {
    private MiniNeoBoss boxAttack;
    private RotatingBladeHazard gunAttack;
    private int frames = 0;
    private boolean started;
    private int count = 10;

    public GunAttack(float x, float y, float rhealth, Combatant target, BattleState battle) {
        super(x,y,rhealth,target,battle);

        gunAttack = new RotatingBladeHazard(x,y,battle,rhealth,target,this);
        gunAttack.activate();
        gunAttack.enableLeft();

        // The MiniNeoBoss is placed at the horizontal centre, 100 units of rhealth above the top
        // edge, with count 10.
        boxAttack = new MiniNeoBoss(battle.getScreenWidth()/2,-100*rhealth,battle,rhealth,count,target);
        battle.playAnimation(1);
    }


    private void finish() {
        gunAttack.markFinalStage();
        hideTextBox();
        boxAttack.beginRetreat();
        // With gunAttack null, the null checks in updateAttack, draw, prepare and tick skip the
        // hazard from here on.
        gunAttack = null;
    }

    @Override
    protected void postUpdate(float delta) {
        //nothing
    }

    @Override
    protected void updateAttack(float delta) {
        if(gunAttack != null){gunAttack.update(delta);}
        // started limits the sound and the sprite hiding to the first update.
        if(!started){
            started = true;
            battle.getEffectsEngine().playSound654();
            if(level instanceof FinalBoss){
                ((FinalBoss) level).hideSprite();
            }
        }
        if(boxAttack != null){
            boxAttack.update(delta);
            if(boxAttack.isFinished()) attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList result = new ArrayList();

        if(boxAttack != null){
            result.add(boxAttack);
            result.addAll(boxAttack.toList());
        }
        return result;
    }

    @Override
    public void retreat() {
        battle.setCropY(battle.getHalfHeight()-scaleWidth(50f));
    }

    @Override
    protected void hideTextBox() {
        battle.getCombatBox().setBoxVisible(true);
        battle.getCombatBox().setSoulVisible(true);
        battle.getCombatBox().setTextVisible(false);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if (boxAttack != null) {
            boxAttack.draw(queue, canvas, paint);
        }
        final GunAttack self = this;
        // The hazard is read when the queued command runs, not when it is queued, so a hazard
        // cleared by finish in between is skipped.
        queue.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> {
            if (self.gunAttack != null) {
                self.gunAttack.draw(canvas, paint);
            }
        });
        super.draw(queue, canvas, paint);
    }

    @Override
    public void advance() {
        battle.setCropY(battle.getHalfHeight() +scaleWidth(160));
    }

    @Override
    public void prepare() {
        if(gunAttack !=null){
            gunAttack.scaleMaxSpread(1.5f);
        }
    }

    @Override
    public void tick() {
        // With a FinalBoss level, every tick asks for startDashUp, and finish runs on a tick where
        // the boss's y is below -70 times scale. Otherwise the fifth tick activates the
        // MiniNeoBoss, pauses level and finishes.
        if (level instanceof FinalBoss) {
            ((FinalBoss) level).startDashUp();

            if(level.getY() < -70 * scale){
                ((FinalBoss) level).startDash();
                ((FinalBoss) level).playDeath();
                finish();
            }
        } else {
            frames++;
            if(frames == 5){
                boxAttack.activate();
                level.pause();
                finish();
            }
        }
        if(gunAttack != null){
            // Every tick multiplies the hazard's spin through scaleSpinSpeed(1.5f) until finish
            // clears it.
            gunAttack.scaleSpinSpeed(1.5f);
        }
    }
}
