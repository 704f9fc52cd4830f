/*
 * Runs a boss-picker screen in a fixed order. onCreateView inflates the binding. onViewCreated
 * creates the analytics objects, builds the recycler (the first createBossItems call), wires the
 * back and list-switch buttons, prepares the ad listeners, may show the intro dialog, and finally
 * reads the Gaster unlock state. Each onResume rebuilds the list and may start loading a rewarded
 * ad. RewardAdCallback then offers that ad in a dialog, and musicListener and rewardListener pause
 * and resume music and grant the reward. The fields adSkipped, rewardEarned and rewardAd carry
 * state between these asynchronous callbacks and the next onResume.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import app.audio.EnemyStrings;
import app.entity.EntityConstants;
import app.listener.ValueCallback;
import app.platform.AnalyticsLogger;
import app.prefs.BillingPrefs;
import app.prefs.GamePrefs;
import app.prefs.GamePrefs.EventPrefs;
import app.prefs.GamePrefs.OptionPrefs;
import app.prefs.GamePrefs.ProgressStats;
import app.ui.adapters.AttackListAdapter;
import app.ui.binding.ListScreenBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.FocusHelper;
import app.util.ToastPresenter;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import app.ui.base.BaseFragment;
import promo.PromoMode;

import app.model.EntityInfo;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

/**
 * Base boss-picker screen showing a horizontal list of EntityInfo entries. Subclasses change the
 * list through createBossItems() and the analytics name through getScreenName(). It also offers a
 * rewarded ad after enough game-over offers have built up.
 */
public class BossSelectFragment extends BaseFragment {

    protected int layoutRes = R.layout.fragment_list_common;
    protected ListScreenBinding binding;
    protected AttackListAdapter adapter;
    private RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    private AnalyticsLogger tracker;
    /**
     * Set by updateGasterUnlock and read by createBossItems here and in subclasses.
     */
    protected boolean gasterUnlocked;
    /**
     * Holds the most recently loaded ad, stored by onRewardAdLoaded and shown from the dialog's
     * watch button.
     */
    private RewardedAd rewardAd;
    /**
     * Set when an ad is dismissed, so that exactly one following onResume skips the ad check.
     */
    private boolean adSkipped;
    /**
     * Set by rewardListener and cleared by musicListener's dismiss handler, so the success toast
     * appears once per earned reward.
     */
    private boolean rewardEarned;
    private FirebaseRemoteConfig remoteConfig;
    private ValueCallback adManager;
    private OnUserEarnedRewardListener rewardListener;
    private FullScreenContentCallback musicListener;

    /**
     * Loading is asynchronous. RewardAdCallback receives the result later, possibly after the user
     * has left this screen.
     */
    private void showRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), getString(R.string.admob_ad_unit_id_rewarded),
                adRequest, new RewardAdCallback(this));
    }

    // Walks up from a focused view to the recycler view's direct child, or null if it is not inside it.
    private View findRecyclerChild(View v) {
        while (v != null && v.getParent() != recyclerView) {
            if (!(v.getParent() instanceof View)) {
                v = null;
                break;
            }
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * A slot counts as progressed once at least one fight has been beaten at that slot value.
     * buildBossItem asks about the slots 1.0, 2.5, 0.5 and 0.005.
     */
    private boolean hasEntityProgress(EnemyType enemyType, float slot) {
        int count = ProgressStats.getFightsBeaten(getContext(), enemyType, slot);
        return count > 0;
    }

    /**
     * Same test as hasEntityProgress, but keyed by a numeric entity id, for dynamic slots that all
     * share one EnemyType.
     */
    private boolean hasEntityProgressAt(int id, float slot) {
        int count = ProgressStats.getFightsBeaten(getContext(), id, slot);
        return count > 0;
    }

    /**
     * Supplies the stored high score that buildBossItem sets as the item's count.
     */
    private int getEntityValue(EnemyType enemyType, float slot) {
        return ProgressStats.getHighScore(getContext(), enemyType);
    }

    /**
     * Id-keyed form of getEntityValue, used by createDynamicBossItem.
     */
    private int getEntityCount(int id) {
        return ProgressStats.getHighScore(getContext(), id);
    }

    private void setupRecycler(View root) {
        recyclerView = root.findViewById(R.id.rvAdvancementList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // createBossItems() runs here, before onViewCreated calls updateGasterUnlock(), so this first list
        // uses the earlier value of gasterUnlocked. onResume rebuilds the list with the updated flag.
        adapter = new AttackListAdapter(createBossItems(), getContext(), listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setClipToPadding(false);

        FocusHelper focusHelper = new FocusHelper(17);
        focusHelper.setMaxFlingItems(1);
        focusHelper.setScrollSpeed(25f);
        focusHelper.attachTo(recyclerView);

        // A one-element array lets the lambda keep the last focused position between calls. Moving
        // focus between views inside the same item gives the same position, so no scroll is
        // repeated. For example, focus going from item 3 to another view in item 3 does nothing.
        final int[] lastPos = {RecyclerView.NO_POSITION};
        recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (newFocus != null) {
                // Focus changes outside the recycler give null here and are ignored.
                View child = findRecyclerChild(newFocus);
                if (child != null) {
                    int pos = recyclerView.getChildAdapterPosition(child);
                    if (pos != RecyclerView.NO_POSITION && pos != lastPos[0]) {
                        lastPos[0] = pos;
                        focusHelper.scrollToPosition(pos);
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Both billing availability and the veteran flag are required. The result drives the soul
     * promo and the eligibility log in onResume.
     */
    private boolean isPremiumUnlocked() {
        boolean isBillingAvailable = BillingPrefs.isBillingAvailable(getContext());
        boolean isDefeatedTornelia = ProgressStats.isVeteran(getContext());
        return isBillingAvailable && isDefeatedTornelia;
    }

    /**
     * The tutorial shows only while the Gaster event state is still 0 and the qualifying count is
     * at least 6. For example, a count of 6 with state 0 shows it, while a count of 5 does not.
     * showIntroDialog then sets the state to 1, so later checks fail while the state stays 1.
     */
    private boolean shouldShowTutorial() {
        int gasterEvent = EventPrefs.getGasterEventState(getContext());
        int blueAttackCount = ProgressStats.getQualifyingCount(getContext());
        return gasterEvent == 0 && blueAttackCount >= 6;
    }

    private boolean shouldShowSoulPromo() {
        boolean isEventLive = FirebaseRemoteConfig.getInstance().getBoolean("boss_select_soul_promo_banner");
        return isEventLive && isPremiumUnlocked();
    }

    /**
     * States 0 to 2 keep Gaster locked and 3 or above unlocks it. The state 1 written by
     * showIntroDialog therefore still counts as locked.
     */
    private void updateGasterUnlock() {
        gasterUnlocked = EventPrefs.getGasterEventState(getContext()) > 2;
    }

    /**
     * Soul promo is chosen only when the remote-config flag is on and the premium check passes;
     * every other case falls back to AD.
     */
    @Override
    protected PromoMode getPromoMode() {
        if (shouldShowSoulPromo()) {
            return PromoMode.SOUL_PROMO;
        }
        return PromoMode.AD;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // analytics, tracker and adManager must exist before onResume and the ad callbacks use
        // them, and onViewCreated runs before the first onResume.
        analytics = FirebaseAnalytics.getInstance(getContext());
        tracker = new AnalyticsLogger(analytics);
        adManager = new ToastPresenter(getActivity());
        setupRecycler(view);
        
        remoteConfig = FirebaseRemoteConfig.getInstance();
        final CustomButtonCompat backButton = view.findViewById(R.id.btnBack);
        backButton.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClicked();
                }
            }
        });
        // The other boss lists, each through the callback that the host routes to that list.
        view.findViewById(R.id.btnListNormal).setOnClickListener(v -> { if (listener != null) listener.onNormalBossSelectRequested(); });
        view.findViewById(R.id.btnListSoulRun).setOnClickListener(v -> { if (listener != null) listener.onSoulRunBossSelectRequested(); });
        view.findViewById(R.id.btnListExtended).setOnClickListener(v -> { if (listener != null) listener.onExtendedBossSelectRequested(); });
        view.findViewById(R.id.btnListAu).setOnClickListener(v -> { if (listener != null) listener.onAuBossSelectRequested(); });
        view.findViewById(R.id.btnListEntity).setOnClickListener(v -> { if (listener != null) listener.onEntityBossSelectRequested(); });

        // The reward is stored immediately, but the success toast waits for musicListener's
        // dismiss handler via rewardEarned.
        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem item) {
                EventPrefs.setRewardExtraHealing(getContext(), 1);
                rewardEarned = true;
            }
        };

        // Showing the ad broadcasts update_music with false to stop music. Dismissing it
        // broadcasts the user's music option, so music resumes only if the option is on.
        musicListener = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Intent intentResume = new Intent("update_music");
                intentResume.putExtra("intent_play_music", OptionPrefs.isMusic(getContext()));
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentResume);
                // Stops the next onResume call from offering another ad straight away. onResume clears the
                // flag again after checking it.
                adSkipped = true;
                if (rewardEarned) {
                    rewardEarned = false;
                    adManager.onStringAdded(getString(R.string.gameover_reward_extra_healing_success));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Intent intentResume = new Intent("update_music");
                intentResume.putExtra("intent_play_music", false);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentResume);
            }
        };

        if (shouldShowTutorial()) {
            showIntroDialog();
        }
        GamePrefs.setMenuNewPlay(getContext(), 7);

        updateGasterUnlock();

    }

    /**
     * Builds the default list, ordered by tier from 1 to 5, with seasonal entries first and the
     * random entity last. Gaster is added only after gasterUnlocked is true. Subclasses replace
     * this whole method, not parts of it.
     */
    protected List createBossItems() {
        List bossItems = new java.util.ArrayList();

        // Each seasonal entry needs both its date check and the season-events option; this list
        // puts Christmas before Halloween.
        if (EntityConstants.isSpecialSeasonTwo() && OptionPrefs.isSeasonEvents(getContext())) {
            bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS,
                    5, R.drawable.ic_attack_christmas, R.string.boss_select_entity_christmas, 1));
        }
        if (EntityConstants.isSpecialSeasonOne() && OptionPrefs.isSeasonEvents(getContext())) {
            bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN,
                    5, R.drawable.ic_attack_halloween, R.string.boss_select_entity_halloween, 1));
        }
        bossItems.add(createBossItem(EnemyType.ENEMY_TORIEL,
                1, R.drawable.ic_hp_toriel, R.string.boss_select_toriel, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_NAP,
                1, R.drawable.ic_hp_napstablook, R.string.boss_select_napstablook, 3));

        bossItems.add(createBossItem(EnemyType.ENEMY_DUMMY,
                2, R.drawable.ic_hp_dummy, R.string.boss_select_training_dummy, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_PAPYRUS,
                2, R.drawable.ic_hp_papyrus, R.string.boss_select_papyrus, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_BLUE_RUN,
                2, R.drawable.ic_hp_soulblue, R.string.boss_select_blue_soul_run, 1));

        bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_EX,
                3, R.drawable.ic_hp_tornelia, R.string.boss_select_tornelia_ex, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_YELLOW_RUN,
                3, R.drawable.ic_hp_soulyellow, R.string.boss_select_yellow_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_MUFFET,
                3, R.drawable.ic_hp_muffet, R.string.boss_select_muffet, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_PURPLE_RUN,
                3, R.drawable.ic_hp_soulpurple, R.string.boss_select_purple_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_SOLDAZO,
                3, R.drawable.ic_hp_soldazo, R.string.boss_select_soldazo, 3));

        bossItems.add(createBossItem(EnemyType.ENEMY_ROYAL_GUARD,
                4, R.drawable.ic_hp_metdouble, R.string.boss_select_royal_guard, -1));
        bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_NEO_JOKE,
                4, R.drawable.ic_hp_tornelia_neo, R.string.boss_select_tornelia_neo, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_NEO,
                4, R.drawable.ic_hp_tornelia_neo, R.string.boss_select_tornelia_neo, -1));
        bossItems.add(createBossItem(EnemyType.ENEMY_ASRIEL,
                4, R.drawable.ic_hp_asriel, R.string.boss_select_asriel, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_ASGORE,
                4, R.drawable.ic_hp_asgore, R.string.boss_select_asgore, 3));

        bossItems.add(createBossItem(EnemyType.ENEMY_JEVIL,
                5, R.drawable.ic_hp_jevil, R.string.boss_select_jevil, 3));
        if (gasterUnlocked) {
            bossItems.add(createBossItem(EnemyType.ENEMY_GASTER,
                    5, R.drawable.ic_hp_gaster, R.string.boss_select_gaster, 3));
        }

        bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY,
                5, R.drawable.ic_attack_egg, R.string.boss_select_entity_prompt, 1));
        return bossItems;
    }

    protected String getScreenName() {
        return "FragmentBossSelect";
    }

    /**
     * Rebuilding the list on every resume lets progress and unlock changes made during a fight
     * show on return.
     */
    @Override
    public void onResume() {
        analytics.setCurrentScreen(getActivity(), "MainActivity", getScreenName());
        if (adapter != null) {
            adapter.setItems(createBossItems());
        }
        // A remote value of 0 or below turns the offer off. With a value of 3, a stored game-over
        // offer count of 4 loads an ad, while 3 does not, because the comparison is strictly
        // greater.
        int skipCount = (int) remoteConfig.getLong("ads_gameover_in_row_for_reward");
        if (!adSkipped && skipCount > 0 &&
                GamePrefs.getGameOverOfferExtraHealing(getContext()) > skipCount) {
            showRewardAd();
        }
        // Cleared only after the check, so just the one resume that follows an ad dismissal is
        // skipped.
        adSkipped = false;
        // Eligibility is logged on each resume while the premium check passes, not once.
        if (isPremiumUnlocked()) {
            tracker.logSoulPromoEligible();
        }
        super.onResume();
    }

    /**
     * The event state is written before the dialog appears, so the tutorial condition in
     * shouldShowTutorial no longer holds even if the dialog is closed at once. Closing the dialog
     * in any way finishes the host activity. The catch covers getActivity() returning null once
     * the fragment is detached.
     */
    private void showIntroDialog() {
        EventPrefs.setGasterEventState(getContext(), 1);
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.gaster_dialog_title))
                .setNegativeButton(getContext().getString(R.string.gaster_dialog_dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            getActivity().finish();
                        } catch (NullPointerException e)
                        {

                        }

                    }
                }).show();
    }

    /**
     * Fixed entries use position 0 for the display-name lookup.
     */
    protected EntityInfo createBossItem(EnemyType enemyType, int tier,
                                       int icon, int name, int mode) {
        return buildBossItem(enemyType, tier, icon, name, mode, 0);
    }

    /**
     * The position is passed to EnemyStrings to pick the display name; EntityBossSelectFragment
     * numbers its entries from 1. The four progress flags come from the slots 1.0, 2.5, 0.5 and
     * 0.005, and the count is the stored high score. Custom entity types also get a list icon path
     * keyed by their numeric value.
     */
    protected EntityInfo buildBossItem(EnemyType enemyType, int tier,
                                      int icon, int name, int mode, int position) {
        EntityInfo item = new EntityInfo();
        item.setDisplayName(EnemyStrings.getEnemyNameOrDefault(enemyType, getContext(), position));
        item.setTier(tier);
        item.setIcon(icon);
        item.setNameRes(name);
        item.setEnemyType(enemyType);
        item.setMode(mode);
        item.setProgressNormal(hasEntityProgress(enemyType, 1.0f));
        item.setProgressHigh(hasEntityProgress(enemyType, 2.5f));
        item.setProgressLow(hasEntityProgress(enemyType, 0.5f));
        item.setProgressMinimal(hasEntityProgress(enemyType, 0.005f));
        item.setCount(getEntityValue(enemyType, 1));
        if (EntityConstants.isCustomEntityType(enemyType)) {
            item.setIconPath(EntityConstants.getListIconPath(getContext(), enemyType.getValue()));
        }
        return item;
    }

    /**
     * Creates an EntityInfo for a dynamic entity slot.
     *
     * @param entityId the entity's unique identifier
     * @param icon     drawable resource ID
     * @param name     name resource ID
     * @return configured EntityInfo
     */
    protected EntityInfo createDynamicBossItem(int entityId, int tier,
                                              int icon, int name, int mode, int position) {
        // Every dynamic item shares this one EnemyType and is told apart by entityId. Progress,
        // count and icon path are therefore all read by id, and the icon path is always set.
        EnemyType dynamicType = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC;
        EntityInfo item = new EntityInfo();
        item.setDisplayName(EnemyStrings.getEnemyNameOrDefault(dynamicType, getContext(), position));
        item.setTier(tier);
        item.setIcon(icon);
        item.setNameRes(name);
        item.setEnemyType(dynamicType);
        item.setEntityId(entityId);
        item.setMode(mode);
        item.setProgressNormal(hasEntityProgressAt(entityId, 1.0f));
        item.setProgressHigh(hasEntityProgressAt(entityId, 2.5f));
        item.setProgressLow(hasEntityProgressAt(entityId, 0.5f));
        item.setProgressMinimal(hasEntityProgressAt(entityId, 0.005f));
        item.setCount(getEntityCount(entityId));
        item.setIconPath(EntityConstants.getListIconPath(getContext(), entityId));
        return item;
    }

    /**
     * A static nested class holding an explicit reference to the fragment, so it can reach the
     * fragment's private ad fields.
     */
    private static class RewardAdCallback extends RewardedAdLoadCallback {

        final BossSelectFragment fragment;

        RewardAdCallback(BossSelectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            onRewardAdLoaded(ad);
        }

        /**
         * Returns without doing anything when the fragment is no longer added or has no context,
         * so a load that finishes after the user has left shows no dialog. The accepted event is
         * logged once the ad is ready, before the user chooses.
         */
        public void onRewardAdLoaded(RewardedAd ad) {
            if (!fragment.isAdded() || fragment.getContext() == null) {
                return;
            }
            fragment.rewardAd = ad;
            fragment.tracker.logRewardHealingAccepted();
            new AlertDialog.Builder(fragment.getContext())
                    .setTitle(fragment.getContext().getString(R.string.gameover_reward_title))
                    .setMessage(fragment.getContext().getString(R.string.gameover_reward_message))
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(fragment.getContext().getString(R.string.gameover_reward_watch), (d, w) -> {
                        // Resetting the stored offer count to 0 means it must climb past the
                        // remote threshold again before the next offer.
                        GamePrefs.setGameOverOfferExtraHealing(fragment.getContext(), 0);
                        if (fragment.rewardAd != null) {
                            // The content callback is attached before show, so the music-pause
                            // broadcast fires when the ad appears.
                            fragment.rewardAd.setFullScreenContentCallback(fragment.musicListener);
                            fragment.rewardAd.show(fragment.getActivity(), fragment.rewardListener);
                        }
                    })
                    .setNegativeButton(fragment.getContext().getString(R.string.gameover_reward_skip),
                            new ConfirmClickListener(this))
                    .setOnDismissListener((d) -> {
                    })
                    .setNeutralButton(fragment.getContext().getString(R.string.gameover_end_run),
                            (dialog, which) -> {
                                if (fragment.listener != null) {
                                    fragment.listener.openShop();
                                }
                            })
                    .show();
        }

        /**
         * Declining logs the decline and resets the offer count to 0, the same reset that watching
         * does.
         */
        static class ConfirmClickListener implements DialogInterface.OnClickListener {

            final RewardAdCallback callback;

            ConfirmClickListener(RewardAdCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.fragment.tracker.logRewardHealingDeclined();
                GamePrefs.setGameOverOfferExtraHealing(callback.fragment.getContext(), 0);
            }
        }
    }

}
