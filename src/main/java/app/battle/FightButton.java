/*
 * Shows the fight-button image as a still sprite tinted by outlineColor, which marks itself
 * removed once the player's rectangle touches it.
 */
package app.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

public class FightButton extends Sprite2 {

    private final int outlineColor = Color.rgb(0xFF, 127, 39);

    public FightButton(float x, float y, BattleState battle, float scale, int health) {
        super(x, y, battle, scale, health);
        image = battle.getViewport().getBattleSprites().getFightButton();
        // sizeOverride is a quarter of scale, e.g. 0.5 for a scale of 2.
        sizeOverride = scale / 4;
        useBitmapBounds = true;
    }


    /**
     * Left empty, so no per-frame logic runs for the button.
     */
    @Override
    public void onUpdate(float delta_t) {
    }

    @Override
    public boolean intersects(Rect player) {
        // A touch marks the button removed and resets its index to 0, yet the method returns false
        // either way, so callers checking the result never see a hit.
        if (super.intersects(player)) {
            removed = true;
            setIndex(0);
        }
        return false;
    }

    @Override
    public String getName() {
        return "sansFightButton";
    }

    @Override
    protected void drawBitmapClipped(Bitmap bitmap, Rect rect, Canvas c, Paint p) {
        // Multiplies colors by outlineColor with nothing added. The filter is cleared
        // afterwards because the shared Paint is reused by later draws.
        p.setColorFilter(new LightingColorFilter(outlineColor, Color.BLACK));
        super.drawBitmapClipped(bitmap, rect, c, p);
        p.setColorFilter(null);
    }
}
