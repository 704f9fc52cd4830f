/*
 * Multiplies each drawing's colours by the colour of the unit's soul, relying on FilterDrawing to
 * set the paint filter and clear it again.
 */
package app.drawing.behaviour;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.entity2.Unit;
import app.geom.SoulColor;
import app.geom.SoulColors;

/**
 * Tints the unit's drawings with the colour of the unit's soul colour id (its layer); a red
 * projectile, the default, is drawn as it is.
 */
public class SoulColorModifier extends FilterDrawing {

    @Override
    protected ColorFilter createFilter(Unit unit) {
        // The unit's index is read as a soul colour id.
        SoulColor soulColor = SoulColors.fromId(unit.getIndex());
        if (soulColor == SoulColor.RED) {
            return null;
        }
        // MULTIPLY scales each channel by the tint's channel over 255, so white parts take the
        // full tint and black stays black.
        return new PorterDuffColorFilter(SoulColors.getColorValue(soulColor), PorterDuff.Mode.MULTIPLY);
    }
}
