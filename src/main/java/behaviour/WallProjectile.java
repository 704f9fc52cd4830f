/*
 * Behaviour that moves the unit to a fixed layer while it is active and hands back the unit's
 * earlier value when it ends.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public class WallProjectile extends Behavior {
    private int savedColor;
    public WallProjectile(DynamicParameters p, Trigger start,Trigger end) {
        super(start, end);
        if (p == null || !p.haveParameters()) {
            createDefaultParameters();
        }

    }
    public static DynamicParameters createDefaultParameters(){
        DynamicParameters p=new DynamicParameters();
        p.setTitle("This will make the object act like a wall");
        p.setDescription("This will make the object act like a wall, you need to have ONE Square collider which is the size of the wall,Rotation of the collider will not function");
        return p;
    }
    @Override
    public void onStart(Unit u) {
        super.onStart(u);
        // The value from getIndex is kept so onEnd can pass the same value back to setLayer. onEnd
        // relies on onStart having run, otherwise savedColor is still 0.
        savedColor = u.getIndex();
        u.setLayer(-12303292);
    }

    @Override
    public void onEnd(Unit u) {
        super.onEnd(u);
        u.setLayer(savedColor);

    }
}
