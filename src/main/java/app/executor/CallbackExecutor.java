package app.executor;

import java.util.concurrent.Executor;

/**
 * An Executor that can also run an attached callback on demand.
 */
public interface CallbackExecutor extends Executor {
	/**
	 * Runs this executor's callback.
	 */
	void runCallback();
}
