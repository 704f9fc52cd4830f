// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return SignInRequired.task();
    }

    /** Not signed in: nothing is recorded. */
    public void increment(String id, int numSteps) {
    }

    /** Not signed in: nothing is recorded. */
    public void unlock(String id) {
    }
}
