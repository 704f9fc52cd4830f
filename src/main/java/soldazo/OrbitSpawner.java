/*
 * Runs an attack that fires rings of eight CircleSpear projectiles from the centre of the combat
 * box, ten rings before it reports done. The constructor narrows the combat box and calls
 * setBehindBox on the target. updateAttack then advances every spear, accumulates time and spawns
 * a ring once the timer passes the interval, which may shrink after each ring. getProjectiles and
 * drawProjectiles both read the same bullets list.
 */
package soldazo;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class OrbitSpawner extends TextActor{
    int ringsLeft=10;
    int ringInterval=90;
    float ringTimer= 0;
    int bulletCount= 20;
    ArrayList bullets = new ArrayList();

    public OrbitSpawner(float beginX, float beginY, float desiredX, float desiredY, float length, Combatant target
            , BattleState battleState) {
        super(beginX, beginY, desiredX, desiredY, length, target, battleState);
        spacing=65;
        target.setBehindBox();
        centerStage();
    }

    private void spawnRing()
    {
        int randAngle = battle.getRandom().nextInt(360);
        float ringAngle = randAngle;
        // eight spears, each 45 degrees on from the last
        for(float a=randAngle;a<randAngle+8;a++){
            ringAngle = ringAngle + 45;
            if (ringAngle >=360){
                ringAngle = ringAngle-360;
            }
            bullets.add(new CircleSpear(battle.getCombatBox().getCenterX(),battle.getCombatBox().getCenterY(),battle,scale, width,depth,bulletCount,ringAngle));
        }
    }
    @Override
    protected void updateAttack(float delta) {
        ringTimer=ringTimer+this.getDelta();
        float decrement= 50;
        for(Object o:bullets){
            CircleSpear w = (CircleSpear) o;
            w.update(delta);
        }
        // With ringInterval at 90, a ring fires when the truncated timer reaches 91.
        if((int)(ringTimer)>Math.max(60,ringInterval)){
            spawnRing();
            ringsLeft=ringsLeft-1;
            ringTimer=0;
            // After each ring there is a one-in-three chance to cut ringInterval by
            // scaleWidth(50); it can fall below 60, which the max above absorbs.
            if(battle.getRandom().nextInt(3)==0){ringInterval=(int)(ringInterval -scaleWidth(decrement));}
        }
        if(ringsLeft<=0){
            attackDone=true;
        }
    }

    @Override
    protected void postUpdate(float delta) {

    }

    @Override
    public List getProjectiles() {
        // Returns a fresh list, so callers that change it do not alter bullets.
        List bigBullet = new ArrayList();
        bigBullet.addAll(bullets);
        return bigBullet;
    }

    @Override
    protected void centerStage() {

        battle.getCombatBox().setBaseSize((int)(spacing*scale),battle.getCombatBox().depth*2);
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint dashedLine) {
        for (Object o:bullets) {
            CircleSpear attackElement = (CircleSpear) o;
            attackElement.draw(canvas, dashedLine);
        }
    }
}
