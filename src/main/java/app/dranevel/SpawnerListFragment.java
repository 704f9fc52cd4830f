/*
 * Lists the spawners of one attack in a package and lets the user reorder, swipe-delete, clear,
 * paste, duplicate or copy them, or ask the listener to open the spawner editor. onCreateView
 * inflates the binding. onViewCreated reads the location and attack id, loads the package and
 * selects the editor, and only then builds the recycler and buttons. Edits change
 * currentEditor.spawners and adapter.items by the same index and are then saved. With
 * customEditorMode set, findEditor returns the package's global attack and saveEditor does
 * nothing.
 */
package app.dranevel;

import app.ui.adapters.ItemListAdapter;

import app.util.DragSwipeCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import app.listener.UuidCallback;

import app.ui.binding.GuidelineButtonsBinding;

import app.backgrounds.editor.EntityPackageUtils;

import app.cache.JsonCache;

public class SpawnerListFragment extends CustomAttackFragmentBase implements UuidCallback {

    /**
     * Inflated in onCreateView. ThirdButton clears the list, rerunButton requests the editor,
     * fleetButton pastes, mapsButton goes back and liveTrackingButton is the list itself.
     */
    GuidelineButtonsBinding binding;
    /**
     * Public flag that must be set before onViewCreated, because findEditor reads it while the
     * list is being built.
     */
    public boolean customEditorMode = false;
    /**
     * Raw list that refers to the same spawner list object returned by findEditor in
     * setupRecycler.
     */
    ArrayList spawners = new ArrayList();
    /**
     * Argument key for the package location; the attack id is passed under ARG_ATTACKS_ID.
     */
    private static String LOCATION_KEY = "FileLocation";

    private ItemListAdapter adapter;

    private String fileLocation;
    /**
     * Derived from fileLocation by replacing every "custom" with "customattack", so
     * "files/custom/boss.json" becomes "files/customattack/boss.json".
     */
    private String attackFileLocation;

    /**
     * Parsed from the arguments; it stays null when the argument is missing or empty.
     */
    private UUID attackId;

    private void setupClearButton() {
        binding.ThirdButton.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext()).setTitle(getString(R.string.title_delete))
                    .setMessage(getString(R.string.message_delete_list)).setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.button_yes), (d, w) -> {

                        // A confirmed clear empties both lists and then calls saveEditor, which is
                        // skipped in custom editor mode, followed by saveFile.
                        currentEditor.spawners.clear();
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                        saveEditor();
                        saveFile(fileLocation);
                    })
                    .setNegativeButton(getString(R.string.button_no), null)
                    .show();

        });
    }

    private void setupExportButton() {
        binding.rerunButton.setOnClickListener(v -> {

            if (editorListener != null) {
                // The static field is copied from customEditorMode right before each request, as
                // onUuidAdded also does. Here the spawner id is null, while onUuidAdded passes the
                // id it received.
                SpawnerEditorFragment.openedFromEditor = customEditorMode;
                editorListener.onSpawnerEditorRequested(fileLocation, attackId, null);
            }
        });
    }

    private void setupPasteButton() {
        updatePasteVisibility();
        binding.fleetButton.setOnClickListener(v -> {

            // Null means nothing is cached under "spawner". Otherwise the object gets a " (Copy)"
            // suffix and a setId call before it is appended, and then the package file is saved.
            CustomDraneVelSpawner pasted = JsonCache.getInstance().load("spawner", CustomDraneVelSpawner.class);

            if (pasted != null) {
                pasted.name = pasted.name + " (Copy)";
                pasted.setId();
                currentEditor.spawners.add(pasted);
                adapter.items.add(pasted);
                adapter.notifyDataSetChanged();
                saveFile(fileLocation);
            }
        });
    }

    private void setupRecycler() {

        // Relies on attackFile having been loaded and the editor selected in onViewCreated.
        this.spawners = findEditor(attackId).spawners;

        adapter = new ItemListAdapter(new ArrayList<>(), this);

        adapter.items.clear();
        // The adapter keeps its own list filled from spawners. The swaps and deletes below index
        // into currentEditor.spawners, so that list and this one must share the same order.
        adapter.items.addAll(spawners);
        adapter.notifyDataSetChanged();

        binding.liveTrackingButton.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        binding.liveTrackingButton.setAdapter(adapter);

        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(
                        getContext(),
                        DividerItemDecoration.VERTICAL
                );
        binding.liveTrackingButton.addItemDecoration(itemDecoration);

        // A drag swaps both lists by the same indices. A swipe asks for confirmation and completes
        // result with true only after the spawner is removed from both lists, or with false on No
        // or cancel.
        new DragSwipeCallback(
                (from, to) -> {
                    Collections.swap(currentEditor.spawners, from, to);
                    Collections.swap(adapter.items, from, to);

                    adapter.notifyItemMoved(from, to);

                    saveToFile(fileLocation, false);
                },
                (position, result) -> {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.title_delete))
                            .setMessage(getString(R.string.message_delete_item))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(getString(R.string.button_yes), (d, w) -> {
                                currentEditor.spawners.remove(position);
                                adapter.items.remove(position);
                                adapter.notifyItemRemoved(position);
                                saveToFile(fileLocation, false);
                                result.complete(true);
                            })
                            .setNegativeButton(getString(R.string.button_no), (d, w) -> {
                                result.complete(false);
                            })
                            .setOnCancelListener(d -> result.complete(false))
                            .show();
                }
        ).attachToRecyclerView(binding.liveTrackingButton);
    }

    /**
     * Linear search by id() over the selected editor; it returns null when nothing matches, and
     * both dialog actions then return early.
     */
    private CustomDraneVelSpawner findSpawner(UUID spawnerId) {

        for (CustomDraneVelSpawner spawner : currentEditor.spawners) {
            if (spawner.id().equals(spawnerId)) {
                return spawner;
            }
        }

        return null;
    }

    public static SpawnerListFragment newInstance(String fileLocation, UUID attackId) {
        SpawnerListFragment fragment = new SpawnerListFragment();
        Bundle args = new Bundle();
        args.putString(LOCATION_KEY, fileLocation);
        // attackId must be non-null, or toString throws before any arguments are set.
        args.putString(ARG_ATTACKS_ID, attackId.toString());
        fragment.setArguments(args);
        return fragment;
    }

    private void updatePasteVisibility() {
        boolean enabled = JsonCache.getInstance().contains("spawner");
        binding.fleetButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    // In custom editor mode the entity's global attack is edited instead of a stored one
    @Override
    protected CustomDraneVel findEditor(UUID attackUUID) {

        // Gives the global attack an id the first time it is reached without one. Outside custom
        // mode, or before the package is loaded, the base lookup by UUID is used instead.
        if (customEditorMode && attackFile != null && attackFile.globalAttack != null) {

            if (attackFile.globalAttack.attackId == null)
                attackFile.globalAttack.setId();

            return attackFile.globalAttack;
        }

        return super.findEditor(attackUUID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // fileLocation is set only for a non-empty argument; otherwise it stays null and is passed
        // to loadPackage as it is.
        if (getArguments() != null && !getArguments().getString(LOCATION_KEY, "").equals("")) {

            fileLocation = getArguments().getString(LOCATION_KEY);
            attackFileLocation = fileLocation.replace("custom", "customattack");
        }

        if (getArguments() != null && !getArguments().getString(ARG_ATTACKS_ID, "").equals("")) {

            // UUID.fromString throws IllegalArgumentException for a malformed id string.
            attackId =
                    UUID.fromString(getArguments().getString(ARG_ATTACKS_ID));
        }

        // Loading the package and selecting the editor must come before setupRecycler, which reads
        // the chosen editor's spawners.
        attackFile = EntityPackageUtils.loadPackage(getContext(), fileLocation);
        selectEditor(attackId);

        setupRecycler();
        bindBackButton(binding.mapsButton);
        setupClearButton();
        setupExportButton();
        setupPasteButton();
    }

    @Override
    protected void saveEditor() {
        // In custom mode nothing is handed to the base save. Callers that also call saveFile, such
        // as the clear button, still write the package.
        if (customEditorMode) {

            // DO NOT save
            return;
        }

        super.saveEditor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every setup step in onViewCreated uses this binding, so it has to exist before that
        // method runs.
        binding = GuidelineButtonsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onUuidAdded(UUID uuid) {
        if (editorListener != null) {
            SpawnerEditorFragment.openedFromEditor = customEditorMode;
            // Passes the received id together with the package location and attack id, after
            // copying customEditorMode into the static flag.
            editorListener.onSpawnerEditorRequested(fileLocation, attackId, uuid);
        }
    }

    @Override
    public void onUuidRemoved(UUID uuid) {

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.label_copy))
                .setMessage(getString(R.string.message_duplicate_or_copy_spawner))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.label_duplicate), (dialog, which) -> {
                    // The id is resolved at click time; if the spawner is missing, the click ends
                    // without changes.
                    CustomDraneVelSpawner original = findSpawner(uuid);
                    if (original == null) return;

                    // A Gson round trip gives a separate deep copy. With a new id and a " 2"
                    // suffix, "Ring" becomes "Ring 2", and the copy is appended last in both
                    // lists.
                    Gson gson = new Gson();
                    CustomDraneVelSpawner clone =
                            gson.fromJson(
                                    gson.toJson(original),
                                    CustomDraneVelSpawner.class
                            );

                    clone.setId();
                    clone.name = original.name() + " 2";

                    currentEditor.spawners.add(clone);
                    adapter.items.add(clone);
                    adapter.notifyDataSetChanged();

                    saveFile(fileLocation);
                })
                .setNeutralButton(getString(R.string.button_copy_spawner), (dialog, which) -> {
                    CustomDraneVelSpawner original = findSpawner(uuid);
                    if (original == null) return;

                    // Saved under the key that the paste button reads, and then the paste button's
                    // visibility is refreshed so it shows.
                    JsonCache.getInstance().save("spawner", original);
                    messenger.onStringAdded("Spawner copied");
                    updatePasteVisibility();
                })
                .setNegativeButton(getString(R.string.button_no), null)
                .show();
    }
}
