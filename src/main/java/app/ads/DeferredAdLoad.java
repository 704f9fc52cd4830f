/*
 * Defers one owner.load(context, null) call behind Callable, so the load runs only when call() is
 * invoked and call() returns its result.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Callable;

public final class DeferredAdLoad implements Callable<Object> {
    public final AdManager owner;
    public final Context context;

    public DeferredAdLoad(AdManager owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object call(){
        return owner.load(context, null);
    }
}
