/*
 * Lists the top-level menu options of the loaded package and opens them for editing. onViewCreated
 * loads the package and, if it has no menu config yet, seeds it with the short default menu; then
 * it wires the list and buttons. The adapter keeps a copy of menuConfig, and each add, move and
 * delete changes both lists at the same positions. Tapping a row or adding an option passes the
 * file name and the option id to the handler, which opens that option.
 */
package app.attack.editor;

import app.boss.CombatAction;

import app.ui.binding.ListPanelBinding;

import app.backgrounds.editor.BaseEntityFragment;

import app.listener.UuidCallback;

import app.util.DragSwipeCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.ItemListAdapter;

import com.evsatec.soundtest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Lists menu options for the active custom entity.
 */
public class MenuItemListFragment extends BaseEntityFragment implements UuidCallback {
    private ItemListAdapter adapter;
    private ListPanelBinding binding;

    /**
     * Creates fragment arguments for editing a menu option list.
     */
    public static MenuItemListFragment newInstance(String fileName) {
        MenuItemListFragment fragment = new MenuItemListFragment();
        Bundle args = new Bundle();
        // The file name is the only argument; the whole option list comes from the loaded package.
        args.putString("FileLocation", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = ListPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle state) {
        super.onViewCreated(view, state);
        if (getArguments() != null) {
            // Without arguments, entityFileName keeps whatever value it already has.
            entityFileName = getArguments().getString("FileLocation", "");
        }
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }
        // ensureActions must run before setupList, which iterates menuConfig and would fail on
        // null.
        ensureActions();
        setupList();
        setupDoneButton();
        setupOpenFileButton();
        setupAddButton();
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means setup stopped early, so there is nothing to refresh.
        if (currentPackage != null && adapter != null) {
            currentPackage = loadPackageOrReset();
            // A reload that yields no menu config is seeded with defaults before the adapter is
            // refilled.
            if (currentPackage != null) {
                ensureActions();
            }
            if (currentPackage != null && currentPackage.menuConfig != null) {
                // Refills the adapter's copy from the reloaded menu config so that rows match the
                // stored options.
                adapter.items.clear();
                adapter.items.addAll(currentPackage.menuConfig);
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
     * Seeds default top-level actions when none exist.
     */
    private void ensureActions() {
        if (currentPackage.menuConfig == null) {
            // Seeding happens only when the config is null. An empty list is kept as it is and
            // shows the empty state.
            currentPackage.menuConfig = CombatAction.createShortMenu();
            showSaveStatus(false);
        }
    }

    /**
     * Keeps the action RecyclerView and drag swipe callback connected.
     */
    private void setupList() {
        for (CombatAction entity : currentPackage.menuConfig) {
            // Options without an id get one before they are listed.
            if (entity.id() == null) {
                entity.setId();
            }
        }

        adapter = new ItemListAdapter(new ArrayList<>(currentPackage.menuConfig), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        new DragSwipeCallback(
                (fromPosition, toPosition) -> {
                    // Both lists are swapped at the same positions so that row indexes keep
                    // matching menuConfig.
                    Collections.swap(currentPackage.menuConfig, fromPosition, toPosition);
                    Collections.swap(adapter.items, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                    showSaveStatus(false);
                },
                (position, confirmHandler) -> new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.confirm_delete_title))
                        .setMessage(getString(R.string.confirm_delete_menu_item_message))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.confirm_delete_button_confirm), (dialog, which) -> {
                            // Removes at the same index in both lists. confirmHandler receives
                            // true only after the removal; cancel and dismiss report false.
                            currentPackage.menuConfig.remove(position);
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
     * Passes the entity file to the handler.
     */
    private void setupOpenFileButton() {
        binding.thirdButton.setOnClickListener(v -> {
            if (actionHandler != null) {
                // Passes only the file name to the handler.
                actionHandler.onAttackFileOpenRequested(entityFileName);
            }
        });
    }

    /**
     * Creates a new top-level menu action and notifies the handler.
     */
    private void setupAddButton() {
        binding.firstButton.setOnClickListener(v -> {
            CombatAction newEntity = new CombatAction();
            currentPackage.menuConfig.add(newEntity);
            adapter.items.add(newEntity);
            // The option was appended, so its row is the last one.
            adapter.notifyItemInserted(adapter.items.size() - 1);
            showSaveStatus(false);
            updateEmptyState();

            if (actionHandler != null) {
                // Opens the new option right away, using its actionId.
                actionHandler.onOpened(entityFileName, newEntity.actionId);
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
            // Tapping a row opens that option's editor for the same file.
            actionHandler.onOpened(entityFileName, id);
        }
    }

    @Override
    public void onUuidRemoved(UUID id) {
    }
}
