/*
 * Layer contract that advances by a delta for a unit, resets, draws, and takes battle state.
 */
package app.entity2;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Layer extends Updatable {
    void applyDelta(float delta, Unit unit);
    void reset();

    void draw(Canvas canvas, Paint paint);
}
