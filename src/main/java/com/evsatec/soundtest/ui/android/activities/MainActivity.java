/*
 * Runs the game's main menu screen. It builds the menu fragments, the background theme, menu music
 * and either a banner ad or a promo view, and it launches battle screens. onCreate does its setup
 * in a fixed order: navigator, layout, billing entitlement, audio engine, asset and test-lab
 * checks, remote config, background, ad consent, menu fragment and update prompt. It then routes
 * to a test-loop scenario, release notes or a deep link. For the custom-entity editor, file import
 * and export go through system document pickers; pendingPath and pendingAction hold the chosen
 * path and kind until the matching result launcher uses them.
 */
package com.evsatec.soundtest.ui.android.activities;

import app.prefs.BillingPrefs;
import app.prefs.GamePrefs;
import app.prefs.TrialExpiry;

import app.backgrounds.editor.CustomEntityEditorFragment;

import app.ui.menu.BossSelectFragment;
import app.ui.menu.MainMenuFragment;
import app.ui.menu.PremiumFragment;

import app.navigation.ConsentManager;
import app.navigation.MainNavigator;

import app.util.BackgroundExecutor;
import app.util.PopupDialogs;
import app.util.ToastPresenter;

import app.listener.MessageCallbacks;
import app.listener.ValueCallback;

import app.audio.EnemyStrings;
import app.audio.SoundPlayer;

import app.platform.AnalyticsLogger;
import app.platform.BillingManager;

import app.entity.EntityConstants;

import androidx.media3.common.Player;
import app.enemy.EnemyType;
import promo.PromoMode;
import popup.PopupInfo;

import events.CombinedListener;
import events.EventListener;
import events.StateListener;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.ConfigCache;
import com.evsatec.soundtest.components.FileImportResult;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.StatusResult;
import com.evsatec.soundtest.components.UpdateChecker;
import com.evsatec.soundtest.ui.android.enums.SoundCategory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jetradarmobile.snowfall.SnowfallView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Serves as the editor's file-copy listener and sound-pack provider, and shows messages; the
 * overridden getters getDownloadResult and getResourceHolder hand the latest import results back
 * to the caller.
 */
public class MainActivity extends GameBaseActivity implements CustomEntityEditorFragment.FileCopyListener, CustomEntityEditorFragment.SoundPackProvider, MessageCallbacks {
    /**
     * One navigator object is returned as the audio, settings and playback listener, and it also
     * receives deep-link boss loads and promo clicks; it is created first in onCreate, so those
     * getters return null before then.
     */
    private MainNavigator gameController;
    private AdView bannerAd;
    private View promoView;
    /**
     * Holds the Play in-app update manager made in initConsentTools; showConsentForm uses it to
     * check for an update and to start one.
     */
    private AppUpdateManager consentInfo;
    /**
     * Receives the result of the in-app update flow; it is registered in initConsentTools during
     * onCreate, which registerForActivityResult needs before the activity is started.
     */
    private ActivityResultLauncher consentLauncher;
    /**
     * The update prompt now on screen, or null; it stops a second prompt from stacking, and it is
     * cleared on dismiss and in onDestroy.
     */
    private AlertDialog activeDialog;
    /**
     * Menu music player; stopMusic stops and releases it but keeps the reference, so the next
     * startMusic sees a non-ready player and replaces it.
     */
    private Player musicPlayer;
    /**
     * Registered in resumeMusic and unregistered in pauseMusic, so music and season broadcasts
     * only arrive while the menu is started or resumed.
     */
    private MusicReceiver receiver;
    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;
    private ConsentManager adConsentHelper;
    /**
     * Read from preferences in onCreate and updated by the update_music broadcast; while it is
     * false, startMusic does nothing.
     */
    private boolean musicEnabled = true;
    /**
     * Gates the banner; it starts from the trial-expiry check, and a test-lab run, the easter-egg
     * background, an owned entitlement or disableAds turn it off.
     */
    private boolean adsEnabled = true;
    /**
     * Chooses the ad banner (AD) or the promo view (SOUL_PROMO); updateBannerVisibility shows at
     * most one of the two at a time.
     */
    private PromoMode promoMode = PromoMode.AD;
    private boolean testLabRun;
    /**
     * Set when the activity starts with the test-loop action; battles then launch with autoplay,
     * and the menu finishes once such a battle returns.
     */
    boolean testLoopMode = false;
    /**
     * True only after the easter-egg background is applied; the looping menu track then replaces
     * the progress-based battle track.
     */
    boolean seasonalTheme;
    /**
     * When true, the next resumeMusic skips starting music and registering the receiver, then
     * clears itself.
     */
    private boolean skipResume;
    /**
     * Destination for user-facing messages; it stays null until onCreate sets it, and messages
     * sent before that are dropped.
     */
    private ValueCallback messageSink;
    /**
     * Set by checkOneUpAssets when the oneup asset folder has entries; onCreate then closes the
     * task.
     */
    boolean oneUpUnlocked;
    /**
     * Set by launchBattle and cleared by resumeMusic when the menu comes back; while it is set,
     * launchBattle swallows one repeated launch.
     */
    boolean battleLaunched;
    boolean autoPlayLaunched;
    private SoundPlayer audioEngine;
    /**
     * Counts swallowed repeat launches; it is 0 or 1, and launchBattle resets it to 0 on every
     * real launch.
     */
    int skipCounter = 0;

    /**
     * Asks the update checker whether a Play update is available and, if so, shows a yes/no
     * prompt; pressing yes starts the update flow through consentLauncher, and failures are
     * recorded rather than thrown.
     */
    private void showConsentForm() {
        try {
            UpdateChecker.checkForUpdates(consentInfo, (available, info) -> {
                if (!available) {
                    return;
                }
                // The callback can arrive after the activity has started closing, and a dialog
                // must not be shown then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // If the check reports again while a prompt is open, no second prompt is stacked.
                if (activeDialog != null && activeDialog.isShowing()) {
                    return;
                }
                activeDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.update_available_title)
                        .setMessage(R.string.update_available_message)
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                            // The button can be pressed after the activity has begun finishing.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            try {
                                // startUpdate may throw IllegalStateException; it is recorded, and
                                // the menu stays usable.
                                UpdateChecker.startUpdate(consentInfo, consentLauncher, info);
                            } catch (IllegalStateException ex) {
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                        })
                        .setNegativeButton(R.string.dialog_no, null)
                        .create();
                // Clearing the field on dismiss lets a later check show a new prompt.
                activeDialog.setOnDismissListener(dialog -> activeDialog = null);
                activeDialog.show();
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Must run during onCreate, because a launcher registered later than that is rejected by the
     * activity result API.
     */
    private void initConsentTools() {
        consentInfo = AppUpdateManagerFactory.create(this);
        consentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    // Only results other than OK reach the message sink; for example, a user who
                    // backs out of the update screen sees the failure notice.
                    if (result.getResultCode() == RESULT_OK) {
                        return;
                    }
                    showErrorMessage("Update canceled or failed!");
                });
    }

    /**
     * Builds an inline adaptive banner size. The width in dp is screen pixels divided by density;
     * for example, 1080 px at density 2.75 gives 392 dp. The height cap is 32 when the screen is
     * under 500 pixels tall and 50 otherwise.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        int adHeight = heightPixels < 500 ? 32 : 50;

        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }

    /**
     * Picks the battle track from the player's qualifying count and the season-events option;
     * audioEngine must already exist, as it does after onCreate.
     */
    private Player createMusicPlayer(Context context) {
        int mode = GamePrefs.ProgressStats.getQualifyingCount(context);
        return audioEngine.getBattlePlayer(mode, GamePrefs.OptionPrefs.isSeasonEvents(context));
    }

    // handles https links to /play with a bossId or jsonUrl query parameter
    private boolean handleDeepLink(Intent intent, boolean autoStartFromNewIntent) {
        // intentHandled makes sure an intent is processed at most once; onCreate and onNewIntent
        // reset it before passing an intent in.
        if (intent == null || intentHandled) {
            return false;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        // The flag is set before validation, so even an unsupported link is not processed again.
        intentHandled = true;

        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (!isSupportedLink(scheme, host, path)) {
            showErrorMessage("This link is not supported by BattleTale.");
            return false;
        }

        String bossId = uri.getQueryParameter("bossId");
        String jsonUrl = uri.getQueryParameter("jsonUrl");
        // jsonUrl is taken again from the encoded query, keeping everything after the first
        // jsonUrl= as it is; for example, ?autoStart=1&jsonUrl=a%2Fb gives a%2Fb instead of the
        // decoded a/b.
        if (jsonUrl != null && !jsonUrl.isEmpty()) {
            String encodedJsonUrl = uri.getEncodedQuery();
            String marker = "jsonUrl=";
            int markerIndex = encodedJsonUrl.indexOf(marker);
            if (markerIndex != -1) {
                jsonUrl = encodedJsonUrl.substring(markerIndex + marker.length());
            }
        }

        String autoStartFlag = uri.getQueryParameter("autoStart");
        // autoStart is true for 1 or for true in any letter case; any other value, or no value,
        // gives false.
        boolean autoStart = "1".equals(autoStartFlag) || "true".equalsIgnoreCase(autoStartFlag);

        String safeBossId = bossId == null ? "" : bossId;
        String safeJsonUrl = jsonUrl == null ? "" : jsonUrl;

        boolean hasBossId = !safeBossId.isEmpty();
        boolean hasJsonUrl = !safeJsonUrl.isEmpty();
        if (!hasBossId && !hasJsonUrl) {
            showErrorMessage("Could not load boss from this link.");
            return false;
        }

        // Empties the back stack and puts a fresh main menu in place before the boss is reported
        // or loaded.
        showMainFragment();

        // A link with a bossId, even one that also has a jsonUrl, ends here with the not-loadable
        // message; only links with a jsonUrl and no bossId reach loadCustomBoss.
        if (hasBossId) {
            showErrorMessage("Could not load boss from this link.");
            return false;
        }

        loadCustomBoss(safeJsonUrl, autoStart, autoStartFromNewIntent);
        return true;
    }

    /**
     * Hands the jsonUrl and the autoStart flag to the navigator, and does nothing while the
     * navigator is null.
     */
    private void loadCustomBoss(String jsonUrl, boolean autoStart, boolean autoStartFromNewIntent) {
        if (gameController != null) {
            gameController.loadBossFromUrl(jsonUrl, autoStart);
        }
    }

    /**
     * Sets a one-hour minimum fetch interval and XML defaults, then fetches and activates in the
     * background; the outcome is only logged.
     */
    private void fetchRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            if (task.isSuccessful()) {
                                // On success, the task result is the Boolean from
                                // fetchAndActivate, which is true when newly fetched values were
                                // activated.
                                Log.d("Remote config updated", "Config params updated: " + ((Boolean) task.getResult()).booleanValue());
                            } else {
                                Log.d("Remote config failed", "Config params updated: ");
                            }
                        }
                    });
        } catch (Exception ex) {
            // Exceptions during setup are logged so that startup continues.
            Log.e("Remote config failed", "Config params updated: ", ex);
        }
    }

    /**
     * Detects the test-loop action and starts the scenario named by the scenario extra (default 1)
     * with mode 1; a true return makes onCreate skip the release notes, the oneup check and
     * deep-link handling.
     */
    private boolean handleTestLoop() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Objects.equals(action, "com.google.intent.action.TEST_LOOP")) {
            testLoopMode = true;
            int mode = intent.getIntExtra("scenario", 1);
            EnemyType enemyType = EnemyType.fromValue(mode);
            startScenario(enemyType, 1);
            return true;
        }
        return false;
    }

    /**
     * If the oneup asset folder lists any entries, Crashlytics collection is turned off and
     * oneUpUnlocked is set; an empty folder turns collection on. If listing the assets throws,
     * both the flag and the collection setting stay as they were.
     */
    private void checkOneUpAssets() {
        String[] assetList;

        try {
            assetList = getAssets().list("oneup");
            if (assetList.length > 0) {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
                oneUpUnlocked = true;
            } else {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Firebase Test Lab devices set this system setting to true; on those devices ads are turned
     * off and the run is marked, so release-note popups are skipped.
     */
    private void checkTestLab() {
        try {
            if ("true".equals(Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
                adsEnabled = false;
                disabled = true;
                testLabRun = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Accepts only an https link to the expected host, compared without regard to letter case,
     * whose path starts with /play; a null scheme, host or path rejects the link.
     */
    private boolean isSupportedLink(String scheme, String host, String path) {
        if (scheme == null || host == null || path == null) {
            return false;
        }

        return "https".equalsIgnoreCase(scheme)
                && "games.example".equalsIgnoreCase(host)
                && path.startsWith("/play");
    }

    /**
     * The click is logged before the navigator is asked, so the event is recorded even when the
     * navigator is null.
     */
    private void onPromoClicked() {
        // Log analytics event
        new AnalyticsLogger(analytics).logSoulPromoBannerClicked();

        if (gameController != null) {
            gameController.openSoulStore();
        }
    }

    /**
     * Does nothing on test-lab runs; the supporter-bundle popup, with its premium icon, is offered
     * only while the trial has not expired.
     */
    private void showReleaseNotes() {
        if (testLabRun) {
            return;
        }

        PopupDialogs.showPopup(this,
                new PopupInfo("popup_release_note_menu_and_controller",
                        R.string.popup_release_note_menu_and_controller_title,
                        R.string.popup_release_note_menu_and_controller_message,
                        R.string.popup_tip_ok,
                        2026, 3, 15));

        if (!TrialExpiry.isExpired(getApplicationContext())) {
            PopupDialogs.showPopupWithIcon(this,
                    new PopupInfo("popup_supporter_bundle_info",
                            R.string.popup_supporter_bundle_info_title,
                            R.string.popup_supporter_bundle_info_message,
                            R.string.popup_supporter_bundle_info_button,
                            2026, 6, 29),
                    R.drawable.ic_premium);
        }
    }

    private void showMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping inclusively with a null name empties the whole stack, so pressing back from the
        // new menu cannot return to an earlier screen.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Show main menu fragment
        MainMenuFragment mainMenuFragment = new MainMenuFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.custom_content_fragment, mainMenuFragment, "main");
        ft.commit();
    }

    /**
     * Inflates the promo banner into the ad layout as hidden; updateBannerVisibility shows it in
     * SOUL_PROMO mode, and without the ad layout promoView stays null and is skipped.
     */
    private void setupPromoView() {
        RelativeLayout rootView = findViewById(R.id.ad_layout);
        if (rootView == null) return;

        promoView = getLayoutInflater().inflate(R.layout.view_soul_promo_banner, rootView, false);
        promoView.setVisibility(View.GONE);
        rootView.addView(promoView);

        promoView.findViewById(R.id.btnSoulStore).setOnClickListener(v -> onPromoClicked());
    }

    /**
     * Chooses the menu background. Easter-egg state 1 takes priority and also turns ads off and
     * switches menu music to the looping track. Next come the two special seasons, but only when
     * season events are on. Otherwise the default background is shown with snowfall hidden.
     */
    private void applyBackground() {
        ConstraintLayout mainLayout = findViewById(R.id.main_layout);
        // Decoding a large background drawable can run out of memory; that error is swallowed and
        // the previous background stays.
        try {
            if (GamePrefs.EventPrefs.getGasterEventState(this) == 1) {
                mainLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.background_easteregg));
                ((AnimationDrawable) mainLayout.getBackground()).start();
                seasonalTheme = true;
                adsEnabled = false;
            } else if (EntityConstants.isSpecialSeasonOne() && GamePrefs.OptionPrefs.isSeasonEvents(this)) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.background_sea));
            } else if (EntityConstants.isSpecialSeasonTwo() && GamePrefs.OptionPrefs.isSeasonEvents(this)) {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.background_mount));
                SnowfallView snowfallView = findViewById(R.id.snowfall);
                if (snowfallView != null) {
                    snowfallView.setVisibility(View.VISIBLE);
                }
            } else {
                mainLayout.setBackground(getResources().getDrawable(R.drawable.background_mount1));
                SnowfallView snowfallView = findViewById(R.id.snowfall);
                if (snowfallView != null) {
                    snowfallView.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError ignored) {
        }
    }

    /**
     * Saves whether billing can be used, and sends a local broadcast only when the stored value
     * changes; for example, true after false sends one broadcast, and true after true sends none.
     */
    private void updateBillingState(boolean success) {
        Context appCtx = getApplicationContext();
        boolean previousState = BillingPrefs.isBillingAvailable(appCtx);
        BillingPrefs.setBillingAvailable(appCtx, success);

        // notify listeners when the billing availability changed
        if(previousState != success) {
            Intent intent = new Intent("BROADCAST_BILLING_AVAILABILITY_CHANGED");
            LocalBroadcastManager.getInstance(appCtx).sendBroadcast(intent);
        }
    }

    /**
     * Ads start on only if the trial has expired, then the entitlement check adjusts them. Owned
     * turns ads off, hides the banner and saves the expiry. Not owned turns ads on and clears it.
     * Unsupported records billing as unavailable, and a failed check changes nothing.
     */
    private void setupConsent() {
        adsEnabled = TrialExpiry.isExpired(getApplicationContext());
        try {
            BillingManager billingManager = new BillingManager(MainActivity.this);
            billingManager.init(new BillingManager.EntitlementCallback() {
                @Override
                public void onOwned() {
                    // Disable ads
                    adsEnabled = false;
                    MainActivity.this.hideBannerAd();

                    Context appCtx = getApplicationContext();
                    TrialExpiry.saveExpiry(appCtx);
                    updateBillingState(true);
                }

                @Override
                public void onNotOwned() {
                    // Flag to start ad flow
                    adsEnabled = true;
                    Context appCtx = getApplicationContext();
                    TrialExpiry.clear(appCtx);
                    updateBillingState(true);
                }

                @Override
                public void onUnsupported() {
                    updateBillingState(false);
                }

                @Override
                public void onCheckFailed() {
                }
            });
        } catch (Exception ex) {
            // Billing setup errors are recorded so that onCreate goes on with ads as set from the
            // trial state.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shows the support dialog once, and only to veteran players; the tip flag is saved before the
     * dialog shows, so dismissing it in any way still counts as shown.
     */
    private void showSupportPopup() {
        if (!GamePrefs.ProgressStats.isVeteran(this)) {
            return;
        }

        String popupId = "support_popup_post_victory";
        if (GamePrefs.TipPrefs.hasPopupTip(this, popupId)) {
            return;
        }

        GamePrefs.TipPrefs.setPopupTip(this, popupId, true);

        AnalyticsLogger logger = new AnalyticsLogger(analytics);
        logger.logSupportPopupShown();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.enjoy_playing_battletale))
                .setMessage(getString(R.string.support_popup_message))
                .setIcon(R.drawable.ic_support)
                .setNegativeButton(
                        getString(R.string.maybe_later),
                        (d, w) -> logger.logSupportPopupDismissed()
                )
                .setPositiveButton(
                        getString(R.string.support_developer),
                        (d, w) -> {
                            logger.logSupportPopupSupportClicked();
                            PremiumFragment supportFragment = new PremiumFragment();
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.custom_content_fragment, supportFragment);
                            ft.addToBackStack(null);
                            // commitAllowingStateLoss lets the transaction go through even if the
                            // button is tapped after the activity has saved its state.
                            ft.commitAllowingStateLoss();
                        }
                )
                .show();
    }

    /**
     * Runs each time the menu comes back. Returning from a test-loop autoplay battle finishes the
     * activity, and so does easter-egg state 2, which first shows its message and moves the state
     * to 3 so that this happens once.
     */
    private void resumeMusic() {
        battleLaunched = false;
        int gasterState = GamePrefs.EventPrefs.getGasterEventState(this);
        boolean showDialogue = (gasterState == 2);
        if ((testLoopMode && autoPlayLaunched) || showDialogue) {
            if (showDialogue) {
                showSuccessMessage(getString(R.string.rare_boss_read));
                GamePrefs.EventPrefs.setGasterEventState(this, 3);
            }
            finish();
        } else {
            if (!skipResume) {
                // Starting music and registering the receiver pair with pauseMusic, which
                // unregisters the receiver and stops playback.
                startMusic(this);
                receiver = new MusicReceiver();
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver, BackgroundExecutor.createFilter());
            } else {
                skipResume = false;
            }

            // check support dialog post victory
            showSupportPopup();
        }
    }

    /**
     * A ready player is reused by rewinding it to the start; a player in any other state, such as
     * one released by stopMusic, is released and replaced; with no player, a new one is created.
     * The easter-egg theme uses the looping menu track, and every other case uses the
     * progress-based track.
     */
    private void startMusic(Context context) {
        if (musicEnabled) {
            if (musicPlayer != null) {
                if (musicPlayer.getPlaybackState() == Player.STATE_READY) {
                    musicPlayer.seekTo(0L);
                    musicPlayer.setPlayWhenReady(true);
                } else {
                    musicPlayer.release();
                    if (seasonalTheme) {
                        musicPlayer = audioEngine.getLoopingMenuPlayer();
                    } else {
                        musicPlayer = createMusicPlayer(context);
                    }
                    musicPlayer.setPlayWhenReady(true);
                }
            } else {
                if (seasonalTheme) {
                    musicPlayer = audioEngine.getLoopingMenuPlayer();
                } else {
                    musicPlayer = createMusicPlayer(context);
                }
                musicPlayer.setPlayWhenReady(true);
            }
        }
    }

    private void pauseMusic() {
        // Undoes resumeMusic, so it must follow a resumeMusic that registered the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        stopMusic();
    }

    private void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
        }
    }

    /**
     * Sends the message through messageSink, which onCreate sets to a toast presenter; before
     * that, the message is dropped.
     */
    private void showSuccessMessage(String message) {
        if (messageSink != null) {
            messageSink.onStringRemoved(message);
        }
    }

    private void showErrorMessage(String message) {
        if (messageSink != null) {
            messageSink.onStringAdded(message);
        }
    }

    private void initAds() {
        ConfigCache.loadConfig(getApplicationContext());
    }

    /**
     * The banner shows only in AD mode while ads are enabled; the promo view shows only in
     * SOUL_PROMO mode, whatever adsEnabled is.
     */
    private void updateBannerVisibility() {
        if (bannerAd != null) {
            boolean showAd = (promoMode == PromoMode.AD) && adsEnabled;
            bannerAd.setVisibility(showAd ? View.VISIBLE : View.GONE);
        }
        if (promoView != null) {
            promoView.setVisibility(promoMode == PromoMode.SOUL_PROMO ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes the enemy type's numeric value, with the float as the battle mode, to launchBattle,
     * so the repeat-launch guard applies here too.
     */
    public void startScenario(EnemyType enemyType, float mode) {
        launchBattle(enemyType.getValue(), mode);
    }

    /**
     * All three control getters return the same navigator, each seen through a different listener
     * interface.
     */
    public EventListener getAudioControls() {
        return gameController;
    }

    public StateListener getSettingsControls() {
        return gameController;
    }

    public CombinedListener getPlaybackControls() {
        return gameController;
    }

    /**
     * Hides the banner without changing adsEnabled, so a later visibility update can show it again
     * unless ads were turned off as well.
     */
    public void hideBannerAd() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the system to create a JSON document named from folderName, so boss1 suggests
     * boss1.json; fileName is the internal source, kept in pendingPath for createJsonLauncher to
     * copy from.
     */
    public void createAttackFile(String fileName, String folderName) {
        pendingAction = SoundCategory.ATTACK;
        Intent jsonIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        jsonIntent.addCategory(Intent.CATEGORY_OPENABLE);
        jsonIntent.setType("application/json");
        jsonIntent.putExtra(Intent.EXTRA_TITLE, folderName + ".json");
        jsonIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        createJsonLauncher.launch(jsonIntent);
    }

    /**
     * Works like createAttackFile but marks BOSS, and a failure to launch the picker is recorded
     * and shown to the user instead of being thrown.
     */
    public void createBossFile(String fileName, String folderName) {
        pendingAction = SoundCategory.BOSS;
        Intent jsonIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        jsonIntent.addCategory(Intent.CATEGORY_OPENABLE);
        jsonIntent.setType("application/json");
        jsonIntent.putExtra(Intent.EXTRA_TITLE, folderName + ".json");
        jsonIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        try {
            createJsonLauncher.launch(jsonIntent);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            showErrorMessage("No app found to handle the request, please contact me");
        }
    }

    /**
     * Creates a zip document titled exactly folderName, with no extension added; exportZipLauncher
     * then copies the internal file at fileName into it.
     */
    public void createResourcePackFile(String fileName, String folderName) {
        pendingAction = SoundCategory.RESOURCE_PACK;
        Intent zipIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        zipIntent.addCategory(Intent.CATEGORY_OPENABLE);
        zipIntent.setType("application/zip");
        zipIntent.putExtra(Intent.EXTRA_TITLE, folderName);
        zipIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        exportZipLauncher.launch(zipIntent);
    }

    /**
     * openJsonLauncher reads pendingAction ATTACK to choose the attack importer and passes
     * pendingPath on to it.
     */
    public void openAttackFile(String fileName) {
        pendingAction = SoundCategory.ATTACK;
        Intent jsonIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        jsonIntent.addCategory(Intent.CATEGORY_OPENABLE);
        jsonIntent.setType("application/json");
        jsonIntent.putExtra(Intent.EXTRA_TITLE, "customattack.json");
        jsonIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        try {
            openJsonLauncher.launch(jsonIntent);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            showErrorMessage("No app found to handle the request, please contact me");
        }
    }

    /**
     * If no app handles the JSON picker, a chooser for any content type is tried; pendingAction
     * stays BOSS, so whatever is picked is still imported as a boss.
     */
    public void openBossFile(String fileName) {
        pendingAction = SoundCategory.BOSS;
        Intent jsonIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        jsonIntent.addCategory(Intent.CATEGORY_OPENABLE);
        jsonIntent.setType("application/json");
        jsonIntent.putExtra(Intent.EXTRA_TITLE, "entity.json");
        jsonIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        try {
            openJsonLauncher.launch(jsonIntent);
        } catch (ActivityNotFoundException ex) {
            // fall back to a chooser for any content type
            Intent fallback = new Intent(Intent.ACTION_GET_CONTENT);
            fallback.addCategory(Intent.CATEGORY_OPENABLE);
            fallback.setType("*/*");
            Intent chooser = Intent.createChooser(fallback, "Select a json file");
            try {
                openJsonLauncher.launch(chooser);
            } catch (ActivityNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                showSuccessMessage("No file picker available on this device.");
            }
        }
    }

    /**
     * Type 1 offers MP3 or OGG audio titled Music, type 2 offers JPEG or PNG images titled
     * Background, and any other type keeps the audio types with no title; the wildcard type
     * together with EXTRA_MIME_TYPES narrows the picker to the listed types.
     */
    public void openResourceFile(String fileName, int type) {
        pendingAction = SoundCategory.RESOURCE;
        Intent audioIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
        audioIntent.setType("*/*");
        String[] mimeTypes = {"audio/mpeg", "audio/ogg"};
        if (type == 1) {
            audioIntent.putExtra(Intent.EXTRA_TITLE, "Music");
        }
        if (type == 2) {
            mimeTypes = new String[]{"image/jpeg", "image/png", "image/jpg"};
            audioIntent.putExtra(Intent.EXTRA_TITLE, "Background");
        }

        audioIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        audioIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        openResourceLauncher.launch(audioIntent);
    }

    /**
     * Zip packs use openResourceLauncher, the same route as single audio or image files, which
     * passes the picked uri and pendingPath to FileStorage.importFileFromUri.
     */
    public void openResourcePackFile(String fileName) {
        pendingAction = SoundCategory.RESOURCE_PACK;
        Intent zipIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        zipIntent.addCategory(Intent.CATEGORY_OPENABLE);
        zipIntent.setType("application/zip");
        zipIntent.putExtra(Intent.EXTRA_TITLE, "custom_entity_resources.zip");
        zipIntent.putExtra("intent_custom_file_location", fileName);
        pendingPath = fileName;
        openResourceLauncher.launch(zipIntent);
    }

    public void disableAds() {
        adsEnabled = false;
        updateBannerVisibility();
    }

    /**
     * Every switch to SOUL_PROMO logs a promo-shown event, even when the mode was already
     * SOUL_PROMO.
     */
    public void setPromoMode(PromoMode mode) {
        promoMode = mode;
        if (mode == PromoMode.SOUL_PROMO) {
            new AnalyticsLogger(analytics).logSoulPromoBannerShown();
        }
        updateBannerVisibility();
    }

    @Override
    public FileImportResult getDownloadResult() {
        return importResult;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down only, gamepad A clicks the focused view and B acts as back; A with nothing
        // focused, and every other key, go to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_A:
                    View focused = getCurrentFocus();
                    if (focused != null) {
                        focused.performClick();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BUTTON_B:
                    getOnBackPressedDispatcher().onBackPressed();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Initializes Mobile Ads off the main thread and sets the test device ids; then, on the main
     * thread, it sizes the banner, adds it to the ad layout, applies visibility and loads the ad.
     */
    @Override
    public void loadBannerAd() {
        if (!adsEnabled) return;

        // Each call creates a new single-thread executor for the initialization.
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            MobileAds.initialize(MainActivity.this, initializationStatus -> {
                // Devices whose hashes are in this list receive test ads instead of live ones.
                ArrayList<String> testDeviceIds = new ArrayList<>(EnemyStrings.knownHashes);
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(testDeviceIds)
                                .build();
                MobileAds.setRequestConfiguration(configuration);

                AdRequest adRequest = new AdRequest.Builder().build();

                // The view changes have to run on the main thread, so they are posted to a handler
                // on the main looper.
                handler.post(() -> {
                    RelativeLayout mAdView = findViewById(R.id.ad_layout);
                    AdSize adSize = getAdSize();
                    bannerAd.setAdSize(adSize);
                    bannerAd.setAdUnitId(getString(R.string.adUnitId));
                    mAdView.addView(bannerAd);
                    updateBannerVisibility();
                    bannerAd.loadAd(adRequest);
                });
            });
        });
    }

    /**
     * Latest successful resource import, returned by getDownloadResult; a failed import leaves the
     * previous value in place.
     */
    private FileImportResult importResult;

    /**
     * Replaced on every JSON picker result, including canceled ones, and returned by
     * getResourceHolder.
     */
    private StatusResult importStatus;

    /**
     * Internal path set by each create or open call and read by the result launcher that follows
     * it.
     */
    private String pendingPath;

    @Override
    public StatusResult getResourceHolder() {
        return importStatus;
    }

    /**
     * Kind of the picker request in progress; open calls set it, and the result launchers reset it
     * to NONE.
     */
    private SoundCategory pendingAction = SoundCategory.NONE;

    /**
     * Guards handleDeepLink so each intent is processed once; it is reset for the launch intent
     * and for every new intent.
     */
    private boolean intentHandled = false;

    /**
     * Imports the picked file with pendingPath; a canceled pick leaves pendingAction as it was,
     * because the reset only happens on an OK result.
     */
    ActivityResultLauncher openResourceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    try {
                        // A null result intent or uri throws here; the exception is caught and
                        // printed, and importResult stays unchanged.
                        FileImportResult iResult = FileStorage.importFileFromUri(getApplicationContext(), result.getData().getData(), getContentResolver(), pendingPath);
                        if (iResult.success) {
                            importResult = iResult;
                            showErrorMessage(getString(R.string.toast_resource));
                        } else {
                            showErrorMessage(getString(R.string.toast_resource_error));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    //always set back pending reset - fail or successful
                    pendingAction = SoundCategory.NONE;
                }
            });

    /**
     * Maps the importer's status code. 1 marks success, 2 shows the missing-resources message, 3
     * stores the attack-failure message, 4 shows the invalid-file message, and anything else is a
     * general error. If pendingAction is neither BOSS nor ATTACK, the status stays 0 and is
     * treated as a general error.
     */
    ActivityResultLauncher openJsonLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A new StatusResult is made before the result code is checked, so a canceled pick
                // does not leave the previous result in place.
                importStatus = new StatusResult();

                if (result.getResultCode() == RESULT_OK) {
                    try {
                        importStatus.status = pendingAction;
                        int status = 0;
                        if (pendingAction == SoundCategory.BOSS) {
                            status = FileStorage.importBossFile(getApplicationContext(), result.getData().getData(), getContentResolver(), pendingPath);
                        }
                        if (pendingAction == SoundCategory.ATTACK) {
                            status = FileStorage.importAttackFile(getApplicationContext(), result.getData().getData(), getContentResolver(), pendingPath);
                        }
                        if (status == 1) {
                            importStatus.success = true;
                        } else if (status == 2) {
                            importStatus.message = getString(R.string.toast_import_missing_resources);
                            showSuccessMessage(getString(R.string.toast_import_missing_resources));
                        } else if (status == 3) {
                            importStatus.message = getString(R.string.toast_import_attack_fail);
                        } else if (status == 4) {
                            showErrorMessage(getString(R.string.toast_custom_invalid_file));
                        } else {
                            importStatus.message = getString(R.string.toast_import_error);
                            showErrorMessage(getString(R.string.toast_import_error));
                        }
                    } catch (Exception ex) {
                        importStatus.message = getString(R.string.toast_import_error);
                        importStatus.error = ex;
                        Log.e("Import", "Error importing file", ex);
                        showErrorMessage(getString(R.string.toast_import_error));
                    }
                    //always reset pending action
                    pendingAction = SoundCategory.NONE;
                }
            });

    //write the json file into the chosen document
    ActivityResultLauncher createJsonLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Copies the internal file text at pendingPath into the document the user created,
                // and syncs the descriptor before closing; failures are only printed.
                if (result.getResultCode() == RESULT_OK) {
                    File file = FileStorage.getInternalFile(getApplicationContext(), pendingPath);
                    Uri data = Uri.fromFile(file);
                    try {
                        // The cast expects a FileOutputStream from the provider; any other stream
                        // type throws ClassCastException, which the catch below handles like a
                        // write failure.
                        FileOutputStream fOut = (FileOutputStream) getContentResolver().openOutputStream(result.getData().getData());
                        fOut.write(FileStorage.readFileText(getApplicationContext(), pendingPath).getBytes());
                        fOut.flush();
                        fOut.getFD().sync();
                        fOut.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    //always reset pending action
                    pendingAction = SoundCategory.NONE;
                }
            });

    //create zip entity resource
    ActivityResultLauncher exportZipLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A canceled or empty result returns before pendingAction is reset.
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    return;
                }

                Uri destinationUri = result.getData().getData();
                if (destinationUri == null) {
                    Log.e("Export", "User canceled file export");
                    return;
                }

                File zipFile = FileStorage.getInternalFile(getApplicationContext(), pendingPath);

                // Nothing is written to the chosen document when the internal zip does not exist.
                if (!zipFile.exists()) {
                    Log.e("Export", "Zip file not found!");
                    return;
                }

                // modern stream copy
                try (InputStream in = new FileInputStream(zipFile);
                     OutputStream out = getContentResolver().openOutputStream(destinationUri)) {

                    // Copies in 4096-byte chunks until read returns -1; for example, a 10,000-byte
                    // zip takes three reads of 4096, 4096 and 1808 bytes.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();

                    // safer flush for FileOutputStream if available
                    if (out instanceof FileOutputStream) {
                        ((FileOutputStream) out).getFD().sync();
                    }

                    showErrorMessage("File exported successfully!");
                } catch (Exception e) {
                    Log.e("Export", "Error writing file", e);
                    showErrorMessage("Error exporting file");
                }
                //always reset pending action
                pendingAction = SoundCategory.NONE;
            });

    /**
     * The order of steps matters. The navigator exists before fragments ask for controls, and the
     * banner view exists before billing callbacks can hide it. The audio engine exists before
     * onStart plays music, and consent is requested only after the trial, test-lab and background
     * checks have set adsEnabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the UI controller
        gameController = new MainNavigator(this);
        setupWindow();
        setContentView(R.layout.main_activity);

        adConsentHelper = new ConsentManager();

        bannerAd = new AdView(this);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                updateBannerVisibility();
            }
        });

        messageSink = new ToastPresenter(this);

        initConsentTools();
        setupConsent();

        // Initialize music options
        audioEngine = SoundPlayer.getInstance(this, GamePrefs.OptionPrefs.isSoundEffects(this), GamePrefs.OptionPrefs.isMusic(this), GamePrefs.OptionPrefs.getSoundEffectVolume(this));
        audioEngine.initialize();
        // Stops any sounds the engine is already playing when the menu opens.
        audioEngine.stopAll();

        checkOneUpAssets();

        checkTestLab();

        verifyRuntime();

        initAds();
        fetchRemoteConfig();
        applyBackground();

        // Request ad consent while ads are enabled
        if (adsEnabled) {
            adConsentHelper.requestConsent(this, this);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        musicEnabled = GamePrefs.OptionPrefs.isMusic(this);

        setupPromoView();

        // A boss selection fragment restored after recreation is kept; otherwise a new main menu
        // is added.
        BossSelectFragment bossSelectFragment = (BossSelectFragment) getSupportFragmentManager().findFragmentByTag("boss");
        if (bossSelectFragment == null) {
            MainMenuFragment mainMenuFragment = new MainMenuFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.custom_content_fragment, mainMenuFragment, "main");
            ft.commit();
        }

        // The update check runs before the test-loop and oneup exits, so it is started on every
        // launch.
        showConsentForm();

        if (handleTestLoop()) {
            return;
        }

        showReleaseNotes();

        if (oneUpUnlocked) {
            // With oneup assets present, the activity closes its whole task right after setup.
            finishAffinity();
            return;
        }

        // The launch intent is processed from scratch; false marks that it did not come from
        // onNewIntent.
        intentHandled = false;
        handleDeepLink(getIntent(), false);
    }

    @Override
    protected void onDestroy() {
        // The update prompt is dismissed before destruction so its window does not outlive the
        // activity.
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Turns hat-axis motion into a single D-pad press. x is checked before y, so a diagonal such
     * as x=-0.8, y=0.9 gives only LEFT; values inside plus or minus 0.5 on both axes go to default
     * handling.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Joystick, gamepad and button source bits
        if ((event.getSource() & 0x1000411) != 0) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = event.getAxisValue(MotionEvent.AXIS_HAT_X);
                float y = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

                // Check if the value exceeds a threshold of 0.5f
                int keyCode = 0;
                if (x < -0.5f) keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                else if (x > 0.5f) keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                else if (y < -0.5f) keyCode = KeyEvent.KEYCODE_DPAD_UP;
                else if (y > 0.5f) keyCode = KeyEvent.KEYCODE_DPAD_DOWN;

                if (keyCode != 0) {
                    // Dispatch a simulated Key Down and Up
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                    // Sending down and then up through dispatchKeyEvent lets focus navigation
                    // react as if a D-pad key was pressed, once for each move event.
                    dispatchKeyEvent(down);
                    dispatchKeyEvent(up);
                    return true; // Consume event
                }
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replace the old intent and handle a potential deep link.
        intentHandled = false;
        // setIntent makes later getIntent calls see the new link; the handler is told the link
        // came from a new intent.
        setIntent(intent);
        handleDeepLink(intent, true);
    }

    /**
     * Below API 24, music follows pause and resume; from API 24 on, onStart and onStop take over,
     * so music keeps playing while the activity is visible but paused, as in multi-window.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Compatibility for API < 24
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pauseMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Start music playback
            resumeMusic();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Start music playback
            resumeMusic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pauseMusic();
        }
    }

    /**
     * Swallows one repeated call while a battle is launched, such as a double tap: the first extra
     * call raises skipCounter to 1 and returns, and the next call launches again and resets it;
     * resumeMusic clears battleLaunched when the menu returns.
     */
    public void launchBattle(int enemyType, float autoPlay) {
        if (battleLaunched && skipCounter < 1) {
            skipCounter++;
            return;
        }

        skipCounter = 0;
        battleLaunched = true;

        // Stop music playback while battling
        stopMusic();

        // Records whether this battle runs in autoplay, so that resumeMusic can finish the menu
        // after a test-loop battle.
        autoPlayLaunched = testLoopMode;
        Intent battleIntent = new Intent(this, BattleActivity.class);
        // The float mode travels as intent_mode, alongside the enemy value and the autoplay flag.
        battleIntent.putExtra("intent_mode", autoPlay);
        battleIntent.putExtra("intent_enemy", enemyType);
        battleIntent.putExtra("intent_autoplay", testLoopMode);
        startActivity(battleIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Handles two local actions. A season change reapplies the background and, unless told not to,
     * restarts music. A music toggle updates musicEnabled and the audio engine, then starts or
     * stops playback.
     */
    public class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("menu_update_season_events")) {
                applyBackground();
                boolean isPlay = intent.getBooleanExtra("intent_play_music", true);
                if (isPlay) {
                    // Stopping first makes startMusic build a new player, so the track can change
                    // with the season setting.
                    stopMusic();
                    startMusic(context);
                }
            }
            if (intent.getAction().equals("update_music")) {
                boolean isPlay = intent.getBooleanExtra("intent_play_music", true);
                // Storing the flag first means the startMusic that follows sees music as enabled.
                musicEnabled = isPlay;
                audioEngine.setEnabled(isPlay);
                if (isPlay) {
                    startMusic(context);
                } else {
                    stopMusic();
                }
            }
        }
    }
}
