/*
 * Returns a screen strip one fifth of the screen wide (left or right) or tall (top, used for any
 * other side value). The Rect is cached in static fields and rebuilt only when the side, width or
 * height changes. While those stay the same, every caller gets the same Rect instance.
 */
package app.overlay;

import android.graphics.Rect;

public abstract class ScreenRegions
{
    private static Rect cachedRect;
    private static int cachedSide;
    private static int cachedWidth;
    private static int cachedHeight;
    /**
     * Has no initialiser, so it takes Java's default of 0.
     */
    public static  int ALIGN_TOP;
    public static  int ALIGN_RIGHT = 1;
    public static  int ALIGN_LEFT = 2;

    public static Rect getEdgeRect(int side, float scaleUnused, int width, int height)
    {
        if(cachedRect == null || cachedSide != side || cachedWidth != width || cachedHeight != height)
        {
            cachedSide = side;
            cachedWidth = width;
            cachedHeight = height;

            if(side == ALIGN_LEFT)
                cachedRect = new Rect(0, 0, width / 5, height);
            else if(side == ALIGN_RIGHT)
                cachedRect = new Rect(width - width / 5, 0, width, height);
            else
                cachedRect = new Rect(0, 0, width, height / 5);
        }

        return cachedRect;
    }
}
