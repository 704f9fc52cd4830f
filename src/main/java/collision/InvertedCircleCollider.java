/*
 * Inverse of the circle collider. A rectangle collides when MathUtil finds it outside a circle at
 * the collider position, so staying inside the circle is safe. The collider starts inactive until
 * its trigger fires, and its offsets and radius are multiplied by scale.
 */
package collision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.entity2.Trigger;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.util.MathUtil;
import geometry.Rectangle;

public class InvertedCircleCollider extends BaseCollider implements Collidable {

    private float radius;


    public InvertedCircleCollider(float scale, float offX, float offY, DynamicParameters dynamicParameters, Trigger triggerStart, Trigger triggerEnd) {
        super(0,0, triggerStart, triggerEnd);
        if(dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        offsetX = offX*scale;
        offsetY = offY*scale;

        // Radius comes from the Radius parameter, default 3, multiplied by scale.
        radius = dynamicParameters.getParameterDecimal("Radius") *scale;
    }

    /**
     * Only Radius is configurable; the title matches the one in CircleCollider.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameter = new DynamicParameters();

        dynamicParameter.setTitle("Set Circle Parameters");
        dynamicParameter.setDescription("Handles collisions outside a circle, so the player needs to stay inside the circle to not get hit");
        dynamicParameter.addParameter(new ParameterMetadata("Radius", ParameterType.Decimal, true, String.valueOf(3)));
        return dynamicParameter;
    }



    @Override
    public boolean hitTest(Rect area) {
        // The whole rectangle is passed, not just its centre, with 5 as a further argument to the
        // MathUtil check.
        return MathUtil.isOutsideCircle(posX, posY, radius, 5, new Rectangle(area.left, area.top, area.right, area.bottom));
    }




    /**
     * Debug drawing matches CircleCollider: a green circle 5 px larger, then the circle in
     * translucent red, ending with opaque white paint.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if(debugDraw) {
            if(!active) return;
            paint.setColor(Color.GREEN);
            canvas.drawCircle(posX,posY, radius + 5f, paint);
            paint.setColor(Color.RED);
            paint.setAlpha(100);
            canvas.drawCircle(posX,posY, radius, paint);
            canvas.drawCircle(posX,posY, radius, paint);
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);
        }
    }
}
