/*
 * Keeps a list of active particles plus a pool of recycled ones. The spawn methods take a particle
 * from the pool, or make a new one if the pool is empty, and add it to the active list. update()
 * advances every active particle, moves dead ones back to the pool, and tops the active list up to
 * particleCount from the stored emitter fields. draw() buckets the active particles by group id
 * and queues one draw command per group. The lists and map are unsynchronized standard
 * collections, so calls should come from one thread.
 */
package particles;

import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParticleSystem implements RenderListener {
    /**
     * Number of particles built in the constructor, each at (-100, -100) with zero lifetime,
     * before any spawn happens.
     */
    private static final int POOL_SIZE = 200;
    private final Map<Integer, List<Particle>> particlesByGroup = new HashMap<>();
    private ArrayList<Particle> active;
    private ArrayList<Particle> pool;
    private Random random = new Random();

    private int size;
    private int lifetime;
    private int color;
    private float x;
    private float y;
    private float speed;
    /**
     * Target count for update(): if 10 are wanted and 7 are active, it spawns 3. With the default
     * of 0 the difference is negative and the loop does not run.
     */
    private int particleCount;

    public ParticleSystem() {
        active = new ArrayList<>();
        pool = new ArrayList<>();

        // Pre-populate pool
        for (int i = 0; i < POOL_SIZE; i++) {
            pool.add(new Particle(-100, -100, 0, 0, 0, 0, 0, 0));
        }
    }

    private float randomAngle() {
        // Uniform angle in [0, 2π) radians.
        return random.nextFloat() * 2 * (float) Math.PI;
    }

    private float randomVelocity() {
        // nextFloat() is in [0, 1), so times 6 minus 3 gives a uniform value in [-3, 3).
        return random.nextFloat() * 6 - 3;
    }

    /**
     * Updates all active particles and handles spawning
     */
    public void update(float delta) {
        Iterator<Particle> iterator = active.iterator();

        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            // The update runs before the alive check, so every particle gets at least one update;
            // removal goes through the iterator so the loop does not break.
            particle.update(delta);

            if (!particle.isAlive()) {
                iterator.remove();
                // kill() runs after removal, so the particle enters the pool with no modifiers and
                // no renderer until a spawn method resets it.
                particle.kill();
                pool.add(particle);
            }
        }

        // Generate missing particles
        int missingCount = particleCount - active.size();
        for (int i = 0; i < missingCount; i++) {
            spawn(x, y, speed, randomAngle(), randomVelocity(), color, size, lifetime);
        }
    }

    public Particle spawn(float x, float y, float radius, float angle, float speed,
                          int color, int size, int lifetime) {
        return spawnInGroup(x, y, radius, angle, speed, color, size, lifetime, DrawLayer.PARTICLES.getId());
    }

    /**
     * The map is cleared, but the lists it held are not reused; fresh lists are built each frame,
     * so each queued command keeps the snapshot it captured even if the active list changes before
     * the command runs.
     */
    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // Clear previous groups
        particlesByGroup.clear();

        // Group particles by their group ID
        for (Particle particle : active) {
            int group = particle.getGroup();
            List<Particle> groupParticles = particlesByGroup.get(group);
            if (groupParticles == null) {
                groupParticles = new ArrayList<>();
                particlesByGroup.put(group, groupParticles);
            }
            groupParticles.add(particle);
        }

        // Queue draw commands for each group
        for (Map.Entry<Integer, List<Particle>> entry : particlesByGroup.entrySet()) {
            int group = entry.getKey();
            List<Particle> particles = entry.getValue();
            // Never true for lists built above, since a list is created only when a particle is
            // added to it.
            if (particles.isEmpty()) continue;

            queue.addCommand(group, () -> {
                for (Particle particle : particles)
                    particle.draw(canvas, paint);
            });
        }
    }

    public Particle spawnInGroup(float x, float y, float radius, float angle, float speed,
                                 int color, int size, int lifetime, int group) {
        Particle particle;
        // An empty pool means a fresh allocation, so POOL_SIZE does not cap how many particles can
        // be active.
        if (pool.isEmpty()) {
            particle = new Particle(x, y, radius, angle, speed, color, size, lifetime);
        } else {
            // Takes the last element, which avoids shifting the rest of the list.
            particle = pool.remove(pool.size() - 1);
            particle.reset(x, y, radius, angle, speed, color, size, lifetime);
        }
        // Set after reset(), because reset() puts the group back to the particles layer id.
        particle.setGroup(group);
        active.add(particle);
        return particle;
    }

    /**
     * Unlike spawnInGroup, this leaves the group at the particles layer id set by reset() or by
     * the field default.
     */
    public Particle spawnWithRenderer(float x, float y, int lifetime, ParticleRenderer renderer) {
        Particle particle;
        if (pool.isEmpty()) {
            particle = new Particle(x, y, lifetime, renderer);
        } else {
            particle = pool.remove(pool.size() - 1);
            particle.reset(x, y, lifetime, renderer);
        }

        active.add(particle);
        return particle;
    }
}
