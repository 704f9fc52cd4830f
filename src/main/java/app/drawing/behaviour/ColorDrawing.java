/*
 * Reads three channel values from the given parameters, or from its own default set when none are
 * given. It clamps each to 0–255 and registers effects that change them while running.
 * createFilter then builds a multiply filter from the current channels, so white leaves the
 * drawings unchanged and lower channels darken them.
 */
package app.drawing.behaviour;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * "Colorize": tints the unit's drawings with one colour, given as red, green and blue (0 to 255).
 */
public class ColorDrawing extends FilterDrawing {

    private int red;
    private int green;
    private int blue;

    public ColorDrawing(DynamicParameters parameters, Trigger start, Trigger end) {
        super(start, end);
        DynamicParameters resolved = parameters;
        // Null or empty parameters are replaced by the set that createParameters builds, so the
        // three channel names always resolve.
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        red = clamp(resolved.getParameterInteger("ColorRed"));
        green = clamp(resolved.getParameterInteger("ColorGreen"));
        blue = clamp(resolved.getParameterInteger("ColorBlue"));
        // Each effect runs its new value through the same clamp, so 300 becomes 255 and -4 becomes
        // 0.
        addEffect(resolved.getVariableName("ColorRed"), value -> red = clamp((int) value), red);
        addEffect(resolved.getVariableName("ColorGreen"), value -> green = clamp((int) value), green);
        addEffect(resolved.getVariableName("ColorBlue"), value -> blue = clamp((int) value), blue);
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Colorize");
        parameters.setDescription("Tints the drawings with one colour (red, green and blue from 0 to 255).");
        parameters.addParameter(new ParameterMetadata("ColorRed", ParameterType.Integer, true, "255", true));
        parameters.addParameter(new ParameterMetadata("ColorGreen", ParameterType.Integer, true, "255", true));
        parameters.addParameter(new ParameterMetadata("ColorBlue", ParameterType.Integer, true, "255", true));
        return parameters;
    }

    @Override
    protected ColorFilter createFilter(Unit unit) {
        // Multiply mode scales each pixel channel by the tint over 255. For example, red 255,
        // green 128 and blue 0 keep red, roughly halve green and remove blue.
        return new PorterDuffColorFilter(Color.rgb(red, green, blue), PorterDuff.Mode.MULTIPLY);
    }
}
