/*
 * Edits one CustomAttack: its display and fallback names, priority, number of uses, turn cooldown,
 * end-turn flag and two conditions. The attack is found in the loaded package's menuConfig by a
 * menu item id and an action id taken from the fragment arguments. onViewCreated finds the attack
 * and wires the views. The text and number fields are written back only in onPause, while the
 * toggle writes through at once. Condition editing is a round trip: a button puts the current
 * condition into BehaviourConditionFragment's static editingCondition and asks the handler to open
 * it, and onResume copies the result into the chosen slot.
 */
package app.attack.editor;

import app.dranevel.BehaviourConditionFragment;
import app.backgrounds.editor.BaseEntityFragment;
import app.boss.CustomAttack;
import app.boss.CombatAction;
import app.ui.binding.NumericInputBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;

import java.util.UUID;

/**
 * Edits one CustomAttack, found by menu item id and action id. Conditions are passed to and from
 * BehaviourConditionFragment through its static fields, not through arguments.
 */
public class ConditionEditorFragment extends BaseEntityFragment {

    private UUID menuItemId;
    private UUID actionId;
    private CustomAttack branch;
    /**
     * Set by either condition button and read in onResume. It is cleared only when a non-null
     * condition comes back, so a null result leaves it set for the next resume.
     */
    private boolean conditionPending;
    private boolean editingFirstCondition; // true = first condition, false = second

    private NumericInputBinding binding;

    /**
     * Checks every menu item whose actionId equals menuItemId, not just the first, and returns the
     * first sub-entry whose uuid equals actionId. It returns null when menuConfig is null or
     * nothing matches. Without arguments the ids stay null, equals(null) is false for every entry,
     * and the result is null.
     */
    private CustomAttack findBranch() {
        if (currentPackage.menuConfig == null) return null;
        for (CombatAction mi : currentPackage.menuConfig) {
            if (mi.actionId != null && mi.actionId.equals(menuItemId)) {
                for (CustomAttack action : mi.subEntries) {
                    if (action.uuid != null && action.uuid.equals(actionId)) {
                        return action;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the built-in action of the parent menu item is direct-only.
     */
    private boolean isActionDirectOnly() {
        if (currentPackage.menuConfig == null) return false;
        for (CombatAction mi : currentPackage.menuConfig) {
            // Only the first menu item with a matching id decides. A null builtInType counts as
            // not direct-only, and no match also gives false.
            if (mi.actionId == null || !mi.actionId.equals(menuItemId)) continue;
            if (mi.builtInType != null && mi.builtInType.isDirectActionOnly()) {
                return true;
            }
            return false;
        }
        return false;
    }


    public static ConditionEditorFragment newInstance(String fileLocation,
                                                      UUID menuItemId, UUID actionId) {
        ConditionEditorFragment f = new ConditionEditorFragment();
        // The UUIDs are stored as strings and parsed back in onViewCreated; a null id throws
        // NullPointerException at toString.
        Bundle args = new Bundle();
        args.putString("FileLocation", fileLocation);
        args.putString("MenuItemId", menuItemId.toString());
        args.putString("ActionId", actionId.toString());
        f.setArguments(args);
        return f;
    }

    // ── View callbacks ───────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        binding = NumericInputBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (getArguments() != null) {
            entityFileName = getArguments().getString("FileLocation", "");
            String menuItemString = getArguments().getString("MenuItemId");
            String actionString = getArguments().getString("ActionId");

            // When either id is missing, nothing is resolved and no field values or listeners are
            // set.
            if (menuItemString == null || actionString == null) return;

            // UUID.fromString throws IllegalArgumentException on a malformed string, so the
            // arguments are expected to come from newInstance.
            menuItemId = UUID.fromString(menuItemString);
            actionId = UUID.fromString(actionString);
        }

        // Load package
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }

        // Every setup step below reads branch, so they run only once it is found. Otherwise
        // onPause skips its write-back through the null check, and conditionPending never becomes
        // true because the buttons are never wired.
        branch = findBranch();
        if (branch == null) {
            return;
        }

        setupCloseButton();
        populateFields();
        setupConditionButtons();
        setupSelectButton();
        updateVisibility();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Picks up the result of the condition editor opened from setupConditionButtons.
        // editingFirstCondition decides whether it replaces visibilityCondition or
        // enabledCondition.
        if (conditionPending) {
            CustomDraneVelBehaviourCondition edited =
                    BehaviourConditionFragment.editingCondition;
            if (edited != null) {
                if (editingFirstCondition) {
                    branch.visibilityCondition = edited;
                } else {
                    branch.enabledCondition = edited;
                }
                // Clearing the static field keeps a later resume from applying the same condition
                // again.
                BehaviourConditionFragment.editingCondition = null;
                conditionPending = false;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (binding != null && branch != null) {
            branch.fallbackName = binding.secondEditText.getEditTextValue();
            branch.displayName = binding.firstEditText.getEditTextValue();
            // Each number is parsed on its own. Empty or non-numeric text throws
            // NumberFormatException and leaves that field at its previous value; for example, a
            // blank priority box keeps the old priority. No clamping to the widgets' 0–9999 range
            // happens here.
            try {
                branch.priority = Integer.parseInt(binding.secondNumericInput.getEditTextValue());
            } catch (NumberFormatException ignored) {
            }

            try {
                branch.numberOfUses = Integer.parseInt(binding.thirdNumericInput.getEditTextValue());
            } catch (NumberFormatException ignored) {
            }
            try {
                branch.turnCooldown = Integer.parseInt(binding.numericInput.getEditTextValue());
            } catch (NumberFormatException ignored) {
            }
        }
        showSaveStatus(false);
    }
    // ── Setup ─────────────────────────────────────────────────────────────────

    private void setupCloseButton() {

        binding.firstButton.setOnClickListener(v -> {
            if (actionHandler != null) actionHandler.onVisible();
        });
    }

    private void populateFields() {

        binding.secondEditText.setEditTextValue(
                branch.fallbackName != null ? branch.fallbackName : "");

        binding.firstEditText.setEditTextValue(
                branch.displayName != null ? branch.displayName : "");

        // All three numeric inputs are limited to 0–9999 on the widget side.
        binding.secondNumericInput.setMinValue(0);
        binding.secondNumericInput.setMaxValue(9999);
        binding.secondNumericInput.setEditTextValue(String.valueOf(branch.priority));

        binding.thirdNumericInput.setMinValue(0);
        binding.thirdNumericInput.setMaxValue(9999);
        binding.thirdNumericInput.setEditTextValue(String.valueOf(branch.numberOfUses));

        binding.numericInput.setMinValue(0);
        binding.numericInput.setMaxValue(9999);
        binding.numericInput.setEditTextValue(String.valueOf(branch.turnCooldown));

        binding.toggleSwitch.setChecked(branch.endTurnAfterUse);
        // The toggle writes straight into the branch, unlike the text and number fields, which
        // wait for onPause.
        binding.toggleSwitch.setCheckedChangeListener(isChecked -> branch.endTurnAfterUse = isChecked);
    }

    private void setupConditionButtons() {
        // Both buttons follow the same order: they record the target slot and set conditionPending
        // before handing over the current condition and asking the handler to open the editor, so
        // onResume knows where the result belongs. fourthButton edits visibilityCondition and
        // thirdButton edits enabledCondition.
        binding.fourthButton.setOnClickListener(v -> {
            editingFirstCondition = true;
            conditionPending = true;
            BehaviourConditionFragment.editingCondition = branch.visibilityCondition;
            BehaviourConditionFragment.hidePositionSection = true;
            if (actionHandler != null) actionHandler.onBehaviourConditionRequested();
        });

        binding.thirdButton.setOnClickListener(v -> {
            editingFirstCondition = false;
            conditionPending = true;
            BehaviourConditionFragment.editingCondition = branch.enabledCondition;
            BehaviourConditionFragment.hidePositionSection = true;
            if (actionHandler != null) actionHandler.onBehaviourConditionRequested();
        });
    }

    private void setupSelectButton() {
        binding.secondButton.setOnClickListener(v -> {
            if (actionHandler != null) {
                // Passes the same three values the fragment was created with, so the requested
                // list refers to this attack.
                actionHandler.onAttackBehaviourListRequested(entityFileName, menuItemId, actionId);
            }
        });
    }

    private void updateVisibility() {
        // For direct-only actions this hides the display name, the three numeric inputs and the
        // toggle. The fallback name field and all buttons stay visible.
        int vis = isActionDirectOnly() ? View.GONE : View.VISIBLE;
        binding.firstEditText.setVisibility(vis);
        binding.secondNumericInput.setVisibility(vis);
        binding.thirdNumericInput.setVisibility(vis);
        binding.numericInput.setVisibility(vis);
        binding.toggleSwitch.setVisibility(vis);
    }
}
