/*
 * Draws the Moldsmal bitmap centered on the sprite at 0.4 of the given scale.
 */
package pellet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Entity;
import app.actor.StringPredicate;
import app.audio.BattleState;

public class PelletSprite extends Entity implements StringPredicate {
    private Bitmap bitmap;

    public PelletSprite(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        this.scale *= .4F;
        bitmap = battle.getViewport().getSmallEnemySprites().getMoldsmalImage();
        repeating = true;
        speed = 3;
        maxValue = 10;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawCentered(canvas, paint, bitmap, 0, 0);
    }

    @Override
    public float getOffsetY() {
        return (bitmap.getHeight() * scale);
    }


}
