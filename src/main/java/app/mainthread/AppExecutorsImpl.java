/*
 * Runs commands either on the Android main thread, by posting them to a Handler on the main
 * Looper, or through a k_2 built around the executor passed in.
 */
package app.mainthread;

import E1.k_2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Default impl. of the {@link AppExecutors}
 */
public class AppExecutorsImpl implements AppExecutors {

    private final k_2 serialExecutor;
    private final Executor mainThreadExecutor;
    private final Handler mainHandler;

    public AppExecutorsImpl(Executor diskIO) {
        // Bound to the main Looper when constructed, so the object can be created on any thread
        // and posted commands still run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                postToMainThread(command);
            }
        };

        serialExecutor = new k_2(diskIO);
    }

    @Override
    public Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeSerially(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    @Override
    public k_2 getSerialExecutor() {
        return serialExecutor;
    }

    public void postToMainThread(Runnable command) {
        // Queues the command and returns at once. The boolean that post returns is ignored.
        mainHandler.post(command);
    }
}
