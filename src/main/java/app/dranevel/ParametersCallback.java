/*
 * Callback that receives one DynamicParameters value through accept.
 */
package app.dranevel;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public interface ParametersCallback {
    void accept(DynamicParameters parameters);
}
