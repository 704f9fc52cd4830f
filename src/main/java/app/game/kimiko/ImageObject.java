/*
 * Shows a static, non-solid emblem from the viewport's sprite set, drawn at a fixed offset from
 * the entity every frame.
 */
package app.game.kimiko;

import app.audio.BattleState;

import app.actor.Entity;
import app.actor.Sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ImageObject extends Entity {

    private Sprite emblem;

    public ImageObject(float x, float y, BattleState battle, float scale) {
        super(x, y, battle, scale);
        solid = false;
        emblem = new Sprite(battle.getViewport().getKimikoSprites().emblem(), -10, 95);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawAligned(canvas, paint, emblem.bitmap, emblem.x, emblem.y);
    }
}
