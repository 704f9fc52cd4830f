/*
 * Builds a new IntentFilter on every call, so each receiver can be registered and unregistered
 * with its own filter object.
 */
package app.util;

import android.content.IntentFilter;

/**
 * The filters through which the screens receive the app's local broadcasts.
 */
public class BackgroundExecutor {

    /**
     * The main menu's music receiver: music switched on or off, season events changed.
     */
    public static IntentFilter createFilter() {
        // Only broadcasts whose action equals one of these strings exactly reach a receiver
        // registered with this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_music");
        filter.addAction("menu_update_season_events");
        return filter;
    }

    /**
     * The battle and game-over screens' receivers: the battle's result and the game-over music
     * start.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("battle_result_gameover");
        filter.addAction("battle_result_victory");
        filter.addAction("game_over_start_music");
        return filter;
    }
}
