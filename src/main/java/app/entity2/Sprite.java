/*
 * Holds the shared state of a scene object: its battle world, draw layer, damage value and child
 * colliders. The final update method routes to the subclass's updateSelf. The draw method routes
 * to renderSelf and also queues each child collider on the projectile layer. Hit tests go through
 * intersects, which is off while the object is suspended, has zero damage or is still pausing.
 * There are two separate removal flags: destroy sets the one that wasDestroyed reports, and
 * markDestroyed sets the one that gates updating and drawing.
 */
package app.entity2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import app.audio.BattleState;
import app.audio.EnemyStrings;
import app.effect.Locatable;
import app.effect.Renderable;
import app.effect.Updatable;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import collision.Collidable;
import collision.SquareCollider;

/**
 * Base for scene objects. update runs once per tick and render is the per-frame draw, and
 * both are gated by the destroyed flag.
 */
public abstract class Sprite extends Locatable implements Updatable, Renderable, RenderListener {

    // shared
    protected BattleState world;
    protected String name;
    protected int layer;
    /**
     * While true, setIndex ignores zero, so damage cannot be cleared through it; the constructor
     * turns this on.
     */
    protected boolean ignoresZeroDamage;
    private boolean removed;
    protected boolean destroyed;

    // UI
    protected boolean drawOnDeath;
    protected boolean updateOnDeath;
    /**
     * Elements are used as Collidable; getBounds looks only at the SquareCollider ones.
     */
    protected ArrayList children = new ArrayList<>();
    /**
     * Hits are ignored while this is above zero; Unit.updateSelf counts it down each tick.
     */
    protected float pauseTime = 2;
    protected boolean suspended;

    // HITBOX
    protected int damage;
    public Sprite(float x, float y, BattleState world, int damage) {
        super(x,y);
        this.damage = damage;
        this.world = world;
        // The starting layer comes from the viewport's colour settings; Unit.setLayer can change
        // it later.
        this.layer = world.getViewport().colors.defaultLayer;
        this.ignoresZeroDamage = true;
    }
    public abstract void renderSelf(DrawQueue queue, Canvas canvas, Paint paint);
    public abstract void updateSelf(float delta);

    public void setIgnoresZeroDamage(boolean ignoresZeroDamage) {
        this.ignoresZeroDamage = ignoresZeroDamage;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
    @Override
    public int getIndex() {
        return layer;
    }
    /**
     * Reports the damage value as the type.
     */
    @Override
    public int getType() {
        return damage;
    }

    @Override
    public final void update(float delta) {
        if (destroyed) {
            // A destroyed object drops its child colliders every tick, so it cannot collide with
            // or draw them even while updateOnDeath keeps it updating.
            children.clear();
            if (updateOnDeath) {
                updateSelf(delta);
            }
        } else {
            updateSelf(delta);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        if(destroyed) {
            if(drawOnDeath) {
                renderSelf(queue, canvas, paint);
            }
        } else {
            renderSelf(queue, canvas, paint);
            for (Object obj : children) {
                Collidable collider = (Collidable) obj;
                // Collider drawing is deferred to the projectile layer of the queue and runs later
                // with the same canvas and paint.
                queue.addCommandOnLayer(DrawLayer.PROJECTILES, ()-> { collider.draw(canvas, paint); });
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Writes damage, not layer. Example: with ignoresZeroDamage set, setIndex(0) leaves a damage
     * of 5 unchanged, while setIndex(3) makes it 3.
     */
    @Override
    public void setIndex(int layer) {
        if(ignoresZeroDamage && layer == 0) {
            return;
        }
        this.damage = layer;
    }

    @Override
    public Rect getBounds(){
        // The all minus one rect is returned when no child is a SquareCollider. Otherwise the
        // first square collider whose bounds overlap the scene wins, already clipped to the scene
        // by Rect.intersect. If none overlaps, the last square collider's unclipped bounds are
        // returned.
        Rect result = new Rect(-1,-1,-1,-1);
        for (Object object : children) {
            if(object instanceof SquareCollider) {
                result = ((SquareCollider) object).getBounds();
                if(result.intersect(world.getSceneBounds())) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean intersects(Rect rect) {
        if (suspended || damage == 0 || pauseTime > 0) {
            return false;
        }
        // Compared by reference, so only that exact Rect instance is rejected.
        if(rect == EnemyStrings.outsetBounds) {
            return false;
        }
        // With no children, the bounds decide; Rect.intersect clips the passed rect in place when
        // the two overlap.
        if(children.isEmpty()) {
            if(getBounds() != null) {
                return rect.intersect(getBounds());
            }
        } else {
            for (Object obj : children) {
                Collidable collider = (Collidable) obj;
                if (collider.collidesWith(rect)) {
                    return true;
                }
            }
        }
        return false;
    }
    public void addChildren(ArrayList children) {
        this.children.addAll(children);
    }

    @Override
    public boolean wasDestroyed() {
        // Returns the flag set by destroy(). markDestroyed() sets a separate flag, which the update and
        // render paths check.
        return removed;
    }
    public int getDamage() {
        return damage;
    }

    public float getScale() {
        return world.getUnitSize();
    }

    /**
     * Only marks removal for wasDestroyed; update and draw keep running until markDestroyed is
     * called.
     */
    @Override
    public void destroy() {
        this.removed = true;
    }

    public void markDestroyed() {
        this.destroyed = true;
    }

}
