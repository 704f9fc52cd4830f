/*
 * Gives a Particle a ColorChangeModifier, updates it one frame at a time, and reads the colour
 * back from its SolidRenderer.
 */
package particles.modifiers;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import particles.Particle;
import renderers.SolidRenderer;

/** A particle effect's colour change: the solid colour runs from the start to the end colour over its frames, then stays. */
@RunWith(RobolectricTestRunner.class)
public class ColorChangeModifierTest {

    /**
     * Assumes the particle draws with a SolidRenderer; any other renderer makes the cast throw
     * ClassCastException.
     */
    private static int colorOf(Particle particle) {
        return ((SolidRenderer) particle.getRenderer()).getColor();
    }

    @Test
    public void colourRunsFromStartToEndOverItsFramesThenHolds() {
        Particle particle = new Particle(0, 0, 2, 0, 0, Color.RED, 10, 10);
        particle.addModifier(new ColorChangeModifier(4, Color.RED, Color.BLUE));

        particle.update(1);
        particle.update(1);
        int half = colorOf(particle);
        // Two of four frames is the halfway point. Red falling from 255 and blue rising from 0
        // both reach 127.5 there, which the test expects as 128.
        assertEquals(128, Color.red(half));
        assertEquals(128, Color.blue(half));

        particle.update(1);
        particle.update(1);
        assertEquals(Color.BLUE, colorOf(particle));
        // A fifth frame, past the end of the 4-frame change, must keep the end colour.
        particle.update(1);
        assertEquals(Color.BLUE, colorOf(particle));
    }

    @Test
    public void aChangeWithoutFramesJumpsToTheEndColour() {
        Particle particle = new Particle(0, 0, 2, 0, 0, Color.RED, 10, 10);
        particle.addModifier(new ColorChangeModifier(0, Color.RED, Color.GREEN));
        // With 0 frames the very first update already gives the end colour.
        particle.update(1);
        assertEquals(Color.GREEN, colorOf(particle));
    }
}
