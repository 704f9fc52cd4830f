/*
 * Builds a tabbed options screen whose widgets read their starting state from GamePrefs and write
 * each change back, many of them also logging it through AnalyticsLogger. onCreateView inflates
 * the binding first, then onViewCreated creates the shared helpers (analytics, sound player, toast
 * notifier, remote config, update manager and result launcher) before the setup groups attach
 * listeners, so those fields exist before any listener can fire. Five tab buttons switch between
 * five panels through selectTab. Navigation actions go to a StateListener taken from the host
 * MainActivity in onAttach and cleared in onDetach. A local broadcast receiver keeps the billing
 * section's visibility current from onViewCreated until onDestroyView.
 */
package app.ui.menu;

import app.audio.SoundPlayer;

import app.platform.AnalyticsLogger;

import app.ui.base.BaseFragment;

import app.ui.binding.SettingsPanelBinding;

import widgets.ParameterSpec;

import events.StateListener;

import app.listener.ValueCallback;

import app.prefs.BillingPrefs;

import app.prefs.FightAnimationPrefs;

import app.prefs.GamePrefs;
import app.prefs.GamePrefs.EventPrefs;
import app.prefs.GamePrefs.ProgressStats;

import app.entity.EntityConstants;

import app.enemy.EnemyType;

import app.overlay.ScreenRegions;

import app.util.ToastPresenter;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.DataCleaner;
import com.evsatec.soundtest.components.UpdateChecker;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.evsatec.soundtest.ui.android.widgets.CustomSeekbarCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomUnlockableSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

public class OptionsFragment extends BaseFragment {
    /**
     * Set in onCreateView, which runs before onViewCreated, so every setup method can use it.
     */
    private SettingsPanelBinding binding;
    private FirebaseRemoteConfig remoteConfig;
    private FirebaseAnalytics analytics;
    private SoundPlayer soundPlayer;
    /**
     * Null unless the host is MainActivity, and again after onDetach, so each use checks for null
     * first.
     */
    private StateListener listener;
    private BroadcastReceiver billingReceiver;
    private AnalyticsLogger analyticsLogger;
    private ValueCallback notifier;
    /**
     * Starts the update flow's intent sender; its result only produces a toast.
     */
    private ActivityResultLauncher purchaseLauncher;
    /**
     * An AppUpdateManager, handed to UpdateChecker when the update button is pressed.
     */
    private AppUpdateManager billingClient;
    /**
     * Index last passed to selectTab; the tab buttons pass 0 to 4.
     */
    private int currentTab = 0;
    /**
     * Kept as a field so the reset dialog can change the fight animation selection later.
     */
    private CustomUnlockableSpinnerCompat itemSpinner;

    @Override
    public void onResume() {
        // analytics is assigned in onViewCreated, which runs before onResume, so it is not null
        // here.
        analytics.setCurrentScreen(getActivity(), "MainActivity", "FragmentMenuOptionsTabbed");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        analyticsLogger = new AnalyticsLogger(analytics);
        soundPlayer = SoundPlayer.getInstance(getContext(), true, false, 1.0f);
        soundPlayer.initialize();
        notifier = new ToastPresenter(getActivity());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        billingClient = AppUpdateManagerFactory.create(getContext());
        // Registered here, before the fragment reaches STARTED, which AndroidX requires of
        // activity result registration.
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                notifier.onStringAdded("Update completed successfully!");
            } else {
                notifier.onStringAdded("Update canceled or failed!");
            }
        });
        // The listener is read when the click happens, so a detached fragment just ignores the
        // press.
        binding.buttonBack.setOnClickListener(v -> {
            if (listener != null) listener.onVisible();
        });
        // Button order maps to panel index: first is 0 through fifth is 4.
        binding.tabButtonFirst.setOnClickListener(v -> selectTab(0));
        binding.tabButtonSecond.setOnClickListener(v -> selectTab(1));
        binding.tabButtonThird.setOnClickListener(v -> selectTab(2));
        binding.tabButtonFourth.setOnClickListener(v -> selectTab(3));
        binding.tabButtonFifth.setOnClickListener(v -> selectTab(4));
        initSections();
        initPanels();
        setupMusicSection();
        setupToggles();
        setupTopButtons();
        // Called after all setup so exactly the first panel is shown, whatever the layout's own
        // visibility.
        selectTab(0);
        // Registered last; onDestroyView unregisters it, so the pair spans the view's lifetime.
        registerBillingReceiver();
    }
    /**
     * Groups setup calls; the grouping does not match tabs and each call only touches its own
     * widgets.
     */
    private void setupToggles() {
        setupMusicVolumeSlider();
        setupColorToggle();
        setupFpsToggle();
        setupAsgoreToggle();
        setupTorneliaToggle();
        setupJevilToggle();
        setupGasterSection();
    }
    private void initSections() {
        setupImpossibleToggle();
        setupDialogsToggle();
        setupSeasonEventsToggle();
        setupFightAnimationSpinner();
        setupPurchaseButton();
        setupGasterResetButton();
    }
    private void initPanels() {
        setupSecondaryActionSpinner();
        setupJoystickToggle();
        setupJoystickFollowToggle();
        setupHelpButton();
    }
    private void setupMusicSection() {
        setupMusicToggle();
        setupEffectsVolumeSlider();
    }
    /**
     * The reset dialog set up here drives widgets from the other groups, but only when clicked,
     * after all setup has run.
     */
    private void setupTopButtons() { setupUpdateButton(); setupSupportButton(); setupEnableToggle(); setupResetButton(); setupClearDataButton();}


    private void setupPurchaseButton(){
        // Sets the initial visibility; the billing receiver calls the same method on later
        // changes.
        updateBillingButton();
        binding.sectionBinding.actionButton.setOnClickListener((v)->{
            // The button only reports the request to the listener and does nothing else here.
            if (listener != null) listener.onCustomizeRequested();
        });
    }
    private void setupEnableToggle(){
        // The divider only stays when the toggle itself is shown
        if (binding.toggleExportInImport.getVisibility() != View.VISIBLE) {
            binding.exportInImportDivider.setVisibility(View.GONE);
        }
        // false is passed as the fallback when no value has been stored.
        binding.toggleExportInImport.setChecked(GamePrefs.OptionPrefs.isExportInImport(getContext(), false));
        binding.toggleExportInImport.setCheckedChangeListener((enabled) -> GamePrefs.OptionPrefs.setExportInImport(getContext(), enabled));

    }
    private void setupClearDataButton() {
        binding.buttonClearData.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.text_alert_dialog_title))
                    .setMessage(getString(R.string.text_clear_data))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.text_accept_clear_data), (dialog, which) -> {
                        // After wiping stored data, the restart message is sent to the notifier by
                        // its resource id.
                        DataCleaner.clearAll(getContext());
                        notifier.onIntRemoved(R.string.text_restart_required);
                    })
                    .setNegativeButton(getString(R.string.text_cancel_clear_data), null)
                    .show();
        });
    }

    /**
     * Builds one spinner entry per SoulKind, flagging locked ones, and restores the stored choice.
     */
    private void setupFightAnimationSpinner() {
        itemSpinner = binding.spinnerFightAnimation;
        // The stored string is mapped back to a SoulKind; a null result skips the restore below.
        SoulKind selected = SoulKind.fromString(FightAnimationPrefs.selectedFightAnimation(getContext()));
        ArrayList<ParameterSpec> items = new ArrayList<>();
        for (SoulKind animation : SoulKind.values()) {
            boolean unlocked = animation.isUnlocked(getContext());
            // Locked entries get an unlock hint and no description, unlocked ones the reverse, so
            // each entry has exactly one of the two.
            String hint = !unlocked ? animation.getUnlockHint(getContext()) : null;
            String description = unlocked ? animation.getDescription(getContext()) : null;
            // The third-from-last argument is true when the animation is locked.
            items.add(new ParameterSpec(animation.getValue(), !unlocked, hint, description));
        }
        itemSpinner.setItems(items);
        // Matches by name against the stored value; if no entry matches, setSelectedIndex is never
        // called and the spinner keeps its own default.
        if (selected != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getName().equals(selected.getValue())) {
                    itemSpinner.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Stores the item's name, the same string fromString reads back above.
        itemSpinner.setOnItemSelectedListener((item, index) -> FightAnimationPrefs.setSelectedFightAnimation(getContext(), item.getName()));
    }

    @Override
    public android.view.View onCreateView(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            android.os.Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SettingsPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * For tab 0 to 4, exactly one button is styled active and one panel shown; any other value
     * hides all five panels and styles every button inactive.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        styleColorButton(binding.tabButtonFirst, tab == 0);
        styleColorButton(binding.tabButtonSecond, tab == 1);
        styleColorButton(binding.tabButtonThird, tab == 2);
        styleColorButton(binding.tabButtonFourth, tab == 3);
        styleColorButton(binding.tabButtonFifth, tab == 4);
        // Hidden panels use GONE, so they take no layout space.
        binding.tabPanelFirst.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        binding.tabPanelSecond.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        binding.tabPanelThird.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        binding.tabPanelFourth.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        binding.tabPanelFifth.setVisibility(tab == 4 ? View.VISIBLE : View.GONE);
    }
    /**
     * Also tells listeners through a local broadcast so music can start or stop without leaving
     * this screen.
     */
    private void setupMusicToggle(){
        binding.toggleMusic.setChecked(GamePrefs.OptionPrefs.isMusic(getContext()));
        binding.toggleMusic.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setMusic(getContext(), enabled);
            Intent intent = new Intent("update_music");
            // The extra carries the new state, true when music should play.
            intent.putExtra("intent_play_music", enabled);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            analyticsLogger.logSettingsChange("music", String.valueOf(enabled));

        });
    }
    /**
     * Same pattern as the other toggles: load from GamePrefs, then save and log on every change.
     */
    private void setupFpsToggle(){
        binding.toggleShowFps.setChecked(GamePrefs.OptionPrefs.isShowFps(getContext()));
        binding.toggleShowFps.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setShowFps(getContext(), enabled);
            analyticsLogger.logSettingsChange("showFps", String.valueOf(enabled));

        });
    }
    private void setupColorToggle() {
        binding.toggleColor.setChecked(GamePrefs.OptionPrefs.isColor(getContext()));
        binding.toggleColor.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setColor(getContext(), enabled);
            analyticsLogger.logSettingsChange("color", String.valueOf(enabled));
        });
    }
    private void setupAsgoreToggle() {
        binding.toggleAsgoreBackground.setChecked(GamePrefs.OptionPrefs.isAsgoreBackground(getContext()));
        binding.toggleAsgoreBackground.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setAsgoreBackground(getContext(), enabled);
            analyticsLogger.logSettingsChange("asgoreBackground", String.valueOf(enabled));

        });
    }
    private void setupTorneliaToggle() {
        binding.toggleTorneliaBackground.setChecked(GamePrefs.OptionPrefs.isTorneliaBackground(getContext()));
        binding.toggleTorneliaBackground.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setTorneliaBackground(getContext(), enabled);
            analyticsLogger.logSettingsChange("torneliaBackground", String.valueOf(enabled));
        });
    }
    private void setupJevilToggle() {
        binding.toggleJevilBackground.setChecked(GamePrefs.OptionPrefs.isJevilBackgroundSelect(getContext()));
        binding.toggleJevilBackground.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setJevilBackgroundSelect(getContext(), enabled);
            analyticsLogger.logSettingsChange("jevilBackground", String.valueOf(enabled));
        });
    }
    private void setupGasterSection() {
        // A Gaster event state above 0 shows and wires the toggle; otherwise it is hidden and gets
        // no listener.
        if (EventPrefs.getGasterEventState(getContext()) > 0) {
            binding.toggleGasterBackground.setChecked(GamePrefs.OptionPrefs.isGasterBackground(getContext()));
            binding.toggleGasterBackground.setCheckedChangeListener(enabled -> {
                GamePrefs.OptionPrefs.setGasterBackground(getContext(), enabled);
                analyticsLogger.logSettingsChange("gasterBackground", String.valueOf(enabled));
            });
        } else {
            binding.toggleGasterBackground.setVisibility(View.GONE);
        }
    }
    private void setupImpossibleToggle() {
        binding.toggleImpossibleMode.setChecked(GamePrefs.OptionPrefs.isImpossibleMode(getContext()));
        // Besides saving, the user is told by toast which difficulty label is now in use.
        binding.toggleImpossibleMode.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setImpossibleMode(getContext(), enabled);
            if (enabled) {
                notifier.onStringAdded("Hard have been replaced with Impossible, this is just for fun");
            } else {
                notifier.onStringAdded("Hard have been restored");
            }

            analyticsLogger.logSettingsChange("impossibleMode", String.valueOf(enabled));
        });
    }




    private void setupDialogsToggle(){
        binding.toggleDialogs.setChecked(GamePrefs.OptionPrefs.isShowDialogs(getContext()));
        binding.toggleDialogs.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setShowDialogs(getContext(), enabled);
            analyticsLogger.logSettingsChange("dialogs", String.valueOf(enabled));
        });
    }


    private void setupJoystickToggle() {
        binding.toggleJoystick.setChecked(GamePrefs.OptionPrefs.isJoystick(getContext()));
        binding.toggleJoystick.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setJoystick(getContext(), enabled);
            analyticsLogger.logSettingsChange("joystick", String.valueOf(enabled));
        });
    }
    private void setupJoystickFollowToggle() {
        binding.toggleJoystickFollow.setChecked(GamePrefs.OptionPrefs.isJoystickFollow(getContext()));
        binding.toggleJoystickFollow.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setJoystickFollow(getContext(), enabled);
            analyticsLogger.logSettingsChange("joystickFollow", String.valueOf(enabled));
        });
    }

    /**
     * Asks for confirmation, then applies defaults for every option on this screen in one pass.
     */
    private void setupResetButton(){
        binding.buttonResetOptions.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setMessage("Are you sure? This will reset your options on this page ")
                    .setPositiveButton("Yes, reset", (dialog, which) -> {
                        // Defaults are applied by driving the widgets. The two sliders save only
                        // on touch end, so their values are also written to GamePrefs here. Each
                        // new option needs its default added here as well.
                        binding.seekbarSoundEffects.setProgress(100);
                        // 100 percent progress maps to a stored volume of 1.0, matching the
                        // slider's division by 100.
                        GamePrefs.OptionPrefs.setSoundEffectVolume(getContext(), 1f);
                        GamePrefs.OptionPrefs.setSoundEffects(getContext(), true);
                        // The player volume is also set now, just as a slider release would do.
                        soundPlayer.setEngineVolume(1f);
                        soundPlayer.applyVolume();
                        binding.toggleMusic.setChecked(true);
                        binding.toggleShowFps.setChecked(false);
                        binding.toggleColor.setChecked(true);
                        // Progress 50 is the midpoint; fromSliderProgress(50) gives -0.5 + 50 *
                        // 0.01 = 0.0.
                        binding.seekbarScaleAdjustment.setProgress(50);
                        GamePrefs.OptionPrefs.setScaleAdjustment(getContext(), fromSliderProgress(50));
                        binding.toggleJoystick.setChecked(true);
                        binding.toggleJoystickFollow.setChecked(true);
                        // The ScreenRegions constant is used directly as a spinner position, the
                        // same index space the spinner's listener compares against.
                        binding.spinnerSecondaryArea.getSpinner().setSelection(ScreenRegions.ALIGN_RIGHT);
                        binding.toggleShowActionArea.setChecked(true);
                        binding.toggleJevilBackground.setChecked(true);
                        binding.toggleAsgoreBackground.setChecked(true);
                        binding.toggleTorneliaBackground.setChecked(true);
                        binding.toggleGasterBackground.setChecked(true);
                        binding.toggleDialogs.setChecked(true);
                        binding.toggleSeasonEvents.setChecked(true);
                        binding.toggleImpossibleMode.setChecked(false);
                        binding.toggleExportInImport.setChecked(false);
                        // The fight animation has no fixed default; the spinner's own
                        // selectFirstAvailable chooses the entry.
                        itemSpinner.selectFirstAvailable();

                        // One analytics event covers the whole reset, in addition to any events
                        // the driven toggles log.
                        analyticsLogger.logSettingsChange("reset", "all_options");
                        notifier.onStringAdded("All options have been reset to defaults");
                    })
                    .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                    .show();
        });
    }

    private void setupGasterResetButton() {
        // Same gate as the Gaster toggle: with no event state, the button and its divider are
        // hidden and nothing is wired.
        if (EventPrefs.getGasterEventState(getContext()) > 0) {
            binding.buttonResetGaster.setOnClickListener(v -> {
                // Clears the event state and the Gaster stats at scales 1, 2.5 and 0.5. These are
                // the same three scales StatsPagerFragment shows for enemies with special stats.
                EventPrefs.setGasterEventState(getContext(), 0);
                // Each call zeroes the attempt count for one scale.
                ProgressStats.setFightAttempts(getContext(), EnemyType.ENEMY_GASTER, 1f, 0);
                ProgressStats.setFightAttempts(getContext(), EnemyType.ENEMY_GASTER, 2.5f, 0);
                ProgressStats.setFightAttempts(getContext(), EnemyType.ENEMY_GASTER, 0.5f, 0);
                analyticsLogger.logSettingsChange("gaster_reset", "");
                notifier.onStringAdded("Gaster reset");
            });
        } else {
            binding.buttonResetGaster.setVisibility(View.GONE);
            binding.gasterResetDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Offers three areas plus a visibility toggle; the stored value is the list position itself.
     */
    private void setupSecondaryActionSpinner(){
        CustomSpinnerCompat wrapper = binding.spinnerSecondaryArea;
        ArrayList<String> options = new ArrayList<>();
        options.add("Top area");
        options.add("Right area");
        options.add("Left area");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wrapper.getSpinner().setAdapter(adapter);
        // Restores the stored position; the order of the three strings defines what each stored
        // number means.
        wrapper.getSpinner().setSelection(GamePrefs.OptionPrefs.getSecondaryArea(getContext()));
        wrapper.getSpinner().setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
                GamePrefs.OptionPrefs.setSecondaryArea(getContext(), pos);
                // Compares the position against ScreenRegions constants to pick the log label; a
                // position matching none logs UNKNOWN.
                String optionName = (pos == ScreenRegions.ALIGN_LEFT ? "LEFT" : (pos == ScreenRegions.ALIGN_RIGHT) ? "RIGHT" : (pos == ScreenRegions.ALIGN_TOP) ?
                        "TOP" : "UNKNOWN");
                analyticsLogger.logSettingsChange("secondary_action", optionName);
            }
            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });
        binding.toggleShowActionArea.setChecked(GamePrefs.OptionPrefs.isShowActionArea(getContext()));
        binding.toggleShowActionArea.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setShowActionArea(getContext(), enabled);
        });
    }
    /**
     * Drives the scale adjustment slider, mapping the stored range -0.5 to 0.5 onto progress 0 to
     * 100.
     */
    private void setupMusicVolumeSlider() {
        float scaledValue = GamePrefs.OptionPrefs.getScaleAdjustment(getContext());
        float sliderValue = toSliderProgress(scaledValue);
        // Stored 0.0 gives (0.0 + 0.5) * 100 = 50, and -0.5 gives 0; the float is truncated to
        // int.
        binding.seekbarScaleAdjustment.setProgress((int) sliderValue);
        binding.seekbarScaleAdjustment.setMin(0);
        binding.seekbarScaleAdjustment.setMax(100);
        binding.seekbarScaleAdjustment.setOnSeekBarChangeListener(new CustomSeekbarCompat.ProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                // Saved only when the finger lifts, so dragging writes nothing until release;
                // release at 80 stores 0.3.
                float adjusted = fromSliderProgress(seekbar.getProgress());
                GamePrefs.OptionPrefs.setScaleAdjustment(getContext(), adjusted);
            }
        });
    }
    /**
     * Stores the sound effect volume as a fraction of 100 and switches sound effects off at zero.
     */
    private void setupEffectsVolumeSlider(){
        // At progress 0 the slider shows the silent label instead of a number.
        binding.seekbarSoundEffects.setZeroValueString(getContext().getText(R.string.text_silent).toString());
        // A stored volume of 0.37 becomes progress 37.
        binding.seekbarSoundEffects.setProgress((int)(100 * GamePrefs.OptionPrefs.getSoundEffectVolume(getContext())));
        binding.seekbarSoundEffects.setRange(0, 100);
        binding.seekbarSoundEffects.setOnSeekBarChangeListener(new CustomSeekbarCompat.ProgressListener(){
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser){}
            @Override
            public void onStartTrackingTouch(SeekBar seekbar){}
            @Override
            public void onStopTrackingTouch(SeekBar seekbar){
                // Float division, so progress 37 gives 0.37 rather than 0.
                float advancement = (float) seekbar.getProgress() / 100;
                GamePrefs.OptionPrefs.setSoundEffectVolume(getContext(), advancement);
                analyticsLogger.logSettingsChange("soundEffect", String.valueOf(advancement));
                // The on/off flag follows the volume: only progress 0 turns effects off, and any
                // other value turns them back on.
                if (seekbar.getProgress() == 0) GamePrefs.OptionPrefs.setSoundEffects(getContext(), false);
                else GamePrefs.OptionPrefs.setSoundEffects(getContext(), true);
                // Applied to the player at once so the new level is heard without reopening the
                // screen.
                soundPlayer.setEngineVolume(advancement);
                soundPlayer.applyVolume();
            }
        });
    }
    private void setupSeasonEventsToggle(){
        // Shown while a special event is running, or when season events are off so the user can
        // turn them back on; hidden only when no event runs and the option is already on.
        if (EntityConstants.isSpecialEvent() || !GamePrefs.OptionPrefs.isSeasonEvents(getContext())) {
            binding.toggleSeasonEvents.setVisibility(View.VISIBLE);
        } else {
            binding.toggleSeasonEvents.setVisibility(View.GONE);
        }
        binding.toggleSeasonEvents.setChecked(GamePrefs.OptionPrefs.isSeasonEvents(getContext()));
        binding.toggleSeasonEvents.setCheckedChangeListener(enabled -> {
            GamePrefs.OptionPrefs.setSeasonEvents(getContext(), enabled);
            // Broadcast so menu screens can refresh season content right away; the extra holds the
            // new state.
            Intent intent = new Intent("menu_update_season_events");
            intent.putExtra("intent_season_events", enabled);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            analyticsLogger.logSettingsChange("season events", String.valueOf(enabled));
        });
    }
    private void setupUpdateButton() {
        binding.buttonCheckUpdate.setOnClickListener((v)->{
            notifier.onStringAdded("Checking for update");
            // The launcher registered in onViewCreated receives the update flow's result.
            UpdateChecker.promptForUpdate(billingClient, purchaseLauncher, getContext(), notifier);
        });
    }
    /**
     * Shows help text from an HTML string resource with tappable links.
     */
    private void setupHelpButton(){
        binding.buttonHelp.setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.text_popup_ask_for_help_title))
                    .setMessage(android.text.Html.fromHtml(getContext().getString(R.string.text_popup_ask_for_help)))
                    .setIcon(R.drawable.android_settings)
                    .setNegativeButton("Close", (d, which) -> d.dismiss())
                    .show();

            // Looked up after show(), because the dialog's message view exists only once the
            // dialog is built.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            // LinkMovementMethod lets taps on links in the HTML text open them.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }
    /**
     * Hidden by default and shown only when the remote config flag is true.
     */
    private void setupSupportButton() {
        binding.buttonSupport.setVisibility(View.GONE);
        if (remoteConfig.getBoolean("support_in_options")) {
            binding.buttonSupport.setVisibility(View.VISIBLE); // shown only if remote config enabled
        }
        // The click handler is attached either way; it only matters while the button is visible.
        binding.buttonSupport.setOnClickListener(v -> {
            if (listener != null) listener.onEnded();
        });
    }

    /**
     * Active tabs get the gradient background and white text, inactive ones the pressable
     * background and gray text.
     */
    private void styleColorButton(androidx.appcompat.widget.AppCompatButton btn, boolean active) {
        btn.setBackgroundResource(active ? R.drawable.btn_gradient : R.drawable.btn_pressable);
        btn.setTextColor(getResources().getColor(active ? R.color.white : R.color.gray));
    }
    /**
     * Maps the stored scale to slider progress: 0.25 gives 75.
     */
    private float toSliderProgress(float scaledValue) {
        return (scaledValue + 0.5f) * 100f;
    }
    /**
     * Inverse of toSliderProgress: progress 75 gives -0.5 + 0.75 = 0.25.
     */
    private float fromSliderProgress(float progressValue) {
        return -0.5f + progressValue * 0.01f;
    }

    private void updateBillingButton() {
        // A broadcast can arrive after detach, when there is no context to read the prefs with.
        if (getContext() == null) return; // fragment detached
        boolean available = BillingPrefs.isBillingAvailable(getContext());
        // The whole section, including the action button, shows or hides with billing
        // availability.
        binding.sectionBinding.getRoot().setVisibility(available ? View.VISIBLE : View.GONE);
    }
    /**
     * Refreshes the billing section whenever a billing availability broadcast arrives.
     */
    private void registerBillingReceiver() {
        billingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateBillingButton();
            }
        };
        // The action string must match the one used by whoever sends the availability change.
        IntentFilter filter = new IntentFilter("BROADCAST_BILLING_AVAILABILITY_CHANGED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(billingReceiver, filter);
    }
    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so later broadcasts cannot touch the released
        // binding; the field is cleared so this runs once.
        if (billingReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(billingReceiver);
            billingReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Only a MainActivity host supplies the listener; any other host leaves it null and the
        // navigation buttons do nothing.
        if (context instanceof MainActivity) {
            listener = ((MainActivity)context).getSettingsControls();
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Cleared so callbacks cannot reach the activity after the fragment is detached.
        listener = null;
    }

}
