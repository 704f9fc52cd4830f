/*
 * Wraps Play Games authentication in callbacks: one method checks the current state, the other
 * starts sign-in, and both report a boolean. The amazon flag makes both report false at once
 * without touching Play Games; otherwise the result arrives later on a listener bound to the
 * activity.
 */
package app.platform;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

public abstract class GamesSignIn {
    public interface SignInResultCallback {
        void onResult(boolean success);
    }

    public interface SignInErrorCallback {
        void onError(String message);
    }

    public static void checkSignedIn(Activity activity, boolean amazon, SignInResultCallback callback) {
        if (amazon) {
            callback.onResult(false);
            return;
        }

        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(activity, task -> {
            // Counts as signed in only when the task succeeded, has a result, and that result
            // reports authenticated.
            boolean signedIn = task.isSuccessful()
                    && task.getResult() != null
                    && task.getResult().isAuthenticated();

            callback.onResult(signedIn);
        });
    }

    public static void signIn(
        Activity activity,
        boolean amazon,
        SignInResultCallback callback,
        SignInErrorCallback errorCallback
    ) {
        if (amazon) {
            callback.onResult(false);
            return;
        }

        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(activity, task -> {
            boolean signedIn = task.isSuccessful()
                    && task.getResult() != null
                    && task.getResult().isAuthenticated();

            if (signedIn) {
                callback.onResult(true);
                return;
            }

            Throwable exception = task.getException();
            // This fixed text is replaced only by a non-empty localized exception message.
            String message = "Failed to sign in to Google Play Games";

            if (exception != null
                    && exception.getLocalizedMessage() != null
                    && !exception.getLocalizedMessage().isEmpty()) {
                message = exception.getLocalizedMessage();
            }

            // The error callback is optional and runs before callback receives false.
            if (errorCallback != null) {
                errorCallback.onError(message);
            }

            callback.onResult(false);
        });
    }
}
