/*
 * A one-shot Behavior. The constructor marks it finished and keeps the two anchors, and all its
 * work happens in onStart. There each anchor that is present is resolved through AnchorResolver
 * against the unit's world, and the result is written with the unit's reset setter.
 */
package movement;

import app.entity2.Anchor;
import app.entity2.AnchorResolver;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

/**
 * Puts the unit at the position its X and Y holders give, once, when the movement starts. A
 * missing holder keeps the unit's coordinate on that axis.
 */
public class SetPositionMovement extends Behavior {

    private final Anchor positionX;
    private final Anchor positionY;

    public SetPositionMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition, Anchor positionX, Anchor positionY) {
        super(startCondition, endCondition);
        this.setFinished(true);
        this.positionX = positionX;
        this.positionY = positionY;
    }

    /**
     * The defaults carry a title and a description but no parameters.
     */
    public static DynamicParameters createDefaultParameters() {
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Position");
        result.setDescription("Moves the projectile to the chosen position at once");
        return result;
    }

    @Override
    public void onStart(Unit owner) {
        // The base start runs before the unit is moved.
        super.onStart(owner);
        float x = owner.getX();
        float y = owner.getY();
        // Both holders resolve against the position the unit had before the move.
        if (positionX != null) {
            owner.setXReset(AnchorResolver.resolvePosition(positionX, owner.getWorld(), x, y));
        }
        if (positionY != null) {
            owner.setYReset(AnchorResolver.resolvePosition(positionY, owner.getWorld(), x, y));
        }
    }
}
