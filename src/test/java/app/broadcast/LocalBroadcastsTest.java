/*
 * Registers two receivers on the application's LocalBroadcastManager, one per filter that
 * BackgroundExecutor builds. It then sends five actions and idles the main looper so the sends are
 * delivered. Each receiver records the actions it heard in arrival order, so comparing whole lists
 * checks delivery, routing and order together.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' receivers hear what the senders broadcast: the battle's result and the game-over
 * music start reach the battle and game-over receivers, the menu's music and season switches reach
 * the main menu's receiver, and each one hears only its own actions.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastsTest {

    /**
     * Returns the receiver's live list: it is still empty here and fills only when the looper
     * delivers the broadcasts. The receiver is never unregistered, so it stays attached to the
     * application for the rest of the test.
     */
    private static List<String> register(Context context, IntentFilter filter) {
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        return heard;
    }

    @Test
    public void sentActionsReachTheReceiversRegisteredThroughTheFilters() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> battle = register(app, BackgroundExecutor.createIntentFilter());
        List<String> menu = register(app, BackgroundExecutor.createFilter());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("battle_result_victory"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("battle_result_gameover"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("game_over_start_music"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update_music"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("menu_update_season_events"));
        // LocalBroadcastManager.sendBroadcast only queues delivery on the main looper. Without
        // idling it, both lists would still be empty when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        // Exact list equality also proves the battle receiver heard neither update_music nor
        // menu_update_season_events, and the menu receiver heard none of the battle's three
        // actions.
        assertEquals(List.of("battle_result_victory", "battle_result_gameover", "game_over_start_music"), battle);
        assertEquals(List.of("update_music", "menu_update_season_events"), menu);
    }
}
