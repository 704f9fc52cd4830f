/*
 * Base for trackers that share one observed value with a set of listeners, guarded by a single
 * lock. Adding the first listener reads the initial state and starts tracking, and removing the
 * last listener stops tracking. Subclasses push new values through setState, which skips unchanged
 * values and notifies a snapshot of the listeners on the main executor.
 */
package work.constraints;

import android.content.Context;

import androidx.work.o_2;

import app.mainthread.AppExecutors;
import work.constraints2.ConstraintListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Tracks a single constraint.
 */
public abstract class ConstraintTracker<T> {

    private static final String TAG = o_2.f("ConstraintTracker");

    protected final Context appContext;
    protected final AppExecutors taskExecutor;
    private final Object lock = new Object();
    /**
     * Insertion-ordered, so listeners are notified in registration order, and duplicates are
     * ignored.
     */
    private final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();

    T currentState;

    ConstraintTracker(Context context, AppExecutors taskExecutor) {
        // Keeps the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Adds a listener.
     */
    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // Only a newly added listener has any effect; adding the same listener again does
            // nothing and gets no push.
            if (listeners.add(listener)) {
                // Only the first listener reads the initial state and starts tracking. Every new
                // listener then receives currentState at once, on the calling thread, while the
                // lock is held.
                if (listeners.size() == 1) {
                    currentState = getInitialState();
                    o_2.c().a(TAG,
                            String.format("%s: initial state = %s", getClass().getSimpleName(),
                                    currentState));
                    startTracking();
                }

                // Push the current state.
                listener.onConstraintChanged(currentState);
            }
        }
    }

    /**
     * Removes a listener.
     */
    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when a removal actually happens and leaves the set empty;
            // removing an unknown listener does nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Sets the current state at {@code state} and notifies {@code listeners}.
     */
    public void setState(final T state) {
        synchronized (lock) {
            // Objects.equals treats two nulls as equal, so a repeated equal state, including null,
            // sends nothing.
            if (Objects.equals(currentState, state)){
                return;
            }

            currentState = state;

            // Copied under the lock, so later add or remove calls cannot change the list that the
            // main-thread task iterates.
            final List<ConstraintListener<T>> snapshot =
                    new ArrayList<>(listeners);

            taskExecutor.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener<T> listener : snapshot) {
                        // Reads currentState when the task runs, so if setState is called again
                        // before that, both tasks deliver the newer value.
                        listener.onConstraintChanged(currentState);
                    }
                }
            });
        }
    }

    /**
     * @return The initial state of the tracker.
     */
    public abstract T getInitialState();

    /**
     * Starts tracking internal state of the system.
     */
    public abstract void startTracking();

    /**
     * Stops tracking.
     */
    public abstract void stopTracking();
}
