/*
 * Contract for objects exposing top and bottom edges and a rectangle collision test.
 */
package game.platform;

import android.graphics.Rect;

public interface Collidable {
    void prepare();

    float getTop();
    float getBottom();

    boolean collidesWith(Rect rectangle);
}
