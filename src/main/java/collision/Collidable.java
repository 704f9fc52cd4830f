/*
 * Contract for everything the collision system checks: rectangle hit tests, enabled state,
 * position and parent, per-frame update, debug drawing and the battle state.
 */
package collision;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.Locatable;
import app.entity2.Unit;

public interface Collidable   {
    boolean collidesWith(Rect area);

    boolean isEnabled();

    void setPosition(float x, float y);

    void setParent(Locatable parent);


    void draw(Canvas canvas, Paint paint);

    void update(float dt, Unit parent);

    void setState(BattleState scene);
}
