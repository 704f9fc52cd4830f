/*
 * Starts MainActivity under Robolectric and drives the main menu as a user would, checking which
 * fragment fills custom_content_fragment or which intent is started. setUp ties GamePrefs to this
 * test's application and turns seasonal events off, so each test begins from fresh preferences.
 * start builds the activity, and the helpers tap, tapButton and card each find their views on the
 * fragment currently shown. After every click the main looper is idled so fragment transactions
 * and posted work finish before the next check. Many tests go through startOnTheBossList, which
 * sets the tutorial flag so that Play opens the boss list instead of the intro battle.
 */
package com.evsatec.soundtest.ui.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import app.backgrounds.editor.CustomEntityEditorFragment;
import app.backgrounds.editor.CustomEntityListFragment;
import app.backgrounds.editor.EntityImportFragment;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.prefs.GamePrefs;
import app.ui.menu.AboutFragment;
import app.ui.menu.AuBossSelectFragment;
import app.ui.menu.BossSelectFragment;
import app.ui.menu.CustomizeFragment;
import app.ui.menu.EntityBossSelectFragment;
import app.ui.menu.ExtendedBossSelectFragment;
import app.ui.menu.MainMenuFragment;
import app.ui.menu.NormalBossSelectFragment;
import app.ui.menu.OptionsFragment;
import app.ui.menu.PremiumFragment;
import app.ui.menu.SoulRunBossSelectFragment;
import app.ui.menu.StatsPagerFragment;

/**
 * The main menu and the screens it leads to, driven from MainActivity as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuJobsTest {

    /**
     * The application context from RuntimeEnvironment, used for preferences and strings.
     */
    private Context context;

    @Before
    public void setUp() {
        // Each test gets a fresh application from Robolectric, which is why the preferences below
        // must be set again every time.
        context = RuntimeEnvironment.getApplication();
        // GamePrefs keeps the first SharedPreferences it was given; this test's application gets
        // fresh ones, so the constructor points it at them (else one test's choices leak into the next).
        new GamePrefs(context);
        // No seasonal cards in front of the fixed list.
        GamePrefs.OptionPrefs.setSeasonEvents(context, false);
    }

    /** The menu this test started; closed after it (its onStop stops the menu music). */
    private ActivityController<MainActivity> menu;

    @After
    public void closeMenu() {
        if (menu != null) {
            menu.close();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept in menu
     * for closeMenu.
     */
    private MainActivity start(Intent intent) {
        menu = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = menu.get();
        // Idling runs the fragment transactions that MainActivity posted while starting, so
        // shown() finds the first screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Launches with a plain intent and no extras, so no deep link or test loop applies.
     */
    private MainActivity start() {
        return start(new Intent(context, MainActivity.class));
    }

    private Fragment shown(MainActivity activity) {
        // Every screen in these tests replaces the others in this one container, so the lookup
        // returns whichever screen is current.
        return activity.getSupportFragmentManager().findFragmentById(R.id.custom_content_fragment);
    }

    private void tap(MainActivity activity, int id) {
        // requireView throws if the shown fragment has no view, and findViewById returns null, so
        // a click then fails, if the id is not on that screen.
        shown(activity).requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A CustomButtonCompat passes its click listener to the button inside it. */
    private void tapButton(MainActivity activity, int id) {
        ((CustomButtonCompat) shown(activity).requireView().findViewById(id)).getButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the view of the card at one adapter position in the shown list.
     */
    private View card(MainActivity activity, int position) {
        RecyclerView list = shown(activity).requireView().findViewById(R.id.rvAdvancementList);
        // A RecyclerView only creates its view holders during layout, so the list is measured at
        // 1080 px wide and up to 1920 px tall, then laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position that did not fit in the
        // laid-out 1920 px, and this line would then throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private MainActivity startOnTheBossList() {
        // Without this flag, menuNormal starts the intro battle; see
        // firstPlayStartsTheIntroBattle.
        GamePrefs.EventPrefs.setTutorialEventState(context, true);
        MainActivity activity = start();
        tap(activity, R.id.menuNormal);
        return activity;
    }

    @Test
    public void launchShowsTheMainMenu() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void firstPlayStartsTheIntroBattle() {
        // With fresh preferences the tutorial flag starts false; the first Play tap launches the
        // Gemuard battle and the flag then reads true.
        MainActivity activity = start();
        tap(activity, R.id.menuNormal);
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_GEMUARD.getValue(), battle.getIntExtra("intent_enemy", -1));
        assertTrue(GamePrefs.EventPrefs.isTutorialEventState(context));
    }

    @Test
    public void playThenACardAndModeStartsThatBossBattle() {
        GamePrefs.EventPrefs.setTutorialEventState(context, true);
        MainActivity activity = start();
        tap(activity, R.id.menuNormal);
        assertTrue(shown(activity) instanceof BossSelectFragment);

        // These are the same measure and layout steps as card(), written out inline.
        RecyclerView list = shown(activity).requireView().findViewById(R.id.rvAdvancementList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // The first card is Toriel; its second button plays mode 2.5.
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.secondaryPlayButton).performClick();

        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_TORIEL.getValue(), battle.getIntExtra("intent_enemy", -1));
        assertEquals(2.5f, battle.getFloatExtra("intent_mode", -1f), 0f);
        // The default passed is true, so this assertion only passes when the extra is present and
        // false.
        assertFalse(battle.getBooleanExtra("intent_autoplay", true));
    }

    @Test
    public void theBossListButtonsOpenTheOtherListsAndBackReturns() {
        MainActivity activity = startOnTheBossList();
        // These are parallel arrays: tapping buttons[i] must show lists[i].
        int[] buttons = {R.id.btnListNormal, R.id.btnListSoulRun, R.id.btnListExtended, R.id.btnListAu, R.id.btnListEntity};
        Class<?>[] lists = {NormalBossSelectFragment.class, SoulRunBossSelectFragment.class,
                ExtendedBossSelectFragment.class, AuBossSelectFragment.class, EntityBossSelectFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tapButton(activity, buttons[i]);
            assertEquals(lists[i], shown(activity).getClass());
            // Back must return to BossSelectFragment before the next loop pass, because the next
            // button is looked up on the shown fragment.
            tapButton(activity, R.id.btnBack);
            assertEquals(BossSelectFragment.class, shown(activity).getClass());
        }
    }

    @Test
    public void aSoulRunScoreCardStartsItsRun() {
        MainActivity activity = startOnTheBossList();
        tapButton(activity, R.id.btnListSoulRun);
        // The first run card is the green run; a score card has one play button, mode 1.
        card(activity, 0).findViewById(R.id.testPlayAttack).performClick();
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_GREEN_RUN.getValue(), battle.getIntExtra("intent_enemy", -1));
        // The mode is compared with delta 0, so the extra must be exactly 1f.
        assertEquals(1f, battle.getFloatExtra("intent_mode", -1f), 0f);
    }

    @Test
    public void theEntityListReachesTheCustomContentScreens() {
        MainActivity activity = startOnTheBossList();
        tapButton(activity, R.id.btnListEntity);
        // A custom entity's card: "see more" opens its editor hub.
        card(activity, 0).findViewById(R.id.seeMoreInfo).performClick();
        // performClick here is not followed by the helper's idle, so the looper is idled by hand
        // before the fragment check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CustomEntityEditorFragment);
        // Pops the editor hub at once, so the next button lookup runs on the screen beneath it.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The flag button opens the list of custom entities.
        tapButton(activity, 0x7f0a0398);
        assertTrue(shown(activity) instanceof CustomEntityListFragment);
    }

    @Test
    public void impossibleModeMakesTheThirdButtonPlayTheLowestScale() {
        // The option is set before the menu starts, so the boss list reads it when it builds its
        // cards.
        GamePrefs.OptionPrefs.setImpossibleMode(context, true);
        MainActivity activity = startOnTheBossList();
        card(activity, 0).findViewById(R.id.thirdPlayButton).performClick();
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnemyType.ENEMY_TORIEL.getValue(), battle.getIntExtra("intent_enemy", -1));
        // With impossible mode on, the third button on Toriel's card sends mode 0.005f, compared
        // exactly.
        assertEquals(0.005f, battle.getFloatExtra("intent_mode", -1f), 0f);
    }

    /** The first card of the shown list whose view of this id shows this text. */
    private View cardShowing(MainActivity activity, int id, String text) {
        RecyclerView list = shown(activity).requireView().findViewById(R.id.rvAdvancementList);
        // Every position is passed to card(), which measures and lays out the list again each
        // time; the first match wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = card(activity, i);
            // contentEquals compares against the CharSequence itself, so styled text still matches
            // on its characters.
            if (text.contentEquals(((TextView) card.findViewById(id)).getText())) {
                return card;
            }
        }
        // No matching card in the whole adapter fails the test with the text it looked for.
        throw new AssertionError("no card shows " + text);
    }

    @Test
    public void theAuRoyalGuardStaysHiddenUntilSoldazoIsBeaten() {
        MainActivity activity = startOnTheBossList();
        tapButton(activity, R.id.btnListAu);
        // Hidden until progress: no play button, the card's text gives way to the hint.
        View hidden = cardShowing(activity, R.id.attack_locking_txt, context.getString(R.string.attack_title_hidden_progress));
        assertEquals(View.GONE, hidden.findViewById(R.id.testPlayAttack).getVisibility());
        // A hidden card's description text is empty rather than showing the boss.
        assertEquals("", ((TextView) hidden.findViewById(R.id.txtAutoAttackDescription)).getText().toString());

        // Records Soldazo as beaten at mode 1.0 in the progress preferences.
        GamePrefs.ProgressStats.setFightsBeaten(context, EnemyType.ENEMY_SOLDAZO, 1.0f, 1);
        // Opens the AU list again, so cardShowing searches cards bound after the progress change.
        tapButton(activity, R.id.btnListAu);
        View open = cardShowing(activity, R.id.txtAutoAttackDescription, context.getString(R.string.boss_select_royal_guard));
        // The unlocked card is found by its description text, because the locking text no longer
        // shows the hint.
        assertEquals(View.VISIBLE, open.findViewById(R.id.thirdPlayButton).getVisibility());
    }

    @Test
    public void optionsOpensTheOptionsScreen() {
        MainActivity activity = start();
        tap(activity, R.id.menuOption);
        assertTrue(shown(activity) instanceof OptionsFragment);
    }

    @Test
    public void extraOpensTheStatistics() {
        MainActivity activity = start();
        tap(activity, R.id.menuExtra);
        assertTrue(shown(activity) instanceof StatsPagerFragment);
    }

    @Test
    public void aboutOpensAndReturnsToTheMenu() {
        MainActivity activity = start();
        tap(activity, R.id.menuBack);
        assertTrue(shown(activity) instanceof AboutFragment);
        tap(activity, R.id.return_to_menu);
        assertTrue(shown(activity) instanceof MainMenuFragment);
    }

    @Test
    public void soulStoreBannerOpensCustomize() {
        MainActivity activity = start();
        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        // The soul store button sits in the first child of ad_layout, not inside the shown
        // fragment.
        adLayout.getChildAt(0).findViewById(R.id.btnSoulStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CustomizeFragment);
    }

    @Test
    public void supportOpensThePremiumStore() {
        MainActivity activity = start();
        // Calls onEnded on the settings controls directly; the only check is that PremiumFragment
        // is shown after the looper idles.
        activity.getSettingsControls().onEnded();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PremiumFragment);
    }

    @Test
    public void externalLinkGoesToTheBrowser() {
        MainActivity activity = start();
        // onFlush with a web address must start an ACTION_VIEW intent carrying exactly that Uri.
        activity.getPlaybackControls().onFlush("https://example.org/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news"), view.getData());
    }

    @Test
    public void deepLinkOpensTheImportScreen() {
        // The link carries autoStart and a URL-encoded jsonUrl parameter; non-null arguments show
        // that the link data reached the import screen.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://games.example/play?autoStart=1&jsonUrl=https%3A%2F%2Fh.example%2Fb.json"));
        MainActivity activity = start(link);
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof EntityImportFragment);
        assertNotNull(fragment.getArguments());
    }

    @Test
    public void deepLinkWithABossIdIsRejected() {
        // A link with a bossId parameter leaves the main menu in place and shows the fixed toast
        // text checked below.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/play?bossId=7"));
        MainActivity activity = start(link);
        assertTrue(shown(activity) instanceof MainMenuFragment);
        assertEquals("Could not load boss from this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testLoopStartsAnAutoplayBattle() {
        // The test loop action with a scenario extra holding an enemy value starts that battle.
        Intent loop = new Intent("com.google.intent.action.TEST_LOOP");
        loop.putExtra("scenario", EnemyType.ENEMY_BLUE_RUN.getValue());
        MainActivity activity = start(loop);
        Intent battle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BattleActivity.class.getName(), battle.getComponent().getClassName());
        assertEquals(EnemyType.ENEMY_BLUE_RUN.getValue(), battle.getIntExtra("intent_enemy", -1));
        // The default passed is false, so the extra has to be set to true for this assertion to
        // pass.
        assertTrue(battle.getBooleanExtra("intent_autoplay", false));
    }

    /**
     * For each fixed date, starts the menu and checks that the theme's secondary text colour and
     * white both reach a contrast of at least 4.5:1 against the background's top-left pixel.
     */
    @Test
    public void labelsAndWhiteTextAreReadableOnEachSeasonsBackground() throws Exception {
        GamePrefs.OptionPrefs.setSeasonEvents(context, true);
        // EntityConstants caches a Calendar in the static field calendar; the test replaces it
        // through reflection so the menu picks its background for a chosen day.
        Field cached = EntityConstants.class.getDeclaredField("calendar");
        cached.setAccessible(true);
        // A week of the sea (42-44), of the snowy mountain (51-2) and of the plain mountain.
        int[][] dates = {{2025, Calendar.OCTOBER, 20}, {2025, Calendar.DECEMBER, 24}, {2025, Calendar.JUNE, 16}};
        try {
            for (int[] date : dates) {
                // set(year, month, day) keeps the current time of day and changes only the date.
                Calendar day = Calendar.getInstance();
                day.set(date[0], date[1], date[2]);
                cached.set(null, day);
                MainActivity activity = start();
                BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.main_layout).getBackground();
                // Only the pixel at (0, 0) is sampled, so the check assumes it is representative
                // of the background.
                int behind = background.getBitmap().getPixel(0, 0);
                TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorSecondary});
                int label = a.getColorStateList(0).getDefaultColor();
                a.recycle();
                // The label colour is translucent: calculateContrast composites it over the background first.
                double labels = ColorUtils.calculateContrast(label, behind);
                double white = ColorUtils.calculateContrast(Color.WHITE, behind);
                // The failure message names the week and the background's RGB; the mask 0xFFFFFF
                // drops the alpha byte before hex formatting.
                String week = "week " + day.get(Calendar.WEEK_OF_YEAR) + String.format(", background #%06X", behind & 0xFFFFFF);
                assertTrue(week + ", labels " + labels, labels >= 4.5);
                assertTrue(week + ", white " + white, white >= 4.5);
                // Each pass closes its own menu and clears the field, so the next start builds a
                // new activity and closeMenu does not close it a second time.
                menu.close();
                menu = null;
            }
        } finally {
            // Clearing the static in finally runs even after a failed assertion, so later tests do
            // not see the fixed date.
            cached.set(null, null);
        }
    }
}
