package app.navigation2;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Stores context, items, extras and ad size; only items and context have getters, the other two are
 * only kept.
 */
public class NavigationState {
    private final List items;
    private final Context context;

    private final AdSize adSize;

    private final Bundle extras;

    public NavigationState(Context context, List items, Bundle extras, AdSize adSize) {
        this.context = context;
        this.items = items;
        this.extras = extras;
        this.adSize = adSize;
    }

    public List getItems() {
        return this.items;
    }

    public Context getContext() {
        return context;
    }

}
