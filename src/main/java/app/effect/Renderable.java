/*
 * Contract for a game object: type, index, name, position, bounds, intersection test and
 * destruction state.
 */
package app.effect;

import android.graphics.Rect;

public interface Renderable {
    int getType();
    void setIndex(int index);
    float getX();
    float getY();
    int getIndex();
    String getName();
    Rect getBounds();
    boolean intersects(Rect other);
    void destroy();
    boolean wasDestroyed();
}
