/*
 * Contract for objects that report an ad's state and whether it is loaded or still loading.
 */
package ads;

import com.google.android.gms.internal.ads.Ih;

public interface AdStatusProvider {
   Ih getAdState();

   boolean isLoaded();

   boolean isLoading();
}
