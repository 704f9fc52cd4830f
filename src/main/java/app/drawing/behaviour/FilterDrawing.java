package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import app.entity2.Trigger;
import app.entity2.Unit;

/**
 * Base of the drawing behaviours that draw through a colour filter; the paint's own filter is put
 * back after each drawing.
 */
abstract class FilterDrawing extends DrawingBehaviour {

    private ColorFilter previous;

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
        previous = paint.getColorFilter();
        ColorFilter filter = createFilter(unit);
        if (filter != null) {
            paint.setColorFilter(filter);
        }
    }

    @Override
    protected void restore(Paint paint) {
        paint.setColorFilter(previous);
        previous = null;
    }
}
