/*
 * Static, stateless maths helpers. They cover distances and headings, points on a circle built on
 * polarX and polarY, random spreads built on jitter, score and time formatting, and shape tests
 * against a Rectangle. Most methods are other names for a few base methods, so changing a base
 * method changes every alias with it. The Rectangle tests read box.left to box.right and box.top
 * to box.bottom as ordered ranges, because clamp and the slab test need the smaller bound first.
 */
package app.util;

import geometry.Rectangle;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Shared maths for sprites, attacks, collisions and the result screens.
 *
 * Two angle conventions are in use. Headings between two points (angle, angleBetween, angleTo,
 * getAngle, angleToCenter) are radians with x following sin and y following cos, so 0 points to
 * +y; a sprite moves by x += sin(a) * speed, y += cos(a) * speed and is drawn rotated by
 * -toDegrees(a). radiansBetween is the plain atan2(dy, dx) for callers that move with cos for x.
 * Points on a circle (orbit, circle, polar, point, offset, wave ...) take degrees in the plain
 * convention: x = centre + cos(a) * r, y = centre + sin(a) * r.
 */
public abstract class MathUtil {

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Heading in radians from (x1, y1) towards (x2, y2); 0 points to +y. */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        // Passing dx before dy to atan2 is what makes 0 point to +y. For example, from (0, 0) to
        // (1, 0) this gives atan2(1, 0) = π/2, and sin(π/2) = 1 then moves along +x.
        return (float) Math.atan2(x2 - x1, y2 - y1);
    }

    /**
     * angle, angleTo and getAngle all return angleBetween unchanged.
     */
    public static float angle(float x1, float y1, float x2, float y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    public static float angleTo(float x1, float y1, float x2, float y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    public static float getAngle(float x1, float y1, float x2, float y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    /** Heading from a point towards a centre, in the same convention as angleBetween. */
    public static float angleToCenter(float x, float y, float centerX, float centerY) {
        return angleBetween(x, y, centerX, centerY);
    }

    /**
     * Where (x1, y1) lies seen from (x2, y2), in degrees in the circle convention (cos for x), from
     * 0 up to but not including 360: polarX/polarY at this angle put a point back on (x1, y1).
     */
    public static float angleDegrees(float x1, float y1, float x2, float y2) {
        // The difference runs from (x2, y2) to (x1, y1). Seen from (0, 0), the point (0, 1) gives
        // atan2(1, 0) = 90°, and polarX(90, 1, 0) ≈ 0, polarY(90, 1, 0) = 1 land back on it. The
        // point (0, -1) gives -90, which becomes 270.
        float degrees = (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /** Plain atan2(dy, dx) in radians: 0 points to +x, for callers that move with cos for x. */
    public static float radiansBetween(float x1, float y1, float x2, float y2) {
        // For the same two points this differs from angleBetween. From (0, 0) to (0, 1) it gives
        // π/2, where angleBetween gives 0.
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    /** The smaller gap in degrees between two angles, from 0 to 180. */
    public static float angleDistance(float a, float b) {
        // abs is taken before %, so the result is never negative. For example, 350 and 10 give
        // 340, folded to 20, and 730 and 0 give 10.
        float diff = Math.abs(a - b) % 360;
        return diff > 180 ? 360 - diff : diff;
    }

    public static float polarX(float angleDegrees, float radius, float centerX) {
        // For example, polarX(0, 5, 2) = 7. At 90 degrees the cosine comes out close to, but not
        // exactly, 0.
        return centerX + (float) Math.cos(Math.toRadians(angleDegrees)) * radius;
    }

    public static float polarY(float angleDegrees, float radius, float centerY) {
        return centerY + (float) Math.sin(Math.toRadians(angleDegrees)) * radius;
    }

    /**
     * orbit, circle, point, pointOnCircle, offset, project, rotatePoint and wave all return polarX
     * or polarY unchanged.
     */
    public static float orbitX(float angleDegrees, float radius, float centerX) {
        return polarX(angleDegrees, radius, centerX);
    }

    public static float orbitY(float angleDegrees, float radius, float centerY) {
        return polarY(angleDegrees, radius, centerY);
    }

    public static float circleX(float angleDegrees, float radius, float centerX) {
        return polarX(angleDegrees, radius, centerX);
    }

    public static float circleY(float angleDegrees, float radius, float centerY) {
        return polarY(angleDegrees, radius, centerY);
    }

    public static float pointX(float angleDegrees, float radius, float centerX) {
        return polarX(angleDegrees, radius, centerX);
    }

    public static float pointY(float angleDegrees, float radius, float centerY) {
        return polarY(angleDegrees, radius, centerY);
    }

    public static float pointOnCircleX(float angleDegrees, float radius, float centerX) {
        return polarX(angleDegrees, radius, centerX);
    }

    public static float pointOnCircleY(float angleDegrees, float radius, float centerY) {
        return polarY(angleDegrees, radius, centerY);
    }

    public static float offsetX(float angleDegrees, float radius, float originX) {
        return polarX(angleDegrees, radius, originX);
    }

    public static float offsetY(float angleDegrees, float radius, float originY) {
        return polarY(angleDegrees, radius, originY);
    }

    public static float projectX(double angleDegrees, float radius, float originX) {
        // The angle is narrowed to float before the conversion, so double precision is lost.
        return polarX((float) angleDegrees, radius, originX);
    }

    public static float projectY(double angleDegrees, float radius, float originY) {
        return polarY((float) angleDegrees, radius, originY);
    }

    public static float rotatePointX(float angleDegrees, float distance, float originX) {
        return polarX(angleDegrees, distance, originX);
    }

    public static float rotatePointY(float angleDegrees, float distance, float originY) {
        return polarY(angleDegrees, distance, originY);
    }

    public static float waveX(float phaseDegrees, float amplitude, float anchorX) {
        return polarX(phaseDegrees, amplitude, anchorX);
    }

    public static float waveY(float phaseDegrees, float amplitude, float anchorY) {
        return polarY(phaseDegrees, amplitude, anchorY);
    }

    /** Sway along x: at angle 0 the base moves by the whole offset. */
    public static float applyOffset(float angleDegrees, float offset, float base) {
        return polarX(angleDegrees, offset, base);
    }

    /**
     * Computes the same as applyOffset. For example, with offset 3 and base 10, angle 0 gives 13,
     * 90 gives about 10, and 180 gives 7.
     */
    public static float swingPosition(float angleDegrees, float offset, float base) {
        return polarX(angleDegrees, offset, base);
    }

    /** A value swinging around its rest value by the amplitude as the phase runs. */
    public static float oscillate(float phaseDegrees, float amplitude, float rest) {
        // At phase 0 this returns rest, at 90 rest plus amplitude, at 270 rest minus amplitude.
        return polarY(phaseDegrees, amplitude, rest);
    }

    /**
     * remap computes exactly the same as oscillate.
     */
    public static float remap(float phaseDegrees, float amplitude, float center) {
        return polarY(phaseDegrees, amplitude, center);
    }

    /** A random value within range of value on either side. */
    public static float jitter(float value, float range, Random random) {
        // nextFloat is in [0, 1), so the factor is in [-1, 1). For example, jitter(10, 2) with a
        // draw of 0.75 gives 10 + 0.5 * 2 = 11.
        return value + (random.nextFloat() * 2 - 1) * range;
    }

    /**
     * randomize, randomAround, randomBetween, randomRange and zoomScale all return jitter
     * unchanged.
     */
    public static float randomize(float value, float range, Random random) {
        return jitter(value, range, random);
    }

    public static float randomAround(float value, float range, Random random) {
        return jitter(value, range, random);
    }

    public static float randomBetween(float value, float range, Random random) {
        return jitter(value, range, random);
    }

    public static float randomRange(float value, float range, Random random) {
        return jitter(value, range, random);
    }

    public static float zoomScale(float value, float range, Random random) {
        return jitter(value, range, random);
    }

    /** A random value from one bound up to the other. */
    public static float lerp(float from, float to, Random random) {
        // For example, lerp(2, 6) with a draw of 0.25 gives 3. With the bounds swapped, the result
        // lies between them from the other side.
        return from + random.nextFloat() * (to - from);
    }

    /** A wait of pause before the next spawn: the elapsed time is set back by it. */
    public static float approach(float elapsed, float pause, Random random) {
        // For example, approach(3.5, 1, r) gives 2.5.
        return elapsed - pause;
    }

    /** Linear mapping of value from [inMin, inMax] onto [outMin, outMax], not clamped. */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        // For example, mapRange(5, 0, 10, 100, 200) = 150 and mapRange(15, 0, 10, 100, 200) = 250.
        // Equal inMin and inMax divide by zero and give an infinite or NaN result.
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static float clamp(float value, float min, float max) {
        // min wins when min is greater than max. clamp(5, 0, 3) gives 3.
        return Math.max(min, Math.min(max, value));
    }

    /** Rounds half up to the given number of decimals, so round(1.25f, 1) gives 1.3. */
    public static float round(float value, int decimals) {
        // Math.round rounds halves towards positive infinity, so round(-1.25f, 1) gives -1.2, not
        // -1.3.
        double factor = Math.pow(10, decimals);
        return (float) (Math.round(value * factor) / factor);
    }

    /** The mean of the values, or 0 for none. */
    public static float average(List<Float> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Float value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    public static float damagePenalty(float damageTaken, float factor) {
        return damageTaken * factor;
    }

    public static int itemPenalty(int itemsUsed, int factor) {
        return itemsUsed * factor;
    }

    /**
     * The victory score: damage given, less the damage and item penalties, times the average hit
     * modifier and the mode's multiplier, truncated.
     */
    public static int calculateScore(float damageGiven, float averageHitModifier, float damageTaken, int itemsUsed,
                                     int damageFactor, int itemFactor, float modeMultiplier) {
        // For example, damage given 100, taken 10 at factor 2 (20), and 3 items at factor 5 (15)
        // leave a base of 65. A modifier of 1.5 and a multiplier of 2 then give 195. The cast
        // truncates towards zero, so a negative base gives a negative score.
        float base = damageGiven - damagePenalty(damageTaken, damageFactor) - itemPenalty(itemsUsed, itemFactor);
        return (int) (base * averageHitModifier * modeMultiplier);
    }

    /** A time in milliseconds as hours, minutes and seconds, e.g. 3723000 gives "1:02:03". */
    public static String formatKind(long millis) {
        // Integer division drops partial seconds, so anything under 1000 gives "0:00:00". Hours do
        // not wrap: 90000000 gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** True when (x, y) lies inside the circle of the given radius around (centerX, centerY). */
    public static boolean isInsideCircle(float x, float y, float centerX, float centerY, float radius) {
        // The test is strict, so a point exactly on the edge counts as outside.
        return distance(x, y, centerX, centerY) < radius;
    }

    /** True when some part of the box lies farther than radius + tolerance from the centre. */
    public static boolean isOutsideCircle(float centerX, float centerY, float radius, float tolerance, Rectangle box) {
        // For example, centre (0, 0) with box left -1, right 3, top 0 and bottom 4 has a farthest
        // corner at dx 3, dy 4, so distance 5. With radius 4 and tolerance 0.5 the result is true.
        return farthestDistance(centerX, centerY, box) > radius + tolerance;
    }

    /** True when the box reaches within radius of the centre. */
    public static boolean circleIntersectsRect(float centerX, float centerY, float radius, Rectangle box) {
        // Touching counts. A centre inside the box gives distance 0, so the result is always true
        // then.
        return nearestDistance(centerX, centerY, box) <= radius;
    }

    /** True when the box touches the ring of the given radius, widened by halfWidth on each side. */
    public static boolean intersectsCircleLine(float centerX, float centerY, float radius, float halfWidth, Rectangle box) {
        // Both edges of the ring must be reached: the nearest point within the outer edge, the
        // farthest corner beyond the inner edge. With radius 10 and halfWidth 1, a box lying
        // wholly within distance 5 fails the second test.
        return nearestDistance(centerX, centerY, box) <= radius + halfWidth
                && farthestDistance(centerX, centerY, box) >= radius - halfWidth;
    }

    public static boolean circleIntersects(float centerX, float centerY, float radius, float halfWidth, Rectangle box) {
        return intersectsCircleLine(centerX, centerY, radius, halfWidth, box);
    }

    /** True when the segment from (x1, y1) to (x2, y2) touches the box. */
    public static boolean intersects(float x1, float y1, float x2, float y2, Rectangle box) {
        // Clip the segment against the box's slabs (Liang-Barsky).
        float t0 = 0, t1 = 1;
        float dx = x2 - x1, dy = y2 - y1;
        // Each index pairs one box edge (left, right, top, bottom): p is the segment's movement
        // towards that edge, and q / p is the fraction along the segment where it crosses that
        // edge's line.
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {x1 - box.left, box.right - x1, y1 - box.top, box.bottom - y1};
        for (int i = 0; i < 4; i++) {
            // A zero p means the segment runs parallel to that edge. It then lies wholly outside
            // when q < 0, and cannot enter the box.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                float t = q[i] / p[i];
                // Negative p means the segment is entering across this edge, so the start is
                // raised; positive p means it is leaving, so the end is lowered.
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
                if (t0 > t1) {
                    return false;
                }
            }
        }
        // Example: (-5, 5) to (5, 5) against a box from 0 to 10 on both axes gives p {-10, 10, 0,
        // 0} and q {-5, 15, 5, 5}. That leaves t0 = 0.5 and t1 = 1, so the result is true. A
        // zero-length segment passes only when the point is inside.
        return true;
    }

    private static float nearestDistance(float x, float y, Rectangle box) {
        // Clamping each coordinate into the box gives the box point nearest (x, y); a point inside
        // gives 0.
        float nearestX = clamp(x, box.left, box.right);
        float nearestY = clamp(y, box.top, box.bottom);
        return distance(x, y, nearestX, nearestY);
    }

    private static float farthestDistance(float x, float y, Rectangle box) {
        // On each axis, the edge farther from the point marks the farthest corner.
        float dx = Math.max(Math.abs(x - box.left), Math.abs(x - box.right));
        float dy = Math.max(Math.abs(y - box.top), Math.abs(y - box.bottom));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
