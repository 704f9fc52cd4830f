/*
 * Starts a coroutine by intercepting its continuation and dispatching it once with a Unit result.
 * The three entry points differ only in how that continuation is built and whether an
 * onCancellation function reaches DispatchHelper.dispatch. A throwable raised while building,
 * intercepting or dispatching is handed to the completion as a failed Result and then rethrown.
 */
package coroutine.start;

import continuation.Continuation;

import core.Result;
import core.ResultKt;
import core.Unit;

import dispatch.DispatchHelper;

import app.function.OneArgFunction;
import app.function.TwoArgFunction;

import intrinsics.CoroutineIntrinsics;

public abstract class CoroutineStartKt {
   // Hands the failure to the completion, then rethrows it to the caller.
   private static final void resumeWithException(Continuation completion, Throwable error) {
      try {
         Result.Companion companion = Result.Companion;
         completion.resumeWith(Result.create(ResultKt.createFailure(error)));
         // Throwing inside the try sends error to the catch, where sneakyThrow rethrows it
         // unwrapped, so even a checked throwable leaves a method that declares none. If
         // resumeWith throws, that throwable escapes instead.
         throw error;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final void startCoroutineCatching(Continuation continuation, Continuation completion) {
      Continuation intercepted;
      try {
         intercepted = CoroutineIntrinsics.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         DispatchHelper.dispatch$default(intercepted, Result.create(Unit.INSTANCE), null, 2, null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }
   }

   public static final void startCoroutineWithLambda(OneArgFunction block, Continuation completion) {
      Continuation intercepted;
      try {
         intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutine(block, completion));
         Result.Companion companion = Result.Companion;
         DispatchHelper.dispatch$default(intercepted, Result.create(Unit.INSTANCE), null, 2, null);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }
   }

   public static final void startCoroutineWithReceiver(TwoArgFunction block, Object receiver, Continuation completion, OneArgFunction onCancellation) {
      Continuation intercepted;
      try {
         intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineWithReceiver(block, receiver, completion));
         Result.Companion companion = Result.Companion;
         DispatchHelper.dispatch(intercepted, Result.create(Unit.INSTANCE), onCancellation);
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }
   }

   public static void startCoroutineWithReceiver$default(TwoArgFunction block, Object receiver, Continuation completion, OneArgFunction onCancellation, int mask, Object marker) {
      // Bit 4 marks onCancellation as omitted and replaces it with null; no other mask bit, and
      // not marker, has any effect.
      if ((mask & 4) != 0) {
         onCancellation = (OneArgFunction)null;
      }

      startCoroutineWithReceiver(block, receiver, completion, onCancellation);
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
