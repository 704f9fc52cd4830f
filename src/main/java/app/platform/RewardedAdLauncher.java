/*
 * Manages rewarded ads through the Google Mobile Ads SDK with a one-ad cache. preload fills the
 * cache in the background, and loadAndShow uses the cached ad or loads a fresh one, then shows it.
 * While an ad is on screen, a local broadcast on the update_music action mutes music.
 */
package app.platform;

import app.prefs.GamePrefs;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads, caches and shows rewarded ads.
 */
public final class RewardedAdLauncher {
    /**
     * Cached preloaded ad, null when none is waiting; loading marks a preload in flight so
     * repeated calls start only one request.
     */
    private RewardedAd rewardedAd = null;
    private boolean loading = false;

    public void clearAd() {
        rewardedAd = null;
    }

    public boolean hasAd() {
        return rewardedAd != null;
    }

    public void preload(final Activity activity, final String rewardedAdUnitId) {
        // Returns early if an ad is cached or a preload is pending; a failed load only logs and
        // clears loading, so a later call can retry.
        if (rewardedAd != null || loading) {
            return;
        }

        loading = true;
        RewardedAd.load(
            activity,
            rewardedAdUnitId,
            new AdRequest.Builder().build(),
            new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loading = false;
                    Log.w("RewardedAdLauncher", "Preload failed: " + error.getMessage());
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    loading = false;
                    rewardedAd = ad;
                }
            }
        );
    }

    public void loadAndShow(
        final Activity activity,
        final String rewardedAdUnitId,
        final Runnable onEarned,
        final Runnable onDismissed,
        final Runnable onFailedToLoad
    ) {
        // The cached ad is taken and the field cleared before showing, so a later call will not
        // reuse it.
        if (rewardedAd != null) {
            RewardedAd preloadedAd = rewardedAd;
            rewardedAd = null;
            showRewardedAd(activity, preloadedAd, onEarned, onDismissed);
            return;
        }

        // Without a cached ad a fresh load is made; it neither sets loading nor fills the cache,
        // and on failure only onFailedToLoad, if given, runs.
        RewardedAd.load(
            activity,
            rewardedAdUnitId,
            new AdRequest.Builder().build(),
            new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    showRewardedAd(activity, ad, onEarned, onDismissed);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Log.w("RewardedAdLauncher", "Rewarded ad failed to load: " + error.getMessage());
                    if (onFailedToLoad != null) {
                        onFailedToLoad.run();
                    }
                }
            }
        );
    }

    private void showRewardedAd(
        final Activity activity,
        RewardedAd ad,
        final Runnable onEarned,
        final Runnable onDismissed
    ) {
        // The application context is kept for the content callbacks, which fire after show returns
        // and after the ad closes.
        final android.content.Context appContext = activity.getApplicationContext();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // On dismissal, music goes back to the saved option before onDismissed runs.
                // onAdShowedFullScreenContent mutes it while the ad is up.
                sendMusicState(appContext, GamePrefs.OptionPrefs.isMusic(appContext));
                if (onDismissed != null) {
                    onDismissed.run();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                sendMusicState(appContext, false);
            }
        });
        // onEarned runs from the reward listener, apart from onDismissed, which runs when the ad
        // closes.
        ad.show(activity, rewardItem -> onEarned.run());
    }

    private static void sendMusicState(android.content.Context context, boolean playMusic) {
        // The update_music action and the intent_play_music extra are what a receiver registered
        // with LocalBroadcastManager in this process must match.
        Intent intent = new Intent("update_music");
        intent.putExtra("intent_play_music", playMusic);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
