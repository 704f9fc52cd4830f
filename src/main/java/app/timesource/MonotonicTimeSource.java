/*
 * Provides a single time source whose readings are System.nanoTime minus the value captured when
 * the class was initialised, so they start near zero. markNow and elapsedNanos pass that reading
 * through MonotonicClock.ValueTimeMark. The difference helpers delegate to DurationArithmeticKt
 * for infinite and overflowing readings.
 */
package app.timesource;

public final class MonotonicTimeSource implements TimeSource {
	public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();
	private static final long startNanos;

	static {
		startNanos = System.nanoTime();
	}

	private MonotonicTimeSource() {
	}

	private final long elapsedSinceStart() {
		return System.nanoTime() - startNanos;
	}

	@Override
	public TimeMark markNow() {
		return MonotonicClock.ValueTimeMark.c(elapsedNanos());
	}

	public final long differenceBetween(long mark, long other) {
		return DurationArithmeticKt.subtractReadings(mark, other);
	}

	public final long elapsedFrom(long mark) {
		return DurationArithmeticKt.subtractFromReading(elapsedSinceStart(), mark);
	}

	public long elapsedNanos() {
		return MonotonicClock.ValueTimeMark.f(elapsedSinceStart());
	}

	@Override
	public String toString() {
		return "TimeSource(System.nanoTime())";
	}
}
