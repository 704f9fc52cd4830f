/*
 * Loader built from an Android context, whose null check runs only after the superclass
 * constructor has received that context.
 */
package ads;

import android.content.Context;

import app.signin.ipc.Preconditions;

public final class AdLoader extends com.google.android.gms.ads.c_2 {
   public AdLoader(Context context) {
      super(context, 0);
      Preconditions.checkNotNull(context, "Context cannot be null");
   }

   public final TargetedShot getAdManager() {
      return this.a.k();
   }
}
