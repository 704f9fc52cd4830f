/*
 * Draws a circle whose radius, colour and fill come from named parameters, and uses a default set
 * when none are given. The radius is stored multiplied by scale. An effect on the Radius variable
 * rewrites it, while getRadiusFraction divides the scale back out. Drawing uses the class's own
 * Paint, taking the caller's alpha and colour filter for the duration of the call.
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

public class CircleProjectile extends AnimatedSprite {

    private int colorRgb;
    private float radius;
    private float scale;

    private Paint paint;
    private boolean filled;

    public CircleProjectile(float x, float y, BattleState battleState, float scale, Locatable loc,
                            DynamicParameters attributes) {
        super(x, y, battleState, scale, loc);

        // A null or empty parameter set is replaced, so the lookups below can rely on Radius,
        // ColorRgb and Fill being present.
        if(attributes == null || !attributes.haveParameters()) {
            attributes = defaultParameters();
        }
        this.scale = scale;
        radius = attributes.getParameterDecimal("Radius")*scale;
        colorRgb = ColorParser.parseColor(attributes.getParameterString(
            "ColorRgb"));

        filled = attributes.getParameterBoolean("Fill");

        addEffect(attributes.getParameterVariable("Radius"),
                (rate) -> radius = rate*scale,
                attributes.getParameterDecimal("Start_Radius"));

        paint = new Paint();
        // Unfilled circles are stroked 5 pixels wide; filled ones keep the Paint's default fill
        // style.
        if(!filled) {
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters parameters = new DynamicParameters();
        // The default radius is 3, so at scale 2 the drawn radius is 6.
        parameters.addParameter(new ParameterMetadata("Radius",
                ParameterType.Decimal, true, "3", true));
        parameters.addParameter(new ParameterMetadata("ColorRgb",
                ParameterType.String, true, "#FF0000"));
        parameters.addParameter(new ParameterMetadata("Fill",
                ParameterType.Boolean, true, String.valueOf(true)));

        return parameters;
    }

    @Override
    public float getFrameCount() {
        return 1;
    }

    @Override
    public void draw(Canvas c, Paint p) {
        // Alpha comes from the caller's paint and RGB from the parsed colour; e.g. alpha 128 with
        // #FF0000 gives half-transparent red.
        int color = Color.argb(p.getAlpha(), Color.red(colorRgb), Color.green(colorRgb),
                Color.blue(colorRgb));
        paint.setColor(color);
        paint.setColorFilter(p.getColorFilter());


        c.drawCircle(this.getX() + offsetX, this.getY() + offsetY, radius,
                paint);

        // Clearing the filter stops the caller's filter from staying on this paint after the call.
        paint.setColorFilter(null);
    }


    /* GETTERS */

    public float getRadiusFraction() {
        // With radius 6 at scale 2, this returns 3.
        return radius/scale;
    }
}
