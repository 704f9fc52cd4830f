/*
 * Base for attacks that cover a band along one side of the combat box and own a list of child
 * sprites. The band depth is the scaled length from getScaledLength times scale, and subclasses
 * change baseLength or drive lengthScale to grow the band. draw paints the sprite and then each
 * child, and getBounds reports the band for collision.
 */
package app.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class CollisionAttack extends Sprite2 {
    /**
     * Raw list; callers cast its elements to Sprite2 when iterating.
     */
    protected List children=new ArrayList();
    protected float baseLength=30;
    protected float lengthScale=1;
    protected BoneAnchor side;
    protected Direction direction;
    protected boolean reversed;

    public CollisionAttack(BattleState battle, float scale, int damage, boolean reversed, BoneAnchor side, Direction direction) {
        super(0, 0, battle, scale, damage);
        this.side=side;
        this.direction=direction;
        this.resetOnFrame=true;
        this.reversed=reversed;
        this.hidden=true;
    }

    protected float getScaledLength(){
        return baseLength*lengthScale;
    }

    public void setLengthScale(float lengthScale) {
        this.lengthScale = lengthScale;
    }

    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        super.draw(drawQueue, canvas, paint);
        for(Sprite2 child:(List<Sprite2>)children){
            child.draw(drawQueue,canvas,paint);
        }
    }

    @Override
    public String getName() {
        return "SansCollision";
    }

    @Override
    public Rect getBounds() {
        // Without cachedBounds a new empty Rect is returned and cachedBounds stays null.
        if(cachedBounds==null){
            return new Rect();
        }
        // Each case rewrites cachedBounds in place, so every call returns the same Rect object.
        // For example, baseLength 30, lengthScale 0.5 and scale 2 give a 30-pixel band, truncated
        // to int.
        switch (side){
            case TOP:
                cachedBounds.set(battle.getCombatBox().getLeft(),battle.getCombatBox().getTop(),battle.getCombatBox().getRight(),(int)(battle.getCombatBox().getTop()+(getScaledLength()*scale)));
                break;
            case BOTTOM:
                cachedBounds.set(battle.getCombatBox().getLeft(),(int)(battle.getCombatBox().getBottom()-(getScaledLength()*scale)),battle.getCombatBox().getRight(),battle.getCombatBox().getBottom());
                break;
            case LEFT:
                cachedBounds.set(battle.getCombatBox().getLeft(),battle.getCombatBox().getTop(),(int)(battle.getCombatBox().getLeft()+(getScaledLength()*scale)),battle.getCombatBox().getBottom());
                break;
            case RIGHT:
                cachedBounds.set((int)(battle.getCombatBox().getRight()-(getScaledLength()*scale)),battle.getCombatBox().getTop(),battle.getCombatBox().getRight(),battle.getCombatBox().getBottom());
                break;
        }
        return cachedBounds;
    }
}
