/*
 * Defines the string keys for soul commands: set keys begin with "soul-set-", add keys with
 * "soul-add-", and every key ends in '=' so a value can follow it.
 */
package app.actor;

public abstract class SoulCommands {

    /**
     * Both prefixes are read once when the keys are built, so reassigning them later leaves the
     * keys unchanged.
     */
    public static String PREFIX_SET = "soul-set-";
	public static String PREFIX_ADD = "soul-add-";
    public static String SET_YELLOW_DIRECTION = PREFIX_SET + "yellow-direction=";
    public static String SET_BLUE_DIRECTION = PREFIX_SET + "blue-direction=";
    public static String SET_HP = PREFIX_SET + "hp=";
    public static String SET_MAX_HP = PREFIX_SET + "max-hp=";
	public static String ADD_HP = PREFIX_ADD + "hp=";
    public static String ADD_MAX_HP = PREFIX_ADD + "max-hp=";
    public static String SET_MOVE_SPEED = PREFIX_SET + "move-speed=";
    public static String SET_INV_FRAMES = PREFIX_SET + "inv-frames=";
    public static String SET_SIZE_SCALE = PREFIX_SET + "size-scale=";
    public static String SET_HIT_BOX_MODIFIER = PREFIX_SET + "hit-box-modifier=";
    public static String SET_COLOR_OVERRIDE = PREFIX_SET + "color-override=";
    public static String SET_ALPHA = PREFIX_SET + "alpha=";
    public static String SET_BIG_SHOT = PREFIX_SET + "big-shot=";
	
}
