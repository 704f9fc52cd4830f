/*
 * Shows the stored backups in a list, deletes one by swipe or all at once after a confirmation
 * dialog, toggles the backup preference, and restores a tapped entry into a temporary file that is
 * handed to actionHandler. The adapter reports taps through onUuidAdded. The backups field and
 * adapter.items are filled from the same entries in the same order, and each delete path removes
 * from both so that positions keep matching. File deletion runs on a shared single-thread
 * executor, while the on-screen list is updated immediately on the UI thread.
 */
package app.backgrounds.editor;

import app.prefs.GamePrefs.OptionPrefs;

import app.ui.binding.SwitchRecyclerBinding;

import app.ui.adapters.ItemListAdapter;

import app.util.DragSwipeCallback;

import app.listener.UuidCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BackupEntry;
import com.evsatec.soundtest.components.BackupManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomEntityListFragment extends BaseEntityFragment implements UuidCallback {
    private List<BackupEntry> backups;
    private ItemListAdapter adapter;
    private FirebaseAnalytics firebaseAnalytics;
    SwitchRecyclerBinding binding;
    /**
     * Static, so every instance of this fragment shares one thread, and deletions run one at a
     * time in the order they were submitted.
     */
    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public static CustomEntityListFragment newInstance() {
        CustomEntityListFragment fragment = new CustomEntityListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwitchRecyclerBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Setup the back button.
        setupBackButton();
        setupClearAllButton();
        // Backups must be loaded before showBackups. The clear-all listener bound above reads
        // backups only when clicked, so binding it earlier is harmless.
        backups = BackupManager.listBackups(getContext());
        showBackups(backups);
        setupAutoRestoreSwitch();
    }

    private void setupBackButton() {
        binding.firstButton.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    private void showBackups(List<BackupEntry> backups) {
        // The adapter is created before the empty check, so the clear-all handler never meets a
        // null adapter, even when the list was never attached.
        adapter = new ItemListAdapter(new ArrayList<>(),this);
        // With no backups, the list is hidden and titleView is shown in its place. No layout
        // manager, decoration or swipe handling is installed.
        if (backups.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.VISIBLE);
            return;
        }
        binding.titleView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        adapter.items.clear();
        // Each entry receives an id before it is added, and onUuidAdded later looks entries up by
        // that id.
        for (BackupEntry item : backups)
            item.assignId();
        adapter.items.addAll(backups);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // Moving rows does nothing. A swipe opens a confirmation dialog: yes removes the row,
        // while no or cancel passes false to swipeCallback.confirm.
        new DragSwipeCallback(
                (from, to) -> {
                },
                (position, swipeCallback) -> new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.popup_warning))
                        .setMessage(getString(R.string.delete_confirmation))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.dialog_yes), (d, which) -> {
                            // The swiped position indexes backups and adapter.items alike, because
                            // both lists hold the same entries in the same order.
                            final BackupEntry item = backups.get(position);
                            if (item == null) return;
                            // The file is deleted off the UI thread. A failure is only recorded to
                            // Crashlytics, and the row is removed whether or not the deletion
                            // later succeeds.
                            backgroundExecutor.execute(() -> {
                                try {
                                    BackupManager.deleteBackup(item);
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            });
                            backups.remove(item);
                            adapter.items.remove(position);
                            adapter.notifyItemRemoved(position);
                        })
                        .setNegativeButton(getString(R.string.dialog_no), (dialog, which) -> swipeCallback.confirm(false))
                        .setOnCancelListener(dialog -> swipeCallback.confirm(false))
                        .show()).attachToRecyclerView(binding.recyclerView);
    }

    private void setupClearAllButton() {
        binding.thirdButton.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.popup_warning))
                    .setMessage(getString(R.string.delete_confirmation_all))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.dialog_yes), (d, which) -> {
                        // A copy is taken because backups is cleared right below on the UI thread
                        // while the background task may still be iterating.
                        final List<BackupEntry> itemsToDelete = new ArrayList<>(backups);
                        backgroundExecutor.execute(() -> {
                            try {
                                BackupManager.deleteAll(itemsToDelete);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                        backups.clear();
                        adapter.items.clear();
                        // Every row disappears at once, so the whole data set is reported as
                        // changed rather than single removals.
                        adapter.notifyDataSetChanged();
                    })
                    .setNegativeButton(getString(R.string.dialog_no), null)
                    .show();
        });
    }

    private void setupAutoRestoreSwitch() {
        // The switch starts from the stored preference, which defaults to true when unset, and
        // each toggle is written straight back.
        binding.switchView.setChecked(OptionPrefs.isBackupsEnabled(getContext(), true));
        binding.switchView.setCheckedChangeListener((isChecked) -> OptionPrefs.setBackupsEnabled(getContext(), isChecked));
    }

    @Override
    public void onUuidAdded(UUID uuid) {
        // Linear search through backups for the entry carrying this id. When nothing matches, no
        // dialog is shown.
        BackupEntry selected = null;
        for (BackupEntry b : backups) {
            if (b.id() == uuid) {
                selected = b;
                break;
            }
        }
        if (selected == null) return;
        final BackupEntry selectedFinal = selected;
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.popup_warning))
                .setMessage("Export backup \"" + selected.label + "\"?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.dialog_yes), (d, which) -> {
                    // The backup is restored into a fixed temporary file name, and that name plus
                    // the label go to actionHandler. Without a handler, the restore still happens
                    // but nobody is told.
                    BackupManager.restoreBackup(getContext(), selectedFinal.file, "temp_restore_entity.json");
                    if (actionHandler != null) {
                        actionHandler.onNamed("temp_restore_entity.json", selectedFinal.label);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), null)
                .show();
    }

    /**
     * Removal events from the adapter are ignored, because deletion goes through the swipe dialog
     * instead.
     */
    @Override
    public void onUuidRemoved(UUID u) {

    }
}
