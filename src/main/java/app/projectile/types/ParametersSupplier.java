/*
 * A no-argument factory for DynamicParameters, held by these enum constants as method references.
 */
package app.projectile.types;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public interface ParametersSupplier {
    DynamicParameters get();
}
