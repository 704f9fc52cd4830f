/*
 * Offsets each drawing by a fresh random vector. apply translates the canvas, and the base class's
 * canvas restore undoes that, so restore has nothing to put back on the paint. The distance comes
 * from the parameters or from createParameters' default of 2.
 */
package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * "Jitter": draws the unit's drawings shifted by a random amount, up to the given distance (world
 * units) on each axis, new on every drawing.
 */
public class JitterDrawing extends DrawingBehaviour {

    /**
     * Distance in world units; apply converts it to pixels with the world's unit size.
     */
    private float amount;

    public JitterDrawing(DynamicParameters parameters, Trigger start, Trigger end) {
        super(start, end);
        DynamicParameters resolved = parameters;
        // Null or empty parameters fall back to the default JitterAmount of 2.
        if (resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }
        amount = resolved.getParameterDecimal("JitterAmount");
        addEffect(resolved.getVariableName("JitterAmount"), value -> amount = value, amount);
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.setTitle("Jitter");
        parameters.setDescription("Shakes the drawings by up to this distance.");
        parameters.addParameter(new ParameterMetadata("JitterAmount", ParameterType.Decimal, true, "2", true));
        return parameters;
    }

    @Override
    protected void apply(Canvas canvas, Paint paint, Unit unit) {
        // Example: amount 2 with a unit size of 10 gives a range of 20, so dx and dy each fall in
        // [-20, 20). The unit is non-null here, because before skips apply for a null unit.
        float range = amount * unit.getWorld().getUnitSize();
        float dx = (random.nextFloat() * 2f - 1f) * range;
        float dy = (random.nextFloat() * 2f - 1f) * range;
        canvas.translate(dx, dy);
    }

    /**
     * Empty, because translate touches only the canvas.
     */
    @Override
    protected void restore(Paint paint) {
    }
}
