/*
 * Loads a custom entity package into a slot: it downloads one from a URL argument, re-imports a
 * file the host lets the user pick, unzips a shared archive, applies the selected slot, and lets
 * the user choose or add slots through a spinner. Picking a file happens in the host, not in this
 * fragment, so the install and share buttons only set a pending flag and call actionHandler.
 * onResume then reads the result from the host interfaces taken in onAttach. entityType and
 * entityTypeValue together track the selected slot, entityFileName is recomputed from
 * entityTypeValue before each load or save, and each successful import is written back through
 * showSaveStatus.
 */
package app.backgrounds.editor;

import app.platform.AnalyticsLogger;

import app.prefs.BillingPrefs;
import app.prefs.BossVarStore;
import app.prefs.CustomEntityPrefs;
import app.prefs.GamePrefs;
import app.prefs.GamePrefs.OptionPrefs;

import app.ui.binding.EntityImportBinding;

import app.boss.CustomEntityData;

import app.entity.EntityConstants;

import app.audio.EnemyStrings;

import app.enemy.EnemyType;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileImportResult;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.NetworkUtils;
import com.evsatec.soundtest.components.StatusResult;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EntityImportFragment extends BaseEntityFragment {
    private static final String ARG_JSON_URL = "argument_jsonUrl";
    private static final String ARG_AUTO_START = "argument_autoStart";
    /**
     * Numeric slot id used to build file paths. It must change together with entityType, and the
     * constructor seeds it from the default type.
     */
    private int entityTypeValue;
    /**
     * The install and share buttons set pendingImport and pendingRestore before handing off to
     * actionHandler. The onResume override clears each one when it handles it, so its work runs once per
     * button press.
     */
    private boolean autoStart, pendingImport, pendingRestore;
    /**
     * The default type, which findEntityTypeIndex maps to spinner position 0.
     */
    private EnemyType entityType = EnemyType.ENEMY_RANDOM_ENTITY;
    /**
     * Slot ids in spinner order. The position just past the last id is the extra add or unlock
     * entry, when present.
     */
    private List<Integer> entityTypes;
    Enemy enemy;
    private CustomEntityEditorFragment.SoundPackProvider downloadStateProvider;
    private CustomEntityEditorFragment.FileCopyListener fileCopyListener;
    private EntityImporter downloader;
    /**
     * Empty means no download starts when the view is created.
     */
    private String jsonUrl = "";
    private EntityImportBinding binding;
    private AnalyticsLogger analyticsTracker;
    /**
     * Package read before the file picker opens, used as the fallback when the re-import fails.
     * startDownload resets it to null.
     */
    private CustomEntityData downloadedPackage;

    public EntityImportFragment() {
        this.entityTypeValue = entityType.getValue();
    }

    /**
     * With autoStart true, a successful download skips the tip dialog and applies the slot
     * immediately.
     */
    public static EntityImportFragment newInstance(String jsonUrl, boolean autoStart) {
        EntityImportFragment fragment = new EntityImportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JSON_URL, jsonUrl);
        args.putBoolean(ARG_AUTO_START, autoStart );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EntityImportBinding.inflate(inflater, container, false);
        // Created together with the view, because unzipEntity refreshes it after extracting files.
        enemy = new Enemy();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // The tracker must exist before startDownload runs below, because it is passed into each
        // EntityImporter.
        analyticsTracker = new AnalyticsLogger(analytics);
        // Read the JSON URL and the auto-start flag from the arguments.
        if (getArguments() != null) {
            jsonUrl = getArguments().getString(ARG_JSON_URL, "");
            autoStart = getArguments().getBoolean(ARG_AUTO_START, false);
        }
        bindBackButton();
        setupHelpButton();
        setupEntityTypeSpinner();
        setupInstallButton();
        setupShareButton();
        setupApplyButton();
        binding.editText.setMultiLineLayout();
        // The share button stays hidden until an imported package turns out to have file items.
        binding.titledButtonTwo.setVisibility(View.GONE);
        setupExportButton();
        // If a jsonUrl was provided initially, automatically start downloading.
        if (jsonUrl != null && !jsonUrl.isEmpty()) {
            startDownload();
        }
    }

    private void bindBackButton() {
        binding.buttonTwo.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    private void setupExportButton() {
        boolean isExportEnabled = OptionPrefs.isExportInImport(getContext(), false);
        if (isExportEnabled) {
            binding.buttonOne.setVisibility(View.VISIBLE);
        } else {
            binding.buttonOne.setVisibility(View.GONE);
        }
        binding.buttonOne.setVisibility(View.GONE);
        binding.buttonOne.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path comes from the current slot, and the package is loaded only to
                        // read its name. Any exception is recorded and the name falls back to
                        // "CustomEntity", so the handler is still called.
                        entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                        String entityName;
                        try {
                            currentPackage = EntityPackageUtils.loadPackage(getContext(), entityFileName);
                            entityName = currentPackage.entityName;
                        } catch (Exception e) {
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Error in export boss");
                            crashlytics.recordException(e);
                            entityName = "CustomEntity";
                        }
                        if (actionHandler != null) {
                            actionHandler.onNamed(entityFileName, entityName);
                        }
                    }
                });
    }

    private void setupHelpButton() {
        binding.buttonThree.setOnClickListener(view -> {
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.importEntityHelpTitle))
                    .setMessage(Html.fromHtml(getContext().getString(R.string.importEntityHelpMessage)))
                    .setIcon(R.drawable.common_full_open_on_phone)
                    .setNegativeButton(getContext().getString(R.string.importCustomizeEntityHelpButton), (di, which) -> {
                    })
                    .show();
            // Looked up after show(), because the message view exists only once the dialog is
            // displayed. The movement method makes links in the HTML help text clickable.
            TextView messageView = dialog.findViewById(android.R.id.message);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }

    private void setupShareButton() {
        binding.titledButtonTwo.setOnClickListener(v -> {
            if (entityType != null) {
                pendingRestore = true;
                // Share uses the download directory as the file name, with ".json" stripped for
                // the handler. pendingRestore makes the onResume override unzip the returned file.
                entityFileName = BossDownloader.downloadDir;
                if (actionHandler != null) {
                    // replace removes every ".json" occurrence, so a name such as "pack.json"
                    // reaches the handler as "pack".
                    actionHandler.onResourcePackFileOpenRequested(entityFileName.replace(".json", ""));
                }
            }
        });
    }

    private void setupInstallButton() {
        binding.titledButtonOne.setOnClickListener(v -> {
            if (entityType != null) {
                pendingImport = true;
                entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                // The package loaded here is kept in downloadedPackage so a failed re-import in
                // the onResume override can fall back to it.
                downloadedPackage = EntityPackageUtils.loadPackage(getContext(), entityFileName);
                if (actionHandler != null) {
                    // After this hand-off the fragment is usually paused, and onResume picks up
                    // the result through pendingImport.
                    actionHandler.onBossFileOpenRequested(entityFileName);
                }
            }
        });
    }

    private void setupApplyButton() {
        // Loads the selected slot's package and applies it at time scale 1. When the author is the
        // load-error marker, nothing happens and no message is shown.
        binding.customButton.setOnClickListener(v -> {
            if (entityType != null) {
                entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                currentPackage = EntityPackageUtils.loadPackage(getContext(), entityFileName);
                if (!currentPackage.author.equals("ErrorWhileLoadingPackage")) {
                    if (actionHandler != null) {
                        actionHandler.onTimeScaled(entityTypeValue, 1f);
                    }
                }
            }
        });
    }

    private void setupEntityTypeSpinner() {
        // Rebuilt whenever the slot list or names may have changed. In the selection callback, a
        // position below the size is a real slot and a position equal to the size is the extra
        // entry appended by buildEntityTypeNames.
        entityTypes = EntityConstants.getEntityIds(getContext());
        CustomSpinnerCompat.populateSpinner(getContext(),
                binding.spinner.getSpinner(),
                buildEntityTypeNames(),
                findEntityTypeIndex(),
                item -> {
                    int position = CustomSpinnerCompat.getSelectedPosition(binding.spinner.getSpinner());
                    if (position >= 0 && position < entityTypes.size()) {
                        int entityTypeVal = entityTypes.get(position);
                        entityType = EnemyType.fromValue(entityTypeVal);
                        entityTypeValue = entityTypeVal;
                    } else if (position == entityTypes.size()) {
                        // When custom entities are unlocked, the extra entry adds a slot;
                        // otherwise it opens the store through onEnded if the network is up, or
                        // shows a toast if it is not.
                        if (EntityConstants.canUseCustomEntities(getContext())) {
                            boolean added = EntityConstants.addDynamicSlot(getContext());
                            if (added) {
                                // The new slot's id is derived from the updated slot count, so a
                                // count of 3 gives 3 + 9999 = 10002.
                                entityTypeValue = EntityConstants.getDynamicSlotCount(getContext()) + 9999;
                                entityType = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC;
                                // The spinner is rebuilt so the new slot is listed, and then the
                                // last id position is selected, which sits just before the add
                                // entry.
                                setupEntityTypeSpinner();
                                binding.spinner.getSpinner().setSelection(entityTypes.size() - 1);
                            } else {
                                // addDynamicSlot refused the new slot, so the max-slots message is
                                // shown, formatted with 20.
                                Toast.makeText(getContext(), getString(R.string.custom_entities_max_slots, 20), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                if (actionHandler != null) actionHandler.onEnded();
                            } else {
                                Toast.makeText(getContext(), R.string.no_network_cant_connect_to_store, Toast.LENGTH_SHORT).show();
                            }
                            // Moves the selection off the extra entry and back to the slot that is
                            // still current.
                            binding.spinner.getSpinner().setSelection(findEntityTypeIndex());
                        }
                    }
                });
    }

    private void startDownload() {
        // A download always goes into the fixed download slot. The fallback is cleared so an older
        // package cannot be restored over it.
        entityType = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD;
        int downloadSlot = entityType.getValue();
        entityTypeValue = downloadSlot;
        entityFileName = EntityConstants.getEntityPath(downloadSlot);
        downloadedPackage = null;
        downloader = new EntityImporter(getContext(),
                getParentFragmentManager(),
                new EntityImporter.ImportCallback() {
                    @Override
                    public void onImportLoaded(CustomEntityData pkg) {
                        // The callback may arrive after the fragment has been removed, when
                        // getContext and getString are no longer usable.
                        if (!isAdded()) {
                            return;
                        }
                        // The download slot is set again because a spinner selection made during
                        // the download may have changed the type, value and file name.
                        entityType = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DOWNLOAD;
                        entityTypeValue = entityType.getValue();
                        entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                        currentPackage = pkg;
                        if (analyticsTracker != null) {
                            analyticsTracker.logBossAutoImported(currentPackage.entityName, autoStart);
                        }
                        populateFromPackage(currentPackage);
                        // The tip and the share button appear only for packages with file items,
                        // and only when the user started the download by hand.
                        if (!autoStart && EntityPackageUtils.hasFileItems(currentPackage)) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.tutorial_title)
                                    .setMessage(R.string.custom_entity_tip)
                                    .setPositiveButton(R.string.tutorial_ok, null)
                                    .show();
                            binding.titledButtonTwo.setVisibility(View.VISIBLE);
                        }
                        binding.customButton.setVisibility(View.VISIBLE);
                        // Silently writes the downloaded package into the download slot's file.
                        showSaveStatus(false);
                        // Rebuilt so the slot's label shows the name just stored by
                        // populateFromPackage.
                        setupEntityTypeSpinner();
                        // Clears variables stored for this entity id, so values left by an earlier
                        // package with the same id do not carry over.
                        new BossVarStore(new GamePrefs(getContext())).clear(currentPackage.entityId);
                        if (autoStart) {
                            if (entityType != null) {
                                if (actionHandler != null)
                                    actionHandler.onTimeScaled(entityTypeValue, 1f);
                            }
                        }
                    }

                    @Override
                    public void onImportFailed() {

                    }
                }, analyticsTracker);
        // The slot index and pending-dismiss flag are set before the import starts, because
        // importFromUrl begins the work.
        downloader.setSlotIndex(downloadSlot);
        downloader.setPendingDismiss(true);
        downloader.importFromUrl(jsonUrl, entityFileName);
    }

    /**
     * One label per slot id in order, with a 1-based index passed as default numbering. A stored
     * custom name replaces the default unless it is empty or equals the unknown-name default. The
     * trailing entry is "add" when custom entities are unlocked, "unlock" when only billing is
     * available, and absent otherwise.
     */
    private ArrayList<String> buildEntityTypeNames() {
        ArrayList<String> names = new ArrayList<>();
        int index = 1;
        for (int typeValue : EntityConstants.getEntityIds(getContext())) {
            String name = EnemyStrings.getEnemyNameOrDefault(EnemyType.fromValue(typeValue), getContext(), index);
            String custom = CustomEntityPrefs.customEntityName(getContext(), name, typeValue);
            if (!custom.isEmpty() && !custom.equals(getContext().getString(R.string.unknownEntityNameDefault))) {
                name = custom;
            }
            names.add(name);
            index++;
        }
        if (EntityConstants.canUseCustomEntities(getContext())) {
            names.add(getContext().getString(R.string.addEntityEntry));
        } else if (BillingPrefs.isBillingAvailable(getContext())) {
            names.add(getContext().getString(R.string.unlockCustomEntriesEntry));
        }
        return names;
    }

    /**
     * Returns 0 for the default random type, and also when the current value is not among the ids.
     */
    private int findEntityTypeIndex() {
        if (entityType == EnemyType.ENEMY_RANDOM_ENTITY) return 0;
        List<Integer> ids = EntityConstants.getEntityIds(getContext());
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == entityTypeValue) return i;
        }
        return 0;
    }

    private void unzipEntity(File receivedFile) {
        // Extracts into the app's files directory under "entity" followed by the download
        // directory, renames the list icons for the current slot, and refreshes the enemy. An
        // IOException is rethrown unchecked, and onResume catches it to show a dialog.
        final File outputDir = new File(getContext().getFilesDir() + "/entity" + BossDownloader.downloadDir);
        try {
            FileStorage.unzip(receivedFile, outputDir);
            EntityConstants.renameListIcons(getContext(), entityTypeValue);
            enemy.refresh();
        } catch (IOException ex) {
            Log.e("EntityImport", "Error unzipping file", ex);
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingImport) {
            // The flag is cleared first so this work runs once per press, even though the import
            // below is asynchronous.
            pendingImport = false;
            // On success, the file at entityFileName is re-imported. A failure that carries a
            // message shows it and returns, while a failure without one falls through to the
            // pending restore check.
            StatusResult result = downloadStateProvider.getResourceHolder();
            if (result.success) {
                downloader = new EntityImporter(getContext(),
                        getParentFragmentManager(),
                        new EntityImporter.ImportCallback() {
                            @Override
                            public void onImportLoaded(CustomEntityData pkg) {
                                if (!isAdded()) {
                                    return;
                                }
                                // The path is recomputed because the slot may have changed while
                                // the import ran.
                                entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                                currentPackage = pkg;
                                populateFromPackage(currentPackage);
                                if (EntityPackageUtils.hasFileItems(currentPackage)) {
                                    new AlertDialog.Builder(getContext())
                                            .setTitle(R.string.tutorial_title)
                                            .setMessage(R.string.custom_entity_tip)
                                            .setPositiveButton(R.string.tutorial_ok, null)
                                            .show();
                                    binding.titledButtonTwo.setVisibility(View.VISIBLE);
                                }
                                binding.customButton.setVisibility(View.VISIBLE);
                                showSaveStatus(false);
                                setupEntityTypeSpinner();
                                new BossVarStore(new GamePrefs(getContext())).clear(currentPackage.entityId);
                            }

                            @Override
                            public void onImportFailed() {
                                if (!isAdded()) {
                                    return;
                                }
                                entityFileName = EntityConstants.getEntityPath(entityTypeValue);
                                // Writes the package read before the picker back into the slot.
                                // When it is null, showSaveStatus counts this as a failed save
                                // and, with toast off, nothing is shown.
                                currentPackage = downloadedPackage;
                                showSaveStatus(false);
                            }
                        }, analyticsTracker);
                downloader.setSlotIndex(entityTypeValue);
                // entityFileName still holds the path set by the install button, so the picked
                // file is read from the slot's own location.
                downloader.importFromPath(entityFileName);
                // Returning here leaves any pendingRestore set until the next onResume call.
                return;
            } else {
                if (result.message != null && !result.message.isEmpty()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Error")
                            .setMessage(result.message)
                            .setPositiveButton("OK", null)
                            .show();
                    return;
                }
            }
        }
        if (pendingRestore) {
            pendingRestore = false;
            // A null or unsuccessful result leaves the slot unchanged with no message.
            FileImportResult result = fileCopyListener.getDownloadResult();
            if (result != null && result.success) {
                String path = "entity" + BossDownloader.downloadDir;
                Log.w("EntityImport", "Unzipping file: " + path + result.fileName);
                Log.w("EntityImport", "Unzipping file: " + getContext().getFilesDir() + "/" + path + result.fileName);
                // Built from the files directory, "entity" plus the download directory, and the
                // returned file name, which is the same base path unzipEntity extracts into.
                File file = new File(getContext().getFilesDir() + "/" + path + result.fileName);
                Log.w("EntityImport", "Unzipping file: " + file.getAbsolutePath());
                try {
                    unzipEntity(file);
                } catch (RuntimeException e) {
                    Log.e("EntityImport", "Error unzipping file", e);
                    new AlertDialog.Builder(getContext())
                            .setTitle("Error")
                            .setMessage("Error unzipping file")
                            .setPositiveButton("OK", null)
                            .show();
                }
            }
        }
    }

    private void populateFromPackage(CustomEntityData pkg) {
        // The name field is always filled. For any slot other than the default random type, the
        // old list icons are deleted, and the name, description and rating are stored under the
        // value derived from the slot's file name before the package is saved silently.
        binding.editText.setEditTextValue(pkg.entityName);
        if (entityType != EnemyType.ENEMY_RANDOM_ENTITY && currentPackage != null) {
            EntityConstants.deleteListIcons(getContext(), entityTypeValue);
            entityFileName = EntityConstants.getEntityPath(entityTypeValue);
            final int filterApplyValue = EntityConstants.getEntityValueFor(entityFileName);
            CustomEntityPrefs.setCustomEntityName(getContext(), currentPackage.entityName, filterApplyValue);
            CustomEntityPrefs.setCustomEntityDescription(getContext(), currentPackage.description, filterApplyValue);
            CustomEntityPrefs.setCustomEntityRating(getContext(), currentPackage.rating, filterApplyValue);
            showSaveStatus(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts share one try, so a host missing either interface fails the attach with a
            // ClassCastException.
            fileCopyListener = (CustomEntityEditorFragment.FileCopyListener) context;
            downloadStateProvider = (CustomEntityEditorFragment.SoundPackProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFileCopiedListener");
        }
    }
}
