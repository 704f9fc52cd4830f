/*
 * Angles are in degrees, 45 apart and turning clockwise from right, so 90 is down and 270 is up.
 */
package app.entity2;

public abstract class Directions {
    public static float ANGLE_RIGHT = 0;
    public static float ANGLE_DOWN_RIGHT = 45;         // ↘
    public static float ANGLE_DOWN = 90;               // ↓
    public static float ANGLE_DOWN_LEFT = 135;         // ↙
    public static float ANGLE_LEFT = 180;              // ←
    public static float ANGLE_UP_LEFT = 225;           // ↖
    public static float ANGLE_UP = 270;                // ↑
    public static float ANGLE_UP_RIGHT = 315;          // ↗

    /**
     * The sentinel distances sit one apart just below 99999, so each NO_TARGET value stays
     * distinct.
     */
    public static float NO_TARGET_MAX = 99999f;
    public static float NO_TARGET_NEAR = NO_TARGET_MAX - 1;
    public static float NO_TARGET_FAR = NO_TARGET_MAX - 2;
    public static float NO_TARGET_MIN = NO_TARGET_MAX - 3;
}
