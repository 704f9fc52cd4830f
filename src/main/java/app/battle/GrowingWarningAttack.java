/*
 * A flashing rectangle outline marking the band along one side of the combat box where a growing
 * attack will strike. It plays a warning sound as soon as it is constructed and counts
 * triggerTimer up by getDelta() on each update. It marks itself removed once triggerTime is
 * reached. draw queues the outline on the projectile layer, using the current bounds and this
 * class's own stroke paint.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

public class GrowingWarningAttack extends Sprite2 {
    private BoneAnchor side;
    private float triggerTime;
    /**
     * Starts at 0 and only grows; it is compared against triggerTime before each increase.
     */
    private float triggerTimer;
    private float length=30;
    private float lengthScale=1;
    /**
     * Owned stroke paint, separate from the Paint passed to draw; its stroke width is 1.3*scale,
     * which is 2.6 at scale 2.
     */
    private Paint paint;

    public GrowingWarningAttack(BattleState battle, float scale, int damage, BoneAnchor side, float triggerTime, float length) {
        super(0, 0, battle, scale, damage);
        this.side=side;
        this.triggerTime=triggerTime;
        paint=new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.3f*scale);
        battle.getEffectsEngine().playSound747();
        this.length=length;
    }

    @Override
    public void onUpdate(float delta) {
        // After removal neither the timer nor the colour changes again.
        if(removed){
            return;
        }
        // The test runs before triggerTimer grows. With triggerTime 30 and a step of 10, triggerTimer reads
        // 0, 10, 20, 30 and removal comes on the fourth update. The colour is re-randomised on
        // every update until then.
        if(triggerTimer>=triggerTime){
            removed=true;
        }
        triggerTimer+=getDelta();
        paint.setColor(battle.randomColor());
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        super.draw(drawQueue, canvas, paint);
        // getBounds runs inside the queued command, so the rectangle reflects the combat box when
        // the queue executes, not when draw was called.
        drawQueue.addCommandOnLayer(DrawLayer.PROJECTILES,()->{
            Rect b=getBounds();
            canvas.drawRect(b,this.paint);
        });
    }

    @Override
    public String getName() {
        return "SansCollisionGrowingWarning";
    }

    @Override
    public Rect getBounds() {
        if(cachedBounds==null){
            return new Rect();
        }
        // lengthScale is 1 throughout this class, so the depth is length*scale, which is 60 pixels for
        // length 30 at scale 2.
        switch (side){
            case TOP:
                cachedBounds.set(battle.getCombatBox().getLeft(),battle.getCombatBox().getTop(),battle.getCombatBox().getRight(),(int)(battle.getCombatBox().getTop()+(length*lengthScale*scale)));
                break;
            case BOTTOM:
                cachedBounds.set(battle.getCombatBox().getLeft(),(int)(battle.getCombatBox().getBottom()-(length*lengthScale*scale)),battle.getCombatBox().getRight(),battle.getCombatBox().getBottom());
                break;
            case LEFT:
                cachedBounds.set(battle.getCombatBox().getLeft(),battle.getCombatBox().getTop(),(int)(battle.getCombatBox().getLeft()+(length*lengthScale*scale)),battle.getCombatBox().getBottom());
                break;
            case RIGHT:
                cachedBounds.set((int)(battle.getCombatBox().getRight()-(length*lengthScale*scale)),battle.getCombatBox().getTop(),battle.getCombatBox().getRight(),battle.getCombatBox().getBottom());
                break;
        }
        return cachedBounds;
    }

}
