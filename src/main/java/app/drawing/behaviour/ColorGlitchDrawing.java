/*
 * Builds a random channel-swap colour filter for some drawings and hands it to FilterDrawing,
 * which sets it on the shared paint before a drawing and clears it after. The constructor takes
 * the glitch chance from the given parameters or from createParameters' defaults, and the chance
 * is read again on every drawing.
 */
package app.drawing.behaviour;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * "Color Glitch": on each drawing, with the given chance (0 to 1), the colour channels are
 * swapped at random, so the drawing flickers between wrong colours.
 */
public class ColorGlitchDrawing extends FilterDrawing {

    /**
     * Probability per drawing, compared with a uniform draw from [0, 1): 0.3 glitches about three
     * drawings in ten, 0 or less never glitches, and 1 or more always does.
     */
    private float chance;

    public ColorGlitchDrawing(DynamicParameters parameters, Trigger start, Trigger end) {
        super(start, end);
        DynamicParameters resolved = parameters;
        // Null or empty parameters fall back to the defaults, so GlitchChance always has a value
        // (0.3 by default).
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        chance = resolved.getParameterDecimal("GlitchChance");
        // The lambda writes later values into chance, and the starting chance goes in as the
        // current value.
        addEffect(resolved.getVariableName("GlitchChance"), value -> chance = value, chance);
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Color Glitch");
        parameters.setDescription("Swaps the colour channels of the drawings at random; the chance runs from 0 (never) to 1 (every frame).");
        parameters.addParameter(new ParameterMetadata("GlitchChance", ParameterType.Decimal, true, "0.3", true));
        return parameters;
    }

    @Override
    protected ColorFilter createFilter(Unit unit) {
        if (random.nextFloat() >= chance) {
            return null;
        }
        // Each output channel reads one input channel; a shift of 1 or 2 moves red to green or
        // blue and so on.
        int shift = 1 + random.nextInt(2);
        // Row-major 4x5 matrix: each row is one output channel (red, green, blue, alpha), and its
        // fifth entry is an offset, left at 0. With shift 1 the ones land at indices 1, 7 and 10,
        // so red reads green, green reads blue and blue reads red.
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            m[row * 5 + (row + shift) % 3] = 1;
        }
        // Index 18 is row 3, column 3, so alpha passes through unchanged.
        m[18] = 1;
        return new ColorMatrixColorFilter(new ColorMatrix(m));
    }
}
