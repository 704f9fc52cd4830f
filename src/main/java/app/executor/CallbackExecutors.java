package app.executor;

import callback.ExecutorCallback;

import java.util.concurrent.Executor;

public abstract class CallbackExecutors {
	/**
	 * Wraps a delegate executor together with a callback that is handed the delegate.
	 */
	public static CallbackExecutor withCallback(Executor delegate, ExecutorCallback callback) {
		return new CallbackExecutor() {
			@Override
			public void execute(Runnable command) {
				delegate.execute(command);
			}

			@Override
			public void runCallback() {
				// The callback receives the delegate, not this wrapper, and runs only when
				// runCallback is called.
				callback.accept(delegate);
			}
		};
	}
}
