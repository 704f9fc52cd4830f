/*
 * Settings screen for one custom attack inside a boss file. onViewCreated reads the file location
 * and attack id from the arguments and lets the base class load the file and select the edited
 * attack into currentEditor. It then wires each widget so that its listener writes straight into
 * currentEditor. Nothing reaches disk until save or export. Save adds the attack to the file's
 * list when it is not already there and writes the whole boss file. Export writes only this attack
 * as JSON to a sibling path. Preview and publish hand off to editorListener, and publish requires
 * an earlier save.
 */
package app.dranevel;

import app.ui.binding.CustomAttackSettingsBinding;

import app.layer.DrawLayer;

import app.geom.SoulColor;

import app.geom.YellowSoulDirection;

import app.combat.AttackAxis;
import app.combat.Direction;
import app.combat.PickerConfig;

import app.enums.EnumHelper;

import app.entity.EntityConstants;

import app.enemy.EnemyType;

import custom.attack.DraneVelState;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.projectile.types.BoxHeightFunction;
import app.projectile.types.BoxWidthFunction;

public class CustomAttackSettingsFragment extends CustomAttackFragmentBase {

    /**
     * Null between onDestroyView and the next onCreateView; every setup method assumes it is set.
     */
    private CustomAttackSettingsBinding binding;
    /**
     * fileLocation is the boss file that save writes; attackFileLocation is the path that the
     * export button writes a single attack to.
     */
    private String fileLocation, attackFileLocation;
    /**
     * Starts as the id from the arguments and is then replaced by the id of the attack
     * selectEditor picked, so save and publish refer to the attack being edited.
     */
    private UUID attackId;
    private boolean attackSaved;

    /**
     * Binds the purple-soul section to currentEditor.purpleSoulConfig, creating a default config
     * when the attack has none so the widgets below never read null; each listener writes into
     * that config object directly.
     */
    private void bindPurpleSoulSettings() {
        if (currentEditor.purpleSoulConfig == null) {
            currentEditor.purpleSoulConfig = PickerConfig.create();
        }
        final PickerConfig config = currentEditor.purpleSoulConfig;
        final var purpleSoulBinding = binding.optionsBinding.purpleSoulBinding;

        final var editText = purpleSoulBinding.numericButtonsEdit;
        // The widget limits the count to 1 through 99, and text that fails to parse keeps the last
        // count.
        editText.setMinValue(1);
        editText.setMaxValue(99);
        editText.setEditTextValue(String.valueOf(config.count));
        editText.setOnTextChangedListener(value -> {
            try {
                config.count = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        });

        setupSpinner(
                purpleSoulBinding.firstSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(AttackAxis.class),
                EnumHelper.indexOfId(AttackAxis.class, config.orientation.getId()),
                value -> {
                    // An unknown title falls back to HORIZONTAL, and the direction spinner is
                    // rebuilt because the allowed directions depend on the axis.
                    config.orientation = EnumHelper.findByTitleOrDefault(
                            AttackAxis.class, value, AttackAxis.HORIZONTAL);
                    setupMoveDirectionSpinner(config);
                }
        );

        purpleSoulBinding.decimalEdit.setMinValue(0f);
        purpleSoulBinding.decimalEdit.setEditTextValue(String.valueOf(config.flickSpeed));
        // As with the count, text that fails to parse keeps the last flick speed; only a minimum
        // of 0 is set, with no maximum.
        purpleSoulBinding.decimalEdit.setOnTextChangedListener(value -> {
            try {
                config.flickSpeed = Float.parseFloat(value);
            } catch (NumberFormatException ignored) {
            }
        });

        setupMoveDirectionSpinner(config);
    }

    private void bindSaveAttackButton() {
        binding.fourthButton.setOnClickListener(view -> saveAttack());
    }

    private void setupSoulColorSection() {
        updateSoulColorVisibility(currentEditor.soulColor);
        // The help button shows a dialog with the getSaveDialogTitle and getSaveDialogMessage text
        // and a single dismiss button.
        binding.optionsBinding.soulColorHelpButton.getButton().setOnClickListener((v) -> {
            new AlertDialog.Builder(getContext())
                    .setTitle(getSaveDialogTitle())
                    .setMessage(getSaveDialogMessage())
                    .setIcon(R.drawable.help)
                    .setNegativeButton(getString(R.string.continue_text), null)
                    .show();
        });
    }

    private void setupSoulColorSpinner() {
        setupSpinner(
                binding.optionsBinding.soulColor.getSpinner(),
                SoulColor.getSelectableSoulColors(),
                findSoulColorIndex(currentEditor.soulColor.getId()),
                value -> {
                    currentEditor.soulColor = EnumHelper.findByTitle(SoulColor.class, value);
                    updateSoulColorVisibility(currentEditor.soulColor);
                    // Choosing green offers to put custom sprites behind the box, unless the
                    // override is already on and set to BEHIND_BOX; answering no leaves the layer
                    // settings as they were.
                    if (currentEditor.soulColor == SoulColor.GREEN) {
                        if (!currentEditor.spriteDrawLayerOverrideEnabled || currentEditor.spriteDrawLayerOverride != DrawLayer.BEHIND_BOX) {
                            showSpriteLayerDialog();
                        }
                    }
                }
        );
    }

    private void bindPublishButton() {
        binding.optionsBinding.publishButton.setOnClickListener(view -> {
            // The spawner list finds the attack in the file, so it must be saved first.
            // saveAttack clears editorIsNew.
            if (editorIsNew) {
                messenger.onStringAdded(getString(R.string.must_save_first));
                return;
            }

            if (editorListener != null)
                editorListener.onSpawnerListRequested(fileLocation, attackId);
        });
    }

    private void setupSpriteDrawLayerSection() {
        // Initial visibility comes from the stored flag; after that, the toggle keeps the flag and
        // the layer spinner's visibility in step.
        updateSpriteLayerVisibility(currentEditor.spriteDrawLayerOverrideEnabled);
        binding.optionsBinding.spriteDrawLayerToggle.setChecked(currentEditor.spriteDrawLayerOverrideEnabled);
        binding.optionsBinding.spriteDrawLayerToggle.setCheckedChangeListener((checked) -> {
            currentEditor.spriteDrawLayerOverrideEnabled = checked;
            updateSpriteLayerVisibility(checked);
        });

        setupSpinner(
                binding.optionsBinding.spriteDrawLayer.getSpinner(),
                EnumHelper.getVisibleTitles(DrawLayer.class),
                EnumHelper.indexOfId(DrawLayer.class, currentEditor.spriteDrawLayerOverride.getId()),
                value -> {
                    DrawLayer drawLayer = EnumHelper.findByTitle(DrawLayer.class, value);
                    currentEditor.spriteDrawLayerOverride = drawLayer;
                }
        );
    }

    private void setupYellowSoulDirectionSpinner() {
        setupSpinner(
                binding.optionsBinding.yellowSoulDirection.getSpinner(),
                EnumHelper.getVisibleTitles(YellowSoulDirection.class),
                EnumHelper.indexOfId(YellowSoulDirection.class, currentEditor.yellowSoulColorDirection.getId()),
                value -> {
                    YellowSoulDirection direction = EnumHelper.findByTitle(YellowSoulDirection.class, value);
                    currentEditor.yellowSoulColorDirection = direction;
                }
        );
    }

    /**
     * Returns NONE followed by the two directions across the axis: HORIZONTAL gives NONE, UP,
     * DOWN, and any other axis gives NONE, LEFT, RIGHT. NONE therefore always sits at index 0.
     */
    private static List buildMoveDirectionTitles(AttackAxis orientation) {
        List values = new ArrayList();
        values.add(Direction.NONE.getTitle());

        if (orientation == AttackAxis.HORIZONTAL) {
            values.add(Direction.UP.getTitle());
            values.add(Direction.DOWN.getTitle());
        } else {
            values.add(Direction.LEFT.getTitle());
            values.add(Direction.RIGHT.getTitle());
        }

        return values;
    }

    // Deep copy through a JSON round trip
    private CustomDraneVel cloneDraneVel(CustomDraneVel draneVel) {
        // Null in gives null out; the preview button treats a null copy as a failure and logs it.
        if (draneVel == null) return null;

        String attackJson = FileStorage.attackToJson(draneVel);
        return FileStorage.parseDraneVel(attackJson);
    }

    /**
     * Maps each selectable title back to its SoulColor and returns the position of the first one
     * whose id matches. An id outside the selectable list gives 0, so the spinner then shows the
     * first entry.
     */
    private int findSoulColorIndex(int soulColorId) {
        int index = 0;
        for (String color : SoulColor.getSelectableSoulColors()) {
            if (EnumHelper.findByTitle(SoulColor.class, color).getId() == soulColorId) {
                return index;
            }
            index++;
        }

        return 0;
    }

    private String getSaveDialogTitle() {
        return getString(R.string.save_attack_title);
    }

    private String getSaveDialogMessage() {
        return getString(R.string.save_attack_message);
    }

    /**
     * Both values travel as strings in the arguments, and onViewCreated treats an empty string as
     * absent.
     */
    public static CustomAttackSettingsFragment newInstance(String fileLocation, String uuid) {
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        args.putString(ARG_ATTACKS_ID, uuid);
        CustomAttackSettingsFragment fragment = new CustomAttackSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks whether to turn the sprite layer override on at BEHIND_BOX. On yes it updates
     * currentEditor and then sets the toggle, the layer spinner's visibility and its selection to
     * match, because those widgets were bound earlier and would otherwise still show the old
     * values.
     */
    private void showSpriteLayerDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.insert_custom_sprite)
                .setMessage(R.string.insert_custom_sprite_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    currentEditor.spriteDrawLayerOverrideEnabled = true;
                    currentEditor.spriteDrawLayerOverride = DrawLayer.BEHIND_BOX;

                    binding.optionsBinding.spriteDrawLayerToggle.setChecked(true);
                    updateSpriteLayerVisibility(true);
                    binding.optionsBinding.spriteDrawLayer.getSpinner().setSelection(EnumHelper.indexOfId(DrawLayer.class, DrawLayer.BEHIND_BOX.getId()));
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Rebuilds the direction spinner for the config's orientation. A direction missing from the
     * new list is reset to NONE. For example, switching to a vertical axis while UP is chosen
     * leaves only NONE, LEFT, RIGHT, so the direction becomes NONE at index 0. Math.max keeps a -1
     * from indexOf out of setSelection.
     */
    private void setupMoveDirectionSpinner(PickerConfig config) {
        final List values = buildMoveDirectionTitles(config.orientation);

        if (!values.contains(config.direction.getTitle())) {
            config.direction = Direction.NONE;
        }

        int index = Math.max(0, values.indexOf(config.direction.getTitle()));
        setupSpinner(
                binding.optionsBinding.purpleSoulBinding.secondSpinner.getSpinner(),
                values,
                index,
                value -> {
                    // An unknown title maps to NONE, and the flick-speed field is then shown or
                    // hidden to match.
                    config.direction = EnumHelper.findByTitleOrDefault(
                            Direction.class, value, Direction.NONE);
                    updateDirectionSliderVisibility(config);
                }
        );

        // Also run once here, so the field matches the starting direction before any selection is
        // made.
        updateDirectionSliderVisibility(config);
    }

    /**
     * Adds currentEditor to the file only when findEditor finds no attack for attackId, or finds
     * one whose attackId is null. An attack already in the list is edited in place and not added a
     * second time, and then the whole boss file is written.
     */
    private void saveAttack() {
        CustomDraneVel attack = findEditor(attackId);
        if (attack == null || attack.attackId == null) {
            attackFile.customAttacks.add(currentEditor);
        }

        // Cleared before the write result is known, which unlocks the publish button from this
        // point on.
        editorIsNew = false;
        showSaveResult();
    }

    private void showSaveResult() {
        // Writes the whole attackFile, not only this attack, to the boss file location and reports
        // the outcome through messenger.
        final boolean success = FileStorage.saveBossData(getContext(), attackFile, fileLocation);
        if (success) {
            messenger.onStringAdded(getString(R.string.attack_saved));
        } else {
            messenger.onStringAdded(getString(2131888004));
        }
    }

    /**
     * Hides all colour-specific controls first and then shows only those for the chosen colour.
     * Yellow gets the direction spinner and the help button, green gets the eight-directions
     * toggle, and purple gets its settings block. Any other colour shows none of them.
     */
    private void updateSoulColorVisibility(SoulColor soulColor) {
        binding.optionsBinding.yellowSoulDirection.setVisibility(View.GONE);
        binding.optionsBinding.soulColorHelpButton.setVisibility(View.GONE);
        binding.optionsBinding.greenSoulEightDirectionsToggle.setVisibility(View.GONE);
        binding.optionsBinding.purpleSoulBinding.getRoot().setVisibility(View.GONE);

        if (soulColor == SoulColor.YELLOW) {
            binding.optionsBinding.soulColorHelpButton.setVisibility(View.VISIBLE);
            binding.optionsBinding.yellowSoulDirection.setVisibility(View.VISIBLE);
        }
        if (soulColor == SoulColor.GREEN) {
            binding.optionsBinding.greenSoulEightDirectionsToggle.setVisibility(View.VISIBLE);
        }
        if (soulColor == SoulColor.PURPLE) {
            binding.optionsBinding.purpleSoulBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void updateDirectionSliderVisibility(PickerConfig config) {
        // The flick-speed field is shown only when a direction other than NONE is chosen.
        final boolean showSlider = config.direction != Direction.NONE;
        binding.optionsBinding.purpleSoulBinding.decimalEdit.setVisibility(
                showSlider ? View.VISIBLE : View.GONE);
    }

    private void updateSpriteLayerVisibility(boolean enabled) {
        binding.optionsBinding.spriteDrawLayer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void setupBoxHeightSpinner() {
        setupSpinner2(
                binding.optionsBinding.boxHeight.getSpinner(),
                EnumHelper.getVisibleTitles(BoxHeightFunction.class),
                EnumHelper.indexOfId(BoxHeightFunction.class, currentEditor.boxSizeHeightFunction.getId()),
                value -> {
                    currentEditor.boxSizeHeightFunction = EnumHelper.findByTitle(BoxHeightFunction.class, value);
                }
        );
    }

    /**
     * Fills the spinner with items through an ArrayAdapter, selects selectedIndex, and passes the
     * chosen item's text to onItemSelected; onNothingSelected does nothing, so the field keeps its
     * value.
     */
    private void setupSpinner2(Spinner spinner, List items, int selectedIndex, NameCallback onItemSelected) {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedValue = parent.getItemAtPosition(position).toString();
                onItemSelected.onNameChosen(selectedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupBoxWidthSpinner() {
        setupSpinner2(
                binding.optionsBinding.boxWidth.getSpinner(),
                EnumHelper.getVisibleTitles(BoxWidthFunction.class),
                EnumHelper.indexOfId(BoxWidthFunction.class, currentEditor.boxSizeWidthFunction.getId()),
                value -> {
                    currentEditor.boxSizeWidthFunction = EnumHelper.findByTitle(BoxWidthFunction.class, value);
                }
        );
    }

    private void setupEndInSecondsField() {
        // The stored seconds are shown cut to a whole number, so 12.7 appears as 12.
        binding.optionsBinding.endInSecondsField.setEditTextValue("" + (int) currentEditor.endInSeconds);
        binding.optionsBinding.endInSecondsField.setOnTextChangedListener((text) -> {
            // Empty text is ignored; any other text goes through sanitizeNumber before
            // Float.parseFloat.
            if (!text.isEmpty())
                currentEditor.endInSeconds = Float.parseFloat(sanitizeNumber(text));
        });
    }

    private void setupEndWhenFinishedToggle() {
        binding.optionsBinding.endWhenFinishedToggle.setChecked(currentEditor.endWhenAllFinished);
        // Turning end-when-all-finished on sets the time limit to 0, and turning it off sets it to
        // 15 seconds; the field text is rewritten to match.
        binding.optionsBinding.endWhenFinishedToggle.setCheckedChangeListener((checked) -> {
            currentEditor.endWhenAllFinished = checked;
            currentEditor.endInSeconds = checked ? 0f : 15f;
            binding.optionsBinding.endInSecondsField.setEditTextValue("" + (int) currentEditor.endInSeconds);
        });
    }

    private void setupExportButton() {
        // Export writes only this attack's JSON to attackFileLocation, apart from the boss file
        // that save writes, and then passes that path and the attack name to onZoom.
        binding.secondButton.setOnClickListener(e -> {
            String content = FileStorage.attackToJson(currentEditor);
            FileStorage.writeAtomically(getContext(), attackFileLocation, content);
            attackSaved = true;
            if (editorListener != null) {
                editorListener.onZoom(attackFileLocation, currentEditor.name);
            }
        });
    }

    private void setupGreenSoulEightDirections() {
        // Visibility is refreshed here too; setupSoulColorSection repeats the same call later in
        // onViewCreated.
        updateSoulColorVisibility(currentEditor.soulColor);
        binding.optionsBinding.greenSoulEightDirectionsToggle.setChecked(currentEditor.greenSoulEightDirections);
        binding.optionsBinding.greenSoulEightDirectionsToggle.setCheckedChangeListener((checked) -> {
            currentEditor.greenSoulEightDirections = checked;
        });
    }

    private void setupCutSceneToggle() {
        binding.optionsBinding.cutSceneToggle.setChecked(currentEditor.isCutScene);
        binding.optionsBinding.cutSceneToggle.setCheckedChangeListener((checked) -> {
            currentEditor.isCutScene = checked;
            // The skip toggle applies only to cut scenes, so its visibility follows this toggle's
            // state.
            if (checked) {
                binding.optionsBinding.canSkipToggle.setVisibility(View.VISIBLE);
            } else {
                binding.optionsBinding.canSkipToggle.setVisibility(View.GONE);
            }
        });
    }

    private void setupCanSkipToggle() {
        // Hidden by default and shown only when the stored attack is a cut scene, matching what
        // the cut-scene toggle does on change.
        binding.optionsBinding.canSkipToggle.setVisibility(View.GONE);
        if (currentEditor.isCutScene)
            binding.optionsBinding.canSkipToggle.setVisibility(View.VISIBLE);
        binding.optionsBinding.canSkipToggle.setChecked(currentEditor.canSkip);
        binding.optionsBinding.canSkipToggle.setCheckedChangeListener((checked) -> {
            currentEditor.canSkip = checked;
        });
    }

    private void setupNameField() {
        binding.optionsBinding.nameField.setEditTextValue(currentEditor.name);
        binding.optionsBinding.nameField.setOnTextChangedListener((text) -> {
            // Empty text is ignored, so clearing the field keeps the last non-empty name.
            if (!text.isEmpty())
                currentEditor.name = text;
        });
    }

    private void setupPreviewButton() {
        binding.thirdButton.setOnClickListener(view -> {
            // The preview gets a JSON copy, so later edits to currentEditor do not change it.
            DraneVelState.editor = cloneDraneVel(currentEditor);
            // DraneVelState.text is set to fileLocation inline, and the host enemy is looked up
            // from that same path.
            DraneVelState.host = EntityConstants.getEnemyByPath(DraneVelState.text = fileLocation);

            // A null copy falls back to the generic custom-entity host and is logged to
            // Crashlytics with the file location; the preview is still requested afterwards.
            if (DraneVelState.editor == null) {
                DraneVelState.host = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM;
                FirebaseCrashlytics.getInstance().log("Preview attack is null, fileLocation was" + fileLocation);
                FirebaseCrashlytics.getInstance().recordException(new Exception("Preview attack is null, fileLocation was" + fileLocation));
            }

            if (editorListener != null)
                editorListener.onEnemyPreviewRequested();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        if (getArguments() != null) {
            // A missing or empty argument leaves the field null, and that null is what
            // loadAttackFile and selectEditor then receive.
            if (!getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
                fileLocation = getArguments().getString(ARG_FILE_LOCATION);
                // The attack file sits next to the boss file
                attackFileLocation = fileLocation.replace("custom", "customattack");
            }

            if (!getArguments().getString(ARG_ATTACKS_ID, "").equals("")) {
                // UUID.fromString throws IllegalArgumentException for a non-empty string that is
                // not a valid UUID.
                attackId = UUID.fromString(getArguments().getString(ARG_ATTACKS_ID));
            }
        }

        // The order matters: the file must be loaded before an attack can be selected, and
        // currentEditor must be set before any setup method below reads it.
        loadAttackFile(fileLocation);
        selectEditor(attackId);
        // Taken from the selected attack, so save and publish have an id even when none was passed
        // in.
        attackId = currentEditor.id();

        bindPublishButton();
        bindSaveAttackButton();
        bindBackButton(binding.firstButton);
        setupExportButton();
        setupPreviewButton();
        setupSoulColorSpinner();
        setupGreenSoulEightDirections();
        bindPurpleSoulSettings();
        setupSpriteDrawLayerSection();
        setupNameField();
        setupEndInSecondsField();
        setupEndWhenFinishedToggle();
        setupBoxWidthSpinner();
        setupBoxHeightSpinner();
        setupCutSceneToggle();
        setupCanSkipToggle();
        setupSoulColorSection();
        setupYellowSoulDirectionSpinner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CustomAttackSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }
}
