/*
 * Process-wide holder created once as a static instance, handing out sf, tf and zf objects through
 * static getters. All three are built in the constructor, so each getter returns the same object
 * on every call and every caller shares one of each.
 */
package ads.client;

import com.google.android.gms.internal.ads.sf;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.zf;

public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final sf firstStore;
    private final tf secondStore;
    private final zf thirdStore;

    protected ServiceLocator() {
        sf first = new sf();
        tf second = new tf();
        zf third = new zf();
        this.firstStore = first;
        this.secondStore = second;
        this.thirdStore = third;
    }

    public static sf getFirstStore() {
        return instance.firstStore;
    }

    public static tf getSecondStore() {
        return instance.secondStore;
    }

    public static zf getThirdStore() {
        return instance.thirdStore;
    }
}
