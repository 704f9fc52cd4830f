package app.entity2;

import app.projectile.types.AimMode;

/**
 * Binding between an anchor and a layer, with aim/direction metadata.
 */
public class AnchorBinding {
    public Anchor position;
    public int layer;
    /**
     * Direction is the default aim mode. Position starts null, which resolvers map to 0.
     */
    public AimMode direction = AimMode.Direction;
}
