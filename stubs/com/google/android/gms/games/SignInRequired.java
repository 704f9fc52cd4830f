// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The failed task that a call needing a signed-in player gets here. */
final class SignInRequired {
    private SignInRequired() {
    }

    static <T> Task<T> task() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
