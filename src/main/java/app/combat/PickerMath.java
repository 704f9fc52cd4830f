/*
 * Stateless helpers that lay out evenly spaced tick positions, cap a tick count to what fits in a
 * span, and pick a clamped index. They also choose which position to drop or which target to fill
 * when a tick count changes. Callers pass plain float arrays, and no method keeps state of its
 * own.
 */
package app.combat;

import java.util.Random;

public abstract class PickerMath {

    /**
     * Centers count values on anchor, spacing apart. Anchor 100, count 3 and spacing 8 give 92,
     * 100, 108; count 4 gives 88, 96, 104, 112; count 0 gives an empty array.
     */
    public static float[] spacedValues(float anchor, int count, float spacing) {
        float[] out = new float[count];
        float mid = (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            out[i] = anchor + (i - mid) * spacing;
        }
        return out;
    }

    /**
     * Counts the ticks that fit in screenSpan, both ends included. Span 100 at spacing 8 gives
     * floor(12.5)+1 = 13, so a request of 3 stays 3. The result is never below 1, and a spacing of
     * zero or less skips the span limit.
     */
    public static int visibleCount(int requested, float screenSpan, float spacing) {
        if (spacing <= 0) return Math.max(1, requested);
        int byScreen = (int) Math.floor(screenSpan / spacing) + 1;
        return Math.max(1, Math.min(requested, byScreen));
    }

    /**
     * An empty range gives -1. FIXED and RELATIVE_TO_PLAYER indexes are clamped into 0..size-1,
     * and a negative playerIndex counts as 0. For example, fixed -1 plus player 3 with size 4
     * gives 2.
     */
    public static int pickIndex(LinePickMode mode, int fixedIndex, int playerIndex, int size, Random random) {
        if (size <= 0) return -1;
        int index;
        switch (mode) {
            case RANDOM: return random.nextInt(size);
            case RELATIVE_TO_PLAYER: index = fixedIndex + (playerIndex < 0 ? 0 : playerIndex); break;
            case FIXED: index = fixedIndex; break;
            default: index = 0; break;
        }
        if (index < 0) index = 0;
        if (index >= size) index = size - 1;
        return index;
    }

    // Index of the value whose nearest target is farthest away.
    public static int indexFarthestFrom(float[] values, float[] targets) {
        if (values == null || values.length == 0) return -1;
        int best = -1;
        float bestDistance = -1;
        for (int i = 0; i < values.length; i++) {
            float distance;
            // With no targets every distance is 0, so index 0 is returned.
            if (targets == null || targets.length == 0) {
                distance = 0;
            } else {
                distance = Float.POSITIVE_INFINITY;
                for (float other : targets) {
                    float d = Math.abs(values[i] - other);
                    if (d < distance) distance = d;
                }
            }
            // The strict comparison keeps the earlier index on ties.
            if (distance > bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

	// Matches each value to its closest free target, then returns the free target closest to center.
	public static int indexNearestUnmatched(float[] values, float[] targets, float center) {
		if (targets == null || targets.length == 0) return -1;
		boolean[] used = new boolean[targets.length];
		// Greedy in the order of values: each value claims its nearest unused target. With at
		// least as many values as targets, none is left free and -1 is returned.
		if (values != null) {
			for (float v : values) {
				int bestIndex = -1;
				float bestDiff = Float.POSITIVE_INFINITY;
				for (int i = 0; i < targets.length; i++) {
					if (used[i]) continue;
					float diff = Math.abs(targets[i] - v);
					if (diff < bestDiff) {
						bestDiff = diff;
						bestIndex = i;
					}
				}
				if (bestIndex >= 0) used[bestIndex] = true;
			}
		}
		// On equal distance to center, the lower target index wins.
		int bestIndex = -1;
		float bestDiff = Float.POSITIVE_INFINITY;
		for (int i = 0; i < targets.length; i++) {
			if (used[i]) continue;
			float diff = Math.abs(targets[i] - center);
			if (diff < bestDiff) {
				bestDiff = diff;
				bestIndex = i;
			}
		}
		return bestIndex;
	}
}
