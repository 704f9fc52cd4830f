/*
 * Draws a filled axis-aligned rectangle centred on the sprite position. Its width, height and
 * colour are read from named parameters, with defaults of 10 by 10 and #FF0000. Width and height
 * are stored multiplied by scale, and the fraction getters divide it back out. getX and getY are
 * overridden to add offsetX and offsetY, so drawing and every caller of those getters see the
 * offset position. createParameters builds the same three parameters from explicit values.
 */
package app.projectile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;
import app.effect.Locatable;
import app.projectile.parameters.ParameterType;
import app.sprite.AnimatedSprite;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class RectangleProjectile extends AnimatedSprite {

    private float width, height;
    private int colorRgb;
    private float scale;

    public RectangleProjectile(float x, float y, BattleState battleState, float scale, Locatable loc,
                               DynamicParameters attributes) {
        super(x, y, battleState, scale, loc);

        // A null or empty parameter set is replaced by the defaults, so WIDTH, HEIGHT and ColorRgb
        // can be read below.
        if(attributes == null || !attributes.haveParameters()) {
            attributes = defaultParameters();
        }

        this.scale = scale;
        // E.g. WIDTH 10 at scale 3 gives 30, so the rectangle spans 15 on each side of x.
        width = attributes.getParameterDecimal("WIDTH")*scale;
        height = attributes.getParameterDecimal("HEIGHT")*scale;
        colorRgb = ColorParser.parseColor(attributes.getParameterString(
                "ColorRgb"));
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters attr = new DynamicParameters();
        attr.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal,
                true, "10"));
        attr.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal,
                true, "10"));
        attr.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String,
                true, "#FF0000"));

        return attr;
    }

    /**
     * Creates a parameter object with the given size and color
     */
    public static DynamicParameters createParameters(float width, float height, String colorRgb) {
        DynamicParameters attr = new DynamicParameters();
        attr.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal,
                true, String.valueOf(width)));
        attr.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal,
                true, String.valueOf(height)));
        attr.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String,
                true, colorRgb));

        return attr;
    }

    @Override
    public float getFrameCount() {
        return 1;
    }

    @Override
    public void draw(Canvas c, Paint p) {
        // Draws with the caller's paint, keeping its alpha and replacing its RGB with this
        // projectile's colour.
        p.setColor(Color.argb(p.getAlpha(), Color.red(colorRgb), Color.green(colorRgb),
                Color.blue(colorRgb)));

        // getX and getY already include the offsets, so the rectangle is centred on the offset
        // position.
        c.drawRect(this.getX()- (width/2), getY() - (height/2),
                this.getX() + (width/2), getY() + (height/2), p);
        // The caller's paint is left white afterwards, not restored to its earlier colour.
        p.setColor(Color.WHITE);
    }

    /* GETTERS */

    @Override
    public float getX() {
        return super.getX() + offsetX;
    }

    @Override
    public float getY() {
        return super.getY() + offsetY;
    }

    public float getHeightFraction() {
        // E.g. a stored height of 30 at scale 3 returns 10.
        return height/scale;
    }

    public float getWidthFraction() {
        return width/scale;
    }
}
