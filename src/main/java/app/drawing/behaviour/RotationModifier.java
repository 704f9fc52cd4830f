/*
 * Rotates the canvas before a drawing; the base class's canvas restore undoes it, so restore stays
 * empty.
 */
package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.entity2.Unit;

/**
 * Turns the unit's drawings by the unit's facing (degrees) around the unit's position.
 */
public class RotationModifier extends DrawingBehaviour {

    @Override
    protected void apply(Canvas canvas, Paint paint, Unit unit) {
        // The pivot is the unit's own position, so the drawing turns in place.
        canvas.rotate(unit.getFacing(), unit.getX(), unit.getY());
    }

    @Override
    protected void restore(Paint paint) {
    }
}
