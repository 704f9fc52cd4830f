/*
 * A Sprite2 drawn at half the given scale that starts half an image width to one side of its x and
 * slides back toward startX by unscaleValue(radius) each update. Once it reaches or passes startX
 * it starts fading, and it is removed when alpha reaches zero.
 */
package app.tornelia;

import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

public class HeartLegAttack extends Sprite2 {
    boolean leftSide;

    public HeartLegAttack(float x, float y, BattleState state, float scale, int zIndex, boolean leftSide) {
        super(x, y, state, scale, zIndex);
        this.scale /= 2;
        this.leftSide = leftSide;
        // leftSide takes the right-leg image and shifts right; the other side uses the left-leg
        // image and shifts left.
        if (leftSide) {
            image = state.getViewport().getTorneliaSpriteLoader().getHeartLegRight();
            this.x += image.getWidth() / 2;
        }
        else{
            image = state.getViewport().getTorneliaSpriteLoader().getHeartLegLeft();
            this.x -= image.getWidth() / 2;
        }
        // radius also serves as the step that onUpdate moves each update, through unscaleValue.
        radius = 200;
        hideWhenEmpty = false;
    }

    @Override
    public void onUpdate(float delta){
        // The left-side leg steps left until it passes startX. The other side steps right until it
        // reaches or passes it.
        if(leftSide && x > startX) {
            x -= unscaleValue(radius);
            if (x < startX)
                fading = true;
        }
        else if(!leftSide) {
            if (x < startX)
                x += unscaleValue(radius);
            if (x >= startX)
                fading = true;
        }
        if(alpha <= 0)
            removed = true;
    }

    @Override
    public String getName() {
        return "TorneliaHeartLeg";
    }

    @Override
    public Rect getBounds() {
        // Returns an empty Rect until cachedBounds exists. Otherwise it reuses that Rect for a box
        // the scaled image wide and 2 * collisionRadius * scale tall, centred on getX and getY.
        // The width is halved as an int before scaling, so a 101-pixel image gives 50 * scale on
        // each side.
        if(cachedBounds == null)
            return new Rect();
        cachedBounds.set((int)(getX() - image.getWidth()/ 2 * scale),
                (int)(getY() - collisionRadius * scale),
                (int)(getX() + image.getWidth()/ 2 * scale),
                (int)(getY() + collisionRadius * scale));
        return cachedBounds;
    }
}
