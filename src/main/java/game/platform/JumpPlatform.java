/*
 * Abstract base for platforms that register themselves as battle effects on construction, show the
 * attack-bar sprite and are removed once offscreen. intersects always reports no hit, so contact
 * goes only through collidesWith, tested against bounds each subclass supplies.
 */
package game.platform;

import app.actor.Sprite2;
import app.audio.BattleState;

import android.graphics.Rect;

public abstract class JumpPlatform extends Sprite2 implements Collidable {

    public JumpPlatform(float x, float y, BattleState scaler, float scale,
                        int update) {
        super(x, y, scaler, scale, update);
        this.hideWhenRemoved = false;
        this.hideWhenEmpty = false;

        this.image = scaler.getViewport().getSansSprites().getAttackBar();
        scaler.addEffect(this);

        this.killOffscreen = true;
    }

    @Override
    public void onUpdate(float delta) {

    }

    @Override
    public abstract Rect getBounds();

    @Override
    public boolean intersects(Rect r) {
        return false;
    }

    @Override
    public String getName() {
        return "JumpPlatform";
    }

    @Override
    public boolean collidesWith(Rect r) {
        // Removed platforms never collide; on a hit, Rect.intersect shrinks r to the overlap.
        if (r != null && !this.removed) {
            return r.intersect(this.getBounds());
        }

        return false;
    }
}
