package particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renderers.SolidRenderer;

/** A solid particle (as the particle behaviour spawns them) moves along its angle and fades, and is gone once its life is over. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    @Test
    public void movesAlongItsAngleFadesAndEndsWithItsLife() {
        // Angle PI/2 is straight down on screen; speed 3 a frame; life 4 frames; fade over 4.
        Particle particle = new Particle(10, 10, 2, (float) (Math.PI / 2), 3, Color.WHITE, 4, 4);
        particle.update(1);
        particle.update(1);
        assertEquals(10f, particle.getX(), 1e-4f);
        assertEquals(16f, particle.getY(), 1e-4f);
        assertEquals(191, particle.getAlpha());
        assertTrue(particle.isAlive());
        particle.update(1);
        particle.update(1);
        assertFalse(particle.isAlive());
    }

    @Test
    public void aParticleSpawnedWithARendererIsFreedAfterItsLife() {
        ParticleSystem system = new ParticleSystem();
        Particle particle = system.spawnWithRenderer(0, 0, 2, new SolidRenderer(Color.WHITE, 2, 1f));
        system.update(1);
        system.update(1);
        // Freed to the pool, the next spawn takes it back.
        assertSame(particle, system.spawnWithRenderer(0, 0, 2, new SolidRenderer(Color.WHITE, 2, 1f)));
    }
}
