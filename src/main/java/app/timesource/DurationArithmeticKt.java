/*
 * Subtracts nanosecond readings and gives the difference as a Duration value packed in a long,
 * treating the readings Long.MAX_VALUE and Long.MIN_VALUE as infinite.
 */
package app.timesource;

public abstract class DurationArithmeticKt {
	public static final long subtractFromReading(long value, long duration) {
		// an infinite reading is subtracted as an infinite duration
		if ((1 | (duration - 1)) == Long.MAX_VALUE) {
			return Duration.unaryMinus(DurationUnitKt.toDuration(duration, DurationUnit.DAYS));
		}
		return subtractFinite(value, duration);
	}

	private static final long subtractFinite(long value, long duration) {
		long durationInWholeNanosecondsNormalized = value - duration;
		// on overflow, subtract milliseconds and the nanosecond remainders separately
		if (!(((durationInWholeNanosecondsNormalized ^ value) & (~(durationInWholeNanosecondsNormalized ^ duration))) < 0)) {
			return DurationUnitKt.toDuration(durationInWholeNanosecondsNormalized, DurationUnit.NANOSECONDS);
		}
		// Splitting each reading into milliseconds and leftover nanoseconds keeps each difference
		// in range; 2,500,000 ns becomes 2 ms and 500,000 ns.
		long durationInWholeMillisecondsNormalized = 1000000;
		long millisecondsDiff = (value / durationInWholeMillisecondsNormalized) - (duration / durationInWholeMillisecondsNormalized);
		long nanosecondsDiff = (value % durationInWholeMillisecondsNormalized) - (duration % durationInWholeMillisecondsNormalized);
		return Duration.plus(DurationUnitKt.toDuration(millisecondsDiff, DurationUnit.MILLISECONDS), DurationUnitKt.toDuration(nanosecondsDiff, DurationUnit.NANOSECONDS));
	}

	public static final long subtractReadings(long value, long duration) {
		// 1 | (x - 1) equals Long.MAX_VALUE only for x = Long.MAX_VALUE and for Long.MIN_VALUE,
		// whose x - 1 wraps to Long.MAX_VALUE.
		if ((1 | (duration - 1)) == Long.MAX_VALUE) {
			// Two equal infinite readings give zero.
			if (value == duration) {
				return Duration.Companion.getZERO();
			}
			return Duration.unaryMinus(DurationUnitKt.toDuration(duration, DurationUnit.DAYS));
		} else if ((1 | (value - 1)) == Long.MAX_VALUE) {
			// An infinite first reading keeps its own sign.
			return DurationUnitKt.toDuration(value, DurationUnit.DAYS);
		} else {
			return subtractFinite(value, duration);
		}
	}
}
