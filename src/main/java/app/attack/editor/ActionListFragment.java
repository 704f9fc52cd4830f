/*
 * Edits the list of custom attacks held by one menu option of the loaded package. onViewCreated
 * reads the file name and option id from the arguments, loads the package and finds the option by
 * id, and only then wires the list and buttons; if any of these steps yields nothing, it stops and
 * no list is set up. The adapter keeps its own copy of the option's attack list, so every add,
 * move, delete, duplicate and paste changes both lists in the same order. A direct-only option is
 * held to one action by hiding add and paste. Copy and paste use one fixed JsonCache key, so an
 * action copied under one option can be pasted under another.
 */
package app.attack.editor;

import app.ui.binding.ListButtonsBinding;

import app.ui.adapters.ItemListAdapter;

import app.backgrounds.editor.BaseEntityFragment;

import app.listener.UuidCallback;

import app.boss.CustomAttack;
import app.boss.AttackBranch;
import app.boss.CombatAction;

import app.cache.JsonCache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DragSwipeCallback;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Lists custom attacks attached to one user-selectable option.
 */
public class ActionListFragment extends BaseEntityFragment implements UuidCallback {
    /**
     * Holds the rows on screen; its items list is a separate copy of the option's subEntries and
     * must be edited alongside it.
     */
    private ItemListAdapter adapter;
    private ListButtonsBinding binding;
    /**
     * Parsed from the arguments; it stays null when there are no arguments, and findMenuItem then
     * finds nothing.
     */
    private UUID menuItemId;
    /**
     * The option found in the current package; it is looked up again on every resume because the
     * package is reloaded.
     */
    private CombatAction menuItem;

    /**
     * Finds the currently edited menu option.
     */
    private CombatAction findMenuItem(UUID id) {
        // A package without a menu config yields null, which makes onViewCreated stop before any
        // setup.
        if (currentPackage.menuConfig == null) {
            return null;
        }
        for (CombatAction entry : currentPackage.menuConfig) {
            // Entries without an id are skipped, and the first match wins. A null id never matches
            // because equals(null) is false.
            if (entry.actionId != null && entry.actionId.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Creates fragment arguments for editing one option.
     */
    public static ActionListFragment newInstance(String fileName, UUID menuId) {
        ActionListFragment fragment = new ActionListFragment();
        Bundle args = new Bundle();
        args.putString("FileLocation", fileName);
        // menuId must not be null, since toString is called on it.
        args.putString("MenuItemId", menuId.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the mutable attack list owned by the edited option.
     */
    private List<CustomAttack> getActions() {
        // Returns the option's own list rather than a copy, so adding or removing through it
        // changes the package in place.
        return menuItem.subEntries;
    }

    /**
     * Returns whether the option's type is direct-action only.
     */
    private boolean isDirectOnly() {
        // An option with no built-in type is never treated as direct-only.
        return menuItem.builtInType != null && menuItem.builtInType.isDirectActionOnly();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = ListButtonsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle state) {
        super.onViewCreated(view, state);
        if (getArguments() != null) {
            entityFileName = getArguments().getString("FileLocation", "");
            String menuIdString = getArguments().getString("MenuItemId");
            // Without an option id nothing can be looked up, so the package is not even loaded.
            if (menuIdString == null) {
                return;
            }
            menuItemId = UUID.fromString(menuIdString);
        }
        // The file name must already be set from the arguments, because loadPackageOrReset runs
        // after it.
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }
        menuItem = findMenuItem(menuItemId);
        if (menuItem == null) {
            return;
        }
        // setupList must run first, because updateEmptyState and the later steps read
        // adapter.items.
        setupList();
        setupDoneButton();
        setupAddButton();
        setupCopyButton();
        updateEmptyState();
        updateAddButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means onViewCreated stopped early, so there is nothing to refresh.
        if (currentPackage != null && adapter != null) {
            currentPackage = loadPackageOrReset();
            menuItem = findMenuItem(menuItemId);
            if (menuItem != null) {
                // The adapter keeps its own list, so it is cleared and refilled from the option in
                // the freshly loaded package.
                adapter.items.clear();
                adapter.items.addAll(getActions());
                adapter.notifyDataSetChanged();
                updateEmptyState();
                updateCopyButtonVisibility();
                updateAddButton();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showSaveStatus(false);
    }

    /**
     * Hides add and paste once a direct-only option has an action.
     */
    private void updateAddButton() {
        // Add stays visible unless the option is direct-only and already has an action. For
        // example, a direct-only option with one action hides both add and paste; deleting that
        // action brings the size to 0, and add shows again.
        if (!isDirectOnly() || getActions().size() < 1) {
            binding.button.setVisibility(android.view.View.VISIBLE);
            updateCopyButtonVisibility();
        } else {
            binding.button.setVisibility(android.view.View.GONE);
            binding.thirdButton.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Updates empty-state visibility.
     */
    private void updateEmptyState() {
        boolean empty = adapter.items.isEmpty();
        binding.textView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.recyclerView.setVisibility(empty ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Keeps the action RecyclerView and drag swipe callback connected.
     */
    private void setupList() {
        for (CustomAttack entry : getActions()) {
            // Entries that lack an id get one before they are listed.
            if (entry.id() == null) {
                entry.setId();
            }
        }

        // The copy lets the adapter's list and the option's list be edited separately but in step.
        adapter = new ItemListAdapter(new ArrayList<>(getActions()), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        new DragSwipeCallback(
                (fromPosition, toPosition) -> {
                    // Both lists are swapped at the same positions so that row positions keep
                    // matching indexes in subEntries.
                    Collections.swap(getActions(), fromPosition, toPosition);
                    Collections.swap(adapter.items, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    showSaveStatus(false);
                },
                (position, confirmHandler) -> new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.confirm_delete_title))
                        .setMessage(getString(R.string.confirm_delete_action_message))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.confirm_delete_button_confirm), (dialog, which) -> {
                            // Removes by position from both lists. confirmHandler receives true
                            // only after the removal; cancel and dismiss both report false.
                            getActions().remove(position);
                            adapter.items.remove(position);
                            adapter.notifyItemRemoved(position);
                            showSaveStatus(false);
                            updateEmptyState();
                            // Deleting the only action of a direct-only option makes add visible
                            // again.
                            updateAddButton();
                            confirmHandler.onResult(true);
                        })
                        .setNegativeButton(getString(R.string.confirm_delete_button_cancel), (dialog, which) -> confirmHandler.onResult(false))
                        .setOnCancelListener(dialog -> confirmHandler.onResult(false))
                        .show()
        ).attachTo(binding.recyclerView);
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
     * Adds a new custom action and notifies the handler.
     */
    private void setupAddButton() {
        binding.button.setOnClickListener(v -> {
            // A new action starts with the same fallback and display name.
            CustomAttack newEntity = new CustomAttack();
            newEntity.fallbackName = "New Action";
            newEntity.displayName = "New Action";
            getActions().add(newEntity);
            adapter.items.add(newEntity);
            // The item was just appended, so its position is size minus one.
            adapter.notifyItemInserted(adapter.items.size() - 1);
            showSaveStatus(false);
            updateEmptyState();
            updateAddButton();

            if (actionHandler != null) {
                // Opens the behaviour list of the new action right away, passing its uuid.
                actionHandler.onAttackBehaviourListRequested(entityFileName, menuItemId, newEntity.uuid);
            }
        });
    }

    @Override
    public void onUuidAdded(UUID id) {
        // Tapping a row opens that action's behaviour list.
        if (actionHandler != null) {
            actionHandler.onAttackBehaviourListRequested(entityFileName, menuItemId, id);
        }
    }

    @Override
    public void onUuidRemoved(UUID id) {
        // Direct-only options get no duplicate or copy dialog.
        if (isDirectOnly()) {
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.confirm_duplicate_title))
                .setMessage(getString(R.string.confirm_duplicate_title))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.confirm_duplicate_button_confirm), (dialog, which) -> {
                    CustomAttack oldEntity = findAction(id);
                    if (oldEntity == null) {
                        return;
                    }
                    // A Gson round trip makes a deep copy, so the duplicate shares no branch or
                    // behaviour objects with the original.
                    Gson gson = new Gson();
                    String json = gson.toJson(oldEntity);
                    CustomAttack newEntity = gson.fromJson(json, CustomAttack.class);
                    // The attack, each branch and each behaviour get new ids, so the copy cannot
                    // collide with the original in id lookups such as findAction.
                    newEntity.setId();
                    // For example, an action named "Fireball" is duplicated as "Fireball 2"; both
                    // name fields get that value.
                    newEntity.displayName = newEntity.fallbackName = oldEntity.name() + " 2";
                    for (AttackBranch branch : newEntity.branches) {
                        branch.regenerateId();
                        for (CustomDraneVelBehaviour behaviour : branch.behaviours) {
                            behaviour.setId();
                        }
                    }
                    getActions().add(newEntity);
                    adapter.items.add(newEntity);
                    adapter.notifyDataSetChanged();
                    showSaveStatus(false);
                })
                .setNeutralButton(getString(R.string.confirm_duplicate_button_copy), (dialog, which) -> {
                    CustomAttack oldEntity = findAction(id);
                    if (oldEntity == null) {
                        return;
                    }
                    // Overwrites the single shared slot, so only the most recent copy can be
                    // pasted, then shows the paste button.
                    JsonCache.getInstance().save("menu_action", oldEntity);
                    messenger.onStringAdded("Action copied");
                    updateCopyButtonVisibility();
                })
                .setNegativeButton(getString(R.string.confirm_delete_button_cancel), null)
                .show();
    }

    /**
     * Pastes the action stored in the shared clipboard slot.
     */
    private void setupCopyButton() {
        updateCopyButtonVisibility();
        binding.thirdButton.setOnClickListener(v -> {
            // When the slot is empty, load returns null and the click does nothing.
            CustomAttack newEntity = JsonCache.getInstance().load("menu_action", CustomAttack.class);
            if (newEntity != null) {
                newEntity.setId();
                // Pasting gives new ids and appends " (Copy)", so "Fireball" becomes "Fireball
                // (Copy)". The same cached action can be pasted again and again.
                newEntity.displayName = newEntity.fallbackName = newEntity.name() + " (Copy)";
                for (AttackBranch branch : newEntity.branches) {
                    branch.regenerateId();
                    for (CustomDraneVelBehaviour behaviour : branch.behaviours) {
                        behaviour.setId();
                    }
                }
                getActions().add(newEntity);
                adapter.items.add(newEntity);
                adapter.notifyDataSetChanged();
                showSaveStatus(false);
                updateEmptyState();
                updateCopyButtonVisibility();
                updateAddButton();
            }
        });
    }

    /**
     * Finds one custom action entry by identifier.
     */
    private CustomAttack findAction(UUID actionId) {
        for (CustomAttack entry : getActions()) {
            // Matches on the uuid field and skips entries without one.
            if (entry.uuid != null && entry.uuid.equals(actionId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Shows paste only when clipboard data exists.
     */
    private void updateCopyButtonVisibility() {
        // Paste is shown exactly when the shared slot holds data.
        boolean visible = JsonCache.getInstance().contains("menu_action");
        binding.thirdButton.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
