/*
 * Defines the string keys for battle commands; each is PREFIX followed by a command name ending in
 * '=', so a value can be appended after it.
 */
package app.actor;

public abstract class BattleCommands {
	
	/**
	 * The keys below copy this text once during class initialization, so reassigning PREFIX later
	 * does not change them.
	 */
	public static String PREFIX = "battle-";
	public static String SET_HEALING_ITEMS = PREFIX + "set-healing-items=";
	public static String ADD_HEALING_ITEMS = PREFIX + "add-healing-items=";
	public static String SET_HEALING_PER_ITEM = PREFIX + "set-healing-per-item=";
	
	public static String SET_ATTACK_DAMAGE = PREFIX + "set-attack-damage=";
	public static String SET_ATTACK_MULTIPLIER = PREFIX + "set-attack-multiplier=";
	public static String SET_REVERSE_DAMAGE_METER = PREFIX + "set-reverse-damage-meter=";
	public static String ADD_SCORE = PREFIX + "add-score=";
	
}
