/*
 * Turns the apply/restore pair into setting a filter and clearing it, so subclasses only build a
 * ColorFilter per drawing through createFilter.
 */
package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import app.entity2.Trigger;
import app.entity2.Unit;

/**
 * Base of the drawing behaviours that draw through a colour filter. The paint is shared, so after
 * each drawing its filter is cleared again, as the other drawing code leaves it; this holds
 * whatever order a unit's behaviours are undone in.
 */
abstract class FilterDrawing extends DrawingBehaviour {

    FilterDrawing(Trigger start, Trigger end) {
        super(start, end);
    }

    FilterDrawing() {
        super();
    }

    /**
     * The filter for this drawing, or null to draw it unchanged.
     */
    protected abstract ColorFilter createFilter(Unit unit);

    @Override
    protected void apply(Canvas canvas, Paint paint, Unit unit) {
        ColorFilter filter = createFilter(unit);
        // A null filter leaves the paint untouched, so the drawing comes out unchanged.
        if (filter != null) {
            paint.setColorFilter(filter);
        }
    }

    @Override
    protected void restore(Paint paint) {
        // Cleared even when createFilter gave null, so the paint ends with no filter whichever
        // subclass ran.
        paint.setColorFilter(null);
    }
}
