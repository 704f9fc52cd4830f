/*
 * Draws a stroked box with two filled vertical bars, one running down from the top and one short
 * bar at the bottom, switching between two colours on each animation frame. Parameters come from
 * the caller, from createParameters, or from the defaults. The width and height are scaled once in
 * the constructor and also serve as the sprite's half-extents. The two-frame bitmap list only
 * gives the superclass frames to step through, since draw paints shapes instead of bitmaps.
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

public class ParameterizedBoxSprite extends AnimatedSprite {

    private float width;
    private float height;
    private int colorA;
    private int colorB;
    private int currentColor;

    /**
     * Fallback when no parameters are given: a 5×5 box that changes colour every 5 frames.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal, false, "5"));
        result.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal, false, "5"));
        result.addParameter(new ParameterMetadata("Frames", ParameterType.Integer, false, "5"));
        result.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, false, "#FF6640"));
        result.addParameter(new ParameterMetadata("ColorRgb_2", ParameterType.String, false, "#FFE532"));
        return result;
    }

    /**
     * Turns typed values into string parameters with String.valueOf, so the getters parse them
     * back. For example, width 12.5f is stored as "12.5". The colour strings are passed through
     * unchanged and must be parseable by ColorParser.
     */
    public static DynamicParameters createParameters (float width, float height, int frames, String colorA, String colorB) {
        DynamicParameters result = new DynamicParameters();
        result.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal, true, String.valueOf(width)));
        result.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal, true, String.valueOf(height)));
        result.addParameter(new ParameterMetadata("Frames", ParameterType.Integer, true, String.valueOf(frames)));
        result.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, true, colorA));
        result.addParameter(new ParameterMetadata("ColorRgb_2", ParameterType.String, true, colorB));
        return result;
    }

    public ParameterizedBoxSprite(float x, float y, BattleState state, float scale, Locatable locatable, DynamicParameters parameters) {
        super(x, y, state, scale, locatable);

        if (parameters == null || !parameters.haveParameters())
            parameters = defaultParameters();

        // Scaled only here. The half-extent overrides below return these values without scaling
        // again.
        this.width = parameters.getParameterDecimal("WIDTH") * scale;
        this.height = parameters.getParameterDecimal("HEIGHT") * scale;

        // Each frame advance swaps the colour, so this value is how long each colour stays on
        // screen.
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
        // Half of the already scaled height. With HEIGHT 10 at scale 2, this returns 10.
        return height / 2;
    }

    @Override
    protected float getHalfBitmapWidth(Bitmap bitmap) {
        return width / 2;
    }

    @Override
    protected void onFrameAdvance() {
        // Alternates the two colours. If colorA equals colorB, the box looks static.
        if (currentColor == colorA) currentColor = colorB;
        else currentColor = colorA;
    }

    @Override
    public void draw(Canvas canvas, Paint textPaint) {
        // Paints only the shapes. Because super.draw is not called, the bitmap frames are never
        // shown.
        drawBox(canvas, getX(), getY(), width, height, currentColor);
    }

    public void drawBox(Canvas canvas, float cx, float cy, float width, float height, int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);

        // The stroke is 5% of the shorter side. For a 10×20 box that is 0.5.
        float strokeWidth = Math.min(width, height) * 0.05f;

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);

        canvas.drawRect(new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2), p);

        // The bars are filled, unlike the stroked outline, so the style is switched back after
        // drawRect.
        p.setStyle(Paint.Style.FILL);
        // Each bar is 10% of the box width wide, centred on cx. For width 10, eyeWidth is 0.5, so
        // the bar spans cx-0.5..cx+0.5.
        float eyeWidth = width * 0.1f / 2;
        // The top bar starts just inside the top stroke and ends 60% of the way down. For height
        // 20 and stroke 0.5, it runs from cy-9.5 to cy+2.
        float eyeY = cy - height / 2 + strokeWidth;
        float eyeBottom = cy - height / 2 + height * 0.6f;
        canvas.drawRect(new RectF(cx - eyeWidth, eyeY, cx + eyeWidth, eyeBottom), p);

        // The bottom bar is 20% of the height tall and ends just inside the bottom stroke. For
        // height 20 it runs from cy+5.5 to cy+9.5.
        float mouthHeight = height * 0.2f;
        float mouthBottom = cy + height / 2 - strokeWidth;
        float mouthTop = mouthBottom - mouthHeight;
        canvas.drawRect(new RectF(cx - eyeWidth, mouthTop, cx + eyeWidth, mouthBottom), p);
    }
}
