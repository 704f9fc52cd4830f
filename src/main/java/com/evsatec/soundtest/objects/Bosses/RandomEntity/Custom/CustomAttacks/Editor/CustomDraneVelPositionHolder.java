/*
 * Holds one coordinate as a source, a screen anchor, an offset and a random range. By default it
 * points at the boss at CenterX, with both numbers 0.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.projectile.types.ScreenAnchor;
import app.projectile.types.CustomAttackSource;

public class CustomDraneVelPositionHolder {

    public float offset = 0;
    public CustomAttackSource source = CustomAttackSource.Boss;
    public ScreenAnchor position = ScreenAnchor.CenterX;
    public float randomValue = 0;

    public CustomDraneVelPositionHolder(CustomAttackSource source, ScreenAnchor position) {
        this.source = source;
        this.position = position;
    }

    /**
     * Passing true switches the anchor to CenterY; false keeps CenterX, and the source stays Boss
     * either way.
     */
    public CustomDraneVelPositionHolder(boolean y) {
        if (y) {
            this.position = ScreenAnchor.CenterY;
        }
    }

    public CustomDraneVelPositionHolder() {
    }
}
