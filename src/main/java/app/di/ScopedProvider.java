package app.di;

import com.google.firebase.components.Preconditions;
import com.google.firebase.inject.Provider;

/**
 * Provider that calls the wrapped provider once and caches its result.
 */
public final class ScopedProvider implements Provider {

  /**
   * Private sentinel, so a null result from the delegate is cached like any other value.
   */
  private static final Object UNINITIALIZED = new Object();

  /**
   * Wraps the provider instance in {@link ScopedProvider} so that it is scoped, assuming that it
   * isn't already scoped.
   */
  public static Provider of(Provider delegate) {
    Preconditions.checkNotNull(delegate);

    // We can avoid allocations for already-scoped bindings.
    if (delegate instanceof ScopedProvider) {
      // Already scoped, so wrapping again would only add a layer.
      return delegate;
    }

    return new ScopedProvider(delegate);
  }

  private static Object resolveRecursive(Object instance, Object event) {
    if (instance != UNINITIALIZED) {
      // The lock is reentrant, so a delegate that calls get() on the same thread may already have
      // stored a value. Both results must be the same object.
      if (instance != event) {
        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                        + instance
                        + " & "
                        + event
                        + ". This is likely due to a circular dependency.");
      }
      return event;
    }
    return event;
  }

  private volatile Object instance = UNINITIALIZED;
  private volatile Provider delegate;

  private ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object get() {
    // Double-checked locking. This relies on instance being volatile.
    Object acc = instance;
    if (acc == UNINITIALIZED) {
      synchronized (this) {
        acc = instance;
        if (acc == UNINITIALIZED) {
          // If this throws, instance stays unset and delegate is kept, so the next call retries.
          acc = delegate.get();
          instance = resolveRecursive(instance, acc);

          // Null out the delegate to free up resources
          delegate = null;
        }
      }
    }
    return acc;
  }
}
