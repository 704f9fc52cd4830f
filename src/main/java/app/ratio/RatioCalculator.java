package app.ratio;

public class RatioCalculator {
	/**
	 * Computes the [0..1] fraction of {@code value} over {@code max}.
	 */
	public float fraction(int value, int max) {
		// A non-positive max or value yields 0, which also avoids dividing by zero.
		if ((max <= 0) || (value <= 0))
			return 0.0f;

		float fraction = (float) value / max;
		if (fraction > 1.0f)
			return 1.0f;

		return fraction;
	}
}
