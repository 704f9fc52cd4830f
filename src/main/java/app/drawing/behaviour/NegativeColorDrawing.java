/*
 * Inverts drawing colours through one fixed colour matrix. The parameters argument is ignored, and
 * only the triggers are passed on.
 */
package app.drawing.behaviour;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import app.entity2.Trigger;
import app.entity2.Unit;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

/**
 * Draws the unit's drawings in negative colours (alpha unchanged). It takes no parameters.
 */
public class NegativeColorDrawing extends FilterDrawing {

    /**
     * Each colour channel becomes 255 minus itself (red 200 gives 55), and the alpha row copies
     * alpha. The matrix is shared by every instance.
     */
    private static final ColorMatrix NEGATIVE = new ColorMatrix(new float[]{
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0});

    public NegativeColorDrawing(DynamicParameters parameters, Trigger start, Trigger end) {
        super(start, end);
    }

    @Override
    protected ColorFilter createFilter(Unit unit) {
        // Each drawing gets a new filter that wraps the shared matrix.
        return new ColorMatrixColorFilter(NEGATIVE);
    }
}
