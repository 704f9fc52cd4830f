/*
 * Collider shaped as a circle outline. It hits rectangles that touch the ring rather than its
 * inside. The radius starts at Start_Radius times scale and then follows the variable-driven
 * "Radius" effect. The ring is drawn with its own stroke paint in the configured colour.
 */
package collision;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.entity2.Trigger;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.util.MathUtil;
import geometry.Rectangle;

import app.entity2.Unit;

public class CircleLineCollider extends BaseCollider {



    /**
     * Owned stroke paint, 5 px wide. Its width also widens the hit ring, so changing it changes
     * collisions.
     */
    private final Paint paint;
    private float radius= 5;



    public CircleLineCollider(float scale, float offX, float offY, DynamicParameters params, Trigger activeTrigger, Trigger disableTrigger) {
        super( 0,0, activeTrigger, disableTrigger);
        if(params == null || !params.haveParameters()) {
            params = defaultParameters();
        }
        radius = params.getParameterDecimal("Start_Radius")*scale;

        String color = params.getParameterString("ColorRgb");

        // Each new value of the "Radius" variable sets radius to value × scale, with Start_Radius
        // as the starting value.
        addEffect(params.getParameterVariable("Radius"),
                (val) -> {
                    this.radius = val * scale ;
                },
                params.getParameterDecimal("Start_Radius")
        );

        // Unlike the other colliders, offsets here are not multiplied by scale.
        offsetX = offX;
        offsetY = offY;

        this.paint = new Paint();
        paint.setStrokeWidth(5);
        // A colour string that cannot be parsed falls back to opaque red.
        paint.setColor(ColorParser.parseColorWithFallback(color, 0xFFFF0000));
        paint.setStyle(Paint.Style.STROKE);
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameter = new DynamicParameters();

        dynamicParameter.setTitle("Set Circle Line Parameters");
        dynamicParameter.setDescription("Handles collisions on a circle line, so the player needs to avoid the circle to not get hit");
        dynamicParameter.addParameter(new ParameterMetadata("Start_Radius", ParameterType.Decimal, true, String.valueOf(3)));
        // The Radius parameter is optional and can be bound to a variable, with default 5.
        ParameterMetadata parameter2 = new ParameterMetadata("Radius", ParameterType.Decimal, false, String.valueOf(5));
        parameter2.setHasVariableSupport(true);
        dynamicParameter.addParameter(parameter2);
        dynamicParameter.addParameter(new ParameterMetadata("ColorRgb", app.projectile.parameters.ParameterType.String, true, "#ffffff"));
        return dynamicParameter;
    }



    @Override
    public boolean hitTest(Rect area) {
        Rectangle rectangle = new Rectangle(area.left, area.top,area.right, area.bottom);
        // The tested radius is grown by half the stroke width, so it matches the drawn line's
        // outer edge: radius 20 becomes 22.5.
        return MathUtil.intersectsCircleLine(posX, posY,radius + paint.getStrokeWidth()/2 , 5, rectangle);
    }

    @Override
    public void update(float delta, Unit parent) {
        super.update(delta,parent);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(debugDraw) {
            if(!active) return;
            canvas.drawCircle(posX,posY, radius, this.paint);
        }
    }
}
