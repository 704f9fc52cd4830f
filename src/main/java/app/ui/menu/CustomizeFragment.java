/*
 * Builds a tabbed soul appearance picker: the null category tab lists fight animations, and each
 * other tab lists the cosmetic items of one Category. Cosmetic choices are kept in the in-memory
 * selections map. That map is loaded from CosmeticRegistry when its dirty flag is set and
 * otherwise from SoulArmorPrefs; it is written back to prefs only by saveAndClose, and only when
 * the feature is enabled. A fight animation choice is instead written to FightAnimationPrefs as
 * soon as it is picked. The preview button copies the selections into the registry, marks it dirty
 * and starts a customize cue, so the next loadSelections restores the previewed items. The
 * purchase button shows a rewarded ad, and a reward starts an unlock animation, timed with
 * runnables on a main-thread handler, once the fragment next resumes.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import app.entity.EntityConstants;
import app.platform.AnalyticsLogger;
import app.platform.FeatureUtils;
import app.platform.RewardedAdLauncher;
import app.prefs.FightAnimationPrefs;
import app.prefs.SaveIntegrity;
import app.prefs.SoulArmorPrefs;
import app.ui.binding.ScrollLayoutBinding;
import app.ui.binding.TextRowsBinding;

import app.ui.base.BaseFragment;

import events.StateListener;

import cosmetic.Category;
import cosmetic.CosmeticItem;
import cosmetic.CosmeticRegistry;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.NetworkUtils;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

/**
 * Soul appearance picker for cosmetics and fight animations.
 */
public class CustomizeFragment extends BaseFragment {
    /**
     * Width and height in dp of the lock icon drawn at the start of labelText.
     */
    private static final int TUTORIAL_HINT_ICON_SIZE = 16;
    private static final int CATEGORY_TITLE_ICON_WIDTH_DP = 20;
    private static final int CATEGORY_TITLE_ICON_HEIGHT_DP = 20;
    /**
     * At 1000 ms the footer badge changes from locked to unlocked; at 2800 ms the list comes back,
     * so the unlocked state stays on screen for 1800 ms.
     */
    private static final long FOOTER_BADGE_SWITCH_DELAY_MS = 1000L;
    private static final long FOOTER_RETURN_TO_LIST_DELAY_MS = 2800L;


    /**
     * Every delayed runnable of the unlock animation is posted here, so cancelAnimations can
     * remove them from this one handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Belongs to the fragment; the loaded ad is cleared in onDestroyView and after each purchase
     * refresh.
     */
    private final RewardedAdLauncher rewardedAds = new RewardedAdLauncher();

    private ScrollLayoutBinding binding;
    private StateListener listener;
    private AnalyticsLogger analytics;
    /**
     * References to the posted runnables, kept so that cancelAnimations can remove them; each
     * runnable sets its own field to null when it runs.
     */
    private Runnable iconAnimation;
    private Runnable advanceRunnable;
    /**
     * Set by the reward callback and consumed in onResume, which then plays the unlock animation.
     */
    private boolean pendingUnlockAnimation;
    /**
     * Set when onViewCreated has just loaded selections, so the following onResume keeps them.
     */
    private boolean selectionsFresh;
    /**
     * Every category gets an entry in loadSelections, and entries are visited in enum order; a
     * null value is treated as CosmeticItem.None when rows are drawn.
     */
    private final Map<Category, CosmeticItem> selections = new EnumMap<>(Category.class);
    /**
     * null selects the fight animation tab; any other value selects that cosmetic category.
     */
    private Category selectedCategory = null;

    /** @noinspection unused*/
    public CustomizeFragment() {
    }

    public static CustomizeFragment newInstance() {
        return new CustomizeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding stays set once inflated, and onResume uses it to tell whether the view has
        // been created.
        binding = ScrollLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() != null) {
            analytics = new AnalyticsLogger(FirebaseAnalytics.getInstance(getContext()));
            // The catalog-open event is skipped while the registry is dirty, the state the preview
            // button leaves behind, so a return from a preview is not logged again.
            if (!CosmeticRegistry.isDirty()) analytics.logCosmeticCatalogOpened(getUnlockState());
        }
        loadSelections();
        // Prevents the onResume that follows from reading the dirty registry flag a second time.
        selectionsFresh = true;
        bindBackButton();
        bindCategoryButtons();
        initHintIcon();
        bindPurchaseButton();
        bindPlayButton();
        bindSaveButton();
        showTutorialHint();
        // Bound to the view's lifecycle owner so the callback goes away with the view; back then
        // saves instead of just popping.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack(CustomizeFragment.this);
            }
        });
        // The fragment always opens on the fight animation tab.
        selectCategory(null);
    }

    /**
     * Reloads selections, unless onViewCreated has just loaded them, and redraws the current tab
     * so changes made elsewhere show up. A reward earned earlier triggers the unlock animation here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without a view there is nothing to redraw, and the pending unlock flag stays set until a
        // resume that has one.
        if (binding == null) return;
        if (selectionsFresh) selectionsFresh = false;
        else loadSelections();
        // Redraws the current tab so that unlock states or selections changed elsewhere show up.
        selectCategory(selectedCategory);
        if (pendingUnlockAnimation) {
            pendingUnlockAnimation = false;
            playUnlockAnimation();
        }
    }

    static void handleBack(CustomizeFragment customizeFragment) {
        customizeFragment.saveAndClose();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only MainActivity provides the settings controls; any other host leaves the listener
        // null, and saveAndClose then falls back to the back dispatcher.
        if (context instanceof MainActivity activity) {
            listener = activity.getSettingsControls();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the delayed unlock runnables before the view is torn down, so they do not fire
        // against views that are going away.
        cancelAnimations();
        rewardedAds.clearAd();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void bindBackButton() {
        binding.actionButton.setOnClickListener(v -> saveAndClose());
    }

    private void bindCategoryButtons() {
        // Tab mapping: descriptionText shows animations, captionText HAT, valueText FACE,
        // titleText EFFECTS, headerText TRAIL; updateCategoryTabs must stay in step with this.
        binding.descriptionText.setOnClickListener(v -> selectCategory(null));
        binding.captionText.setOnClickListener(v -> selectCategory(Category.HAT));
        binding.valueText.setOnClickListener(v -> selectCategory(Category.FACE));
        binding.titleText.setOnClickListener(v -> selectCategory(Category.EFFECTS));
        binding.headerText.setOnClickListener(v -> selectCategory(Category.TRAIL));
    }

    private void initHintIcon() {
        binding.labelText.setCompoundDrawablesRelative(
                getScaledIcon(R.drawable.round_lock_24, TUTORIAL_HINT_ICON_SIZE, TUTORIAL_HINT_ICON_SIZE), null, null, null);
    }

    private void bindPurchaseButton() {
        binding.closeButton.setOnClickListener(v -> {
            if (getContext() == null || getActivity() == null) return;
            if (analytics != null) analytics.logCosmeticAdTap();
            // When EntityConstants.active is false, the ad is skipped and the unlock refresh runs
            // directly, without the animation.
            if (! EntityConstants.active) {
                refreshAfterPurchase();
                return;
            }
            // Only blocks when no ad is already loaded and there is no network, so an ad preloaded
            // earlier can still be shown offline.
            if (!rewardedAds.hasAd() && !NetworkUtils.isNetworkAvailable(getContext())) {
                if (analytics != null) analytics.logCosmeticAdFailed();
                Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // Three callbacks are passed: the reward callback, null, and the failure callback, in
            // that order.
            rewardedAds.loadAndShow(requireActivity(), getString(R.string.customize_reward_loading), () -> {
                if (analytics != null) analytics.logCosmeticAdRewarded();
                // refreshAfterPurchase redraws at once, while the animation waits for the resume
                // that follows the ad closing.
                refreshAfterPurchase();
                // The animation is not played here; it is deferred to the next onResume.
                pendingUnlockAnimation = true;
            },
                    null,
                    () -> {
                        if (analytics != null) analytics.logCosmeticAdFailed();
                        // The failure callback can arrive after getContext() is gone, so the toast is
                        // skipped then.
                        if (getContext() == null) return;
                        Toast.makeText(getContext(), R.string.customize_reward_failed, Toast.LENGTH_SHORT).show();
            });
        });
    }

    private void bindPlayButton() {
        setButtonIcon(binding.cancelButton.getButton(), R.drawable.round_play_arrow_24, 28, 28);
        // Stops at the network check before onEnded, so with no network the user sees only a
        // toast.
        binding.cancelButton.setOnClickListener(v -> {
            if (getContext() == null) return;
            if (analytics != null) analytics.logCosmeticUnlockPermTap();
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) listener.onEnded();
        });
    }

    private void bindSaveButton() {
        binding.confirmButton.setOnClickListener(v -> {
            if (listener == null) return;
            if (analytics != null) analytics.logCosmeticPreviewOpened();
            // The registry is cleared first, so it holds exactly the current selections and no
            // category left over from an earlier preview.
            CosmeticRegistry.clearAll();
            for (Map.Entry<Category, CosmeticItem> entry : selections.entrySet()) {
                CosmeticRegistry.setEquipped(entry.getKey(), entry.getValue());
            }
            CosmeticRegistry.setHidden(true);
            // The dirty mark is what makes loadSelections prefer these registry items over the
            // stored prefs when the picker comes back.
            CosmeticRegistry.markDirty();
            // Starts the customize cue at a value of 1f; the listener owns whatever screen change
            // follows.
            listener.onCueStarted(EnemyType.ENEMY_CUSTOMIZE, 1f);
        });
    }

    private void cancelAnimations() {
        if (iconAnimation != null) {
            handler.removeCallbacks(iconAnimation);
            iconAnimation = null;
        }
        if (advanceRunnable != null) {
            handler.removeCallbacks(advanceRunnable);
            advanceRunnable = null;
        }
    }

    /**
     * Preloads a rewarded ad only when EntityConstants.active is set and neither a permanent nor a
     * one-battle unlock exists, so the purchase button usually finds an ad ready.
     */
    private void showTutorialHint() {
        if (!EntityConstants.active) return;
        if (getContext() == null || getActivity() == null || FeatureUtils.isPermanentUnlocked(getContext()) || FeatureUtils.isOneBattleUnlocked(getContext())) return;
        rewardedAds.preload(requireActivity(), getString(R.string.customize_reward_loading));
    }

    private void saveAndClose() {
        // Selections are persisted only while the feature is enabled; otherwise the picker closes
        // without saving.
        if (getContext() != null && FeatureUtils.isFeatureEnabled(getContext())) {
            for (Category category : Category.values()) {
                CosmeticItem item = selections.get(category);
                if (item == null) continue;
                CosmeticItem previous = CosmeticItem.fromName(SoulArmorPrefs.selectedSoulArmor(getContext(), category));
                SoulArmorPrefs.setSoulArmor(getContext(), category, item);
                // Equip events are logged only for categories whose item differs from the value
                // stored before this save.
                if (analytics != null && previous != item) analytics.logCosmeticEquipped(category.name(), item.name());
            }
        }
        // The registry is cleared on every close, saved or not, so a preview does not outlive the
        // picker.
        CosmeticRegistry.clearAll();
        if (listener != null) {
            listener.onVisible();
            return;
        }
        // Used only when there is no listener, which is the case for any host other than
        // MainActivity or after detach.
        if (getActivity() != null) getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Order matters: with both flags true this returns permanent, because that check comes first.
     */
    private String getUnlockState() {
        if (getContext() == null) return "unknown";
        if (FeatureUtils.isPermanentUnlocked(getContext())) return "permanent";
        if (FeatureUtils.isOneBattleUnlocked(getContext())) return "one_battle";
        return "locked";
    }

    /**
     * Rounds to the nearest pixel, for example 6 dp at a density of 2.75 gives 16.5, which becomes
     * 17 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Changes only the in-memory map; prefs are written later by saveAndClose.
     */
    private void selectItem(@NonNull Category category, @NonNull CosmeticItem item) {
        selections.put(category, item);
        populateItems(category);
        updateDescription();
    }

    /**
     * Tabs and rows are rebuilt first; after that, a locked cosmetic tab replaces the description
     * panel with the category title panel.
     */
    private void selectCategory(@Nullable Category category) {
        selectedCategory = category;
        updateCategoryTabs();
        refreshItems();
        boolean locked = isSelectionLocked();
        updateButtons();
        updateIcon();
        updateResetButton(locked);
        if (locked) showCategoryTitle(selectedCategory);
        else {
            updateDescription();
        }
    }

    private void refreshItems() {
        if (selectedCategory == null) {
            populateAnimations();
            return;
        }
        populateItems(selectedCategory);
    }

    /**
     * Each category list includes CosmeticItem.None next to that category's own items, in the
     * order of CosmeticItem.values().
     */
    private void populateItems(@NonNull Category category) {
        binding.topLayout.removeAllViews();
        binding.detailText.setText(category.getTitleResId());
        binding.labelText.setVisibility(View.GONE);
        CosmeticItem selected = selections.get(category);
        if (selected == null) selected = CosmeticItem.None;
        boolean isLocked = isSelectionLocked();
        boolean first = true;
        for (CosmeticItem item : CosmeticItem.values()) {
            if (item != CosmeticItem.None && item.getCategory() != category) continue;
            boolean unlocked = item.isUnlocked(getContext());
            boolean isSelected = item == selected;
            CosmeticItem finalItem = item;
            View rowView = createItemView(item.getTitle(getContext()), unlocked, isSelected, false, null,
                    () -> selectItem(category, finalItem), first);
            // A locked tab still lists its items, but dims them to 40% and removes the click
            // listener that createItemView put on the inner content layout. Making only the row
            // unclickable would leave that listener active.
            if (isLocked) {
                rowView.setAlpha(0.4f);
                rowView.setClickable(false);
                View content = rowView.findViewById(R.id.content_layout);
                if (content != null) {
                    content.setOnClickListener(null);
                    content.setClickable(false);
                }
            }
            binding.topLayout.addView(rowView);
            first = false;
        }
    }

    /**
     * Lists every SoulKind, whether locked or not, and marks as selected the one stored in
     * FightAnimationPrefs.
     */
    private void populateAnimations() {
        binding.topLayout.removeAllViews();
        binding.detailText.setText(R.string.fight_animations);
        binding.labelText.setText(R.string.fight_animation_hint);
        binding.labelText.setVisibility(View.VISIBLE);
        SoulKind current = SoulKind.fromString(FightAnimationPrefs.selectedFightAnimation(getContext()));
        boolean first = true;
        for (SoulKind animation : SoulKind.values()) {
            boolean unlocked = animation.isUnlocked(getContext());
            boolean isSelected = animation == current;
            View rowView = createItemView(animation.getValue(), unlocked, isSelected, true,
                    animation.getUnlockHint(getContext()), () -> selectAnimation(animation), first);
            binding.topLayout.addView(rowView);
            first = false;
        }
    }

    /**
     * first gives the top row an 8 dp margin instead of 4 dp. animation adds a check mark to
     * unlocked rows. hint is shown when a locked row is tapped.
     */
    private View createItemView(String title, boolean unlocked, boolean active, boolean animation,
                                @Nullable String hint, @NonNull Runnable action, boolean first) {
        TextRowsBinding rowBinding = TextRowsBinding.inflate(LayoutInflater.from(getContext()), binding.topLayout, false);
        View rowView = rowBinding.getRoot();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(first ? 8 : 4);

        rowView.setLayoutParams(params);
        rowBinding.rightLabelText.setText(title);
        if (unlocked) {
            rowBinding.dividerView.setBackgroundResource(R.color.shopItemSelectedFrame);
            rowBinding.unitText.setText(animation ? "✔" : "");
            rowBinding.unitText.setTextColor(ContextCompat.getColor(getContext(), R.color.westernTan));
            rowBinding.unitText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            rowBinding.rightLabelText.setTextColor(ContextCompat.getColor(getContext(), R.color.shopItemSelectedFrame));
            rowBinding.leftLabelText.setVisibility(View.GONE);
            if (active) {
                rowBinding.contentLayout.setBackgroundResource(R.drawable.button_background);
                rowBinding.rightLabelText.setTypeface(rowBinding.rightLabelText.getTypeface(), Typeface.BOLD);
                rowBinding.valueText.setVisibility(View.VISIBLE);
            } else {
                rowBinding.valueText.setVisibility(View.GONE);
            }
        } else {
            rowBinding.dividerView.setBackgroundResource(android.R.color.transparent);
            rowBinding.unitText.setText("");
            rowBinding.unitText.setCompoundDrawablesRelative(getScaledIcon(R.drawable.round_lock_24, 18, 18), null, null, null);
            rowBinding.rightLabelText.setTextColor(ContextCompat.getColor(getContext(), R.color.shopItemLockedFrame));
            rowBinding.valueText.setVisibility(View.GONE);
            rowBinding.leftLabelText.setVisibility(View.VISIBLE);
        }
        // Tapping a locked row shows its title and hint in the info panel instead of running the
        // action, and the selection is not changed.
        rowBinding.contentLayout.setOnClickListener(v -> {
            if (!unlocked) {
                showInfo(title, hint);
                return;
            }
            action.run();
        });
        return rowView;
    }

    private void styleTab(@NonNull AppCompatTextView tab, boolean selected) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.button_background);
            tab.setTypeface(tab.getTypeface(), Typeface.BOLD);
        } else {
            // Unselected tabs go back to the theme's selectableItemBackground, so they keep their
            // ripple without the selected frame.
            android.util.TypedValue outValue = new android.util.TypedValue();
            tab.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            tab.setBackgroundResource(outValue.resourceId);
            // A NORMAL variant is created first because passing NORMAL alone to setTypeface would
            // keep the bold face set while the tab was selected.
            tab.setTypeface(Typeface.create(tab.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }
    }

    private void updateCategoryTabs() {
        styleTab(binding.descriptionText, selectedCategory == null);
        styleTab(binding.captionText, selectedCategory == Category.HAT);
        styleTab(binding.valueText, selectedCategory == Category.FACE);
        styleTab(binding.titleText, selectedCategory == Category.EFFECTS);
        styleTab(binding.headerText, selectedCategory == Category.TRAIL);
    }

    private void selectAnimation(@NonNull SoulKind animation) {
        // Unlike cosmetic items, an animation choice is saved at once, and closing without saving
        // does not undo it.
        FightAnimationPrefs.setSelectedFightAnimation(getContext(), animation.getValue());
        populateAnimations();
        updateDescription();
    }

    private void updateDescription() {
        if (selectedCategory == null) {
            SoulKind animation = SoulKind.fromString(FightAnimationPrefs.selectedFightAnimation(getContext()));
            if (animation == null) showDescription(null, null);
            else showDescription(animation.getValue(), animation.getDescription(getContext()));
            return;
        }
        CosmeticItem item = selections.get(selectedCategory);
        if (item == null) {
            showDescription(null, null);
            return;
        }
        showDescription(item.getTitle(getContext()), item.getDescription(getContext()));
    }

    /**
     * containerLayout, rowLayout, contentLayout and footerLayout make up four panels. This method,
     * showInfo, showCategoryTitle and playUnlockAnimation each make exactly one of them visible.
     */
    private void showDescription(@Nullable String title, @Nullable String description) {
        binding.containerLayout.setVisibility(View.VISIBLE);
        binding.rowLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        // Empty and null text are handled alike: the view is hidden rather than shown blank.
        if (title != null && !title.isEmpty()) {
            binding.summaryText.setText(title);
            binding.summaryText.setVisibility(View.VISIBLE);
        } else {
            binding.summaryText.setVisibility(View.GONE);
        }
        if (description != null && !description.isEmpty()) {
            binding.hintText.setText(description);
            binding.hintText.setVisibility(View.VISIBLE);
        } else {
            binding.hintText.setVisibility(View.GONE);
        }
    }

    private void showInfo(@NonNull String title, @Nullable String message) {
        binding.infoText.setText(title);
        binding.extraText.setText(message != null ? message : "");
        binding.containerLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.rowLayout.setVisibility(View.VISIBLE);
    }

    private void showCategoryTitle(@NonNull Category category) {
        binding.noteText.setText(category.getTitleResId());
        binding.containerLayout.setVisibility(View.GONE);
        binding.rowLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    private void updateButtons() {
        // A null context counts as not permanently unlocked, so the buttons show; they never show
        // on the animation tab.
        boolean shouldShow = selectedCategory != null && (getContext() == null || ! FeatureUtils.isPermanentUnlocked(getContext()));
        int visibility = shouldShow ? View.VISIBLE : View.GONE;
        binding.closeButton.setVisibility(visibility);
        binding.cancelButton.setVisibility(visibility);
        if (!shouldShow) return;

        boolean oneBattleActive = FeatureUtils.isOneBattleUnlocked(getContext());
        AppCompatButton purchaseButton = binding.closeButton.getButton();

        // While a one-battle unlock is active, the purchase button is disabled and drawn at half
        // opacity, so it cannot be bought again.
        if (oneBattleActive) {
            purchaseButton.setText(R.string.property_two_battle_unlocked);
            setButtonIcon(purchaseButton, R.drawable.round_lock_open_24, 24, 24);
            purchaseButton.setEnabled(false);
            binding.closeButton.setAlpha(0.5f);
        } else {
            purchaseButton.setText(R.string.customize_two_battle);
            setButtonIcon(purchaseButton, R.drawable.baseline_refresh_24, 24, 24);
            purchaseButton.setEnabled(true);
            binding.closeButton.setAlpha(1f);
        }
    }

    private void setButtonIcon(@NonNull TextView button, int iconRes, int widthDp, int heightDp) {
        button.setCompoundDrawablesRelative(getScaledIcon(iconRes, widthDp, heightDp), null, null, null);
        button.setCompoundDrawablePadding(dpToPx(6));
    }

    private void updateResetButton(boolean isLocked) {
        // On a locked tab the preview button shows the locked text with an open-lock icon;
        // otherwise it shows the preview text with no icon.
        int textRes = isLocked ? R.string.property_two_locked : R.string.customize_preview;
        TextView button = binding.confirmButton.getButton();
        button.setText(getString(textRes));
        if (isLocked) {
            setButtonIcon(button, R.drawable.round_lock_open_24, 22, 22);
        } else {
            button.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    private void updateIcon() {
        if (getContext() == null) return;
        // The icon at the end of footerText follows the feature flag: an open lock when enabled, a
        // closed lock when not.
        int iconRes = FeatureUtils.isFeatureEnabled(getContext()) ?
                R.drawable.round_lock_open_24 : R.drawable.round_lock_24;
        Drawable icon = getScaledIcon(iconRes, CATEGORY_TITLE_ICON_WIDTH_DP, CATEGORY_TITLE_ICON_HEIGHT_DP);
        binding.footerText.setCompoundDrawablesRelative(null, null, icon, null);
    }

    @Nullable
    private Drawable getScaledIcon(int res, int widthDp, int heightDp) {
        Drawable d = AppCompatResources.getDrawable(getContext(), res);
        // Bounds must be set because setCompoundDrawablesRelative uses the drawable's own bounds;
        // for example 20 dp at density 3 gives 60 by 60 px.
        if (d != null) d.setBounds(0, 0, dpToPx(widthDp), dpToPx(heightDp));
        return d;
    }

    private void refreshAfterPurchase() {
        if (getContext() == null) return;
        // Saves the integrity record first, then drops the spent ad, so the next tap loads a new
        // one.
        SaveIntegrity.store(getContext());
        rewardedAds.clearAd();
        loadSelections();
        selectCategory(selectedCategory);
    }

    /**
     * Timeline: at 0 ms a closed lock with the unlocking text; at 1000 ms an open lock, the
     * unlocked text and tertiaryText fading in over 300 ms; at 2800 ms selectCategory redraws the
     * tab, which hides the footer again.
     */
    private void playUnlockAnimation() {
        if (binding == null || getContext() == null) return;
        // Removes any runnables left from an earlier run, so two animations never overlap.
        cancelAnimations();
        binding.containerLayout.setVisibility(View.GONE);
        binding.rowLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.footerLayout.setAlpha(1f);
        binding.iconImage.setImageResource(R.drawable.round_lock_24);
        binding.badgeText.setText(R.string.customize_unlocking);
        binding.badgeText.setTextColor(ContextCompat.getColor(getContext(), R.color.shopItemLockedFrame));
        binding.tertiaryText.setVisibility(View.INVISIBLE);
        iconAnimation = () -> {
            iconAnimation = null;
            if (binding == null || getContext() == null) return;
            binding.iconImage.setImageResource(R.drawable.round_lock_open_24);
            binding.badgeText.setText(R.string.customize_unlocked);
            binding.badgeText.setTextColor(ContextCompat.getColor(getContext(), R.color.shopItemSelectedFrame));
            binding.tertiaryText.setAlpha(0f);
            binding.tertiaryText.setVisibility(View.VISIBLE);
            binding.tertiaryText.animate().alpha(1f).setDuration(300L).start();
        };
        handler.postDelayed(iconAnimation, FOOTER_BADGE_SWITCH_DELAY_MS);
        advanceRunnable = () -> {
            advanceRunnable = null;
            if (binding == null) return;
            selectCategory(selectedCategory);
        };
        handler.postDelayed(advanceRunnable, FOOTER_RETURN_TO_LIST_DELAY_MS);
    }

    private void loadSelections() {
        // With the feature disabled, or with no context, every category is reset to None and the
        // registry is cleared.
        if (getContext() == null || !FeatureUtils.isFeatureEnabled(getContext())) {
            CosmeticRegistry.clearAll();
            for (Category category : Category.values()) {
                selections.put(category, CosmeticItem.None);
            }
            return;
        }
        // The dirty flag is read once for the whole loop, so all categories take the same source.
        boolean dirty = CosmeticRegistry.consumeDirty();
        for (Category category : Category.values()) {
            // Even when dirty, a category with no item equipped in the registry falls back to the
            // stored pref.
            CosmeticItem registryItem = dirty ? CosmeticRegistry.getEquipped(category) : null;
            if (registryItem != null) {
                selections.put(category, registryItem);
            } else {
                String stored = SoulArmorPrefs.selectedSoulArmor(getContext(), category);
                selections.put(category, CosmeticItem.fromName(stored));
            }
        }
    }

    /**
     * The animation tab is never locked, and neither is any tab while there is no context; a
     * cosmetic tab is locked only while the feature is disabled.
     */
    private boolean isSelectionLocked() {
        if (selectedCategory == null) return false;
        if (getContext() == null) return false;
        return !FeatureUtils.isFeatureEnabled(getContext());
    }

}
