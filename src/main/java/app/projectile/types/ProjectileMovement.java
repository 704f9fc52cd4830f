/*
 * Lists movement kinds, each with an id, a title and a factory from the movement package for
 * default DynamicParameters; None has no factory, so its getParameters returns null.
 */
package app.projectile.types;

import app.enums.EnumHelper.IdTitled;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public enum ProjectileMovement implements IdTitled {

    None(1, "None", null),
    /**
     * Qualified with its package because there is no import. Also, for LinearMovement,
     * WaypointMovement and VelocityMovement, a bare name before :: would denote the enum constant
     * of that name, which Java prefers over a type.
     */
    LinearMovement(2, "Linear", movement.LinearMovement::createDefaultParameters),
    LinearBounce(3, "Linear bounce", movement.BounceMovement::createDefaultParameters),
    CircleMovement(4, "Circle movement", movement.CircularMovement::createDefaultParameters),
    WaypointMovement(5, "Waypoint movement", movement.WaypointMovement::createDefaultParameters),
    SetPosition(6, "Set position", movement.SetPositionMovement::createDefaultParameters),
    MoveTowardsPlayer(7, "Move towards player", movement.HomingMovement::createDefaultParameters),
    VelocityMovement(8, "Velocity movement", movement.VelocityMovement::createDefaultParameters),;

    private int id;
    private String title;
    private final ParametersSupplier parametersSupplier;

    ProjectileMovement(int id, String title, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
    }

    @Override
    public int getId() {
        return id;
    }

    public DynamicParameters getParameters() {
        return parametersSupplier == null ? null : parametersSupplier.get();
    }
    @Override
    public String getTitle() { return title; }

}
