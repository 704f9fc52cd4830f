/*
 * Bullet that splits in two on reaching the combat box. It moves as a BaseBullet until its y
 * passes the box top, then spawns two mirrored MBulletPart fragments from its position and
 * rotation and hides itself. From then on it updates the fragments every frame and keeps removed
 * false while any fragment is unfinished. toList hands out a copy of the fragment list.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.Iterator;

public class TorneliaGunAttack extends BaseBullet {
    ArrayList children;

    public TorneliaGunAttack(float x,float y, BattleState battle, float height, int width, double angle) {
        super(x,y,battle,height,width,angle);
        image = battle.getViewport().getTorneliaNeoSprites().getTorneliaBullet();
        children = new ArrayList();
        moveSpeed = 150f;
    }

    @Override
    public ArrayList toList(){
        ArrayList result = new ArrayList(children);
        return result;
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        if(children.isEmpty()){
            if(y > battle.getCombatBox().getTop()){
                // splits into two parts once it passes the box top
                children.add(new MBulletPart(x,y,battle,scale,health,rotation,1));
                children.add(new MBulletPart(x,y,battle,scale,health,rotation,-1));
                alpha = 0;
                fading = true;
                hidden = true;
            }
        }
        // removed is set whenever the bullet is hidden, then cleared again below if any child is
        // unfinished, so the parent is dropped only after both fragments finish.
        if(hidden){
            removed = true;
        }
        Iterator<Sprite2> iter = children.iterator();
        // This local shadows the x field, so inside the loop x is the child, not this bullet's
        // position.
        Sprite2 x;
        while(iter.hasNext()){
            x = iter.next();
            x.update(delta);
            if(!x.isFinished()){
                removed = false;
            }
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        Iterator<Sprite2> iter = children.iterator();
        while (iter.hasNext()) {
            iter.next().draw(queue,canvas, paint);
        }
    }

    @Override
    public String getName() {
        return "TorneliaGunProjectile";
    }

}
