/*
 * Draws a stroked rectangle that switches between two colours each time the animation advances a
 * frame. Size, frame duration and colours come from dynamic parameters, with defaults when none
 * are given. The two-frame bitmap list only feeds the superclass timing, because draw paints the
 * rectangle instead of a bitmap.
 */
package app.sprite;

import app.audio.BattleState;
import app.effect.Locatable;
import app.projectile.parameters.ParameterType;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;

public class OutlinedRectSprite extends AnimatedSprite {

    private float rectWidth;
    private float height;
    private int colorA;
    private int colorB;
    private int currentColor;

    /**
     * Used when the caller passes null or an empty parameter set. It gives a 5×5 rectangle that
     * switches colour every 5 frames.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal, true, "5"));
        result.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal, true, "5"));
        result.addParameter(new ParameterMetadata("Frames", ParameterType.Integer, true, "5"));
        result.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, true, "#FF6640"));
        result.addParameter(new ParameterMetadata("ColorRgb_2", ParameterType.String, true, "#FFE532"));
        return result;
    }

    public OutlinedRectSprite(float x, float y, BattleState state, float scale, Locatable locatable, DynamicParameters parameters) {
        super(x, y, state, scale, locatable);

        if (parameters == null || !parameters.haveParameters())
            parameters = defaultParameters();

        // Scaled once here. For example, WIDTH 5 at scale 2 gives rectWidth 10.
        this.rectWidth = parameters.getParameterDecimal("WIDTH") * scale;
        this.height = parameters.getParameterDecimal("HEIGHT") * scale;

        // frameDuration sets how long each colour lasts, since each frame advance swaps the
        // colour.
        frameDuration = parameters.getParameterInteger("Frames");

        colorA = ColorParser.parseColor(parameters.getParameterString("ColorRgb"));
        colorB = ColorParser.parseColor(parameters.getParameterString("ColorRgb_2"));
        currentColor = colorA;

        ArrayList<Bitmap> list = new ArrayList<>();
        list.add(state.getViewport().getSmallEnemySprites().getFirstFrame());
        list.add(state.getViewport().getSmallEnemySprites().getSecondFrame());
        frames = list;
    }

    @Override
    protected float getHalfBitmapHeight(Bitmap bitmap) {
        // The half-extents multiply the already scaled size by getScale() again. With height 10
        // and getScale() 2, this returns 10.
        return height / 2 * getScale();
    }

    @Override
    protected float getHalfBitmapWidth(Bitmap bitmap) {
        return rectWidth / 2 * getScale();
    }


    @Override
    protected void onFrameAdvance() {
        // Swaps between the two colours. If both parse to the same value, the colour never visibly
        // changes.
        if (currentColor == colorA) currentColor = colorB;
        else currentColor = colorA;
    }

    @Override
    public void draw(Canvas canvas, Paint textPaint) {
        // Does not call super.draw, so the frame bitmaps are never painted.
        drawOutlinedRect(canvas, getX(), getY(), rectWidth, height, currentColor);
    }

    /**
     * Centres the rectangle on (cx, cy). With width 10 and height 6, it spans cx-5..cx+5 and
     * cy-3..cy+3. Only the outline is drawn, because STROKE replaces the FILL style before
     * drawRect.
     */
    public void drawOutlinedRect(Canvas canvas, float cx, float cy, float width, float height, int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);

        // The stroke grows with the sprite's scale. At scale 2 the outline is 2 units wide.
        float strokeWidth = 1.0f * this.scale;

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);

        canvas.drawRect(new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2), p);
    }
}
