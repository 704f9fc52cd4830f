/*
 * Starts MainActivity and GameOverActivity with ad, billing, remote config, Play Games and in-app
 * update answering as they do in this environment. Each test checks that the screen carries on
 * with that answer. settle alternates short real sleeps with virtual-clock idling, so callbacks
 * from background threads reach the main looper. bannerIn looks for an AdView among a layout's
 * direct children. online marks the active network as validated. button reaches a
 * CustomButtonCompat through a fragment's private binding field. tearDown closes the menu and
 * calls StandInStore.clear, so purchases recorded with recordPurchase do not carry into the next
 * test.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.StandInStore;
import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.enemy.EnemyType;
import app.prefs.BillingPrefs;
import app.prefs.GamePrefs;
import app.prefs.TrialExpiry;
import app.ui.menu.BossSelectFragment;
import app.ui.menu.CustomizeFragment;
import app.ui.menu.MainMenuFragment;
import app.ui.menu.OptionsFragment;
import app.ui.menu.PremiumFragment;

/**
 * The outside services on their stand-ins, reached from the program's own screens: no ad is
 * served, the store answers unpaid, remote config serves the in-app defaults, and each screen goes
 * on with that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {

    /**
     * The application context, set again in setUp for each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // GamePrefs keeps the first SharedPreferences it gets in a static that outlives a test;
        // its constructor points it at this test's application.
        new GamePrefs(context);
        // Seasonal events are off, so the menu shows no seasonal content during these tests.
        GamePrefs.OptionPrefs.setSeasonEvents(context, false);
    }

    /**
     * Closing the menu first stops its music; the store is cleared even if the menu was never
     * started.
     */
    @After
    public void tearDown() {
        if (menu != null) {
            menu.close();
        }
        StandInStore.clear();
    }

    /** Runs the main looper with the clock moving, while the ad and store threads answer. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 10 ms real sleep and 50 ms of looper time: about 200 ms of wall time
        // and one second of virtual time. The sleep gives other threads time to post their
        // answers, and idleFor runs whatever becomes due.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    private MainActivity startMenu() throws InterruptedException {
        // menu is assigned before settle, so tearDown can close it even if settling throws.
        menu = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        MainActivity activity = menu.get();
        settle();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
    }

    private static AdView bannerIn(ViewGroup layout) {
        // Only direct children are searched, and the first AdView wins; null means the layout has
        // no banner at all.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return (AdView) layout.getChildAt(i);
            }
        }
        return null;
    }

    /** The device has a validated internet connection, as the unlock button asks for. */
    private void online() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the current active network, which is the one the
        // connectivity check reads.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** A CustomButtonCompat of a fragment's view binding, by the binding's field name. */
    private static View button(Fragment fragment, String name) throws Exception {
        // getDeclaredField looks only at the fragment's own class, not its superclasses, and
        // throws NoSuchFieldException if binding is not declared there.
        Field bindingField = fragment.getClass().getDeclaredField("binding");
        bindingField.setAccessible(true);
        Object binding = bindingField.get(fragment);
        // The binding's field is looked up as a public field by the given name and must hold a
        // CustomButtonCompat; its inner button is what receives the click listener.
        return ((CustomButtonCompat) binding.getClass().getField(name).get(binding)).getButton();
    }

    // --- ads, each load answered with no fill ---

    @Test
    public void mainMenuShowsWithAnEmptyBannerWhenNoAdIsServed() throws Exception {
        MainActivity activity = startMenu();
        assertTrue(shown(activity) instanceof MainMenuFragment);
        // Consent, then MobileAds.initialize, then the banner joins ad_layout and its load fails.
        AdView banner = bannerIn(activity.findViewById(R.id.ad_layout));
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // No children means the failed load left the banner empty while it still shows.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void gameOverScreenShowsAndClosesWhenNoAdIsServed() throws Exception {
        // The menu sets remote config's in-app defaults, as it does before any battle.
        startMenu();
        // The extras BattleActivity hands on after a lost battle.
        Intent lost = new Intent(context, GameOverActivity.class)
                .putExtra("intent_mode", 1f)
                .putExtra("intent_enemy", EnemyType.ENEMY_TORIEL.getValue())
                .putExtra("intent_damage_given", 40)
                .putExtra("intent_game_over_dialog", "");
        // GameOverActivity is built directly with these extras, without going through a battle.
        GameOverActivity activity = Robolectric.buildActivity(GameOverActivity.class, lost).setup().get();
        // remote config's ads_gameover_banner default (1) puts the banner on the screen.
        assertNotNull(bannerIn(activity.findViewById(R.id.gameOverBanner)));

        // The screen takes a tap once its music delay (4 s, a Timer) has passed; with no
        // interstitial loaded it closes at once.
        Thread.sleep(4300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A tap in the middle of the screen, through the window's views.
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The touch lands at the centre of the decor view, so it goes through the window's whole
        // view tree.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // With no interstitial loaded, a single tap is enough to finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardOfferIsSkippedWhenNoRewardedAdLoads() throws Exception {
        // Enough offers built up (above the ads_gameover_in_row_for_reward default, 3) for the
        // boss list to load a rewarded ad; with no fill no offer dialog appears.
        GamePrefs.EventPrefs.setTutorialEventState(context, true);
        // 4 is above the default threshold of 3, so opening the boss list tries to load a rewarded
        // ad.
        GamePrefs.setGameOverOfferExtraHealing(context, 4);
        MainActivity activity = startMenu();
        shown(activity).requireView().findViewById(R.id.menuNormal).performClick();
        settle();
        assertTrue(shown(activity) instanceof BossSelectFragment);
        assertNull(ShadowDialog.getLatestDialog());
        // The count stays at 4, so no offer was consumed when the ad failed to load.
        assertEquals(4, GamePrefs.getGameOverOfferExtraHealing(context));
    }

    @Test
    public void cosmeticUnlockReportsTheFailedRewardedAd() throws Exception {
        // The network is marked online before the menu starts, because the unlock button checks
        // for a connection before it asks for an ad.
        online();
        MainActivity activity = startMenu();
        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        adLayout.getChildAt(0).findViewById(R.id.btnSoulStore).performClick();
        settle();
        assertTrue(shown(activity) instanceof CustomizeFragment);

        // Its unlock button: a rewarded ad first.
        button(shown(activity), "closeButton").performClick();
        settle();
        // A failed rewarded ad is reported with the customize_reward_failed toast.
        assertEquals(context.getString(R.string.customize_reward_failed), ShadowToast.getTextOfLatestToast());
    }

    // --- billing, answering unpaid ---

    @Test
    public void purchaseAttemptLeavesThePlayerUnpaidWithAdsOn() throws Exception {
        MainActivity activity = startMenu();
        activity.getSettingsControls().onEnded();
        settle();
        PremiumFragment store = (PremiumFragment) shown(activity);
        // The ad-free product is the store's featured card.
        store.requireView().findViewById(R.id.icon_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(context.getString(R.string.proceed_to_payment_fail), ShadowToast.getTextOfLatestToast());
        // The purchase did not go through, so the trial still reads as expired.
        assertTrue(TrialExpiry.isExpired(context));
        // bannerIn returns null if no banner was added, and getVisibility would then throw, so the
        // banner has to exist and be visible.
        assertEquals(View.VISIBLE, bannerIn(activity.findViewById(R.id.ad_layout)).getVisibility());
    }

    @Test
    public void recordedAdFreePurchaseTurnsTheBannerOff() throws Exception {
        // The purchase is recorded before the menu starts, so the menu's first billing check finds
        // it.
        StandInStore.recordPurchase("one_time_ads_remove_1");
        MainActivity activity = startMenu();
        assertTrue(BillingPrefs.isBillingAvailable(context));
        AdView banner = bannerIn(activity.findViewById(R.id.ad_layout));
        // Either no banner was ever added or the one added was hidden.
        assertTrue(banner == null || banner.getVisibility() == View.GONE);
    }

    @Test
    public void gameOverOfAnAdFreePlayerRunsPastItsMusicDelayWithNoBanner() throws Exception {
        // The menu's billing check finds the purchase and turns the ads off.
        StandInStore.recordPurchase("one_time_ads_remove_1");
        startMenu();
        // After the menu's check the trial no longer reads as expired, which is the state
        // GameOverActivity starts from.
        assertFalse(TrialExpiry.isExpired(context));
        Intent lost = new Intent(context, GameOverActivity.class)
                .putExtra("intent_mode", 1f)
                .putExtra("intent_enemy", EnemyType.ENEMY_TORIEL.getValue())
                .putExtra("intent_damage_given", 40)
                .putExtra("intent_game_over_dialog", "");
        ActivityController<GameOverActivity> gameOver = Robolectric.buildActivity(GameOverActivity.class, lost).setup();
        // An ad-free player's game-over screen adds no banner at setup.
        assertNull(bannerIn(gameOver.get().findViewById(R.id.gameOverBanner)));

        // Past the music delay (4 s), where a banner set up for ads loads.
        Thread.sleep(4300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The test passes if the wait past the delay runs without error; this closes the game-over
        // controller, and tearDown closes the menu.
        gameOver.close();
    }

    // --- remote config, serving the in-app defaults ---

    @Test
    public void remoteConfigDefaultsGateTheMenuLinks() throws Exception {
        MainActivity activity = startMenu();
        // This local View named menu hides the field of the same name inside this method.
        View menu = shown(activity).requireView();
        // website_url_top_menu has a default, discord_invite_link is empty, support_in_top_menu
        // is false.
        assertEquals(View.GONE, menu.findViewById(R.id.discordButton).getVisibility());
        // assertFalse on VISIBLE accepts either GONE or INVISIBLE.
        assertFalse(menu.findViewById(R.id.supportButton).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.websiteButton).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The website button opens the default address that remote config serves.
        assertEquals(Uri.parse("https://game-site.example"), view.getData());
    }

    // --- Play Games, with no player signed in ---

    @Test
    public void achievementsButtonReportsTheFailedSignIn() throws Exception {
        MainActivity activity = startMenu();
        View achievements = shown(activity).requireView().findViewById(R.id.menuAchievement);
        // google_play_achievements_active defaults to true, which shows the button.
        assertEquals(View.VISIBLE, achievements.getVisibility());
        achievements.performClick();
        settle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Failed to sign in to Google Play Games", message.getText().toString());
        // No activity was started, so the failed sign-in only shows the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // --- in-app update, answered by the served library without a Play Store ---

    @Test
    public void updateButtonReportsTheLibrarysAnswer() throws Exception {
        MainActivity activity = startMenu();
        shown(activity).requireView().findViewById(R.id.menuOption).performClick();
        settle();
        button(shown(activity), "buttonCheckUpdate").performClick();
        // The library answers from its own thread: no Play Store here, so the check fails and the
        // screen says so.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Failed to check for updates: "));
        // The failed check leaves the player on the options screen.
        assertTrue(shown(activity) instanceof OptionsFragment);
    }
}
