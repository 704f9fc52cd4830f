/*
 * Defines the string keys for boss commands, each built from the "boss-set-" or "boss-add-" prefix
 * and a command name. Keys ending in '=' take a value after them, while the skin reset and the two
 * damage toggles end without one.
 */
package app.actor;

public abstract class BossCommands {
	
	/**
	 * Both prefixes are read once when the keys below are built, so changing them later leaves the
	 * keys as they were.
	 */
	public static String PREFIX_SET = "boss-set-";
	public static String PREFIX_ADD = "boss-add-";
	
	public static String SET_HITMODE = PREFIX_SET + "hitmode=";
	
	public static String SET_HP = PREFIX_SET + "hp=";
	public static String SET_MAX_HP = PREFIX_SET + "max-hp=";
	public static String SET_HP_PERCENT = PREFIX_SET + "hp-percent=";
	
	public static String SET_SKIN = PREFIX_SET + "skin=";
	/**
	 * There is no '=' here, so this key is the whole command with no value after it.
	 */
	public static String SET_SKIN_RESET = PREFIX_SET + "skin-reset";
	
	public static String SET_DAMAGE_OFF = PREFIX_SET + "damage-off";
	public static String SET_DAMAGE_ON = PREFIX_SET + "damage-on";
	public static String SET_DAMAGE = PREFIX_SET + "damage=";
	public static String SET_GAME_OVER_MESSAGE = PREFIX_SET + "game-over-message=";
	public static String SET_KARMA = PREFIX_SET + "karma=";
	public static String SET_AUTO_ATTACK = PREFIX_SET + "auto-attack=";
	public static String SET_ARMOR = PREFIX_SET + "armor=";
	public static String ADD_ARMOR = PREFIX_ADD + "armor=";
	public static String ADD_HP = PREFIX_ADD + "hp=";
	public static String ADD_MAX_HP = PREFIX_ADD + "max-hp=";
	public static String SET_NEXT_MENU_DIALOGUE = PREFIX_SET + "next-menu-dialogue=";
	public static String SET_STRIKE_TARGET_PART_NAME = PREFIX_SET + "strike-target-part-name=";
	
}
