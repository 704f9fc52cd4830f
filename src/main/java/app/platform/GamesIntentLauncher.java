package app.platform;

import app.enemy.EnemyType;

import app.audio.EnemyStrings;

import android.app.Activity;
import android.content.Intent;

import y5.i_2;

public abstract class GamesIntentLauncher {
    public static void startSignInIntent(Activity activity) {
        i_2.a(activity)
                .a()
                .g(intent -> activity.startActivityForResult((Intent) intent, 9003));
    }

    public static void startIntentWithCallback(Activity activity, EnemyType enemyType) {
        i_2.c(activity)
                .b(EnemyStrings.getRunEnemyName(enemyType, activity))
                .g(intent -> activity.startActivityForResult((Intent) intent, 9004));
    }
}
