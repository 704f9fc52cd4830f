/*
 * Lists the behaviour branches of one action, found through two ids: the menu option's id and the
 * action's id inside that option. onViewCreated reads both ids and the file name from the
 * arguments, loads the package and finds the action; if any step fails, it returns before the list
 * is set up. The adapter keeps a copy of the action's branch list, and each add, move and delete
 * is applied to both lists. Tapping a row or adding a branch passes all three ids and the branch
 * id to the handler, which opens that branch for editing.
 */
package app.attack.editor;

import app.boss.CustomAttack;
import app.boss.AttackBranch;
import app.boss.CombatAction;

import app.ui.binding.AttackBehaviourListBinding;

import app.backgrounds.editor.BaseEntityFragment;

import app.listener.UuidCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DragSwipeCallback;
import app.ui.adapters.ItemListAdapter;

import com.evsatec.soundtest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Lists behaviour branches for one action and opens them for editing.
 */
public class AttackBehaviourListFragment extends BaseEntityFragment implements UuidCallback {
    private ItemListAdapter adapter;
    private AttackBehaviourListBinding binding;
    /**
     * Together with actionId, this locates the action. Both stay null without arguments, and the
     * lookup then fails.
     */
    private UUID menuItemId;
    private UUID actionId;
    /**
     * The action in the current package; it is found again on resume because the package is
     * reloaded.
     */
    private CustomAttack action;

    /**
     * Finds the currently edited action entry.
     */
    private CustomAttack findAction() {
        if (currentPackage.menuConfig == null) {
            return null;
        }
        for (CombatAction menuItem : currentPackage.menuConfig) {
            // Only the option whose id matches is searched; a null option id is skipped.
            if (menuItem.actionId == null || !menuItem.actionId.equals(menuItemId)) {
                continue;
            }
            for (CustomAttack entry : menuItem.subEntries) {
                // Returns the first action in that option whose uuid matches; null if none
                // matches.
                if (entry.uuid != null && entry.uuid.equals(actionId)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Creates fragment arguments for editing one action.
     */
    public static AttackBehaviourListFragment newInstance(String fileName, UUID menuId, UUID actionIdValue) {
        AttackBehaviourListFragment fragment = new AttackBehaviourListFragment();
        Bundle args = new Bundle();
        args.putString("FileLocation", fileName);
        args.putString("MenuItemId", menuId.toString());
        // All three arguments must be non-null, since toString is called on each.
        args.putString("ActionId", actionIdValue.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = AttackBehaviourListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle state) {
        super.onViewCreated(view, state);
        if (getArguments() != null) {
            entityFileName = getArguments().getString("FileLocation", "");
            String menuIdString = getArguments().getString("MenuItemId");
            String actionIdString = getArguments().getString("ActionId");
            // Both ids are needed; a missing one stops setup before the package is loaded.
            if (menuIdString == null || actionIdString == null) {
                return;
            }
            menuItemId = UUID.fromString(menuIdString);
            actionId = UUID.fromString(actionIdString);
        }
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }
        action = findAction();
        if (action == null) {
            return;
        }
        // setupRecyclerView creates the adapter, so it must come before updateEmptyState, which
        // reads adapter.items.
        setupRecyclerView();
        setupDoneButton();
        setupAddButton();
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means setup stopped early, so there is nothing to refresh.
        if (currentPackage != null && adapter != null) {
            currentPackage = loadPackageOrReset();
            action = findAction();
            if (action != null) {
                adapter.items.clear();
                // Refills the adapter's copy from the freshly loaded action so that rows show the
                // stored branches.
                adapter.items.addAll(action.branches);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showSaveStatus(false);
    }

    /**
     * Keeps the branch RecyclerView wired to the current action.
     */
    private void setupRecyclerView() {
        for (AttackBranch entry : action.branches) {
            // Branches without an id get a new one before they are listed.
            if (entry.id() == null) {
                entry.regenerateId();
            }
        }

        adapter = new ItemListAdapter(new ArrayList<>(action.branches), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        new DragSwipeCallback(
                (fromPosition, toPosition) -> {
                    // Both lists are swapped at the same positions so that row indexes keep
                    // matching action.branches.
                    Collections.swap(action.branches, fromPosition, toPosition);
                    Collections.swap(adapter.items, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    showSaveStatus(false);
                },
                (position, confirmHandler) -> new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.confirm_delete_title))
                        .setMessage(getString(R.string.confirm_delete_branch_message))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.confirm_delete_button_confirm), (dialog, which) -> {
                            // Removes at the same index in both lists. confirmHandler receives
                            // true only after the removal; cancel and dismiss report false.
                            action.branches.remove(position);
                            adapter.items.remove(position);
                            adapter.notifyItemRemoved(position);
                            showSaveStatus(false);
                            updateEmptyState();
                            confirmHandler.onResult(true);
                        })
                        .setNegativeButton(getString(R.string.confirm_delete_button_cancel), (dialog, which) -> confirmHandler.onResult(false))
                        .setOnCancelListener(dialog -> confirmHandler.onResult(false))
                        .show()
        ).attachTo(binding.recyclerView);
    }

    /**
     * Creates a new branch and notifies the handler.
     */
    private void setupAddButton() {
        binding.button.setOnClickListener(v -> {
            AttackBranch newEntity = new AttackBranch();
            action.branches.add(newEntity);
            adapter.items.add(newEntity);
            // The branch was appended, so its row is the last one.
            adapter.notifyItemInserted(adapter.items.size() - 1);
            showSaveStatus(false);
            updateEmptyState();

            if (actionHandler != null) {
                // Opens the new branch right away, passing its uuid with the option and action
                // ids.
                actionHandler.onNotified(entityFileName, menuItemId, actionId, newEntity.uuid);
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
     * Updates empty-state visibility.
     */
    private void updateEmptyState() {
        boolean empty = adapter.items.isEmpty();
        binding.textView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.recyclerView.setVisibility(empty ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void onUuidAdded(UUID id) {
        if (actionHandler != null) {
            // Tapping a row opens that branch under the same option and action.
            actionHandler.onNotified(entityFileName, menuItemId, actionId, id);
        }
    }

    @Override
    public void onUuidRemoved(UUID id) {
    }
}
