/*
 * A static-only facade. Every method passes its arguments, unchanged and in the same order, to one
 * MathUtil method and returns that result, adding no math of its own.
 */
package geom;

import app.util.MathUtil;

/**
 * The geometry subset of MathUtil that the drone and gun-arm code names under this class; each
 * method gives the MathUtil result of the same name (rotateX/rotateY are its polarX/polarY).
 */
public abstract class GeometryUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return MathUtil.distance(x1, y1, x2, y2);
    }

    /**
     * angleBetween and angleTo forward to two separate MathUtil methods, so their results match
     * only if those methods do.
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        return MathUtil.angleBetween(x1, y1, x2, y2);
    }

    public static float angleTo(float x1, float y1, float x2, float y2) {
        return MathUtil.angleTo(x1, y1, x2, y2);
    }

    /**
     * The orbit, point and rotate pairs each forward to different MathUtil methods and share only
     * the argument shape.
     */
    public static float orbitX(float angleDegrees, float radius, float centerX) {
        return MathUtil.orbitX(angleDegrees, radius, centerX);
    }

    public static float orbitY(float angleDegrees, float radius, float centerY) {
        return MathUtil.orbitY(angleDegrees, radius, centerY);
    }

    public static float pointX(float angleDegrees, float radius, float originX) {
        return MathUtil.pointX(angleDegrees, radius, originX);
    }

    public static float pointY(float angleDegrees, float radius, float originY) {
        return MathUtil.pointY(angleDegrees, radius, originY);
    }

    public static float rotateX(float angleDegrees, float distance, float originX) {
        return MathUtil.polarX(angleDegrees, distance, originX);
    }

    public static float rotateY(float angleDegrees, float distance, float originY) {
        return MathUtil.polarY(angleDegrees, distance, originY);
    }
}
