package app.timesource;

public interface TimeSource {
	/**
	 * MonotonicTimeSource builds each mark from nanoseconds elapsed since its class initialized.
	 */
	TimeMark markNow();
}
