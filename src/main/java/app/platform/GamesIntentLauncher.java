/*
 * Opens Play Games screens from an activity: the achievements list, and the leaderboard named by
 * EnemyStrings.getRunEnemyName for an enemy type. Each intent is fetched asynchronously and
 * started for result with its own request code, 9003 or 9004.
 */
package app.platform;

import app.enemy.EnemyType;

import app.audio.EnemyStrings;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.PlayGames;

public abstract class GamesIntentLauncher {
    public static void startSignInIntent(Activity activity) {
        PlayGames.getAchievementsClient(activity)
                .getAchievementsIntent()
                .addOnSuccessListener(intent -> activity.startActivityForResult((Intent) intent, 9003));
    }

    public static void startIntentWithCallback(Activity activity, EnemyType enemyType) {
        PlayGames.getLeaderboardsClient(activity)
                .getLeaderboardIntent(EnemyStrings.getRunEnemyName(enemyType, activity))
                .addOnSuccessListener(intent -> activity.startActivityForResult((Intent) intent, 9004));
    }
}
