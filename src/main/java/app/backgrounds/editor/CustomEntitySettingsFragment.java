/*
 * Edits the PlayerSettings of a loaded entity package through a form of numeric, decimal, switch,
 * text and spinner widgets. onViewCreated loads the package, creates settings with difficulty
 * defaults if there are none, then binds each widget to one settings field. Every listener writes
 * straight into that shared settings object, and numeric listeners fall back to a fixed value when
 * the text does not parse. Save assigns the object to the package and Reset restores defaults
 * before rebinding every section. The soul color part keeps selectedSoul and colorHex as state
 * that ColorPickListener reads and updates through the static accessors.
 */
package app.backgrounds.editor;

import app.boss.PlayerSettings;
import app.enums.EnumHelper;
import app.geom.SoulColor;
import app.geom.SoulRenderer;
import app.ui.binding.NumericSettingsBinding;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CustomEntitySettingsFragment extends BaseEntityFragment {

    /**
     * Bundle key that newInstance writes and onViewCreated reads back.
     */
    private static String KEY_FILE_LOCATION = "FileLocation";

    /**
     * The initializer also sets selectedSoul to RED as a side effect. selectedSoul has no
     * initializer of its own, so that value is kept and both fields start out describing the same
     * soul.
     */
    private String colorHex = String.format("#%06X", SoulRenderer.ColorPalette.colorOf(selectedSoul = SoulColor.RED));
    private PlayerSettings settings;
    private SoulColor selectedSoul;
    /**
     * Package-private so ColorPickListener can tint the divider; it is only valid after
     * onCreateView has inflated it.
     */
    NumericSettingsBinding binding;

    private void setupBackButton() {
        // Delegates to the back-press dispatcher, so the same handling runs as for the system back
        // key.
        binding.buttonThree.setOnClickListener(v -> {requireActivity().getOnBackPressedDispatcher().onBackPressed();});
    }

    private void setupSaveButton() {
        binding.buttonTwo.setOnClickListener(v -> {
            // settings is the same object as currentPackage.gameSettings (see onViewCreated), so
            // edits already land there. This assignment and the status message only happen while a
            // package is loaded.
            if (currentPackage != null) {
                currentPackage.gameSettings = settings;
                showSaveStatus(true);
            }
        });
    }

    private void setupResetButton() {
        binding.buttonOne.setOnClickListener(v -> {
            // Asks for confirmation first because the reset overwrites every edited value at once.
            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                    .setTitle(getString(2131887993))
                    .setMessage(getString(2131887994))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(2131888007), (dialogInterface, i) -> {
                        // resetToDefaults changes settings in place. Re-running every section
                        // afterwards is needed, or the widgets would keep showing the old values.
                        settings.resetToDefaults();
                        setupAllSections();
                    })
                    .setNegativeButton(getString(2131888000), null)
                    .show();
        });
    }

    /**
     * Each section reads from settings, so settings must be assigned before this runs. It is
     * called again after a reset and registers fresh listeners on the same widgets.
     */
    private void setupAllSections() {
        setupCountInputs();
        setupCapacityInput();
        setupDamageInput();
        setupSpeedInput();
        setupScaleInput();
        setupHealingInputs();
        setupTimingInputs();
        setupSoulSection();
        setupLimitInputs();
        setupToggles();
    }

    /**
     * numericEight edits playerMaxHp and numericTen edits playerStartHp, each limited to 1..9999
     * on the widget.
     */
    private void setupCountInputs() {
        binding.numericEight.setEditTextValue(String.valueOf(settings.playerMaxHp));
        binding.numericEight.setMaxValue(9999);
        binding.numericEight.setMinValue(1);
        // The listener does no clamping of its own. Text that does not parse falls back to 200;
        // for example empty text makes parseInt throw NumberFormatException, so playerMaxHp
        // becomes 200.
        binding.numericEight.setOnTextChangedListener(text -> {
            try {
                settings.playerMaxHp = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.playerMaxHp = 200;
            }
        });


        binding.numericTen.setEditTextValue(String.valueOf(settings.playerStartHp));
        binding.numericTen.setMaxValue(9999);
        binding.numericTen.setMinValue(1);
        binding.numericTen.setOnTextChangedListener(text -> {
            try {
                settings.playerStartHp = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.playerStartHp = 200;
            }
        });
    }

    /**
     * Binds numericNine to playerMoveSpeed with a widget range of 0..999; text that does not parse
     * falls back to 85.
     */
    private void setupCapacityInput() {
        binding.numericNine.setEditTextValue(String.valueOf(settings.playerMoveSpeed));
        binding.numericNine.setMaxValue(999);
        binding.numericNine.setMinValue(0);
        binding.numericNine.setOnTextChangedListener(text -> {
            try {
                settings.playerMoveSpeed = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.playerMoveSpeed = 85;
            }
        });
    }

    /**
     * playerHitBoxModifier may be negative (widget minimum -14). parseInt accepts a leading minus,
     * so "-5" is stored as -5, while a lone "-" fails and stores the fallback -3.
     */
    private void setupDamageInput() {
        binding.numericSix.setEditTextValue(String.valueOf(settings.playerHitBoxModifier));
        binding.numericSix.setMaxValue(100);
        binding.numericSix.setMinValue(-14);
        binding.numericSix.setOnTextChangedListener(text -> {
            try {
                settings.playerHitBoxModifier = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.playerHitBoxModifier = -3;
            }
        });
    }

    /**
     * Binds numericSeven to playerMaxInvulnerableFrames, range 0..999; unparseable text falls back
     * to 30.
     */
    private void setupSpeedInput() {
        binding.numericSeven.setEditTextValue(String.valueOf(settings.playerMaxInvulnerableFrames));
        binding.numericSeven.setMaxValue(999);
        binding.numericSeven.setMinValue(0);
        binding.numericSeven.setOnTextChangedListener(text -> {
            try {
                settings.playerMaxInvulnerableFrames = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.playerMaxInvulnerableFrames = 30;
            }
        });
    }

    private void setupScaleInput() {
        // String.valueOf on a float gives text such as "1.0". The listener uses parseFloat and
        // falls back to 1.0f for the scale.
        binding.decimalTwo.setEditTextValue(String.valueOf(settings.soulSizeScale));
        binding.decimalTwo.setMaxValue(10.0f);
        binding.decimalTwo.setMinValue(0.1f);
        binding.decimalTwo.setOnTextChangedListener(text -> {
            try {
                settings.soulSizeScale = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                settings.soulSizeScale = 1.0f;
            }
        });
    }

    /**
     * Binds combatAttackDamage (fallback 200), combatAttackMultiplier (float, fallback 2.0f) and
     * the reverseDamageMeter switch.
     */
    private void setupTimingInputs() {
        binding.numericOne.setEditTextValue(String.valueOf(settings.combatAttackDamage));
        binding.numericOne.setMaxValue(99999);
        binding.numericOne.setMinValue(1);
        binding.numericOne.setOnTextChangedListener(text -> {
            try {
                settings.combatAttackDamage = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.combatAttackDamage = 200;
            }
        });

        binding.decimalOne.setEditTextValue(String.valueOf(settings.combatAttackMultiplier));
        binding.decimalOne.setMaxValue(1000.0f);
        binding.decimalOne.setMinValue(0.1f);
        binding.decimalOne.setOnTextChangedListener(text -> {
            try {
                settings.combatAttackMultiplier = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                settings.combatAttackMultiplier = 2.0f;
            }
        });

        // setChecked runs before the listener is attached, so the initial state is not written
        // back through it.
        binding.switchOne.setChecked(settings.reverseDamageMeter);
        binding.switchOne.setCheckedChangeListener(isChecked -> {
            settings.reverseDamageMeter = isChecked;
        });
    }

    /**
     * Binds healingItems (fallback 2) and healingPerItem (fallback 100), both with a widget range
     * of 0..9999.
     */
    private void setupHealingInputs() {
        binding.numericFive.setEditTextValue(String.valueOf(settings.healingItems));
        binding.numericFive.setMaxValue(9999);
        binding.numericFive.setMinValue(0);
        binding.numericFive.setOnTextChangedListener(text -> {
            try {
                settings.healingItems = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.healingItems = 2;
            }
        });

        binding.numericFour.setEditTextValue(String.valueOf(settings.healingPerItem));
        binding.numericFour.setMaxValue(9999);
        binding.numericFour.setMinValue(0);
        binding.numericFour.setOnTextChangedListener(text -> {
            try {
                settings.healingPerItem = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.healingPerItem = 100;
            }
        });
    }

    /**
     * Each switch copies its checked state straight into the matching debug flag.
     */
    private void setupToggles() {
        binding.switchThree.setChecked(settings.debugVariables);
        binding.switchThree.setCheckedChangeListener(isChecked -> {
            settings.debugVariables = isChecked;
        });

        binding.switchFour.setChecked(settings.debugVariablesShowSystem);
        binding.switchFour.setCheckedChangeListener(isChecked -> {
            settings.debugVariablesShowSystem = isChecked;
        });
    }

    /**
     * Binds soul armor, big-shot and color-override flags, then the soul spinner and the color
     * button that share selectedSoul and colorHex.
     */
    private void setupSoulSection() {
        binding.switchFive.setChecked(settings.disableSoulArmor);
        binding.switchFive.setCheckedChangeListener(isChecked -> {
            settings.disableSoulArmor = isChecked;
        });

        binding.switchTwo.setChecked(settings.bigShotEnabled);
        binding.switchTwo.setCheckedChangeListener(isChecked -> {
            settings.bigShotEnabled = isChecked;
        });

        // bigShotDamage has a widget range of 1..999 and falls back to 2 on unparseable text.
        binding.numericTwo.setEditTextValue(String.valueOf(settings.bigShotDamage));
        binding.numericTwo.setMinValue(1);
        binding.numericTwo.setMaxValue(999);
        binding.numericTwo.setOnTextChangedListener(text -> {
            try {
                settings.bigShotDamage = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.bigShotDamage = 2;
            }
        });

        binding.switchSix.setChecked(settings.soulColorOverrideEnabled);
        binding.switchSix.setCheckedChangeListener(isChecked -> {
            settings.soulColorOverrideEnabled = isChecked;
        });
        // The initial position comes from selectedSoul's id, so after a reset the spinner reopens
        // on the soul that was chosen before.
        CustomSpinnerCompat.populateSpinner(getContext(), binding.spinner.getSpinner(), SoulColor.getAllUsableSoulColors(), EnumHelper.indexOfId(SoulColor.class, selectedSoul.getId()),
                option -> {
                    selectedSoul = EnumHelper.findByTitle(SoulColor.class, option);
                    // A saved override wins. With no entry (get returns null) or an empty string,
                    // the soul's palette color is formatted instead; for example a soul never
                    // picked in the dialog shows its palette color.
                    colorHex = settings.soulColorOverrides.get(selectedSoul);
                    if (colorHex == null || colorHex.isEmpty()) {
                        colorHex = String.format("#%06X", SoulRenderer.ColorPalette.colorOf(selectedSoul));
                    }
                    // The divider acts as a swatch for the current soul's color.
                    binding.divider.setBackgroundTintList(ColorStateList.valueOf(ColorParser.parseColor(colorHex)));
                });
        binding.titledButton.getButton().setOnClickListener(view -> {
            // The dialog starts from the current colorHex. On OK, ColorPickListener updates
            // colorHex, the override map and the divider; cancel changes nothing.
            yuku.ambilwarna.AmbilWarnaDialog colorlist = new yuku.ambilwarna.AmbilWarnaDialog(requireContext(), ColorParser.parseColor(colorHex), new ColorPickListener(this));
            colorlist.show();
        });
    }

    private void setupLimitInputs() {
        // bossArmor has no min or max set on its widget; unparseable text stores 0.
        binding.numericThree.setEditTextValue(String.valueOf(settings.bossArmor));
        binding.numericThree.setOnTextChangedListener(text -> {
            try {
                settings.bossArmor = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                settings.bossArmor = 0;
            }
        });

        // The message text is stored as typed with no parsing, so it has no fallback; the widget
        // caps it at 20 characters.
        binding.textInput.setEditTextValue(settings.bossArmorDamageZeroMessage);
        binding.textInput.setMaxLength(20);
        binding.textInput.setOnTextChangedListener(text -> {
            settings.bossArmorDamageZeroMessage = text;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = NumericSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Passes the file location through the arguments bundle, which onViewCreated reads back.
     */
    public static CustomEntitySettingsFragment newInstance(String file_location) {
        CustomEntitySettingsFragment fragment = new CustomEntitySettingsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_LOCATION, file_location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // analytics is assigned in onViewCreated, which runs before onResume.
        analytics.setCurrentScreen(getActivity(),"MainActivity", "CustomEntityGameSettingsFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // The "" default covers a missing key. Both a missing and an empty location leave
        // entityFileName with whatever value it already had.
        if (getArguments() != null && !getArguments().getString(KEY_FILE_LOCATION, "").equals("")) {
            entityFileName = getArguments().getString(KEY_FILE_LOCATION);
        }
        currentPackage = loadPackageOrReset();
        // A package with no settings gets new ones, adjusted by applyDifficulty for the package's
        // hpAndHealsMode.
        if (currentPackage.gameSettings == null) {
            currentPackage.gameSettings = new PlayerSettings();
            currentPackage.gameSettings.applyDifficulty(currentPackage.hpAndHealsMode);
        }
        // settings aliases the package's object rather than holding a separate copy, so every
        // listener edit changes the package's settings directly.
        settings = currentPackage.gameSettings;
        setupBackButton();
        setupSaveButton();
        setupResetButton();
        // Runs after settings is assigned, because every section reads from it.
        setupAllSections();
    }

    // Accessors used by ColorPickListener
    static String getColorHex(CustomEntitySettingsFragment fragment) {
        return fragment.colorHex;
    }

    static SoulColor getSelectedSoul(CustomEntitySettingsFragment fragment) {
        return fragment.selectedSoul;
    }

    static PlayerSettings getSettings(CustomEntitySettingsFragment fragment) {
        return fragment.settings;
    }

    static void setColorHex(CustomEntitySettingsFragment fragment, String hex) {
        // Only replaces the string; the caller is responsible for retinting the divider.
        fragment.colorHex = hex;
    }
}
