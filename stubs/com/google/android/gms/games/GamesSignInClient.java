// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(false));
    }

    /** No Play Games account can sign in here: the task completes, not authenticated. */
    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult(false));
    }
}
