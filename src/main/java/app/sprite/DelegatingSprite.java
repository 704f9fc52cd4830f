/*
 * Wraps a SkillInstance as a Sprite2 Behavior. onStart and onEnd toggle visible, and while it is
 * set, the owner-taking draw and applyDelta first run the Behavior's own versions and then forward
 * to the delegate. The ID is this object's own UUID, which setUuid can replace. Liveness, z,
 * bitmap and attachTo come from the delegate, while the layer is kept locally and returned by
 * getKind.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.effect.Locatable;
import app.entity2.Behavior;
import app.entity2.Sprite2;
import app.entity2.Trigger;
import app.entity2.Unit;
import game.attack2.SkillInstance;

import java.util.UUID;

public class DelegatingSprite extends Behavior implements Sprite2 {
    /**
     * Stays false until onStart, so the delegate is neither drawn nor updated before the behavior
     * starts or after it ends.
     */
    private boolean visible = false;
    private int layer = 0;
    private UUID uuid = UUID.randomUUID();
    private SkillInstance delegate;
    public DelegatingSprite(SkillInstance delegate, Trigger trigger1, Trigger trigger2){
        super(trigger1, trigger2);
        this.delegate = delegate;
    }

    public SkillInstance getDelegate() {
        return delegate;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    // Draws this behavior, then the delegate while started
    @Override
    public final void draw(Canvas canvas, Paint paint, Unit owner) {
        super.draw(canvas, paint);
        if(visible && delegate!=null){
            delegate.draw(canvas, paint, owner);
        }
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public boolean isAlive() {
        // Liveness follows the delegate alone, whatever the visible flag is.
        return delegate.isAlive();
    }

    // Updates this behavior, then the delegate while started
    @Override
    public final  void applyDelta(float delta, Unit owner) {
        super.applyDelta(delta,owner);
        if(visible && delegate!=null){
            delegate.applyDelta(delta, owner);
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // The two-argument draw draws only this behavior, never the delegate.
        super.draw(canvas, paint);
    }

    @Override
    public void setLayer(int layer) {
        // The layer is kept here for getKind and is not passed on to the delegate.
        this.layer = layer;
    }

    @Override
    public void onStart(Unit unit) {
        visible = true;
    }

    @Override
    public void onEnd(Unit unit) {
        visible = false;
    }

    @Override
    public void attachTo(Locatable target) {
        // Only the delegate is re-attached to the new target.
        delegate.attachTo(target);
    }



    @Override
    public int getZ() {
        return delegate.getZ();
    }

    @Override
    public Bitmap getBitmap() {
        return delegate.getBitmap();
    }

    @Override
    public int getKind() {
        return layer;
    }
}
