package app.navigation2;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Stores context, items, extras and result; only items and context have getters, the other two are
 * only kept.
 */
public class NavigationState {
    private final List items;
    private final Context context;

    private final AdSize result;

    private final Bundle extras;

    public NavigationState(Context ctx, List list, Bundle extras, AdSize result) {
        this.context = ctx;
        this.items = list;
        this.extras = extras;
        this.result = result;
    }

    public List getItems() {
        return this.items;
    }

    public Context getContext() {
        return context;
    }

}
