/*
 * Frames each unit drawing in a save, apply, restore-paint, restore-canvas sequence. before and
 * after must be called in that order around one drawing, and subclasses supply only the change
 * (apply) and its paint undo (restore).
 */
package app.drawing.behaviour;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

/**
 * A behaviour that changes how a unit's drawings look. The unit runs it like any other behaviour
 * (its start and stop conditions decide when it is running); each drawing of the unit calls before
 * ahead of drawing and after once drawn. While running, before saves the canvas and changes the
 * canvas or paint, and after undoes that change.
 */
public abstract class DrawingBehaviour extends Behavior {

    /**
     * Whether the last before call changed anything, so that after undoes exactly that.
     */
    private boolean applied;

    public DrawingBehaviour(Trigger start, Trigger end) {
        super(start, end);
    }

    public DrawingBehaviour() {
        // No start or end trigger is passed.
        super(null, null);
    }

    public void before(Canvas canvas, Paint paint, Unit unit) {
        // Recorded when before runs, so after still undoes the change if the behaviour stops
        // during the drawing. A null unit skips the change, since apply reads the unit.
        applied = isRunning() && unit != null;
        if (applied) {
            // Saving first lets the matching canvas.restore in after undo any transform that apply
            // makes.
            canvas.save();
            apply(canvas, paint, unit);
        }
    }

    public void after(Canvas canvas, Paint paint, Unit unit) {
        if (applied) {
            // Cleared at once, so a second after without a new before does nothing.
            applied = false;
            // The paint is put back separately, because it is not part of the canvas save.
            restore(paint);
            canvas.restore();
        }
    }

    /**
     * Changes the canvas or paint for one drawing. Canvas changes are undone by the canvas restore.
     */
    protected abstract void apply(Canvas canvas, Paint paint, Unit unit);

    /**
     * Puts back what apply changed on the paint.
     */
    protected abstract void restore(Paint paint);
}
