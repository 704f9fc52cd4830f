// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return SignInRequired.task();
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        return SignInRequired.task();
    }
}
