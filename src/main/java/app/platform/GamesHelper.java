/*
 * Forwards achievement and leaderboard updates to Play Games services. Each method first returns
 * quietly when its on/off flag is false or its input is unusable.
 */
package app.platform;

import app.audio.EnemyStrings;
import app.enemy.EnemyType;
import app.entity.EntityConstants;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.games.PlayGames;

public abstract class GamesHelper {
    public static void submitLeaderboardScore(Activity activity, boolean setting, String leaderboardId, int score) {
        // Non-positive scores are dropped along with a disabled setting or an empty id, so only
        // positive amounts reach increment.
        if (!setting || TextUtils.isEmpty(leaderboardId) || score <= 0) {
            return;
        }

        PlayGames.getAchievementsClient(activity).increment(leaderboardId, score);
    }

    public static void submitScoreEntry(Activity activity, boolean update, EnemyType enemy, int score) {
        if (!update) {
            return;
        }

        if (enemy == null) {
            return;
        }
        // Only enemies that EntityConstants marks for leaderboards get past here. The name from
        // EnemyStrings is what's handed to submitScoreImmediate as the leaderboard id.
        if (!EntityConstants.isLeaderboardEnemy(enemy)) {
            return;
        }

        String name = EnemyStrings.getRunEnemyName(enemy, activity);

        // A failed submit is only logged.
        PlayGames.getLeaderboardsClient(activity).submitScoreImmediate(name, score)
                .addOnSuccessListener(result -> {
                    // no-op
                })
                .addOnFailureListener(e -> Log.e("PGS", "submitScore failed", e));
    }

    public static void unlockAchievement(Activity activity, boolean setting, String achievementId) {
        if (!setting || TextUtils.isEmpty(achievementId)) {
            return;
        }

        PlayGames.getAchievementsClient(activity).unlock(achievementId);
    }
}
