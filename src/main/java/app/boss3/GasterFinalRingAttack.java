/*
 * Runs the ring phase through updateAttack, postUpdate and draw, which share the children list,
 * the ring and orb lists and one Paint. The first update creates the hands child, pauses the owner
 * and plays a sound. Later updates keep attacks disabled and add a ring each time ringTimer passes
 * the shrinking interval; once the interval is small enough, they start the hands. postUpdate
 * reports done only when every child has finished. draw queues the rings on the projectile layer
 * and the orbs above the soul layer.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Color;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the ring phase of the final attack. It spawns one GasterFinalShootingHands child and pauses
 * the owner. It then adds closing rings and homing orbs until the ring interval decays, and
 * finally tells the hands to start attacking.
 */
public class GasterFinalRingAttack extends TextActor {
    /**
     * Set when the first child is created and cleared when the hands start; while it is clear,
     * updateAttack only disables the boss's attacks.
     */
    private boolean active;
    /**
     * Adds up getDelta. When a ring spawns it keeps the overshoot, so spawn timing does not drift.
     */
    private float ringTimer;
    private float ringInterval = 30;
    private float orbTimer;
    private float orbInterval = 50;
    /**
     * Handed to the hands child when it is created.
     */
    private int orbCount = 10;
    /**
     * Raw lists of ExpandingRing and HomingOrb items; the code here only ever adds to them.
     */
    private List  rings = new ArrayList();
    private List  orbs = new ArrayList();
    /**
     * Both draw commands share this paint, so each ring and orb is drawn with whatever settings it
     * holds at that moment.
     */
    private Paint paint = new Paint();

    public GasterFinalRingAttack(float x, float y, float width, float scale, float depth, Combatant owner, BattleState battle) {
        super(x, y, width, scale, depth, owner, battle);
        // These are the first ring stroke settings; draw sets them again before every ring pass.
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void updateAttack(float delta) {
        // The shown code never removes children, so this block runs only on the first update.
        if (children.isEmpty()) {
            children.add(new GasterFinalShootingHands(getX(), getY(), battle, scale, orbCount, level));
            level.pause();
            active = true;
            battle.getEffectsEngine().playSound658();
        }
        // This repeats every update, not only once, so the boss cannot start other attacks at any
        // point during the ring phase.
        if (level instanceof GasterBoss) {
            ((GasterBoss) level).disableAttacks();
        }
        if (active) {
            // A new rect is built on every active update; the arguments are Rect's left, top,
            // right and bottom, in that order.
            level.setHitbox(new Rect(battle.getScreenWidth() / 2, battle.getScreenHeight() / 2, (int) unscaleValue(10), 0));
            // Each ring shrinks the interval by 0.8: 30, 24, 19.2 and so on. It drops to 0.1 or
            // below after 26 rings, and the else branch then ends the ring phase.
            float interval = ringInterval;
            if (interval > 0.1f) {
                // Example: with an interval of 30 and ringTimer at 29, a delta of 2 gives 31. That
                // spawns a ring, leaves 1 in the timer and sets the interval to 24.
                float f2 = ringTimer + getDelta();
                ringTimer = f2;
                if (f2 > interval) {
                    ringTimer = f2 - interval;
                    ringInterval = interval * 0.8f;
                    rings.add(new ExpandingRing());
                    // nextInt(1) can only return 0, so every new ring comes with an orb.
                    if (battle.getRandom().nextInt(1) == 0) {
                        orbs.add(new HomingOrb());
                    }
                }
            } else {
                // Clearing active means this branch, and so startAttack, runs only once.
                active = false;
                // Only the hands child is told to start; any other child is passed over.
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    Sprite2 sprite = (Sprite2) it.next();
                    if (sprite instanceof GasterFinalShootingHands) {
                        ((GasterFinalShootingHands) sprite).startAttack();
                    }
                }
            }
            float f3 = orbTimer + getDelta();
            orbTimer = f3;
            if (f3 > orbInterval) {
                orbTimer = f3 - orbInterval;
            }
        }
    }

    @Override
    protected void postUpdate(float delta) {
        // attackDone can only become true once a child exists. Any unfinished child clears it
        // again.
        if (!children.isEmpty()) {
            attackDone = true;
        }
        Iterator it = children.iterator();
        while (it.hasNext()) {
            if (!((Sprite2) it.next()).isFinished()) {
                attackDone = false;
            }
        }
    }

    @Override
    public List getProjectiles() {
        // Holds each child's projectiles but not the children themselves.
        List newList = new ArrayList();
        Iterator it = children.iterator();
        while (it.hasNext()) {
            newList.addAll(((Sprite2) it.next()).toList());
        }
        return newList;
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint textPaint) {
        // The lambdas capture canvas and run whenever the queue invokes them, so ring radii and
        // orb positions change at that point, not at this call.
        super.draw(queue, canvas, textPaint);
        // The rings need the stroke settings. The orb command below shares this paint, and this
        // block leaves it as a 1-pixel fill for them.
        queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
            paint.setStrokeWidth(4);
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            Iterator it = rings.iterator();
            while (it.hasNext()) {
                ((GasterFinalRingAttack.ExpandingRing) it.next()).draw(canvas);
            }
            paint.setStrokeWidth(1);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
        });
         // Orbs are queued one layer above the soul layer.
         queue.addCommand(DrawLayer.SOUL.getId() + 1, () -> {
            Iterator it2 = orbs.iterator();
            while (it2.hasNext()) {
                ((GasterFinalRingAttack.HomingOrb) it2.next()).draw(canvas);
            }
        });
    }

    /**
     * Despite the name, the radius starts at half the screen width and shrinks on every draw, so
     * the ring closes in on the owner.
     */
    class ExpandingRing {
        /**
         * getScreenWidth is an int here, so an odd width such as 1081 gives a starting radius of
         * 540.
         */
        float radius = battle.getScreenWidth() / 2;

        public ExpandingRing() {
        }

        /**
         * The radius changes inside draw, so how fast it shrinks depends on how often draw runs.
         * Once it reaches 0 or less, the ring stops drawing but stays in the list.
         */
        public void draw(Canvas canvas) {
            if (radius > 0.0f) {
                // The radius shrinks before the circle is drawn, so even the first drawn circle is
                // one step inside half the screen width.
                radius -= unscaleValue(230);
                // Centred 10 * scale below the owner's origin, the same point the orbs aim at.
                canvas.drawCircle(level.getX(), level.getY() + (scale * 10), radius, paint);
            }
        }
    }

    /**
     * Starts near the screen centre and aims once, at construction, at the owner's point 10*scale
     * below its origin. It never re-aims.
     */
    class HomingOrb {
        boolean done;
        float speed = 120;
        /**
         * Field initialisers run before the constructor body, so x is already set when the
         * constructor computes y and the angle.
         */
        float x = scaleForZoom(battle.getHalfWidth(), scale * 5);
        float y;

        float angle;

        HomingOrb() {
            y = scaleForZoom(battle.getHalfHeight(), scale * 5);
            angle = MathUtil.angleBetween(x, y, level.getX(), level.getY() + (scale * 10));
        }

        public void draw(Canvas canvas) {
            if (done) {
                return;
            }
            move(angle);
            // The orb moves before it is drawn, so its position advances once per draw call; its
            // radius is scaleForZoom(3, 0.5) times scale.
            canvas.drawCircle(x, y, scaleForZoom(3.0f, 0.5f) * scale, paint);
        }

        void move(float angle) {
            // x uses sin and y uses cos, so an angle of 0 moves straight along +y, which is down
            // the screen.
            x += (float) (unscaleValue(speed) * Math.sin(angle));
            y += (float) (unscaleValue(speed) * Math.cos(angle));
            // Within 10 pixels of the target the orb is done. It then skips move and draw but
            // stays in the list.
            if (MathUtil.distance(x, y, level.getX(), level.getY() + (scale * 10)) < 10) {
                done = true;
            }
        }
    }
}
