/*
 * Starts process-wide services once; init must run before any Play Games call.
 */
package startup;

import android.app.Application;

import com.google.android.gms.games.PlayGamesSdk;

/**
 * The app-wide start that runs once per process, from MyApp.onCreate: the Play Games SDK, which
 * the sign-in, achievement, leaderboard and cloud-save calls need before their first use.
 */
public final class AppBootstrap {
    /**
     * Private so the class is only used through its static init.
     */
    private AppBootstrap() {
    }

    public static void init(Application application) {
        PlayGamesSdk.initialize(application);
    }
}
