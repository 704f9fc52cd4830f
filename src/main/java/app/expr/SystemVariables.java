/*
 * Holds a fixed, shared list of system variable names and converts dash-style names to their
 * underscore form. Most entries appear in both a dash form such as "sys-boss-hp" and an underscore
 * form such as "sys_boss_hp". The position, joystick, weapon, projectile, screen and box names
 * exist only with underscores.
 */
package app.expr;

import java.util.ArrayList;

/**
 * Declared abstract and exposing only static members, so it is used without an instance.
 */
public abstract class SystemVariables
{
    /** List of system variable names */
    public static final ArrayList VARIABLE_NAMES = new ArrayList();

    /**
     * Runs once at class initialization to fill VARIABLE_NAMES; as a raw ArrayList its elements
     * come back as Object, each a String, and duplicates are not checked.
     */
    static
    {
        // player
        VARIABLE_NAMES.add("sys-player-hp");
        VARIABLE_NAMES.add("sys_player_hp");
        VARIABLE_NAMES.add("sys-player-hp-max");
        VARIABLE_NAMES.add("sys_player_hp_max");
        VARIABLE_NAMES.add("sys-player-hp-percentage");
        VARIABLE_NAMES.add("sys_player_hp_percentage");
        VARIABLE_NAMES.add("sys-player-heals");
        VARIABLE_NAMES.add("sys_player_heals");
        VARIABLE_NAMES.add("sys_player_position_x");
        VARIABLE_NAMES.add("sys_player_position_y");
        VARIABLE_NAMES.add("sys_joystick_x");
        VARIABLE_NAMES.add("sys_joystick_y");
        VARIABLE_NAMES.add("sys_player_weapon");

        // boss
        VARIABLE_NAMES.add("sys-boss-hp");
        VARIABLE_NAMES.add("sys_boss_hp");
        VARIABLE_NAMES.add("sys-boss-hp-max");
        VARIABLE_NAMES.add("sys_boss_hp_max");
        VARIABLE_NAMES.add("sys-boss-hp-percentage");
        VARIABLE_NAMES.add("sys_boss_hp_percentage");
        VARIABLE_NAMES.add("sys-boss-score");
        VARIABLE_NAMES.add("sys_boss_score");
        VARIABLE_NAMES.add("sys-boss-turns");
        VARIABLE_NAMES.add("sys_boss_turns");
        VARIABLE_NAMES.add("sys-is-boss-turn");
        VARIABLE_NAMES.add("sys_is_boss_turn");
        VARIABLE_NAMES.add("sys-is-player-turn");
        VARIABLE_NAMES.add("sys_is_player_turn");
        VARIABLE_NAMES.add("sys-player-healed-this-turn");
        VARIABLE_NAMES.add("sys_player_healed_this_turn");
        VARIABLE_NAMES.add("sys-player-blocked-last-attack");
        VARIABLE_NAMES.add("sys_player_blocked_last_attack");

        // general
        VARIABLE_NAMES.add("sys-time");
        VARIABLE_NAMES.add("sys_time");

        // music
        VARIABLE_NAMES.add("sys-music-current-position");
        VARIABLE_NAMES.add("sys_music_current_position");
        VARIABLE_NAMES.add("sys-music-current-length");
        VARIABLE_NAMES.add("sys_music_current_length");

        // projectile
        VARIABLE_NAMES.add("sys_projectile_position_x");
        VARIABLE_NAMES.add("sys_projectile_position_y");
        VARIABLE_NAMES.add("sys_projectile_damage");

        // viewport
        VARIABLE_NAMES.add("sys_screen_width");
        VARIABLE_NAMES.add("sys_screen_height");
        VARIABLE_NAMES.add("sys_screen_center_x");
        VARIABLE_NAMES.add("sys_screen_center_y");

        // collision
        VARIABLE_NAMES.add("sys_box_left_x");
        VARIABLE_NAMES.add("sys_box_right_x");
        VARIABLE_NAMES.add("sys_box_top_y");
        VARIABLE_NAMES.add("sys_box_bottom_y");
        VARIABLE_NAMES.add("sys_box_center_x");
        VARIABLE_NAMES.add("sys_box_center_y");
        VARIABLE_NAMES.add("sys_box_width");
        VARIABLE_NAMES.add("sys_box_height");
    }

    /** Converts dash-style system variable names ("sys-...") to their underscore form. */
    public static String normalizeSystemName(String varName)
    {
        // A null name passes through as null rather than throwing.
        if (varName == null)
            return null;
        // Only the exact lowercase prefix "sys-" triggers conversion, and every later dash is
        // replaced, so "sys-player-hp-max" becomes "sys_player_hp_max". Other names, including
        // ones already using underscores, are returned unchanged.
        return varName.startsWith("sys-") ? "sys_" + varName.substring(4).replace('-', '_') : varName;
    }
}
