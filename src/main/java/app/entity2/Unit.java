/*
 * Models a moving battle unit that owns behaviours, weapons, projectiles, attachments and child
 * colliders, and drives them all from updateSelf once per tick. Each tick it promotes pending
 * event flags and tags to active ones and merges in global ones from the world. It then runs the
 * parts that push velocity and acceleration, integrates the position and publishes it as local
 * variables. Projectiles, colliders, the click listener and the gauge update next, and the active
 * sets are cleared at the end. setState binds every part to the world and to this unit, once.
 * renderSelf queues the draw commands.
 */
package app.entity2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actor.Combatant;
import app.actor.PowerBar;
import app.audio.BattleState;
import app.boss.CustomEntity;
import com.evsatec.soundtest.engine.BattleContext;
import app.expr.EvalContext;
import app.geom2.Vector2;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.projectile.behaviour.SpawnerActivateBehaviour;
import behaviour.ClickAreaBehaviour;
import collision.AutoCollider;
import collision.BaseCollider;
import collision.Collidable;
import app.util.MathUtil;
import app.drawing.behaviour.DrawingBehaviour;
import app.projectile.types.BehaviourType;
import app.projectile.types.EventTrigger;

/**
 * Supplies EvalContext with the time accumulated over full updates and with this unit's variable
 * store.
 */
public class Unit extends Sprite implements EvalContext {

    /*------------------------------------------------ MISC ------------------------------------------------*/
    protected Unit parentUnit;

    /*------------------------------------------------ CORE ------------------------------------------------*/
    private float elapsed = 0;
    /**
     * When false, updateSelf only promotes flags and tags and runs SpawnerActivateBehaviour
     * modifiers, skipping movement and all other parts.
     */
    protected boolean fullUpdate = true;
    private int priority = 0;
    private VariableStore variables = new VariableStore();
    /**
     * Flags added during a tick wait here and become active at the start of the next updateSelf.
     */
    private final EnumSet pendingFlags = EnumSet.noneOf(EventTrigger.class);
    private final EnumSet activeFlags = EnumSet.noneOf(EventTrigger.class);
    /**
     * Tags follow the same pending-to-active cycle as the flags above.
     */
    private final Set pendingTags = new HashSet<>();
    private final Set activeTags = new HashSet<>();
    /*------------------------------------------------ ANCHOR ------------------------------------------------*/
    protected ArrayList attachments = new ArrayList();
    /*------------------------------------------------ APPEARANCE ------------------------------------------------*/
    private float facingOffset = 0f;
    private float headingOffset = 0f;
    private ArrayList modifiers = new ArrayList();
    protected ArrayList overlays = new ArrayList<>();
    /**
     * The last bitmap taken from a projectile while its draw command ran.
     */
    private Bitmap snapshot;
    private int gaugeSlot;
    private PowerBar gauge;
    private boolean debugDraw;
    protected boolean visible = true;
    private float alpha = 255f;

    /*------------------------------------------------ LOCATION ------------------------------------------------*/
    private float baseX;
    private float baseY;
    private float accumX;
    private float accumY;

    /*------------------------------------------------ SHOOTER ------------------------------------------------*/
    private List weapons = new ArrayList<>();
    private ArrayList projectiles = new ArrayList<>();
    /*------------------------------------------------ COLLIDER ------------------------------------------------*/
    private float hitRadius = 15.0f;
    /*------------------------------------------------ PHYSICS ------------------------------------------------*/
    private float heading = 0f;
    private ArrayList preEffects = new ArrayList<>();
    private float velocityX = 0f;
    private float velocityY = 0f;
    /**
     * Velocity and acceleration are zeroed at the start of every full update, so parts must add to
     * them again each tick for the unit to keep moving.
     */
    private Vector2 velocity = new Vector2(0f, 0f);
    private Vector2 acceleration = new Vector2(0f, 0f);
    /*------------------------------------------------ VISUAL ------------------------------------------------*/
    private float offsetX = 0f;
    private float offsetY = 0f;

    protected boolean updated;
    /**
     * Click listener registered with the global registry; it is non-null only between
     * scheduleTimer and releaseTimer.
     */
    private ClickAreaBehaviour scheduledTimer;
    protected Combatant listener;

    /**
     * The start point becomes the base position, with no accumulated offset.
     */
    public Unit(float x, float y, BattleState world, int damage, Combatant listener) {
        super(x, y, world, damage);
        this.listener = listener;

        baseX = x;
        baseY = y;
        accumX = 0f;
        accumY = 0f;
    }

    /*------------------------------------------------ CORE ------------------------------------------------*/
    private void releaseTimer() {
        // Unregisters and clears the field so a later scheduleTimer can register a new listener; a
        // second call does nothing.
        if (scheduledTimer != null) {
            BattleContext.ListenerRegistry.removeListener(scheduledTimer);
            scheduledTimer = null;
        }
    }
    private void pushStateVariables() {
        // Runs after movement, so expressions evaluated later in the tick read this tick's
        // position and damage.
        variables.modifyLocal("sys_projectile_position_x", x, BehaviourType.SET);
        variables.modifyLocal("sys_projectile_position_y", y, BehaviourType.SET);
        variables.modifyLocal("sys_projectile_damage", damage, BehaviourType.SET);
    }
    private boolean isClickTrigger(Object obj) {
        // Only Behavior instances whose trigger key is CLICK count.
        return obj instanceof Behavior
                && ((Behavior) obj).getTriggerKey() == EventTrigger.CLICK;
    }
    private boolean hasClickHandler() {
        for (Object effect : modifiers) {
            if (isClickTrigger(effect)) return true;
        }
        for (Object comp : attachments) {
            if (isClickTrigger(comp)) return true;
        }
        // Children, weapons and projectiles are cast to their part types before the check, so an
        // element of another type throws ClassCastException.
        for (Object child : children) {
            if (isClickTrigger((Collidable) child)) return true;
        }
        for (Object weapon : weapons) {
            if (isClickTrigger((DrawingBehaviour) weapon)) return true;
        }
        for (Object proj : projectiles) {
            if (isClickTrigger((Sprite2) proj)) return true;
        }
        return false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    /**
     * Reads the set promoted at the start of updateSelf; it is empty again after a full update
     * finishes.
     */
    public boolean hasActiveFlag(EventTrigger key) {
        return activeFlags.contains(key);
    }
    public boolean hasActiveTag(String name) {
        // A null name never matches.
        return name != null && activeTags.contains(name);
    }
    public Unit getParentUnit() {
        return this.parentUnit;
    }
    public void setParentUnit(Unit parentUnit) {
        this.parentUnit = parentUnit;
    }
    public void setPriority(int layer) {
        this.priority = layer;
    }
    public void setLayer(int layer) {
        this.layer = layer;
    }
    public void addModifiers(ArrayList effects) {
        this.modifiers.addAll(effects);
    }
    public void addOverlays(ArrayList components) {
        this.overlays.addAll(components);
    }

    /*------------------------------------------------ ANCHOR ------------------------------------------------*/

    public void addAttachments(ArrayList components) {
        this.attachments.addAll(components);
    }
    public void clearOverlays() {
        overlays.clear();
    }

    /**
     * Forwards only to a CustomEntity listener; with any other listener, or none, this and the
     * notify methods below do nothing.
     */
    public void notifyListener() {
        if (this.listener != null) {
            if (this.listener instanceof CustomEntity) {
                CustomEntity hud = (CustomEntity) this.listener;
                hud.reopenEditor();
            }
        }
    }

    public void setListenerVisible(boolean visible){
        if (this.listener != null) {
            if (this.listener instanceof CustomEntity) {
                CustomEntity hud = (CustomEntity) this.listener;
                hud.setAttackPaused(visible);
            }
        }
    }

    public void notifyFlag(String name, boolean value) {
        if (this.listener != null) {
            if (this.listener instanceof CustomEntity) {
                CustomEntity hud = (CustomEntity) this.listener;
                hud.sendTextToActiveAttack(name, value);
            }
        }
    }

    public void notifyRemoteFlag(String name, boolean value) {
        if (this.listener != null) {
            if (this.listener instanceof CustomEntity) {
                CustomEntity hud = (CustomEntity) this.listener;
                hud.sendHudText(name, value);
            }
        }
    }

    /*------------------------------------------------ APPEARANCE ------------------------------------------------*/
    public void setHeadingRaw(float angle){
        this.heading = angle;
    }
    /**
     * Adds the offset stored by setHeadingOffset to the heading; child colliders are rotated to
     * this value.
     */
    public float getFacing() {
        return heading + facingOffset;
    }
    public void setHeadingOffset(float angle) {
        this.facingOffset = angle;
    }
    public void clearModifiers() {
        modifiers.clear();
    }

    /*------------------------------------------------ LOCATION ------------------------------------------------*/
    public void setX(float X) {
        // setX and setY move the base but keep the accumulated offset. Example: with accumX at 10,
        // setX(100) leaves x at 100 until the next full update, which makes it 110.
        this.x = X;
        this.baseX = X;
    }
    /**
     * The Reset variants also drop the accumulated offset, so the unit stays at the point that was
     * set.
     */
    public void setXReset(float X) {
        this.x = X;
        this.baseX = X;
        accumX = 0f;
    }
    public void setYReset(float y) {
        this.y = y;
        this.baseY = y;
        accumY = 0f;
    }
    public void setY(float Y) {
        this.y = Y;
        this.baseY = Y;
    }
    /**
     * Clears both accumulated offsets, so the unit lands exactly at the given point.
     */
    public void setPosition(float nextX, float nextY) {
        this.x = nextX;
        this.y = nextY;
        this.baseX = nextX;
        this.baseY = nextY;
        accumX = 0f;
        accumY = 0f;
    }
    public void setOffset(float inputX, float inputY) {
        this.offsetX = inputX;
        this.offsetY = inputY;
    }
    public float getOffsetX() {
        return this.offsetX;
    }
    public float getOffsetY() {
        return this.offsetY;
    }
    public float getBaseX() {
        return baseX;
    }
    public float getBaseY() {
        return baseY;
    }


    /*------------------------------------------------ COLLIDER ------------------------------------------------*/
    public ArrayList<Collidable> getChildren() {
        // Returns the live list, so changes by callers affect collision and drawing.
        return this.children;
    }

    /*------------------------------------------------ SHOOTER ------------------------------------------------*/
    public ArrayList newEmptyList() {
        return new ArrayList<>();
    }
    public void clearChildren() {
        children.clear();
    }
    public float getAlpha() {
        return alpha;
    }
    public void addProjectiles(ArrayList playerComponents) {
        projectiles.addAll(playerComponents);
    }
    public void addWeapons(ArrayList agents) {
        weapons.addAll(agents);
    }
    /**
     * setState hands this list to AutoCollider children.
     */
    protected ArrayList getProjectiles() {
        return projectiles;
    }
    public List getWeapons() {
        return weapons;
    }
    public void clearProjectiles() {
        projectiles.clear();
    }
    public BattleState getWorld() {
        return world;
    }
    public Combatant getListener() {
        return this.listener;
    }
    public float getHeadingWithOffset() {
        return heading + headingOffset;
    }
    @Override
    public float getTotalTime() {
        return elapsed;
    }
    @Override
    public VariableStore getVariables() {
        return variables;
    }

    /*------------------------------------------------ MISC ------------------------------------------------*/
    public float resolveAngle(float angle) {
        // Uses this unit's current x and y as the origin.
        return resolveAngleMode(world, angle, getX(), getY());
    }
    /**
     * Resolves special angle modes to radians; any other value is returned unchanged.
     */
    public float resolveAngleMode(BattleState state, float firingAngle, float originX, float originY) {
        // Special values are matched by exact equality, so only the Directions constants select a
        // mode.
        if (firingAngle == Directions.NO_TARGET_NEAR) { // Random
            return (float) Math.toRadians(state.getRandom().nextFloat() * 360f);
        } else if (firingAngle == Directions.NO_TARGET_MAX) { // Center
            // Aims at the point given by the world's half width and half height.
            return MathUtil.angleTo(originX, originY, state.getHalfWidth(), state.getHalfHeight());
        } else if (firingAngle == Directions.NO_TARGET_FAR) { // Parent Object aligned
            // Adds 90 degrees to the parent's heading before converting. With no parent unit, this
            // mode and the next fall through and return the special value unchanged.
            if (getParentUnit() != null) {
                return (float) Math.toRadians(getParentUnit().getHeadingWithOffset() + 90f);
            }
        } else if (firingAngle == Directions.NO_TARGET_MIN) { // Parent Center
            Unit parent = getParentUnit();
            if (parent != null) {
                // Aims at the parent's base plus accumulated position.
                return MathUtil.angleTo(originX, originY, parent.getTotalX(), parent.getTotalY());
            }
        }
        return firingAngle; // numeric angle
    }

    /*------------------------------------------------ PHYSICS ------------------------------------------------*/


    /**
     * What a velocity of 1 moves the unit by in one frame: the world's frame scale times its unit
     * size, as updateSelf applies it.
     */
    public float getSpeedScale() {
        return world.scaleByUnit(1f);
    }

    public float getTotalX() {
        // Equals x after a full update, but differs right after setX or setY while an accumulated
        // offset exists.
        return baseX + accumX;
    }
    public float getTotalY() {
        return baseY + accumY;
    }

    public void addPendingFlag(EventTrigger key) {
        // Duplicates collapse because the flags form a set; the flag becomes active at the next
        // updateSelf.
        pendingFlags.add(key);
    }

    public void addPendingTag(String keyword) {
        // Null and empty keywords are dropped.
        if (keyword != null && !keyword.isEmpty()) {
            pendingTags.add(keyword);
        }
    }


    public void addPreEffects(ArrayList willBeApplied) {
        preEffects.addAll(willBeApplied);
    }

    public void alignHeadingToVelocity() {
        // Zero velocity keeps the old heading. Example: velocity (0, 1) gives atan2 = 90 degrees,
        // minus 90, so a heading of 0; velocity (1, 0) gives -90.
        if (velocity.x != 0 || velocity.y != 0) {
            heading = (float) Math.toDegrees(Math.atan2(velocity.y, velocity.x)) - 90f;
        }
    }
    public void setDamage(int damageMod) {
        this.damage = damageMod;
    }
    public void setHeading(float angle) {
        this.heading = angle;
    }

    public void turn(float angle) {
        // The turn is scaled like movement: if scaleByUnit doubles its input, turn(5) adds 10 to
        // the heading.
        float turnAngle = getWorld().scaleByUnit(angle);
        this.heading += turnAngle;
    }
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void addVelocity(float dx, float dy) {
        Vector2 shift = new Vector2(dx, dy);
        // Adds are cumulative within a tick: two calls of (1, 0) give a velocity of (2, 0) for
        // that tick.
        this.velocity = this.velocity.add(shift);
    }
    public void addAcceleration(float dx, float dy) {
        Vector2 shift = new Vector2(dx, dy);
        this.acceleration = this.acceleration.add(shift);
    }
    public void resetVelocity() {
        velocityX = 0;
        velocityY = 0;
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, 0);
    }

    /*------------------------------------------------ MISC ------------------------------------------------*/
    public void initGauge(int slot, int width, float x, float y) {
        this.gaugeSlot = slot;
        // The bar is built once with unit-scaled sizes, and its scroll position is set only then;
        // later calls change only the progress for the new slot.
        if (this.gauge == null) {
            this.gauge = new PowerBar(getX(), getY(), world, getScale(), 20f, getScale() * 2f);
            gauge.setProgress(gaugeSlot, width);
            gauge.setScrollX(x);
            gauge.setScrollY(y);
        }
        gauge.setProgress(gaugeSlot, width);

    }
    public boolean isOutsideX(float x) {
        return x < getWorld().getCombatBox().getTop() || x > getWorld().getCombatBox().getBottom();
    }
    public boolean isOutsideHorizontal(float x) {
        // Comparisons are strict, so a point exactly on the left or right edge counts as inside.
        return x > getWorld().getCombatBox().getRight() || x < getWorld().getCombatBox().getLeft();
    }
    public boolean isInsideBounds() {
        // Inequalities are strict, so a point on an edge counts as outside. Screen y grows
        // downward, so top is the smaller value.
        return y > getWorld().getCombatBox().getTop() &&
                y < getWorld().getCombatBox().getBottom() &&
                x < getWorld().getCombatBox().getRight() &&
                x > getWorld().getCombatBox().getLeft();
    }
    public boolean containsPoint(float pointX, float pointY) {
        // Applies the same strict test as isInsideBounds to any point.
        return pointY > getWorld().getCombatBox().getTop() &&
                pointY < getWorld().getCombatBox().getBottom() &&
                pointX < getWorld().getCombatBox().getRight() &&
                pointX > getWorld().getCombatBox().getLeft();
    }
    public boolean isFarOutside(float extraGap) {
        // The gap is in units. Example: extraGap 2 at unit size 3 needs the unit to be more than 6
        // beyond a combat box edge.
        float scaledGap = extraGap * getWorld().getUnitSize();
        return y < getWorld().getCombatBox().getTop() - scaledGap ||
                y > getWorld().getCombatBox().getBottom() + scaledGap ||
                x > getWorld().getCombatBox().getRight() + scaledGap ||
                x < getWorld().getCombatBox().getLeft() - scaledGap;
    }
    public boolean isOffscreen() {
        // Tests against the whole screen, not the combat box, with a margin of hitRadius units: at
        // unit size 2, x must exceed the screen width by more than 30.
        return x > getWorld().getScreenWidth() + (hitRadius * getWorld().getUnitSize()) ||
                x < -(hitRadius * getWorld().getUnitSize()) ||
                y > getWorld().getScreenHeight() + (hitRadius * getWorld().getUnitSize()) ||
                y < -(hitRadius * getWorld().getUnitSize());
    }
    public void setDebugDraw(boolean debugDraw) {
        this.debugDraw = debugDraw;
    }
    public void scheduleTimer(float radius) {
        // Only one click listener exists per unit; later calls keep the first radius.
        if (scheduledTimer != null) {
            return;
        }else {
            scheduledTimer = new ClickAreaBehaviour(this, radius);
            BattleContext.ListenerRegistry.addListener(scheduledTimer);
        }
    }

    /*------------------------------------------------ RENDER ------------------------------------------------*/
    @Override
    public void renderSelf(DrawQueue queue, final Canvas canvas, final Paint paint) {
        // A destroyed unit draws nothing here, even when drawOnDeath routes it here, and nothing
        // is drawn while the pause countdown runs.
        if (destroyed || pauseTime > 0) return;

        for (Object obj : projectiles) {
            Sprite2 proj =  (Sprite2) obj;
            // Each projectile is queued under its own kind; the snapshot keeps the bitmap from
            // whichever projectile command ran last.
            queue.addCommand(proj.getKind(), ()-> {
                proj.draw(canvas, paint, this);
                snapshot = proj.getBitmap();
            });
        }
        for (Object obj: attachments) {
            Layer component = (Layer) obj;
            queue.addCommandOnLayer(DrawLayer.UI, ()-> { component.draw(canvas, paint); });
        }
        if (debugDraw) {
            queue.addCommandOnLayer(DrawLayer.UI, ()-> {
                paint.setColor(Color.RED);
                canvas.drawCircle(getX() + getOffsetX(), getY() + getOffsetY(), 5, paint);
                // Offsets are divided by the scale so the label shows them in units.
                canvas.drawText("OffsetX: " + getOffsetX()/getScale() + " OffsetY: " + getOffsetY()/getScale(), getX() + getOffsetX(), getY() + getOffsetY(), paint);
            });
        }
        if (gauge != null) {
            gauge.draw(queue, canvas, paint);
        }
    }

    /*------------------------------------------------ UPDATE ------------------------------------------------*/
    @Override
    public void updateSelf(float delta) {
        // Flags added since the last update become active for this tick, pending is emptied for
        // new additions, and every global flag the world reports is added.
        activeFlags.clear();
        activeFlags.addAll(pendingFlags);
        pendingFlags.clear();
        for (EventTrigger key : EventTrigger.values()) {
            if (key.getScope() == EventTrigger.EventScope.GLOBAL && world.isGlobalActive(key)) {
                activeFlags.add(key);
            }
        }

        activeTags.clear();
        activeTags.addAll(pendingTags);
        pendingTags.clear();
        // World tags are merged after the local ones, and duplicates collapse in the set.
        activeTags.addAll(world.getActiveTags());

        /*-------------------- update if fullUpdate == false --------------------*/
        if (!fullUpdate) {
            // This path returns before the final clear, so the active flags and tags stay set
            // until the next update.
            for (Object effect : modifiers) {
                if (effect instanceof SpawnerActivateBehaviour) ((Layer) effect).applyDelta(delta, this);
            }
            return;
        }

        // A destroyed unit reaches this point only when Sprite.update lets it through via
        // updateOnDeath; movement is then skipped and its parts are cleared below.
        if (!destroyed) {
            elapsed += delta;
            // Motion starts from zero each tick, so only what this tick's parts add moves the
            // unit.
            resetVelocity();

            /*--------------------  apply effects (preEffects, weapons, behaviours) to unit --------------------*/
            for (Object effect : preEffects) {
                ((Layer) effect).applyDelta(delta, this);
            }
            // Order matters: preEffects run first, then weapons, then attachments and modifiers,
            // the last two only while the unit is visible. Hiding the unit therefore freezes those
            // behaviours in their current state.
            for (Object obj : weapons) {
                DrawingBehaviour agent = (DrawingBehaviour) obj;
                agent.applyDelta(delta, this);
            }
            if  (visible) {
                for (Object obj : attachments) {
                    Layer component = (Layer) obj;
                    component.applyDelta(delta, this);
                }
                for (Object obj : modifiers) {
                    Layer component = (Layer) obj;
                    component.applyDelta(delta, this);
                }
            }
            /*-------------------- apply final kinematics --------------------*/
            baseX += world.scaleByUnit(velocity.getX());
            // Together with the x step just before, velocity moves the base and acceleration grows
            // the accumulated offset, both passed through scaleByUnit. Example: if scaleByUnit(2)
            // is 6, a velocity of (0, 2) moves baseY by 6 this tick.
            baseY += world.scaleByUnit(velocity.getY());
            accumX += world.scaleByUnit(acceleration.getX());
            accumY += world.scaleByUnit(acceleration.getY());
            this.x = getTotalX();
            this.y = getTotalY();
            pushStateVariables();


            /*--------------------  update pre-collision components --------------------*/
            if (pauseTime <= 0) {
                for (Object obj : projectiles) {
                    Sprite2 proj = (Sprite2) obj;
                    // Each projectile receives this unit as its parent on every update.
                    proj.applyDelta(delta, this);
                }
                for (Object obj : children) {
                    Collidable collider = (Collidable) obj;
                    // Only BaseCollider children follow the unit's facing.
                    if (collider instanceof BaseCollider) {
                        ((BaseCollider) collider).setRotation(getFacing());
                    }
                }
            }
            /*-------------------- count down the pause and update colliders --------------------*/
            if (pauseTime > 0) pauseTime -= getWorld().getScaledBaseSize();
            // Colliders update every tick, paused or not, after the position has moved.
            for (Object obj : children) {
                Collidable collider = (Collidable) obj;
                collider.update(delta, this);
            }
            if (scheduledTimer != null) {
                scheduledTimer.update(delta);
            }
            if (gauge != null) {
                // The gauge follows the total position computed this tick.
                gauge.setPosition(getTotalX(), getTotalY());
            }
        }
        // A destroyed unit unregisters its click listener and empties its part lists; the
        // releaseTimer call inside reset then does nothing.
        if (destroyed) {
            releaseTimer();
            reset();
        }
        // Clearing here keeps flags from carrying over past this tick; anything needed next tick
        // must be added again as pending.
        activeFlags.clear();
        activeTags.clear();
    }

    /*------------------------------------------------ SYSTEM ------------------------------------------------*/
    public void reset() {
        // Weapons, attachments and preEffects are kept; only modifiers, overlays, projectiles and
        // children are emptied.
        releaseTimer();
        clearModifiers();
        clearOverlays();
        clearProjectiles();
        clearChildren();
    }

    public void setState(BattleState state) {
        // Runs only once per unit; later calls, even with another state, are ignored, and parts
        // added afterwards are not bound here.
        if(!updated) {
            updated = true;
            for (Object obj : weapons) {
                DrawingBehaviour agent = (DrawingBehaviour) obj;
                agent.setState(state);
            }
            for (Object obj : preEffects) {
                ((Layer) obj).setState(state);
            }
            for (Object obj : attachments) {
                ((Layer) obj).setState(state);
            }
            for (Object obj : modifiers) {
                ((Layer) obj).setState(state);
            }
            for (Object obj : overlays) {
                ((Layer) obj).setState(state);
            }
            for (Object obj : projectiles) {
                Sprite2 projector = (Sprite2) obj;
                projector.setState(state);
                // Each projectile is bound to the state and then attached to this unit.
                projector.attachTo(this);
            }
            for (Object obj : children) {
                Collidable collider = (Collidable) obj;
                // Each collider gets its parent before its state.
                collider.setParent(this);
                collider.setState(state);
                if (collider instanceof AutoCollider) {
                    ((AutoCollider) collider).setObjects(getProjectiles());
                }
            }
            // Schedule click handling if any part reacts to clicks.
            if (hasClickHandler()) {
                // The radius is five unit sizes: at unit size 4 the ClickAreaBehaviour gets a
                // radius of 20.
                scheduleTimer(state.getUnitSize() * 5f);
            }
        }
    }
}
