/*
 * Makes a unit clickable as an overlay widget whose hit test uses the unit's colliders, not the
 * widget's own rectangle. A hit adds a pending CLICK flag to the owner, and computeVisible and
 * computeEnabled both report false once the owner is destroyed.
 */
package behaviour;

import app.effect.EmitterConfig;
import app.entity2.Unit;
import app.overlay.RectWidget;
import app.projectile.types.EventTrigger;
import collision.BaseCollider;
import collision.Collidable;

import android.graphics.RectF;

public class ClickAreaBehaviour extends RectWidget {

    private final Unit owner;

    public ClickAreaBehaviour(Unit owner, float radius) {
        super(radius, 0f);
        this.owner = owner;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public EmitterConfig createItem(float x, float y) {
        owner.addPendingFlag(EventTrigger.CLICK);
        return new EmitterConfig(EmitterConfig.NO_LIMIT);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        if (!enabled || !visible) return false;
        // A point counts as inside when any child that is a BaseCollider contains it; other
        // children are skipped, and an owner with no children is never hit.
        for (Collidable collider : owner.getChildren()) {
            if (collider instanceof BaseCollider && ((BaseCollider) collider).containsPoint(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean computeVisible() {
        return !owner.isDestroyed();
    }

    @Override
    protected boolean computeEnabled() {
        return !owner.isDestroyed();
    }
}
