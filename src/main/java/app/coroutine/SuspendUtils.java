/*
 * Exposes the coroutine suspended marker through a static getter that returns the
 * CoroutineSingletons constant.
 */
package app.coroutine;

abstract class SuspendUtils extends CoroutineBase {
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
