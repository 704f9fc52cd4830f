package app.mainthread;

import E1.k_2;

import java.util.concurrent.Executor;

/**
 * Provides a main-thread executor and a serial background executor.
 */
public interface AppExecutors {

    /**
     * The default implementation posts each task to the Android main looper.
     */
    Executor getMainExecutor();

    /**
     * Uses the same executor instance that getSerialExecutor() returns.
     */
    void executeSerially(Runnable runnable);

    k_2 getSerialExecutor();
}
