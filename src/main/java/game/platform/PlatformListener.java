/*
 * Callbacks to reset, and to test and bounce a renderable.
 */
package game.platform;

import app.effect.Renderable;

public interface PlatformListener {

    void reset();

    boolean isBelow(Renderable e);

    boolean canHit(Renderable e);

    void bounceOff(Renderable e);
}
