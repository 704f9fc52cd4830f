/*
 * Edits one top-level menu option: its built-in type, label, direct-action switch, and visibility
 * and enabled conditions. The option is found by id in the loaded package, and the controls write
 * straight into that object as they change. Conditions are edited on another screen and handed
 * over through the static BehaviourConditionFragment.editingCondition field; the two flags here
 * record which condition is out for editing, and onResume writes the result back. updateVisibility
 * shows or hides the list, switch and preset controls based on the chosen type.
 */
package app.attack.editor;

import game.battle.ActionType;

import app.ui.binding.MenuOptionEditorBinding;

import app.dranevel.BehaviourConditionFragment;

import app.backgrounds.editor.BaseEntityFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import app.boss.CombatAction;
import app.boss.CustomAttack;

import com.evsatec.soundtest.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Edits top-level menu options and their selection behaviour.
 */
public class BehaviourEditorFragment extends BaseEntityFragment {
    private MenuOptionEditorBinding binding;
    private UUID menuItemId;
    private CombatAction behaviour;
    /**
     * True when the visibility condition is out for editing, false for the enabled condition.
     */
    private boolean editingFirstCondition;
    /**
     * Set when a condition editor is opened and cleared once its result is written back in
     * onResume.
     */
    private boolean conditionPending;

    /**
     * Finds the top-level menu option.
     */
    private CombatAction findMenuItem(UUID id) {
        // A package without a menu config yields null, which stops setup in onViewCreated.
        if (currentPackage.menuConfig == null) {
            return null;
        }
        for (CombatAction entry : currentPackage.menuConfig) {
            if (entry.actionId != null && entry.actionId.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Creates fragment arguments for one option.
     */
    public static BehaviourEditorFragment newInstance(String fileName, UUID menuId) {
        BehaviourEditorFragment fragment = new BehaviourEditorFragment();
        Bundle args = new Bundle();
        args.putString("FileLocation", fileName);
        // menuId must not be null, since toString is called on it.
        args.putString("MenuItemId", menuId.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = MenuOptionEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle state) {
        super.onViewCreated(view, state);
        if (getArguments() != null) {
            entityFileName = getArguments().getString("FileLocation", "");
            String menuIdString = getArguments().getString("MenuItemId");
            // Without an option id nothing can be looked up, so setup stops here.
            if (menuIdString == null) {
                return;
            }
            menuItemId = UUID.fromString(menuIdString);
        }
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }
        behaviour = findMenuItem(menuItemId);
        if (behaviour == null) {
            return;
        }
        // The type spinner is set up before the name field and before updateVisibility, which both
        // read the type chosen by then.
        setupDoneButton();
        setupTypeSpinner();
        setupNameField();
        setupCheckbox();
        setupModeButtons();
        setupSelectButton();
        setupPresetButton();
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after one of the condition buttons was used and the editor left a condition in
        // the static field. If the field is null on return, nothing is written and the flag stays
        // set.
        if (conditionPending && BehaviourConditionFragment.editingCondition != null) {
            if (editingFirstCondition) {
                behaviour.visibilityCondition = BehaviourConditionFragment.editingCondition;
            } else {
                behaviour.enabledCondition = BehaviourConditionFragment.editingCondition;
            }
            // Clearing the static field and the flag keeps a later resume from applying the same
            // result twice.
            BehaviourConditionFragment.editingCondition = null;
            conditionPending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null && behaviour != null) {
            // Writes the label from the text field back to the option before the save status is
            // shown.
            behaviour.label = binding.editText.getEditTextValue();
        }
        showSaveStatus(false);
    }

    /**
     * Opens visibility and enabled condition editors.
     */
    private void setupModeButtons() {
        binding.fifthButton.setOnClickListener(v -> {
            // The fifth button edits the visibility condition. The current condition is placed in
            // the static field for the editor to start from.
            editingFirstCondition = true;
            conditionPending = true;
            BehaviourConditionFragment.editingCondition = behaviour.visibilityCondition;
            // The condition editor is told to hide its position section for both condition kinds.
            BehaviourConditionFragment.hidePositionSection = true;
            if (actionHandler != null) {
                actionHandler.onBehaviourConditionRequested();
            }
        });

        binding.thirdButton.setOnClickListener(v -> {
            // The third button edits the enabled condition, using the same handoff.
            editingFirstCondition = false;
            conditionPending = true;
            BehaviourConditionFragment.editingCondition = behaviour.enabledCondition;
            BehaviourConditionFragment.hidePositionSection = true;
            if (actionHandler != null) {
                actionHandler.onBehaviourConditionRequested();
            }
        });
    }

    /**
     * Configures the built-in behaviour spinner.
     */
    private void setupTypeSpinner() {
        // Spinner positions match indexes in this list, so positions and types are looked up by
        // the same index.
        final List<ActionType> types = ActionType.getUserSelectableTypes();
        List<String> names = new ArrayList<>();
        for (ActionType type : types) {
            names.add(type.name());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.bottom_center_spinner, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.getSpinner().setAdapter(adapter);

        if (behaviour.builtInType != null) {
            // A stored type that is not in the user-selectable list leaves the spinner at its
            // default position.
            int index = types.indexOf(behaviour.builtInType);
            if (index >= 0) {
                binding.spinner.getSpinner().setSelection(index);
            }
        }

        binding.spinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first layout reports the preset position without any user action; it keeps a
            // stored type and gives an option without one the type shown.
            private int layoutPosition = behaviour.builtInType != null
                    ? binding.spinner.getSpinner().getSelectedItemPosition() : AdapterView.INVALID_POSITION;

            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                boolean fromLayout = position == layoutPosition;
                // Only the first callback is compared with layoutPosition; after it, every
                // selection counts as a user choice.
                layoutPosition = AdapterView.INVALID_POSITION;
                if (fromLayout) {
                    return;
                }
                ActionType selected = types.get(position);
                // With no stored type, oldName is empty, so an empty label is treated as still
                // following the type.
                String oldName = behaviour.builtInType != null ? behaviour.builtInType.name() : "";
                behaviour.builtInType = selected;
                // The label follows the type name unless the user has typed a different label. For
                // example, label "ACT" with type ACT becomes "ITEM" when ITEM is picked, but a
                // label such as "Attack!" stays.
                if (behaviour.label == null || behaviour.label.isEmpty() || behaviour.label.equals(oldName)) {
                    behaviour.label = selected.name();
                    binding.editText.setEditTextValue(behaviour.label);
                }
                updateVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Connects option label editing.
     */
    private void setupNameField() {
        binding.editText.setEditTextValue(behaviour.label != null ? behaviour.label : "");
        // Each text change updates the label right away; onPause writes it again from the field.
        binding.editText.setOnTextChangedListener(text -> behaviour.label = text);
    }

    /**
     * Connects the direct action option.
     */
    private void setupCheckbox() {
        binding.switchCompat.setChecked(behaviour.directAction);
        binding.switchCompat.setCheckedChangeListener(checked -> behaviour.directAction = checked);
    }

    /**
     * Wires the select button to the handler.
     */
    private void setupSelectButton() {
        binding.fourthButton.setOnClickListener(v -> {
            if (actionHandler != null) {
                // Opens the action list for this option.
                actionHandler.onActionListRequested(entityFileName, menuItemId);
            }
        });
    }

    /**
     * Wires the done button to the handler.
     */
    private void setupDoneButton() {
        binding.secondButton.setOnClickListener(v -> {
            if (actionHandler != null) {
                actionHandler.onVisible();
            }
        });
    }

    /**
     * Replaces the option's actions with the presets of its type after confirmation.
     */
    private void setupPresetButton() {
        binding.button.setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.confirm_delete_title))
                .setMessage(getString(R.string.confirm_preset_actions_message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.confirm_delete_button_confirm), (dialog, which) -> {
                    List<CustomAttack> presets = null;
                    // Only ACT, ITEM and MERCY have presets. Any other type leaves presets null,
                    // and confirming changes nothing.
                    if (behaviour.builtInType == ActionType.ACT) {
                        presets = CombatAction.createCheckOptions();
                    } else if (behaviour.builtInType == ActionType.ITEM) {
                        presets = CombatAction.createHealItems();
                    } else if (behaviour.builtInType == ActionType.MERCY) {
                        presets = CombatAction.createSpareFleeOptions();
                    }
                    if (presets == null) {
                        return;
                    }
                    // The option's actions are replaced in place, not merged, so every action
                    // added before is lost.
                    behaviour.subEntries.clear();
                    behaviour.subEntries.addAll(presets);
                    showSaveStatus(true);
                })
                .setNegativeButton(getString(R.string.confirm_delete_button_cancel), null)
                .show());
    }

    /**
     * Applies behaviour-specific control visibility.
     */
    private void updateVisibility() {
        // A null type hides all three controls: the select button, the switch and the preset
        // button.
        boolean userSelectable = behaviour.builtInType != null && behaviour.builtInType.allowsCustomBehavior();
        boolean directOnly = behaviour.builtInType != null && behaviour.builtInType.isDirectActionOnly();
        boolean preset = behaviour.builtInType == ActionType.ACT
                || behaviour.builtInType == ActionType.ITEM
                || behaviour.builtInType == ActionType.MERCY;
        binding.fourthButton.setVisibility(userSelectable ? android.view.View.VISIBLE : android.view.View.GONE);
        // The direct-action switch shows only for types that allow custom behaviour and are not
        // direct-only.
        binding.switchCompat.setVisibility(userSelectable && !directOnly ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.button.setVisibility(preset ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
