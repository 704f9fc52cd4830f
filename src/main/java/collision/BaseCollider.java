/*
 * Shared base for the colliders. It keeps a position, an offset from an optional Locatable parent,
 * a rotation and an active flag. update moves the collider to the parent's position plus the
 * offset. onStart and onEnd switch active, and collidesWith and containsPoint return false while
 * inactive and otherwise pass to the subclass's hitTest.
 */
package collision;

import android.graphics.Rect;

import app.effect.Locatable;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import game.condition.AlwaysTrueCondition;

public abstract class BaseCollider extends Behavior implements Collidable {


    protected boolean debugDraw;
    /**
     * Only reported through isEnabled; collidesWith checks active, not this flag.
     */
    public boolean enabled = true;

    protected Locatable parent2;

    protected float posX, posY;
    protected float offsetX, offsetY;

    protected float rotation;
    protected boolean active= true;



    /**
     * No triggers, so active keeps its default of true.
     */
    public BaseCollider( float offX, float offY) {
        super(new AlwaysTrueCondition());
        this.posX = offX;
        this.posY = offY;
    }

    public BaseCollider(float offX, float offY,Trigger beginTrigger, Trigger endTrigger) {
        // base collider contains its own unique position
        super(beginTrigger, endTrigger);
        // A triggered collider starts inactive and only collides after onStart.
        active = false;
        this.posX = offX;
        this.posY = offY;
    }

    public boolean containsPoint(float x, float y) {
        if (!active) {
            return false;
        }
        // Rounds the point into a 1×1 rect: (2.6, 3.4) becomes Rect(3,3,4,4).
        int cx = Math.round(x);
        int cy = Math.round(y);

        Rect area = new Rect(cx, cy, cx + 1, cy + 1);

        return hitTest(area);
    }

    public void setDebugDraw(boolean draw) {
        this.debugDraw = draw;
    }

    public void attach(Locatable parent, float offX, float offY) {
        this.parent2 = parent;
        this.offsetX = offX;
        this.offsetY = offY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public void update(float delta, Unit parent) {
        super.applyDelta(delta,parent);
        // Without a parent the position stays where the constructor or setPosition left it.
        if(parent2!=null){
            this.posX = parent2.getX() + offsetX;
            this.posY = parent2.getY() + offsetY;
        }
    }

    @Override
    public void onStart(Unit parent) {
        active = true;
    }

    @Override
    public void setParent(Locatable parent) {
        this.parent2 = parent;
    }
    @Override
    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    @Override
    public boolean isEnabled(){
        return enabled;
    }

    abstract protected boolean hitTest(Rect area);

    @Override
    public final boolean collidesWith(Rect area) {
        if(!active) {
            return false;
        }
        return hitTest(area);
    }

    @Override
    public void onEnd(Unit parent) {
        active = false;
    }

}
