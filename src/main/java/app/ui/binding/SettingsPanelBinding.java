/*
 * Binds the settings panel layout to typed fields: switches, seek bars, spinners, buttons, five
 * scrollable tab panels with their inner containers, and one nested `SingleButtonBinding2`.
 * `inflate` builds `R.layout.settings_panel` and hands its root to `bind`. `bind` looks up every
 * required child in a fixed order and either returns the assembled binding or throws, naming the
 * first id not found. Field names and the ids they are filled from often differ, so the mapping is
 * fixed by the constructor's parameter order and its assignments, not by matching names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;
import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSeekbarCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomSwitchCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomUnlockableSpinnerCompat;

public final class SettingsPanelBinding {
    private final LinearLayout rootView;

    /**
     * Filled from the view with id `cancel_btn`, the first view argument of the constructor.
     */
    public final AppCompatButton buttonBack;

    /**
     * Filled from id `volume_up_btn`.
     */
    public final CustomButtonCompat buttonClearData;

    /**
     * Filled from id `volume_down_btn`.
     */
    public final CustomButtonCompat buttonResetGaster;

    /**
     * Filled from id `mutedSwitch`.
     */
    public final CustomSwitchCompat toggleMusic;

    /**
     * Filled from id `resetButton`.
     */
    public final CustomButtonCompat buttonResetOptions;

    /**
     * Filled from id `presetSpinner`, so the view under that id must be a
     * `CustomUnlockableSpinnerCompat` or `bind` fails with a cast error.
     */
    public final CustomUnlockableSpinnerCompat spinnerFightAnimation;

    /**
     * Filled from id `title_label`.
     */
    public final AppCompatTextView exportInImportDivider;

    /**
     * Filled from id `subtitle_label`.
     */
    public final AppCompatTextView gasterResetDivider;

    /**
     * Filled from id `left_btn`.
     */
    public final CustomButtonCompat buttonCheckUpdate;

    /**
     * Filled from id `right_btn`.
     */
    public final CustomButtonCompat buttonSupport;

    /**
     * Filled from id `bass_seekbar`.
     */
    public final CustomSeekbarCompat seekbarSoundEffects;

    /**
     * Filled from id `mode_spinner`.
     */
    public final CustomSpinnerCompat spinnerSecondaryArea;

    /**
     * Filled from id `treble_seekbar`.
     */
    public final CustomSeekbarCompat seekbarScaleAdjustment;

    /**
     * Holds the nested binding built by `SingleButtonBinding2.bind` from the view under
     * `single_button_section`, not that view itself.
     */
    public final SingleButtonBinding2 sectionBinding;

    /**
     * Filled from id `applyButton`.
     */
    public final AppCompatButton tabButtonFirst;

    /**
     * This and the following switches through `toggleExportInImport` are filled, in order, from
     * `reverb_switch`, `echo_switch`, `chorus_switch`, `flanger_switch`, `phaser_switch`,
     * `distortion_switch`, `compressor_switch`, `limiter_switch`, `noise_gate_switch`,
     * `equalizer_switch`, `pan_switch`, `mute_switch` and `loop_switch`.
     */
    public final CustomSwitchCompat toggleShowFps;

    public final CustomSwitchCompat toggleColor;

    public final CustomSwitchCompat toggleAsgoreBackground;

    public final CustomSwitchCompat toggleTorneliaBackground;

    public final CustomSwitchCompat toggleJevilBackground;

    public final CustomSwitchCompat toggleGasterBackground;

    public final CustomSwitchCompat toggleImpossibleMode;

    public final CustomSwitchCompat toggleDialogs;

    public final CustomSwitchCompat toggleJoystick;

    public final CustomSwitchCompat toggleJoystickFollow;

    public final CustomSwitchCompat toggleShowActionArea;

    public final CustomSwitchCompat toggleSeasonEvents;

    public final CustomSwitchCompat toggleExportInImport;

    /**
     * Filled from id `save_button`.
     */
    public final AppCompatButton tabButtonSecond;

    /**
     * Each `tabPanel` field is the `ScrollView` from the matching ordinal scroll id
     * (`first_scroll` to `fifth_scroll`), and each container field is the `LinearLayout` from the
     * matching container id.
     */
    public final ScrollView tabPanelFirst;

    public final LinearLayout firstContainer;

    public final ScrollView tabPanelSecond;

    public final LinearLayout secondContainer;

    public final ScrollView tabPanelThird;

    public final LinearLayout thirdContainer;

    public final ScrollView tabPanelFourth;

    public final LinearLayout fourthContainer;

    public final ScrollView tabPanelFifth;

    public final LinearLayout fifthContainer;

    /**
     * Filled from id `help_btn_sm`.
     */
    public final AppCompatButton buttonHelp;

    /**
     * Filled from id `reset_all_btn`, which `bind` passes before `export_btn` and `import_btn`
     * even though this field is the fifth tab button.
     */
    public final AppCompatButton tabButtonFifth;

    /**
     * Filled from id `export_btn`.
     */
    public final AppCompatButton tabButtonThird;

    /**
     * Filled from id `import_btn`.
     */
    public final AppCompatButton tabButtonFourth;

    /**
     * Views are taken positionally and stored as given. Many neighbouring parameters share a type,
     * so a reordered argument in `bind`'s final call still compiles but puts a view in the wrong
     * field.
     */
    private SettingsPanelBinding(LinearLayout rootView,
            AppCompatButton cancelButton, CustomButtonCompat volumeUpButton,
            CustomButtonCompat volumeDownButton,
            CustomSwitchCompat mutedSwitch, CustomButtonCompat resetButton,
            CustomUnlockableSpinnerCompat presetSpinner,
            AppCompatTextView titleLabel, AppCompatTextView subtitleLabel,
            CustomButtonCompat leftButton, CustomButtonCompat rightButton,
            CustomSeekbarCompat bassSeekBar,
            CustomSpinnerCompat modeSpinner,
            CustomSeekbarCompat trebleSeekBar,
            SingleButtonBinding2 sectionBinding,
            AppCompatButton applyButton,
            CustomSwitchCompat reverbSwitch,
            CustomSwitchCompat echoSwitch,
            CustomSwitchCompat chorusSwitch,
            CustomSwitchCompat flangerSwitch,
            CustomSwitchCompat phaserSwitch,
            CustomSwitchCompat distortionSwitch,
            CustomSwitchCompat compressorSwitch,
            CustomSwitchCompat limiterSwitch,
            CustomSwitchCompat noiseGateSwitch,
            CustomSwitchCompat equalizerSwitch,
            CustomSwitchCompat panSwitch,
            CustomSwitchCompat muteSwitch,
            CustomSwitchCompat loopSwitch,
            AppCompatButton saveButton,
            ScrollView firstScroll, LinearLayout firstContainer,
            ScrollView secondScroll, LinearLayout secondContainer,
            ScrollView thirdScroll, LinearLayout thirdContainer,
            ScrollView fourthScroll, LinearLayout fourthContainer,
            ScrollView fifthScroll, LinearLayout fifthContainer,
            AppCompatButton helpButton, AppCompatButton resetAllButton,
            AppCompatButton exportButton, AppCompatButton importButton) {
        // Parameter names follow the ids and field names do not; for example, the `reverbSwitch`
        // argument ends up in `toggleShowFps` and the `resetAllButton` argument in
        // `tabButtonFifth`.
        this.rootView = rootView;
        this.buttonBack = cancelButton;
        this.buttonClearData = volumeUpButton;
        this.buttonResetGaster = volumeDownButton;
        this.toggleMusic = mutedSwitch;
        this.buttonResetOptions = resetButton;
        this.spinnerFightAnimation = presetSpinner;
        this.exportInImportDivider = titleLabel;
        this.gasterResetDivider = subtitleLabel;
        this.buttonCheckUpdate = leftButton;
        this.buttonSupport = rightButton;
        this.seekbarSoundEffects = bassSeekBar;
        this.spinnerSecondaryArea = modeSpinner;
        this.seekbarScaleAdjustment = trebleSeekBar;
        this.sectionBinding = sectionBinding;
        this.tabButtonFirst = applyButton;
        this.toggleShowFps = reverbSwitch;
        this.toggleColor = echoSwitch;
        this.toggleAsgoreBackground = chorusSwitch;
        this.toggleTorneliaBackground = flangerSwitch;
        this.toggleJevilBackground = phaserSwitch;
        this.toggleGasterBackground = distortionSwitch;
        this.toggleImpossibleMode = compressorSwitch;
        this.toggleDialogs = limiterSwitch;
        this.toggleJoystick = noiseGateSwitch;
        this.toggleJoystickFollow = equalizerSwitch;
        this.toggleShowActionArea = panSwitch;
        this.toggleSeasonEvents = muteSwitch;
        this.toggleExportInImport = loopSwitch;
        this.tabButtonSecond = saveButton;
        this.tabPanelFirst = firstScroll;
        this.firstContainer = firstContainer;
        this.tabPanelSecond = secondScroll;
        this.secondContainer = secondContainer;
        this.tabPanelThird = thirdScroll;
        this.thirdContainer = thirdContainer;
        this.tabPanelFourth = fourthScroll;
        this.fourthContainer = fourthContainer;
        this.tabPanelFifth = fifthScroll;
        this.fifthContainer = fifthContainer;
        this.buttonHelp = helpButton;
        this.tabButtonFifth = resetAllButton;
        this.tabButtonThird = exportButton;
        this.tabButtonFourth = importButton;
    }

    /**
     * Returns the root that `bind` cast to `LinearLayout`: the view `inflate` produced, or the one
     * a caller passed to `bind` directly.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that `parent`, when not null, only provides layout
     * parameters for the root. Attaching is done separately below, so `bind` always receives the
     * layout's own root rather than the parent, which `inflate` returns when it attaches.
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_panel, parent, false);
        // `parent` must be non-null when `attachToParent` is true, otherwise `addView` throws
        // `NullPointerException`.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view beneath `rootView` with `ViewBindings.findChildViewById`, which
     * searches `rootView`'s children and their descendants rather than `rootView` itself. Each
     * result is assigned to a variable of the expected widget type, so a view that exists under an
     * id but has a different class throws `ClassCastException` instead of breaking out.
     */
    public static SettingsPanelBinding bind(View rootView) {
        // Holds the id being searched; it is reassigned before every lookup, so after a break it
        // names the view that was missing.
        int id;
        missingId: {
            // The labelled block is left early on the first null result, so the order of lookups
            // below decides which id is reported when several are absent. For example, if
            // `cancel_btn` is found but `volume_up_btn` is not, `id` still holds `volume_up_btn`
            // at the break and the message names it.
            id = R.id.cancel_btn;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.volume_up_btn;
            CustomButtonCompat volumeUpButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeUpButton == null) {
                break missingId;
            }

            id = R.id.volume_down_btn;
            CustomButtonCompat volumeDownButton = ViewBindings.findChildViewById(rootView, id);
            if (volumeDownButton == null) {
                break missingId;
            }

            id = R.id.mutedSwitch;
            CustomSwitchCompat mutedSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mutedSwitch == null) {
                break missingId;
            }

            id = R.id.resetButton;
            CustomButtonCompat resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.presetSpinner;
            CustomUnlockableSpinnerCompat presetSpinner = ViewBindings.findChildViewById(rootView, id);
            if (presetSpinner == null) {
                break missingId;
            }

            id = R.id.title_label;
            AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.subtitle_label;
            AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.left_btn;
            CustomButtonCompat leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.right_btn;
            CustomButtonCompat rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.bass_seekbar;
            CustomSeekbarCompat bassSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bassSeekBar == null) {
                break missingId;
            }

            id = R.id.mode_spinner;
            CustomSpinnerCompat modeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (modeSpinner == null) {
                break missingId;
            }

            id = R.id.treble_seekbar;
            CustomSeekbarCompat trebleSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (trebleSeekBar == null) {
                break missingId;
            }

            // The section is found as a plain `View` and then wrapped. `SingleButtonBinding2.bind`
            // is called only when that view exists, and any exception it throws passes straight
            // out of this method.
            id = R.id.single_button_section;
            View sectionView = ViewBindings.findChildViewById(rootView, id);
            if (sectionView == null) {
                break missingId;
            }
            SingleButtonBinding2 sectionBinding = SingleButtonBinding2.bind(sectionView);

            id = R.id.applyButton;
            AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            // The switches are looked up in the same order as the constructor's switch parameters,
            // which is also the order of the `toggle` fields they fill.
            id = R.id.reverb_switch;
            CustomSwitchCompat reverbSwitch = ViewBindings.findChildViewById(rootView, id);
            if (reverbSwitch == null) {
                break missingId;
            }

            id = R.id.echo_switch;
            CustomSwitchCompat echoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (echoSwitch == null) {
                break missingId;
            }

            id = R.id.chorus_switch;
            CustomSwitchCompat chorusSwitch = ViewBindings.findChildViewById(rootView, id);
            if (chorusSwitch == null) {
                break missingId;
            }

            id = R.id.flanger_switch;
            CustomSwitchCompat flangerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flangerSwitch == null) {
                break missingId;
            }

            id = R.id.phaser_switch;
            CustomSwitchCompat phaserSwitch = ViewBindings.findChildViewById(rootView, id);
            if (phaserSwitch == null) {
                break missingId;
            }

            id = R.id.distortion_switch;
            CustomSwitchCompat distortionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (distortionSwitch == null) {
                break missingId;
            }

            id = R.id.compressor_switch;
            CustomSwitchCompat compressorSwitch = ViewBindings.findChildViewById(rootView, id);
            if (compressorSwitch == null) {
                break missingId;
            }

            id = R.id.limiter_switch;
            CustomSwitchCompat limiterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (limiterSwitch == null) {
                break missingId;
            }

            id = R.id.noise_gate_switch;
            CustomSwitchCompat noiseGateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (noiseGateSwitch == null) {
                break missingId;
            }

            id = R.id.equalizer_switch;
            CustomSwitchCompat equalizerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (equalizerSwitch == null) {
                break missingId;
            }

            id = R.id.pan_switch;
            CustomSwitchCompat panSwitch = ViewBindings.findChildViewById(rootView, id);
            if (panSwitch == null) {
                break missingId;
            }

            id = R.id.mute_switch;
            CustomSwitchCompat muteSwitch = ViewBindings.findChildViewById(rootView, id);
            if (muteSwitch == null) {
                break missingId;
            }

            id = R.id.loop_switch;
            CustomSwitchCompat loopSwitch = ViewBindings.findChildViewById(rootView, id);
            if (loopSwitch == null) {
                break missingId;
            }

            id = R.id.save_button;
            AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // Scroll panels and their containers are looked up alternately, `first_scroll` then
            // `first_container` and so on through the fifth pair; both views of each pair are
            // required.
            id = R.id.first_scroll;
            ScrollView firstScroll = ViewBindings.findChildViewById(rootView, id);
            if (firstScroll == null) {
                break missingId;
            }

            id = R.id.first_container;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.second_scroll;
            ScrollView secondScroll = ViewBindings.findChildViewById(rootView, id);
            if (secondScroll == null) {
                break missingId;
            }

            id = R.id.second_container;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.third_scroll;
            ScrollView thirdScroll = ViewBindings.findChildViewById(rootView, id);
            if (thirdScroll == null) {
                break missingId;
            }

            id = R.id.third_container;
            LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = R.id.fourth_scroll;
            ScrollView fourthScroll = ViewBindings.findChildViewById(rootView, id);
            if (fourthScroll == null) {
                break missingId;
            }

            id = R.id.fourth_container;
            LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
            if (fourthContainer == null) {
                break missingId;
            }

            id = R.id.fifth_scroll;
            ScrollView fifthScroll = ViewBindings.findChildViewById(rootView, id);
            if (fifthScroll == null) {
                break missingId;
            }

            id = R.id.fifth_container;
            LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
            if (fifthContainer == null) {
                break missingId;
            }

            id = R.id.help_btn_sm;
            AppCompatButton helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // The last three button lookups fill `tabButtonFifth`, `tabButtonThird` and
            // `tabButtonFourth`, in that order.
            id = R.id.reset_all_btn;
            AppCompatButton resetAllButton = ViewBindings.findChildViewById(rootView, id);
            if (resetAllButton == null) {
                break missingId;
            }

            id = R.id.export_btn;
            AppCompatButton exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.import_btn;
            AppCompatButton importButton = ViewBindings.findChildViewById(rootView, id);
            if (importButton == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. The root cast
            // requires the layout root to be a `LinearLayout`, otherwise `ClassCastException` is
            // thrown after every lookup has succeeded.
            return new SettingsPanelBinding((LinearLayout) rootView, cancelButton, volumeUpButton,
                    volumeDownButton, mutedSwitch, resetButton, presetSpinner, titleLabel,
                    subtitleLabel, leftButton, rightButton, bassSeekBar, modeSpinner, trebleSeekBar,
                    sectionBinding, applyButton, reverbSwitch, echoSwitch, chorusSwitch,
                    flangerSwitch, phaserSwitch, distortionSwitch, compressorSwitch, limiterSwitch,
                    noiseGateSwitch, equalizerSwitch, panSwitch, muteSwitch, loopSwitch, saveButton,
                    firstScroll, firstContainer, secondScroll, secondContainer, thirdScroll,
                    thirdContainer, fourthScroll, fourthContainer, fifthScroll, fifthContainer,
                    helpButton, resetAllButton, exportButton, importButton);
        }
        // Reached only through a break. `getResourceName` converts the numeric id to its
        // package:type/entry name, and would itself throw `Resources.NotFoundException` if the id
        // were unknown to `rootView`'s resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as `NullPointerException`, with the resource name appended to
        // the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
