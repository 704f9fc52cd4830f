/*
 * A horizontal coloured beam that spans the combat box plus a small margin on each side. A bulb
 * bitmap sits at each end. The beam moves forward along ZERO_ANGLE. drawBitmap paints the beam and
 * both bulbs instead of a single image, and records the beam's y. getBounds reports only the thin
 * beam strip, measured from that recorded y.
 */
package christmas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.actor.Sprite2;
import app.audio.BattleState;

/**
 * describes a beam stretched between two light bulbs at the stage edges
 */
public class LightBulbs extends Sprite2 {

    private float beamThickness = 5f;
    private float beamExtend = 8f;
    private float beamY;
    private float beamLeft;
    private float beamRight;

    public LightBulbs(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        angle = Sprite2.ZERO_ANGLE;
        image = state.getViewport().getEntitySprites().getSmallTileC();
        colorSet = true;

        // The beam ends are fixed when the beam is created, 8 scaled units outside the box on each
        // side. They do not follow later changes to the box.
        beamLeft = state.getCombatBox().getLeft() - (beamExtend * scale);
        beamRight = state.getCombatBox().getRight() + (beamExtend * scale);
        // colorSet marks the sprite as using this random colour, which drawBitmap applies to the
        // beam.
        color = state.getViewport().randomColorA();

        hideWhenEmpty = false;
        killOffscreen = true;
    }

    @Override
    public void onUpdate(final float delta) {
        moveForward();
    }

    @Override
    protected void drawBitmap(Bitmap image, final Rect drawRect2, final Canvas c,
                              final Paint paint) {
        // beamY is set only here, so getBounds uses the y from the last draw. Before the first
        // draw it is 0.
        beamY = this.getY() - image.getHeight() / 2f * this.scale;
        paint.setColor(color);
        c.drawRect(beamLeft, beamY, beamRight, beamY + (beamThickness * scale), paint);
        // The paint colour is reset to white before the bulbs are drawn, so they are drawn with
        // white instead of the beam colour.
        paint.setColor(Color.WHITE);

        // Each bulb is centred horizontally on a beam end. Its rectangle runs from the beam's top
        // edge down to the image's lower edge.
        drawRect2.set((int) (beamLeft - (image.getWidth() / 2 * this.scale)), (int) beamY,
                (int) (beamLeft + (image.getWidth() / 2 * this.scale)),
                (int) (this.getY() + (image.getHeight() / 2 * this.scale)));
        drawBitmapClipped(image, drawRect2, c, paint);

        drawRect2.set((int) (beamRight - (image.getWidth() / 2 * this.scale)), (int) beamY,
                (int) (beamRight + (image.getWidth() / 2 * this.scale)),
                (int) (this.getY() + (image.getHeight() / 2 * this.scale)));

        drawBitmapClipped(image, drawRect2, c, paint);
    }

    @Override
    public String getName() {
        return "LightBulbs";
    }


    @Override
    public Rect getBounds() {
        if (this.cachedBounds == null) {
            return new Rect();
        }

        // The hit area is the beam strip only, beamThickness scaled units tall (5 at scale 1), and
        // excludes the bulbs.
        cachedBounds.set((int) beamLeft,
                (int) beamY,
                (int) beamRight,
                (int) (beamY + (beamThickness * scale)));
        return cachedBounds;
    }

}
