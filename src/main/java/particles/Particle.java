/*
 * Holds one particle's position, rotation, alpha, age and draw group, and hands its look to a
 * ParticleRenderer and its behaviour to a list of ParticleModifier objects. Each update() runs
 * every modifier, then the renderer, then adds one to age, and isAlive() then compares age with
 * lifetime. The constructors and reset() overloads share the same setup path, so a particle can be
 * recycled. kill() releases the modifiers and renderer and marks the particle dead, and a reset()
 * call then rebuilds it in place.
 */
package particles;

import app.layer.DrawLayer;

import renderers.SolidRenderer;

import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class Particle {
    private ParticleRenderer renderer;
    private float x, y;
    /**
     * age starts at 0 on every construction and reset, and isAlive() compares it with lifetime.
     */
    private int age, lifetime;
    /**
     * Set only by kill() and cleared only by reset(); while it is true, isAlive() returns false
     * whatever the age.
     */
    private boolean dead;
    private float rotation;
    private int alpha = 255;
    private ArrayList<ParticleModifier> modifiers = new ArrayList<>();
    /**
     * Bucket key that ParticleSystem.draw uses to queue this particle; kill() and every reset()
     * restore the particles layer id, so a group set by a caller does not survive recycling.
     */
    private int group = DrawLayer.PARTICLES.getId();

    /**
     * Default particle constructor with solid color rendering
     */
    public Particle(float x, float y, float radius, float angle, float speed,
                    int color, int lifetime, int fadeDuration) {
        this(x, y, radius, angle, speed, color, lifetime, fadeDuration, null);
    }

    /**
     * Particle constructor with custom renderer
     */
    public Particle(float x, float y, float radius, float angle, float speed,
                    int color, int lifetime, int fadeDuration, ParticleRenderer renderer) {
        this.x = x;
        this.y = y;
        this.age = 0;
        this.lifetime = lifetime;

        // A null renderer selects the default look: a solid renderer plus fade and movement
        // modifiers. A custom renderer gets no modifiers here, so once its lifetime ends isAlive()
        // is false unless the caller adds some.
        if (renderer == null) {
            initialize(radius, angle, speed, color, fadeDuration);
        } else {
            this.renderer = renderer;
        }
    }

    /**
     * Simple particle constructor with custom renderer
     */
    public Particle(float x, float y, int lifetime, ParticleRenderer renderer) {
        this.x = x;
        this.y = y;
        this.lifetime = lifetime;
        this.age = 0;
        this.renderer = renderer;
    }

    /**
     * Appends to the modifier list rather than replacing it, so callers clear the list first, as
     * reset() does.
     */
    private void initialize(float radius, float angle, float speed, int color, int fadeDuration) {
        renderer = new SolidRenderer(color, radius, 1.0f);

        // Add fade modifier
        addModifier(new FadeEffect(fadeDuration));

        // Add movement modifier
        addModifier(new PositionedAttack(speed, angle));
    }

    public void addModifier(ParticleModifier modifier) {
        modifiers.add(modifier);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (renderer != null) {
            // Skipped after kill(), when renderer is null, so drawing a killed particle does
            // nothing.
            renderer.draw(canvas, paint, this);
        }
    }

    public int getAlpha() {
        return alpha;
    }

    public ParticleRenderer getRenderer() {
        return renderer;
    }

    public int getGroup() {
        return group;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        if (renderer != null) {
            return renderer.getScale();
        }
        // Neutral scale returned once kill() has dropped the renderer; setScale() is likewise
        // ignored then.
        return 1.0f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Lifetime counts update() calls, not time. Past it, the particle survives only while it has
     * modifiers and every modifier's keepAlive is true; with no modifiers it ends with its lifetime.
     */
    public boolean isAlive() {
        // Check if explicitly marked as dead
        if (dead) return false;

        // Check lifetime
        if (age >= lifetime) {
            // Check if any modifier wants to keep the particle alive
            for (ParticleModifier modifier : modifiers) {
                // A single modifier returning false ends the particle at once; for example, with
                // lifetime 3 and one modifier, the particle lives through three updates and after
                // that only while that modifier's keepAlive stays true.
                if (!modifier.keepAlive(this)) {
                    return false;
                }
            }
            return !modifiers.isEmpty();
        }

        return true;
    }

    public void kill() {
        // Modifiers and renderer get their kill() calls before their references are dropped, and
        // the list is cleared so a pooled particle carries no old behaviour into its next reset().
        for (ParticleModifier modifier : modifiers) {
            modifier.kill();
        }
        modifiers.clear();
        if (renderer != null) {
            renderer.kill();
        }
        renderer = null;
        dead = true;
        group = DrawLayer.PARTICLES.getId();
    }

    public void reset(float x, float y, float radius, float angle, float speed,
                      int color, int lifetime, int fadeDuration) {
        reset(x, y, radius, angle, speed, color, lifetime, fadeDuration, null);
    }

    public void reset(float x, float y, float radius, float angle, float speed,
                      int color, int lifetime, int fadeDuration, ParticleRenderer renderer) {
        this.x = x;
        this.y = y;
        this.age = 0;
        this.lifetime = lifetime;
        // Cleared before initialize(), which appends fade and movement modifiers; without this a
        // recycled particle would stack its old modifiers under the new ones.
        this.modifiers.clear();
        // Alpha is restored because modifiers may have changed it through setAlpha() during the
        // previous life.
        this.alpha = 255;

        if (renderer == null) {
            initialize(radius, angle, speed, color, fadeDuration);
        } else {
            this.renderer = renderer;
        }
        this.dead = false;
        this.group = DrawLayer.PARTICLES.getId();
    }

    /**
     * Custom-renderer reset: like the matching constructor it adds no modifiers, so the particle
     * dies as soon as age reaches lifetime.
     */
    public void reset(float x, float y, int lifetime, ParticleRenderer renderer) {
        this.x = x;
        this.y = y;
        this.modifiers.clear();
        this.alpha = 255;
        this.age = 0;
        this.renderer = renderer;
        this.lifetime = lifetime;
        this.dead = false;
        group = DrawLayer.PARTICLES.getId();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Forwards only to the renderer and leaves group untouched, and group is what ParticleSystem
     * sorts draws by.
     */
    public void setLayer(int layer) {
        if (renderer != null) {
            renderer.setLayer(layer);
        }
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        if (renderer != null) {
            renderer.setScale(scale);
        }
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void update(float delta) {
        // Update all modifiers
        for (ParticleModifier modifier : modifiers) {
            modifier.update(delta, this);
        }

        // Update renderer
        if (renderer != null) {
            renderer.update(this);
        }

        // Incremented last: with lifetime 2, age is 1 after the first update and 2 after the
        // second, and only then does isAlive() start consulting the modifiers.
        age++;
    }
}
