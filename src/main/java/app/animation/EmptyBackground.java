/*
 * Draws nothing; the factory returns it whenever no other background applies or can be built.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EmptyBackground extends Background
{
	@Override
	public void draw(Canvas c, Paint p) {
		// Nothing
	}

}
