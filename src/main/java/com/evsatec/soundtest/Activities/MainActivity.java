/*
 * Main-menu activity. onCreate runs the window, sign-in launcher, consent, sound, remote-config
 * and background setup, adds the first menu fragment, and may start a battle at once for a
 * test-loop intent. Menu navigation then arrives as broadcasts to NavigationReceiver, which
 * matches the action string to swap menu fragments, start BattleActivity, open document pickers,
 * or change music and banner visibility. The receiver stores pendingFileAction and
 * exportFileLocation before it launches a picker, and the picker's result callback reads both.
 * resumeActivity and pauseActivity set up and tear down the receiver and music together, tied to
 * onStart/onStop from API 24 (N) and to onResume/onPause below it.
 */
package com.evsatec.soundtest.Activities;

import game.BattleUtils;
import app.enemy.EnemyType;
import game.GameScene;
import game.ReleaseNote;
import game.ReleaseNotesDialog;

import base.AdsHost;
import base.BaseActivity;
import base.PendingFileAction;
import base.ScreenStack;
import base.SignInHelper;

import editor.CustomAttackEditorFragment;
import editor.CustomAttackEditorFragmentList;
import editor.FragmentHost;

import custom.CustomAttacksFragment;
import custom.CustomDialogsFragment;
import custom.CustomEntityFragment;
import custom.CustomSkinAddFragment;
import custom.CustomSkinFragment;

import menu.AboutFragment;
import menu.AuCategoryFragment;
import menu.BossMenuFragment;
import menu.CategoryFragment;
import menu.EnemyCategoryFragment;
import menu.EntityCategoryFragment;
import menu.MainMenuFragment;
import menu.NormalCategoryFragment;
import menu.OptionsFragment;
import menu.SoulRunCategoryFragment;
import menu.StatisticsFragment;
import menu.SupportFragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.b_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.G_2;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.AppSettings;
import com.evsatec.soundtest.components.ConsentDialog;
import com.evsatec.soundtest.components.CustomContentImporter;
import com.evsatec.soundtest.components.SignInHelperUtil;
import com.evsatec.soundtest.components.StartupInitializer;
import com.evsatec.soundtest.components.AdPreferences;
import com.google.android.exoplayer2.v0_2;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jetradarmobile.snowfall.SnowfallView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hosts the menu screens and answers AdsHost and the custom-entity callbacks through
 * getImportedContent and loadAdsIfEnabled. Most fields are written in onCreate or by
 * NavigationReceiver and read later by the launcher callbacks, startBattle and the music methods,
 * so the order of steps in onCreate matters.
 */
public class MainActivity extends BaseActivity implements CustomEntityFragment.CustomEntityCallbacks, AdsHost {

    /**
     * Set in initSignInLauncher; registerSignInCallback and onSignInDialogConfirm both read it, so
     * initSignInLauncher has to run first, as it does in onCreate.
     */
    private k5.b_2 googleSignInClient;
    /**
     * Set together with googleSignInClient. Its results go to onUpdateResult.
     */
    private androidx.activity.result.c_2 signInLauncher;

    /**
     * Builds the sign-in client and the result launcher. The launcher's callback casts each result
     * and passes it to onUpdateResult, so any result whose i() differs from RESULT_OK shows the
     * "Update canceled or failed!" toast.
     */
    private void initSignInLauncher() {
        googleSignInClient = k5.c_2.a(this);
        signInLauncher = O(
                new e.d_2(),
                result -> onUpdateResult((androidx.activity.result.a_2) result)
        );
    }

    private void initializeAppServices() {
        StartupInitializer.initialize(getApplicationContext());
    }

    /**
     * Passes showSignInDialog as the callback SignInHelperUtil invokes. Exceptions go to the
     * crashlytics a_2 instance instead of propagating out of onCreate.
     */
    private void registerSignInCallback() {
        try {
            SignInHelperUtil.register(googleSignInClient, this::showSignInDialog);
        } catch (Exception e) {
            com.google.firebase.crashlytics.a_2.a().d(e);
        }
    }

    /**
     * Builds a player from the stored ad counter and the seasonal setting through soundManager, so
     * soundManager must already exist. onCreate creates it before any music starts.
     */
    private com.google.android.exoplayer2.k_2 createMusicPlayer(Context context) {
        int adCounterValue = AppSettings.AdCounter.getCount(context);
        return soundManager.createPlayer(adCounterValue, AppSettings.GameSettings.isSeasonalEnabled(context));
    }

    /**
     * Width is the screen width in pixels divided by density and truncated. For example, 1080 px
     * at density 2.75 gives 392.7, which becomes 392. Height is 32 when the raw pixel height is
     * under 500, otherwise 50. The height test uses pixels, not density-independent units, so a
     * 480 px tall screen gets 32 at any density.
     */
    private V3.h_2 computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float adWidthPixels = outMetrics.widthPixels;
        float adHeightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        int adWidth = (int) (adWidthPixels / density);
        int adHeight = (adHeightPixels < 500) ? 32 : 50;

        return V3.h_2.d(adWidth, adHeight);
    }

    /**
     * Set by checkOneUpAssets when assets/oneup has entries. onCreate then calls finishAffinity.
     */
    boolean hasOneUpAssets;

    /**
     * Set by startBattle and cleared by resumeActivity. Together with launchAttempts it limits
     * repeated battle launches.
     */
    boolean battleStarting;

    /**
     * Lists the "oneup" asset folder and passes false to the crashlytics instance's e() when it
     * has entries, true when it is empty. Any exception is swallowed and leaves hasOneUpAssets
     * false.
     */
    private void checkOneUpAssets() {
        try {
            String[] list = getAssets().list("oneup");

            if (list.length > 0) {
                com.google.firebase.crashlytics.a_2.a().e(false);
                hasOneUpAssets = true;
            } else {
                com.google.firebase.crashlytics.a_2.a().e(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies a settings object and the defaults in R.xml.remote_config_defaults before i() is
     * called. The completion listener only logs success or failure. Exceptions thrown during setup
     * are logged, not rethrown, so onCreate continues.
     */
    private void setupRemoteConfig() {
        try {
            remoteConfig = com.google.firebase.remoteconfig.a_2.k();
            Y5.j_2 configSettings = new Y5.j_2.b_2()
                    .d(3600)
                    .c();

            remoteConfig.w(configSettings);

            remoteConfig.y(R.xml.remote_config_defaults);
            remoteConfig.i().b(this, new j5.d_2() {
                @Override
                public void a(j5.h_2 task) {
                    if (task.q()) {
                        boolean updated = (Boolean) task.n();
                        Log.d("Remote config updated", "Config params updated: " + updated);
                    } else {
                        Log.d("Remote config failed", "Config params updated: ");
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Remote config failed", "Config params updated: ", e);
        }
    }

    /**
     * True only when the launching intent carried the TEST_LOOP action. startBattle copies it into
     * autoplayBattle and the "intent_autoplay" extra.
     */
    boolean testLoop = false;

    /**
     * Reads the int extra "scenario" (1 when absent), maps it with EnemyType.fromValue and starts
     * that battle at multiplier 1.0. Returning true makes onCreate return early, which skips the
     * release notes and the oneup check.
     */
    private boolean handleTestLoopIntent() {
        Intent intent = getIntent();
        if (Objects.equals(intent.getAction(), "com.google.intent.action.TEST_LOOP")) {
            testLoop = true;
            startBattle(EnemyType.fromValue(intent.getIntExtra("scenario", 1)), 1.0f);
            return true;
        }
        return false;
    }

    /**
     * Refreshed from testLoop on each startBattle. When it and testLoop are both true,
     * resumeActivity finishes the activity, so returning from an automated battle ends the menu.
     */
    boolean autoplayBattle;

    /**
     * Hands the client, the launcher and the dialog's account to SignInHelperUtil.launch. The
     * outcome comes back through onUpdateResult.
     */
    private void onSignInDialogConfirm(k5.a_2 account, DialogInterface dialog, int which) {
        SignInHelperUtil.launch(googleSignInClient, signInLauncher, account);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Does nothing unless googleSignInAttempted is true. The dialog gets the sign-in title,
     * message and icon resources, a confirm button that calls onSignInDialogConfirm with the
     * account, and a dismiss button that closes the dialog.
     */
    private void showSignInDialog(boolean googleSignInAttempted, k5.a_2 googleSignInAccount) {
        if (googleSignInAttempted) {
            new androidx.appcompat.app.b_2.a_2(this)
                    .q(R.string.signin_dialog_title)
                    .g(R.string.signin_dialog_message)
                    .e(R.drawable.archavements_icon)
                    .n(R.string.signin_dialog_confirm,
                            (dialog, which) -> onSignInDialogConfirm(googleSignInAccount, dialog, which))
                    .i(R.string.signin_dialog_dismiss, (dialog, which) -> dismissDialog(dialog, which))
                    .t();
        }
    }

    /**
     * When true, the next resumeActivity clears it and skips both starting music and creating the
     * receiver.
     */
    private boolean skipNextResume;

    private void onUpdateResult(androidx.activity.result.a_2 result) {
        if (result.i() != RESULT_OK) {
            Toast.makeText(this, "Update canceled or failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Built first in onCreate and exposed through getScreenStack as a FragmentHost.
     */
    private ScreenStack screenStack;

    /**
     * Set when updateBackground picks the animated background (progress 1). startMusic then uses
     * soundManager.createDefaultPlayer instead of createMusicPlayer.
     */
    boolean animatedBackground;

    /**
     * Counts calls to startBattle blocked while battleStarting is true. See startBattle for the
     * cycle.
     */
    int launchAttempts = 0;

    public FragmentHost getScreenStack() {
        return screenStack;
    }

    /**
     * Holds whatever the last successful resource import returned, or null until one succeeds.
     */
    @Override
    public String getImportedContent() {
        return importedContent;
    }

    private NavigationReceiver navigationReceiver;
    private FirebaseAnalytics analytics;
    private V3.j_2 bannerAdView;
    private com.google.firebase.remoteconfig.a_2 remoteConfig;
    private com.google.android.exoplayer2.k_2 musicPlayer;
    private GameScene soundManager;
    /**
     * Target location for the next import or export. NavigationReceiver writes it just before
     * launching a picker, and all three launcher callbacks read it.
     */
    private String exportFileLocation;
    /**
     * Written only by musicImportLauncher on a non-empty import result.
     */
    private String importedContent;

    private SignInHelper signInHelper;
    /**
     * Set true only by checkFirebaseTestLab. When true, showReleaseNotes shows nothing.
     */
    private boolean releaseNotesSeen;

    /**
     * Copies BattleUtils.testDeviceIds into the configuration passed to MobileAds.b and builds the
     * ad request. It then posts addBannerAd to the handler, which wraps the main looper, so the
     * view work runs on the main thread.
     */
    private void loadBannerAd(Handler handler, b4.b_2 InitStatus) {
        ArrayList<String> testDeviceIds = new ArrayList<>(BattleUtils.testDeviceIds);
        MobileAds.b(new V3.u_2.a_2().b(testDeviceIds).a());

        V3.g_2 adRequest = new V3.g_2.a_2().g();
        handler.post(() -> addBannerAd(adRequest));
    }

    /**
     * The size from computeAdSize and the unit id from R.string.bannerUnitId are set on
     * bannerAdView before it joins bannerLayout and receives the request. bannerAdView is created
     * in onCreate.
     */
    private void addBannerAd(V3.g_2 adRequest) {
        RelativeLayout layout = findViewById(R.id.bannerLayout);
        V3.h_2 adSize = computeAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getString(R.string.bannerUnitId));

        layout.addView(bannerAdView);
        bannerAdView.b(adRequest);
    }

    /**
     * Passes a callback to MobileAds.a that forwards the same handler to loadBannerAd.
     */
    private void initAdsSdk(Handler handler) {
        MobileAds.a(this, initStatus -> loadBannerAd(handler, initStatus));
    }

    /**
     * Returns at once when adsEnabled is false, which a consent decline, the test-lab check or the
     * animated background can cause. Otherwise it submits initAdsSdk to a new single-thread
     * executor with a main-looper handler, so loading starts off the calling thread.
     */
    @Override
    public void loadAdsIfEnabled() {
        if (!adsEnabled) {
            return;
        }

        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> initAdsSdk(handler));
    }

    /**
     * Set to BOSS, ATTACK or RESOURCE by NavigationReceiver before a picker opens.
     * bossImportLauncher reads it to choose an importer, and each callback resets it to NONE after
     * a RESULT_OK result.
     */
    PendingFileAction pendingFileAction = PendingFileAction.NONE;

    /**
     * Handles picker results for the "menu_custom_resource" action, both music and background
     * images. On RESULT_OK the chosen document is copied through CustomContentImporter into
     * exportFileLocation.
     */
    androidx.activity.result.c_2 musicImportLauncher =
            O(
                    new e.c_2(),
                    new b_2() {
                        @Override
                        public void a(Object o) {
                            handleResult((androidx.activity.result.a_2) o);
                        }

                        public void handleResult(androidx.activity.result.a_2 o) {
                            if (o.i() == RESULT_OK) {
                                try {
                                    String importedMusicFile = CustomContentImporter.importMusicFile(getApplicationContext(),
                                            o.h().getData(), getContentResolver(), exportFileLocation);

                                    // An empty string from the importer means failure and gets the
                                    // failure toast. A non-empty one is kept in importedContent
                                    // for getImportedContent. An exception prints its stack trace
                                    // and shows no toast.
                                    if (!importedMusicFile.equals("")) {
                                        importedContent = importedMusicFile;
                                        Toast.makeText(getApplicationContext(), R.string.toast_music_imported, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.toast_music_import_failed, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                pendingFileAction = PendingFileAction.NONE;
                            }
                        }
                    }
            );

    /**
     * Handles both boss and attack imports. pendingFileAction decides which importer runs.
     */
    androidx.activity.result.c_2 bossImportLauncher =
            O(
                    new e.c_2(),
                    new b_2() {
                        @Override
                        public void a(Object o) {
                            handleResult((androidx.activity.result.a_2) o);
                        }

                        public void handleResult(androidx.activity.result.a_2 o) {
                            if (o.i() == RESULT_OK) {
                                try {
                                    // Stays 0 when pendingFileAction is neither BOSS nor ATTACK,
                                    // which produces the not-imported toast.
                                    int code = 0;

                                    if (pendingFileAction == PendingFileAction.BOSS) {
                                        code = CustomContentImporter.importBossFile(getApplicationContext(),
                                                o.h().getData(), getContentResolver(), exportFileLocation);
                                    }

                                    if (pendingFileAction == PendingFileAction.ATTACK) {
                                        code = CustomContentImporter.importAttackFile(getApplicationContext(),
                                                o.h().getData(), getContentResolver(), exportFileLocation);
                                    }

                                    // Import codes: 1 means imported, 2 gets the long "blocked"
                                    // toast, and any other value, including the default 0, means
                                    // not imported.
                                    if (code == 1) {
                                        Toast.makeText(getApplicationContext(), R.string.toast_content_imported, Toast.LENGTH_SHORT).show();
                                    } else if (code == 2) {
                                        Toast.makeText(getApplicationContext(), R.string.toast_content_import_blocked, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.toast_content_not_imported, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                pendingFileAction = PendingFileAction.NONE;
                            }
                        }
                    }
            );

    /**
     * Serves both boss and attack exports and does not read pendingFileAction. Both get the JSON
     * that buildExportJson builds from exportFileLocation.
     */
    androidx.activity.result.c_2 exportLauncher =
            O(
                    new e.c_2(),
                    new b_2() {
                        @Override
                        public void a(Object o) {
                            handleResult((androidx.activity.result.a_2) o);
                        }

                        public void handleResult(androidx.activity.result.a_2 o) {
                            if (o.i() == RESULT_OK) {
                                File file = CustomContentImporter.createExportFile(getApplicationContext(),
                                        exportFileLocation);

                                Uri.fromFile(file);
                                try {
                                    ContentResolver resolver = getContentResolver();
                                    // The stream opens on the URI the user picked. getBytes()
                                    // encodes the JSON with the platform default charset, and any
                                    // exception during open or write is printed and skipped.
                                    FileOutputStream takeKeepOutputStream = (FileOutputStream) resolver.openOutputStream(o.h().getData());
                                    String exportedJson = CustomContentImporter.buildExportJson(getApplicationContext(),
                                            exportFileLocation);

                                    takeKeepOutputStream.write(exportedJson.getBytes());

                                    takeKeepOutputStream.flush();
                                    takeKeepOutputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pendingFileAction = PendingFileAction.NONE;
                            }
                        }
                    }
            );

    private void updateBackground() {
        ConstraintLayout constraintLayout = findViewById(R.id.mainLayout);

        try {
            // Backgrounds are chosen in priority order: progress 1 gives the animated orb glow,
            // then Halloween, then Christmas, each seasonal one only when seasonal events are
            // enabled, else the normal background. The orb drawable is cast to AnimationDrawable
            // and started, and this branch also turns adsEnabled off.
            if (AppSettings.ItemStore.getProgress(this) == 1) {
                constraintLayout.setBackground(androidx.core.content.a_2.e(this, R.drawable.background_orb_glow));
                ((AnimationDrawable) constraintLayout.getBackground()).start();
                animatedBackground = true;
                adsEnabled = false;
            } else if (BattleUtils.isHalloween() && AppSettings.GameSettings.isSeasonalEnabled(this)) {
                // The Halloween branch leaves snowfallView's visibility as it was. Only the
                // Christmas and normal branches set it.
                constraintLayout.setBackground(this.getResources().getDrawable(R.drawable.background_halloween));
            } else if (BattleUtils.isChristmas() && AppSettings.GameSettings.isSeasonalEnabled(this)) {
                constraintLayout.setBackground(this.getResources().getDrawable(R.drawable.background_christmas));

                SnowfallView snowfallView = findViewById(R.id.snowfallView);
                if (snowfallView != null) {
                    snowfallView.setVisibility(View.VISIBLE);
                }
            } else {
                constraintLayout.setBackground(this.getResources().getDrawable(R.drawable.background_normal));

                SnowfallView snowfallView = findViewById(R.id.snowfallView);
                if (snowfallView != null) {
                    snowfallView.setVisibility(View.GONE);
                }
            }
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Starts true, then setupConsentDialog overwrites it from AdPreferences. The consent choice,
     * checkFirebaseTestLab and updateBackground can change it later. It gates signInHelper.start
     * in onCreate and loadAdsIfEnabled.
     */
    private boolean adsEnabled = true;

    /**
     * Reads the stored preference first, so adsEnabled matches the earlier choice even if the
     * dialog is never answered. Accept sets the flag and grants consent. Decline clears it, hides
     * the banner and revokes consent. Dismiss changes nothing. A failure while showing is passed
     * to the crashlytics instance.
     */
    private void setupConsentDialog() {
        adsEnabled = AdPreferences.isAdsEnabled(getApplicationContext());

        try {
            new ConsentDialog(this).show(new ConsentDialog.ConsentCallbacks() {
                @Override
                public void onDismiss() {
                    return;
                }

                @Override
                public void onAccept() {
                    adsEnabled = true;
                    AdPreferences.grantConsent(getApplicationContext());
                }

                @Override
                public void onDecline() {
                    adsEnabled = false;
                    hideBannerAd();
                    AdPreferences.revokeConsent(getApplicationContext());
                }
            });
        } catch (Exception e) {
            com.google.firebase.crashlytics.a_2.a().d(e);
        }
    }

    /**
     * Skipped when releaseNotesSeen is true. Otherwise it hands ReleaseNotesDialog a note built
     * from a key string and the popup title, text and confirm string resources.
     */
    private void showReleaseNotes() {
        if (!releaseNotesSeen) {
            ReleaseNotesDialog.show(
                    this,
                    new ReleaseNote("popup_release_note_custom_attacks_yellow_soul", R.string.popup_release_title, R.string.popup_release_text_custom_attacks, R.string.popup_release_confirm, 2024, 12, 10));
        }
    }

    private void resumeActivity() {
        // Cleared here so the next startBattle from the menu is not treated as a repeat.
        battleStarting = false;

        // Progress 2 marks the finale. For example, with progress 1, "menu_select" stores 2 and
        // starts the ENEMY_GASTER battle. On return this check is true, so the end toast shows, 3
        // is stored and the activity finishes.
        boolean finaleEnabled = AppSettings.ItemStore.getProgress(this) == 2;

        if ((testLoop && autoplayBattle) || finaleEnabled) {
            if (finaleEnabled) {
                Toast.makeText(this, getString(R.string.dialog_theend_custom4), Toast.LENGTH_LONG).show();
                AppSettings.ItemStore.setProgress(this, 3);
            }

            finish();
        } else {
            // When the resume is not skipped, a fresh NavigationReceiver is created each time and
            // passed with BattleUtils.MenuActions.createFilter() to X.a_2. pauseActivity passes
            // the current one back.
            if (skipNextResume) {
                skipNextResume = false;
            } else {
                startMusic(this);

                navigationReceiver = new NavigationReceiver();
                X.a_2.b(this).c(navigationReceiver, BattleUtils.MenuActions.createFilter());
            }
        }
    }

    /**
     * Loaded from settings in onCreate and replaced by the "update_music" broadcast. When false,
     * startMusic does nothing.
     */
    private boolean musicEnabled = true;

    private void startMusic(Context context) {
        if (musicEnabled) {
            if (musicPlayer != null) {
                // playback state 3: player is ready
                if (musicPlayer.t() == 3) {
                    // Reuses the ready player in place.
                    musicPlayer.n(0);
                    musicPlayer.p(true);
                } else {
                    // Otherwise the old player gets a() and a new one is built, using the default
                    // player when the animated background is active.
                    musicPlayer.a();

                    if (animatedBackground) {
                        musicPlayer = soundManager.createDefaultPlayer();
                    } else {
                        musicPlayer = createMusicPlayer(context);
                    }

                    musicPlayer.p(true);
                }
            } else {
                // First start: no player exists yet, so one is built with the same
                // default-versus-settings choice.
                if (animatedBackground) {
                    musicPlayer = soundManager.createDefaultPlayer();
                } else {
                    musicPlayer = createMusicPlayer(context);
                }

                musicPlayer.p(true);
            }
        }
    }

    /**
     * Mirrors resumeActivity: the receiver is passed back to X.a_2 and the music stops.
     */
    private void pauseActivity() {
        X.a_2.b(this).e(navigationReceiver);
        stopMusic();
    }

    /**
     * Keeps the musicPlayer reference after stop() and a(), so the next startMusic takes the
     * non-null path and checks the player's state.
     */
    private void stopMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.a();
        }
    }

    /**
     * Reads the system setting "firebase.test.lab". When it equals "true", ads are disabled,
     * firebaseTestLab is set and the release notes are suppressed. Any exception leaves all three
     * unchanged.
     */
    private void checkFirebaseTestLab() {
        try {
            String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
            if ("true".equals(testLab)) {
                adsEnabled = false;
                firebaseTestLab = true;
                releaseNotesSeen = true;
            }
        } catch (Exception ex) {

        }
    }

    public void startBattle(EnemyType enemy, float damageMultiplier) {
        // Blocks only the first repeat while a launch is pending. Trace: the first call starts a
        // battle and sets battleStarting. The second call sees launchAttempts 0, raises it to 1
        // and returns. The third call finds 1 not below 1, resets it to 0 and launches again.
        // resumeActivity clears battleStarting.
        if (battleStarting && launchAttempts < 1) {
            launchAttempts += 1;
            return;
        } else {
            launchAttempts = 0;
        }

        battleStarting = true;

        stopMusic();

        // Copied here so the following resumeActivity can tell whether this battle was an
        // automated test run.
        autoplayBattle = testLoop;

        // BattleActivity receives the multiplier under "intent_mode", the enemy's int value under
        // "intent_enemy" and the test-loop flag under "intent_autoplay". Music is stopped before
        // the switch, and the fade animations apply to this transition.
        Intent intent = new Intent(MainActivity.this, BattleActivity.class);
        intent.putExtra("intent_mode", damageMultiplier);
        intent.putExtra("intent_enemy", enemy.getValue());
        intent.putExtra("intent_autoplay", testLoop);
        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Only hides the view, which stays in bannerLayout, so "BROADCAST_MENU_SHOW_AD" can show it
     * again.
     */
    public void hideBannerAd() {
        if (bannerAdView != null)
            bannerAdView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before setContentView and before anything can reach getScreenStack.
        screenStack = new ScreenStack(V());

        setupWindow();

        setContentView(R.layout.activity_main);

        signInHelper = new SignInHelper();
        // Created before setupConsentDialog because its decline callback calls hideBannerAd.
        bannerAdView = new V3.j_2(this);

        initSignInLauncher();

        setupConsentDialog();

        soundManager = new GameScene(
                this,
                AppSettings.GameSettings.getSoundVolume(this),
                AppSettings.GameSettings.isMusicEnabled(this),
                AppSettings.GameSettings.getGameSpeed(this));

        checkOneUpAssets();

        // Runs after setupConsentDialog's synchronous read, so a test-lab device overrides the
        // stored ad preference.
        checkFirebaseTestLab();

        setupBattleState();

        initializeAppServices();

        setupRemoteConfig();

        // Runs after both ad checks, so progress 1 also turns ads off before signInHelper.start is
        // considered.
        updateBackground();

        if (adsEnabled)
            signInHelper.start(MainActivity.this, this);

        analytics = FirebaseAnalytics.getInstance(this);
        musicEnabled = AppSettings.GameSettings.isMusicEnabled(this);

        // A MainMenuFragment tagged "main" goes into fragment_main only when the lookup for tag
        // "boss" returns null.
        BossMenuFragment fragment = (BossMenuFragment) V().h0("boss");

        if (fragment == null) {
            MainMenuFragment firstFragment = new MainMenuFragment();

            G_2 fragmentTransaction = V().o();
            fragmentTransaction.q(R.id.fragment_main, firstFragment, "main");
            fragmentTransaction.h();
        }

        registerSignInCallback();

        // Test-loop launches stop here, skipping the release notes and the oneup check.
        if (handleTestLoopIntent())
            return;

        showReleaseNotes();

        // Leaves the whole task when assets/oneup has entries.
        if (hasOneUpAssets) {
            finishAffinity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Below API 24 (N) the receiver and music follow onPause/onResume. From N on they follow
        // onStart/onStop instead. Each version uses one matched pair, so setup and teardown happen
        // once per cycle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pauseActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            resumeActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // API 24 (N) and later counterpart of the onResume branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resumeActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pauseActivity();
        }
    }

    /**
     * Dispatches on the action string with independent if blocks, each comparing against a
     * different literal, so at most one branch matches per broadcast. Most screen branches put a
     * new fragment into fragment_main through p() and then call f(null) and i(). "menu_select"
     * uses q() with the tag "category" instead.
     */
    public class NavigationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "intent_enemy" falls back to ENEMY_NONE's value, and only values above it
            // start a battle. A missing "intent_mode" means 1.0.
            if (intent.getAction().equals("menu_battle")) {
                EnemyType enemy = EnemyType.fromValue(intent.getIntExtra("intent_enemy", EnemyType.ENEMY_NONE.getValue()));
                float mode = intent.getFloatExtra("intent_mode", 1.0f);

                if (enemy.getValue() > EnemyType.ENEMY_NONE.getValue())
                    startBattle(enemy, mode);
            }

            if (intent.getAction().equals("menu_select")) {
                // The first select runs the ENEMY_GEMUARD intro battle and records the intro as
                // done. After that, progress 1 is raised to 2 and the ENEMY_GASTER battle starts,
                // which resumeActivity treats as the finale. Any other state opens the category
                // screen.
                if (!AppSettings.ItemStore.isIntroDone(context)) {
                    AppSettings.ItemStore.setIntroDone(context, true);
                    startBattle(EnemyType.ENEMY_GEMUARD, 1.0f);
                } else {
                    if (AppSettings.ItemStore.getProgress(context) == 1) {
                        AppSettings.ItemStore.setProgress(context, 2);
                        startBattle(EnemyType.ENEMY_GASTER, 1.0f);
                    } else {
                        G_2 fragmentTransaction = V().o();
                        fragmentTransaction.q(R.id.fragment_main, new CategoryFragment(), "category");
                        fragmentTransaction.f(null);
                        fragmentTransaction.i();
                    }
                }
            }

            if (intent.getAction().equals("menu_category_au")) {
                AuCategoryFragment newFragment = new AuCategoryFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_category_entity")) {
                EntityCategoryFragment newFragment = new EntityCategoryFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_category_soul_run")) {
                SoulRunCategoryFragment newFragment = new SoulRunCategoryFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_category_normal")) {
                NormalCategoryFragment newFragment = new NormalCategoryFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_category_enemies")) {
                EnemyCategoryFragment newFragment = new EnemyCategoryFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_options")) {
                OptionsFragment newFragment = new OptionsFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_about")) {
                AboutFragment newFragment = new AboutFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_website")) {
                String url = intent.getStringExtra("intent_website_url");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // The URL opens only when some activity resolves the view intent. Otherwise the
                // broadcast does nothing.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }

            if (intent.getAction().equals("menu_discord")) {
                String url = intent.getStringExtra("intent_discord_url");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }

            if (intent.getAction().equals("menu_custom_entity")) {
                CustomEntityFragment newFragment = CustomEntityFragment.newInstance(intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_attacks")) {
                CustomAttacksFragment newFragment = CustomAttacksFragment.newInstance(intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_attacks_custom")) {
                CustomAttackEditorFragmentList newFragment = CustomAttackEditorFragmentList
                        .newInstance(intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_attacks_custom_general")) {
                String attackId = intent.getStringExtra("intent_custom_attacks_id");

                // A missing attack id becomes an empty string before it reaches the editor's
                // newInstance.
                if (attackId == null) {
                    attackId = "";
                }

                CustomAttackEditorFragment newFragment = CustomAttackEditorFragment.newInstance(
                        intent.getStringExtra("intent_custom_file_location"),
                        attackId);
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_attacks_custom_preview")) {
                // Previews the custom attack as the ENEMY_PREVIEW battle at multiplier 1.0.
                startBattle(EnemyType.ENEMY_PREVIEW, 1.0f);
            }

            if (intent.getAction().equals("menu_custom_dialogs")) {
                CustomDialogsFragment newFragment = CustomDialogsFragment.newInstance(intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_skin")) {
                CustomSkinFragment newFragment = CustomSkinFragment.newInstance(intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_skin_add")) {
                CustomSkinAddFragment newFragment = CustomSkinAddFragment
                        .newInstance(intent.getStringExtra("intent_custom_skin_id"), intent.getStringExtra("intent_custom_file_location"));
                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_custom_export")) {
                // Boss export: the suggested file name is the "intent_custom_boss_name" extra plus
                // ".json", so "Boss" becomes "Boss.json". The picker result goes to
                // exportLauncher, which reads exportFileLocation rather than the extra placed on
                // fileIntent.
                pendingFileAction = PendingFileAction.BOSS;
                String fileName = intent.getStringExtra("intent_custom_boss_name");

                Intent fileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("application/json");
                fileIntent.putExtra(Intent.EXTRA_TITLE, fileName + ".json");
                fileIntent.putExtra("intent_custom_file_location", intent.getStringExtra("intent_custom_file_location"));

                exportFileLocation = intent.getStringExtra("intent_custom_file_location");
                exportLauncher.a(fileIntent);
            }

            if (intent.getAction().equals("menu_custom_attack_export")) {
                // Same as the boss export except pendingFileAction is ATTACK. The name still comes
                // from "intent_custom_boss_name".
                pendingFileAction = PendingFileAction.ATTACK;
                String fileName = intent.getStringExtra("intent_custom_boss_name");

                Intent fileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("application/json");
                fileIntent.putExtra(Intent.EXTRA_TITLE, fileName + ".json");
                fileIntent.putExtra("intent_custom_file_location", intent.getStringExtra("intent_custom_file_location"));

                exportFileLocation = intent.getStringExtra("intent_custom_file_location");
                exportLauncher.a(fileIntent);
            }

            if (intent.getAction().equals("menu_custom_attack_import")) {
                // Opens an existing JSON document. Because pendingFileAction is ATTACK,
                // bossImportLauncher calls importAttackFile.
                pendingFileAction = PendingFileAction.ATTACK;
                String fileName = "customattack.json";

                Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("application/json");
                fileIntent.putExtra(Intent.EXTRA_TITLE, fileName);
                fileIntent.putExtra("intent_custom_file_location", intent.getStringExtra("intent_custom_file_location"));

                exportFileLocation = intent.getStringExtra("intent_custom_file_location");
                bossImportLauncher.a(fileIntent);
            }

            if (intent.getAction().equals("menu_custom_import")) {
                // Same as the attack import, but pendingFileAction is BOSS, so importBossFile
                // runs.
                pendingFileAction = PendingFileAction.BOSS;
                String fileName = "entity.json";

                Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("application/json");
                fileIntent.putExtra(Intent.EXTRA_TITLE, fileName);
                fileIntent.putExtra("intent_custom_file_location", intent.getStringExtra("intent_custom_file_location"));

                exportFileLocation = intent.getStringExtra("intent_custom_file_location");
                bossImportLauncher.a(fileIntent);
            }

            if (intent.getAction().equals("menu_custom_resource")) {
                pendingFileAction = PendingFileAction.RESOURCE;

                Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("*/*");

                int customResourceType = intent.getIntExtra("intent_custom_resource_type", 0);
                String[] mimeTypes = {"audio/mpeg", "audio/ogg"};

                // 1: music, 2: background image
                if (customResourceType == 1) {
                    fileIntent.putExtra(Intent.EXTRA_TITLE, "Music");
                }

                if (customResourceType == 2) {
                    fileIntent.putExtra(Intent.EXTRA_TITLE, "Background");
                    mimeTypes = new String[]{"image/jpeg", "image/png", "image/jpg"};
                }

                fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                fileIntent.putExtra("intent_custom_file_location", intent.getStringExtra("intent_custom_file_location"));

                exportFileLocation = intent.getStringExtra("intent_custom_file_location");
                musicImportLauncher.a(fileIntent);
            }

            if (intent.getAction().equals("menu_statistics")) {
                StatisticsFragment newFragment = new StatisticsFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_support")) {
                SupportFragment newFragment = new SupportFragment();

                G_2 fragmentTransaction = V().o();
                fragmentTransaction.p(R.id.fragment_main, newFragment);
                fragmentTransaction.f(null);
                fragmentTransaction.i();
            }

            if (intent.getAction().equals("menu_back")) {
                // Goes back through onBackPressed. The screen changes above call f(null), which
                // "menu_select" does too.
                onBackPressed();
            }

            if (intent.getAction().equals("menu_google_sign_in")) {
                signInToGoogle();
            }

            if (intent.getAction().equals("menu_show_achievements")) {
                showAchievements();
            }

            if (intent.getAction().equals("menu_show_leaderboard")) {
                // Unlike "menu_battle", the enemy is passed on without the check against
                // ENEMY_NONE.
                EnemyType enemy = EnemyType.fromValue(intent.getIntExtra("intent_enemy", EnemyType.ENEMY_NONE.getValue()));
                showLeaderboard(enemy);
            }

            if (intent.getAction().equals("BROADCAST_MENU_HIDE_AD")) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
            }

            if (intent.getAction().equals("BROADCAST_MENU_SHOW_AD")) {
                if (bannerAdView != null) {
                    // Showing checks the stored AdPreferences value, not the adsEnabled field, so
                    // a banner hidden for the test lab or the animated background can reappear
                    // here.
                    if (AdPreferences.isAdsEnabled(getApplicationContext())) {
                        bannerAdView.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (intent.getAction().equals("menu_update_season_events")) {
                updateBackground();

                // "intent_play_music" defaults to true. stopMusic then startMusic makes the player
                // rebuild from current settings unless its state is still 3.
                if (intent.getBooleanExtra("intent_play_music", true)) {
                    stopMusic();
                    startMusic(context);
                }
            }

            if (intent.getAction().equals("update_music")) {
                boolean playMusic = intent.getBooleanExtra("intent_play_music", true);

                // The flag goes to both musicEnabled and soundManager before the start or stop.
                // startMusic checks musicEnabled, so the order matters when turning music back on.
                musicEnabled = playMusic;
                soundManager.setMusicEnabled(playMusic);

                if (playMusic) {
                    startMusic(context);
                } else {
                    stopMusic();
                }
            }

            if (intent.getAction().equals("sign_out_google")) {
                // Signs out through signOutGoogle when signed in. Otherwise only the toast is
                // shown.
                if (isSignedIn()) {
                    signOutGoogle();
                } else {
                    Toast.makeText(context, "Not signed in, try signing in by checking achievements on the main menu", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
