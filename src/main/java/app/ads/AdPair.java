/*
 * Immutable holder that pairs one zs with one Ir, both fixed by the constructor.
 */
package app.ads;

import com.google.android.gms.internal.ads.Ir;
import com.google.android.gms.internal.ads.zs;

public final class AdPair {
    public final zs primary;
    public final Ir secondary;

    public AdPair(zs primary, Ir secondary){
        this.primary = primary;
        this.secondary = secondary;
    }
}
