/*
 * Circular colliders that test the centre of a rectangle against a circle at the collider
 * position, and draw the circle in debug mode. Three constructors cover a fixed position, scaled
 * parameters with triggers, and attachment to a parent.
 */
package collision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.effect.Locatable;
import app.entity2.Trigger;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.util.MathUtil;

public class CircleCollider extends BaseCollider {

    private float radius;




    /**
     * Starts active at the given position, with the scene used to widen hits.
     */
    public CircleCollider( float offX, float offY, float radius, BattleState scene) {
        super(offX,offY);

        this.radius = radius;
        this.scene = scene;
    }
    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameter = new DynamicParameters();
        dynamicParameter.setTitle("Set Circle Parameters");
        dynamicParameter.setDescription("Handles collisions inside a circle");
        dynamicParameter.addParameter(new ParameterMetadata("Radius", ParameterType.Decimal, true, String.valueOf(3)));
        return dynamicParameter;
    }

    @Override
    public boolean hitTest(Rect area) {
        float bonus = 1;

        // While the scene reports disabled, the hit radius is tripled: radius 10 tests against 30.
        // Only the rectangle's centre is checked, not its edges.
        if(scene != null && scene.isDisabled()) {
            bonus = 3f;
        }

        return MathUtil.isInsideCircle(area.centerX(), area.centerY(), posX, posY,  radius*bonus);
    }

    /**
     * Draws a green circle 5 px larger than the radius, then the circle itself in translucent red,
     * and leaves the paint opaque white.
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

    /**
     * Starts inactive at (0,0) until its trigger fires. Offsets and Radius, which defaults to 3,
     * are multiplied by scale, and update places the collider at the parent's position plus the
     * offset once a parent is set.
     */
    public CircleCollider(float scale, float offX, float offY, DynamicParameters dynamicParameters, Trigger activeTrigger, Trigger disableTrigger) {
        super(0,0, activeTrigger, disableTrigger);
        if(dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        offsetX = offX*scale;
        offsetY = offY*scale;

        radius = dynamicParameters.getParameterDecimal("Radius") * scale ;
    }

    /**
     * Attaches right away, so the first update puts the collider at the parent's position plus the
     * offset; it starts active.
     */
    public CircleCollider(Locatable parent, float offX, float offY, float radius) {
        super(0,0);
        attach(parent, offX, offY);
        this.radius = radius;
    }
}
