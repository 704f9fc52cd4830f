/*
 * Edits one projectile spawner of a custom attack and writes it back into the attack file.
 * onViewCreated finds the spawner, either from the static currentSpawner or by id in the loaded
 * attack, then binds each form control so every edit goes straight into the spawner's fields.
 * Sub-editors for positions, drawings, movements, behaviours, colliders and timeline entries are
 * reached through editorListener. Their results come back through static fields of those fragments
 * plus a pending flag set here, and applyPendingResults merges them on every resume. The save
 * button puts the spawner into the attack's list and writes the file.
 */
package app.dranevel;

import app.enums.EnumHelper;
import app.projectile.types.BehaviourType2;
import app.projectile.types.ProjectileMovement;
import app.projectile.types.SpawnerType;
import app.ui.adapters.TimelineAdapter;
import app.ui.binding.SettingsFormBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeLineObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SpawnerEditorFragment extends CustomAttackFragmentBase {
    /**
     * Read once by onViewCreated, which copies it into editingFromEditor and resets it, so a later
     * instance opened without it starts as false.
     */
    public static boolean openedFromEditor = false;
    /**
     * When set, the spawner is edited in place from here rather than loaded from the attack file:
     * no file is loaded, the save button stays hidden and the Timeline type is not offered.
     */
    public static CustomDraneVelSpawner currentSpawner = null;
    SettingsFormBinding binding;
    /**
     * Defaults only until onViewCreated replaces them with localized strings. Every names list
     * starts with selectLabel, and the spinner listeners compare against it to choose the button
     * text.
     */
    private String selectLabel = "Select", editLabel = "Edit", createLabel = "Create";
    /**
     * When true, findEditor uses the attack file's globalAttack, saveEditor does nothing, and
     * sub-editors receive this value through their static flags.
     */
    public boolean editingFromEditor = false;
    private static String fileLocationKey = "FileLocation";
    private CustomDraneVelSpawner spawner;
    private String customFileName;
    /**
     * Taken from the arguments, then overwritten with the resolved spawner's id, so the save
     * button can find this spawner in the attack's list.
     */
    private UUID spawnerId;
    private UUID attackId;
    private RecyclerView timelineList;
    private TimelineAdapter timelineAdapter;
    private String fileLocation;
    /**
     * Adapter data that mirrors spawner.timeline. Each change is made to both, and the list is
     * kept sorted by time.
     */
    private List timelineObjects;
    /**
     * Each of these is set when the matching sub-editor is opened and cleared in
     * applyPendingResults, which reads that editor's static result only while its flag is set.
     */
    private boolean timelineObjectChanged;
    private boolean timelineObjectAdded;
    private boolean drawingChanged;
    private boolean movementChanged;
    private boolean colliderChanged;
    private boolean behaviourChanged;
    private boolean onSpawnBehaviourChanged;
    /**
     * Each pending flag is set when a position editor is opened and consumed once in
     * applyPendingResults. The flag decides which of the four holders receives
     * PositionEditorFragment.sharedHolder.
     */
    private boolean positionXPending;
    private boolean positionYPending;
    private boolean spawnPositionYPending;
    private boolean spawnPositionXPending;

    /**
     * Package-level accessors that give ClearTimelineClickListener the private adapter, spawner,
     * file location and timeline list.
     */
    static TimelineAdapter getTimelineAdapter(SpawnerEditorFragment fragment) {
        return fragment.timelineAdapter;
    }

    static CustomDraneVelSpawner getSpawner(SpawnerEditorFragment fragment) {
        return fragment.spawner;
    }

    static String getFileLocation(SpawnerEditorFragment fragment) {
        return fragment.fileLocation;
    }

    static List getTimelineObjects(SpawnerEditorFragment fragment) {
        return fragment.timelineObjects;
    }

    /**
     * attackId must not be null, since its toString is called. spawnerId may be null; then no
     * spawner id is stored, and without a static spawner onViewCreated creates a new one.
     */
    public static SpawnerEditorFragment newInstance(String fileLocation, UUID attackId, UUID spawnerId) {
        SpawnerEditorFragment fragment = new SpawnerEditorFragment();
        Bundle args = new Bundle();
        args.putString(fileLocationKey, fileLocation);
        args.putString(CustomAttackFragmentBase.ARG_ATTACKS_ID, attackId.toString());
        if (spawnerId != null)
            args.putString(CustomAttackFragmentBase.ARG_SPAWNERS_ID, spawnerId.toString());				
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ascending by time. The raw list is sorted through the typed lambda, so any element that is
     * not a CustomDraneVelSpawnerTimeLineObject throws ClassCastException here.
     */
    private void sortTimeline() {
        Collections.sort(timelineObjects, (CustomDraneVelSpawnerTimeLineObject p1, CustomDraneVelSpawnerTimeLineObject p2) -> Float.compare(p1.getTime(), p2.getTime()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The pending flags limit it to results from editors this instance
        // opened.
        applyPendingResults();
    }
    
    @Override
    protected CustomDraneVel findEditor(UUID attackId) {
        // In editingFromEditor mode the global attack is used whatever attackId is passed. It is
        // given an id first when it has none.
        if (editingFromEditor && attackFile != null && attackFile.globalAttack != null) {
            if (attackFile.globalAttack.attackId == null) {
                attackFile.globalAttack.setId();
            }
            
            return attackFile.globalAttack;
        }
        
        return super.findEditor(attackId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // The static flag is cleared right after it is copied, so it affects only this one
        // instance.
        if (openedFromEditor) {
            editingFromEditor = true;
            openedFromEditor = false;
        }

        selectLabel = getString(R.string.select);
        editLabel = getString(R.string.edit);
        createLabel = getString(R.string.create);

        // Each argument is read only when it is present and non-empty; a default of empty string
        // covers a missing key. replace changes every occurrence, so a location such as mycustom1
        // gives mycustomattack1.
        if (getArguments() != null && !getArguments().getString(fileLocationKey, "").equals("")) {
            fileLocation = getArguments().getString(fileLocationKey);
            customFileName = fileLocation.replace("custom", "customattack");
            
        }

        if (getArguments() != null && !getArguments().getString(CustomAttackFragmentBase.ARG_ATTACKS_ID, "").equals("")) {
            // UUID.fromString throws IllegalArgumentException on a malformed id string.
            attackId = UUID.fromString(getArguments().getString(CustomAttackFragmentBase.ARG_ATTACKS_ID));
        }

        if (getArguments() != null && !getArguments().getString(CustomAttackFragmentBase.ARG_SPAWNERS_ID, "").equals("")) {
            spawnerId = UUID.fromString(getArguments().getString(CustomAttackFragmentBase.ARG_SPAWNERS_ID));
        }

        if (currentSpawner != null) {
            spawner = currentSpawner;
        }

        // Loads the attack and picks the spawner whose id matches. With no match, including a null
        // spawnerId, a fresh spawner with a new id is created and editorIsNew is set, which blocks
        // the projectile button until the first save.
        if (currentSpawner == null) {
            loadAttackFile(fileLocation);
            selectEditor(attackId);

            for (var cSpawner : currentEditor.spawners) {
                if (cSpawner.id().equals(spawnerId)) {
                    spawner = cSpawner;
                    break;
                }
            }

            if (spawner == null) {
                spawner = new CustomDraneVelSpawner();
                spawner.setId();
                editorIsNew = true;
            }
        }

        if (spawner.timeline != null) {
            spawner.timeline.ensureMapsConsistency();
        }

        // Re-read so that a newly created or static spawner is matched by its actual id when
        // saving.
        spawnerId = spawner.id();
        bindBackButton(binding.firstActionButton);

        // The save button is shown only when the spawner belongs to a loaded attack.
        if (currentSpawner == null) {
            setupDeleteButton();
        }

        setupSpawnerType();
        setupProjectileButton();
        setupName();
        setupRate();
        setupRateRandom();
        setupWaves();

        setupPositionXButton();
        setupPositionYButton();

        setupSpawnPositionXButton();
        setupSpawnPositionYButton();

        setupAddTimelineButton();
        setupClearButton();
        setupTimelineList();
        setupDebug();
        setupLoopCount();
        setupLoopToggle();
        setupAutostart();
        setupFinishOnEnd();
        setupDisabled();
        setupPersistent();
        setupSpawningDisabled();
        setupStartTime();

        setupDrawingSpinner();
        setupMovementSpinner();
        setupBehaviourSpinner();
        setupOnSpawnSpinner();
        setupBaseRotation();
        setupSpriteRotation();
        setupColliderSpinner();

        setupAttackValue();
    }

    private void setupAttackValue() {
        // Each text change parses the result of sanitizeNumber straight into the spawner, so there
        // is no separate apply step. parseInt throws NumberFormatException on text it cannot read
        // as an integer.
        binding.numericInput.setEditTextValue(String.valueOf(spawner.attackValue));
        binding.numericInput.setOnTextChangedListener(value -> {
            spawner.attackValue = Integer.parseInt(sanitizeNumber(value));
        });
    }

    @Override
    protected void saveEditor() {
        // In editingFromEditor mode nothing is stored here. Callers such as the clear dialog and
        // the save button still call saveFile afterwards.
        if (editingFromEditor) {
            return;
        }

        super.saveEditor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    // Shows either the simple spawner settings or the timeline settings for the chosen type.
    private void setupSpawnerType() {
        // The starting position is the type's index found by its id, and the chosen title is
        // turned back into a SpawnerType with findByTitle before the sections are switched.
        setupSpinner(binding.typeSpinner.getSpinner(), getSpawnerTypeNames(), EnumHelper.indexOfId(SpawnerType.class, spawner.type.getId()), selectedItem -> {
            spawner.type = EnumHelper.findByTitle(SpawnerType.class, selectedItem);

            if (spawner.type == SpawnerType.Simple) {
                binding.soundSection.getRoot().setVisibility(View.VISIBLE);
                binding.switchSection.getRoot().setVisibility(View.GONE);
            } else {
                binding.soundSection.getRoot().setVisibility(View.GONE);
                binding.switchSection.getRoot().setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupName() {
        // Any text is accepted as the name, including empty text.
        binding.textInput.setEditTextValue(spawner.name);
        binding.textInput.setOnTextChangedListener(value -> {
            spawner.name = value;
        });
    }

    private void setupRate() {
        binding.soundSection.firstDecimalInput.setEditTextValue(String.valueOf(spawner.rate));
        binding.soundSection.firstDecimalInput.setOnTextChangedListener(value -> {
            // parseFloat accepts values such as 2 or 1.5. rateRandom and startTimeSeconds follow
            // the same rule, while waves and the other integer inputs use parseInt.
            spawner.rate = Float.parseFloat(sanitizeNumber(value));
        });
    }

    private void setupRateRandom() {
        binding.soundSection.secondDecimalInput.setEditTextValue(String.valueOf(spawner.rateRandom));
        binding.soundSection.secondDecimalInput.setOnTextChangedListener(value -> {
            spawner.rateRandom = Float.parseFloat(sanitizeNumber(value));
        });
    }

    private void setupWaves() {
        binding.soundSection.numericInput.setEditTextValue(String.valueOf(spawner.waves));
        binding.soundSection.numericInput.setOnTextChangedListener(value -> {
            spawner.waves = Integer.parseInt(sanitizeNumber(value));
        });
    }

    /**
     * Hands an existing holder to the position editor through PositionEditorFragment.sharedHolder and
     * marks which holder should receive the result on return. If this spawner has no holder yet,
     * sharedHolder is left as it is.
     */
    private void setupPositionXButton() {
        binding.thirdButtonTitle.getButton().setOnClickListener(view -> {
            if (editorListener != null) {
                if (spawner.positionXHolder != null) {
                    PositionEditorFragment.sharedHolder = spawner.positionXHolder;
                }                

                // false for the target position pair. The spawn position buttons set true instead.
                PositionEditorFragment.spawnerAllowed = false;

                // Set before the request, so that on return applyPendingResults stores
                // sharedHolder into positionXHolder.
                positionXPending = true;
                // The X buttons pass true and the Y buttons pass false.
                editorListener.onPositionEditorRequested(true);
            }
        });
    }

    private void setupPositionYButton() {
        binding.fourthButtonTitle.getButton().setOnClickListener(view -> {
            if (editorListener != null) {
                if (spawner.positionYHolder != null) {
                    PositionEditorFragment.sharedHolder = spawner.positionYHolder;
                }

                PositionEditorFragment.spawnerAllowed = false;

                positionYPending = true;
                editorListener.onPositionEditorRequested(false);
            }
        });
    }

    private void setupSpawnPositionXButton() {
        binding.firstButtonTitle.getButton().setOnClickListener(view -> {
            if (editorListener != null) {
                if (spawner.spawnPositionXHolder != null) {
                    PositionEditorFragment.sharedHolder = spawner.spawnPositionXHolder;
                }

                // true for the spawn position pair, unlike the target position buttons.
                PositionEditorFragment.spawnerAllowed = true;

                spawnPositionXPending = true;
                editorListener.onPositionEditorRequested(true);
            }
        });
    }

    private void setupSpawnPositionYButton() {
        binding.secondButtonTitle.getButton().setOnClickListener(view -> {
            if (editorListener != null) {
                if (spawner.spawnPositionYHolder != null) {
                    PositionEditorFragment.sharedHolder = spawner.spawnPositionYHolder;
                }

                PositionEditorFragment.spawnerAllowed = true;
                spawnPositionYPending = true;
                editorListener.onPositionEditorRequested(false);
            }
        });
    }

    private void setupDrawingSpinner() {
        // Index 0 of the names list is selectLabel, so the button reads Create for it and Edit for
        // a real drawing. Spinner position p maps to spawner.drawings index p - 1.
        setupSpinner(binding.thirdSpinner.getSpinner(), getDrawingNames(), 0, selectedItem -> {
            if (selectedItem.equals(selectLabel)) {
                binding.thirdSpinner.getButton().setText(createLabel);
            } else {
                binding.thirdSpinner.getButton().setText(editLabel);
            }
        });

        binding.thirdSpinner.getButton().setOnClickListener(view -> {
            var position = binding.thirdSpinner.getSelectedPosition();

            // Position 0 opens the editor without setting DrawingEditorFragment.drawings.
            // applyPendingResults then adds whatever drawing the editor leaves there.
            if (position == 0) {
                if (editorListener != null) {
                    drawingChanged = true;
                    editorListener.onDrawingEditorRequested();
                }

                return;
            }

            drawingChanged = true;
            // Example: with drawings [A, B], spinner position 2 selects B at index 1.
            DrawingEditorFragment.drawings = spawner.drawings.get(position - 1);

            editorListener.onDrawingEditorRequested();
        });
    }

    private void setupBehaviourSpinner() {
        setupSpinner(binding.firstSpinner.getSpinner(), getBehaviourNames(), 0, selectedItem -> {
            if (selectedItem.equals(selectLabel)) {
                binding.firstSpinner.getButton().setText(createLabel);
            } else {
                binding.firstSpinner.getButton().setText(editLabel);
            }
        });

        binding.firstSpinner.getButton().setOnClickListener(view -> {
            var position = binding.firstSpinner.getSelectedPosition();

            if (position == 0) {
                if (editorListener != null) {
                    behaviourChanged = true;
                    // Static flags for the behaviour editor: globalAttack mirrors
                    // editingFromEditor and spawnerAttack is set true. The request goes through
                    // editorListener.onFailed with the file location.
                    BehaviourEditorFragment.globalAttack = editingFromEditor;
                    BehaviourEditorFragment.spawnerAttack = true;
                    editorListener.onFailed(fileLocation);
                }

                return;
            }

            behaviourChanged = true;
            // The spinner order matches spawner.behaviours because getBehaviourNames sorted that
            // list by priority before building the names.
            BehaviourEditorFragment.behaviour = spawner.behaviours.get(position - 1);
            BehaviourEditorFragment.globalAttack = editingFromEditor;
            BehaviourEditorFragment.spawnerAttack = true;

            editorListener.onFailed(fileLocation);
        });
    }

    private void setupOnSpawnSpinner() {
        setupSpinner(binding.fifthSpinner.getSpinner(), getOnSpawnBehaviourNames(), 0, selectedItem -> {
            if (selectedItem.equals(selectLabel)) {
                binding.fifthSpinner.getButton().setText(createLabel);
            } else {
                binding.fifthSpinner.getButton().setText(editLabel);
            }
        });

        binding.fifthSpinner.getButton().setOnClickListener(view -> {
            var position = binding.fifthSpinner.getSelectedPosition();

            if (position == 0) {
                if (editorListener != null) {
                    onSpawnBehaviourChanged = true;
                    // spawnVariableAllowed is switched on only for on-spawn behaviours and
                    // switched off again in applyPendingResults. This path calls onQueryResult
                    // instead of onFailed and does not touch spawnerAttack.
                    BehaviourEditorFragment.spawnVariableAllowed = true;
                    BehaviourEditorFragment.globalAttack = editingFromEditor;
                    editorListener.onQueryResult(fileLocation);
                }

                return;
            }

            onSpawnBehaviourChanged = true;
            BehaviourEditorFragment.behaviour = spawner.onSpawnBehaviours.get(position - 1);
            BehaviourEditorFragment.spawnVariableAllowed = true;
            BehaviourEditorFragment.globalAttack = editingFromEditor;

            editorListener.onQueryResult(fileLocation);
        });
    }

    private void setupColliderSpinner() {
        setupSpinner(binding.secondSpinner.getSpinner(), getColliderNames(), 0, selectedItem -> {
            if (selectedItem.equals(selectLabel)) {
                binding.secondSpinner.getButton().setText(createLabel);
            } else {
                binding.secondSpinner.getButton().setText(editLabel);
            }
        });

        binding.secondSpinner.getButton().setOnClickListener(view -> {
            var position = binding.secondSpinner.getSelectedPosition();

            if (position == 0) {
                if (editorListener != null) {
                    colliderChanged = true;
                    editorListener.onProjectileColliderEditorRequested();
                }

                return;
            }

            colliderChanged = true;
            // Colliders, like drawings and movements, are not sorted, so spinner order is plain
            // list order.
            ProjectileColliderEditorFragment.collider = spawner.colliders.get(position - 1);

            editorListener.onProjectileColliderEditorRequested();
        });
    }

    private void setupBaseRotation() {
        binding.secondNumericInput.setEditTextValue(String.valueOf(spawner.baseRotation));
        binding.secondNumericInput.setOnTextChangedListener(value -> {
            spawner.baseRotation = Integer.parseInt(sanitizeNumber(value));
        });
    }

    private void setupSpriteRotation() {
        binding.thirdNumericInput.setEditTextValue(String.valueOf(spawner.spriteRotation));
        binding.thirdNumericInput.setOnTextChangedListener(value -> {
            spawner.spriteRotation = Integer.parseInt(sanitizeNumber(value));
        });
    }

    private void setupMovementSpinner() {
        setupSpinner(binding.fourthSpinner.getSpinner(), getMovementNames(), 0, selectedItem -> {
            if (selectedItem.equals(selectLabel)) {
                binding.fourthSpinner.getButton().setText(createLabel);
            } else {
                binding.fourthSpinner.getButton().setText(editLabel);
            }
        });

        binding.fourthSpinner.getButton().setOnClickListener(view -> {
            var position = binding.fourthSpinner.getSelectedPosition();

            if (position == 0) {
                if (editorListener != null) {
                    movementChanged = true;
                    editorListener.onMovementEditorRequested();
                }

                return;
            }

            movementChanged = true;
            MovementEditorFragment.movement = spawner.movementBehaviours.get(position - 1);

            editorListener.onMovementEditorRequested();
        });
    }

    private void setupDisabled() {
        // Each switch writes its state into the spawner field on every change.
        binding.firstSwitch.setChecked(spawner.disabled);
        binding.firstSwitch.setCheckedChangeListener(disabled -> {
            spawner.disabled = disabled;
        });
    }

    private void setupPersistent() {
        binding.secondSwitch.setChecked(spawner.persistent);
        binding.secondSwitch.setCheckedChangeListener(persistent -> {
            spawner.persistent = persistent;
        });
    }

    private void setupSpawningDisabled() {
        binding.thirdSwitch.setChecked(spawner.spawningDisabled);
        binding.thirdSwitch.setCheckedChangeListener(disabled -> {
            spawner.spawningDisabled = disabled;
        });
    }

    private void setupStartTime() {
        binding.decimalInput.setEditTextValue(String.valueOf(spawner.startTimeSeconds));
        binding.decimalInput.setOnTextChangedListener(value -> {
            spawner.startTimeSeconds = Float.parseFloat(sanitizeNumber(value));
        });
    }

    private void setupProjectileButton() {
        binding.soundSection.titleButton.getButton().setOnClickListener(view -> {
            // A spawner that is not yet in the attack cannot have its projectile edited. The save
            // button clears editorIsNew.
            if (editorIsNew) {
                messenger.onStringAdded(getString(R.string.savefirst));
                return;
            }

            // For a static spawner, the projectile is created if missing and handed over in
            // clipboardProjectile. Otherwise the editor receives only the file location and the
            // two ids.
            if (currentSpawner != null) {
                if (currentSpawner.projectile == null) {
                    currentSpawner.projectile = new CustomDraneVelProjectile();
                }

                ProjectileEditorFragment.clipboardProjectile = currentSpawner.projectile;

                if (editorListener != null) {
                    // openedFromClipboard mirrors editingFromEditor.
                    ProjectileEditorFragment.openedFromClipboard = editingFromEditor;
                    editorListener.onProjectileEditorRequested(fileLocation, attackId, spawnerId);
                }

                return;
            }

            if (editorListener != null) {
                ProjectileEditorFragment.openedFromClipboard = editingFromEditor;
                editorListener.onProjectileEditorRequested(fileLocation, attackId, spawnerId);
            }
        });
    }

    private void setupTimelineList() {
        // timelineObjects starts as a new list holding the timeline's entries in sorted order, and
        // the adapter is given that same list, so changes to it show after a notify call.
        timelineList = binding.switchSection.tryDifferentHeaders;
        timelineList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        timelineObjects = new ArrayList<>();
        timelineObjects.addAll(spawner.timeline.getAllSorted());

        timelineAdapter = new TimelineAdapter(timelineObjects, position -> {
            // Clicking an entry hands it to SpawnerTimelineFragment through currentTimeline and
            // marks timelineObjectChanged, so on return the entry is written back by its id.
            SpawnerTimelineFragment.currentTimeline = (CustomDraneVelSpawnerTimeLineObject) timelineObjects.get(position);

            if (editorListener != null) {
                timelineObjectChanged = true;
                SpawnerTimelineFragment.startFlag = editingFromEditor;
                editorListener.onSpawnerTimelineRequested(fileLocation);
            }
        }, position -> {
            // The second callback opens the dialog that adds a copy of the entry at another time.
            showTimelineObjectEditDialog(position);
        });

        timelineList.setAdapter(timelineAdapter);
    }

    private void setupAddTimelineButton() {
        binding.switchSection.firstPhaseRawButton.setOnClickListener(view -> {
            if (editorListener != null) {
                // currentTimeline is not set here. applyPendingResults adds whatever entry
                // SpawnerTimelineFragment leaves in it, and stops if it is null.
                timelineObjectAdded = true;
                SpawnerTimelineFragment.startFlag = editingFromEditor;
                editorListener.onSpawnerTimelineRequested(fileLocation);
            }
        });
    }

    private void setupAutostart() {
        // The timeline switches write into spawner.timeline rather than the spawner itself.
        binding.switchSection.firstSwitch.setChecked(spawner.timeline.autostart);
        binding.switchSection.firstSwitch.setCheckedChangeListener(autostart -> {
            spawner.timeline.autostart = autostart;
        });
    }

    private void setupClearButton() {
        binding.switchSection.firstPhaseDetailsButton.setOnClickListener(new ClearTimelineClickListener(this));
    }

    private void setupDebug() {
        binding.switchSection.secondSwitch.setChecked(spawner.timeline.debug);
        binding.switchSection.secondSwitch.setCheckedChangeListener(debug -> {
            spawner.timeline.debug = debug;
        });
    }

    private void setupFinishOnEnd() {
        binding.switchSection.thirdSwitch.setChecked(spawner.timeline.finishSpawnerOnTimelineEnd);
        binding.switchSection.thirdSwitch.setCheckedChangeListener(finishOnEnd -> {
            spawner.timeline.finishSpawnerOnTimelineEnd = finishOnEnd;
        });
    }

    private void setupLoopCount() {
        var loopCountInput = binding.switchSection.skipCountPhaseInput;
        loopCountInput.setMinValue(0);
        // The input shows the number of runs, one more than loopCount, and a negative loopCount
        // (infinite) shows 1. Example: loopCount 2 shows 3.
        var uiValue = spawner.timeline.loopCount >= 0 ? spawner.timeline.loopCount + 1 : 1;
        loopCountInput.setEditTextValue(String.valueOf(uiValue));
        loopCountInput.setOnTextChangedListener(value -> {
            // Typing 0 gives max(1, 0) = 1, stores loopCount 0 and rewrites the text to 1. Typing
            // 4 stores 3 and leaves the text alone, since it already matches.
            var loops = Math.max(1, Integer.parseInt(sanitizeNumber(value)));
            spawner.timeline.loopCount = loops - 1;

            if (!String.valueOf(loops).equals(value)) {
                loopCountInput.setEditTextValue(String.valueOf(loops));
            }
        });
    }

    private void setupLoopToggle() {
        var loopToggle = binding.switchSection.fourthSwitch;
        var loopCountInput = binding.switchSection.skipCountPhaseInput;
        // -1 marks infinite looping, and the count input is hidden while it is set.
        var infiniteLoop = spawner.timeline.loopCount < 0;
        loopToggle.setChecked(infiniteLoop);
        loopCountInput.setVisibility(infiniteLoop ? View.GONE : View.VISIBLE);

        loopToggle.setCheckedChangeListener(isInfinite -> {
            if (isInfinite) {
                spawner.timeline.loopCount = -1;
                loopCountInput.setVisibility(View.GONE);
            } else {
                // Turning infinite off rebuilds loopCount from the hidden input's text with the
                // same at-least-one rule, so the count shown before comes back.
                var loops = Math.max(1, Integer.parseInt(sanitizeNumber(loopCountInput.getEditTextValue())));
                spawner.timeline.loopCount = loops - 1;
                loopCountInput.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showTimelineObjectEditDialog(int position) {
        // Gson writes the entry to JSON and reads it back as a new object, so the dialog edits an
        // independent copy. setId is then called on the copy before it is added beside the
        // original.
        var timelineObject = (CustomDraneVelSpawnerTimeLineObject) timelineObjects.get(position);
        var gson = new Gson();
        var json = gson.toJson(timelineObject);
        var copy = gson.fromJson(json, CustomDraneVelSpawnerTimeLineObject.class);
        copy.setId();

        var timeInput = new EditText(getContext());
        timeInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        timeInput.setText(String.valueOf(copy.getTime()));

        var layout = new LinearLayout(getContext());
        layout.setPadding(10, 10, 10, 10);
        layout.addView(timeInput);

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.configuremessage))
                .setView(layout)
                .setPositiveButton(getString(R.string.add), (dialog, which) -> {
                    var time = timeInput.getText().toString();

                    // Empty text does nothing. Otherwise the copy goes into both the timeline and
                    // the list, the list is resorted, and the insert position is looked up after
                    // sorting so the adapter animates the right row. Example: with entries at 1.0
                    // and 3.0, a copy at 2.0 lands at index 1.
                    if (!time.isEmpty()) {
                        copy.setTime(Float.parseFloat(sanitizeNumber(time)));
                        spawner.timeline.addData(copy.getTime(), copy);
                        this.timelineObjects.add(copy);
                        sortTimeline();
                        timelineAdapter.notifyItemInserted(this.timelineObjects.indexOf(copy));
                        // The message uses the source entry's name, which the copy shares.
                        var title = timelineObject.getName();
                        messenger.onStringAdded(getString(R.string.added) + title);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                .show();
    }

    private ArrayList getBehaviourNames() {
        // Sorts spawner.behaviours itself by descending priority; priorities 1, 5, 3 become 5, 3,
        // 1. Spinner position p then selects behaviours.get(p - 1) in that same order. Missing
        // names are filled in on the objects from the type title.
        Collections.sort(spawner.behaviours, (lhs, rhs) -> Integer.compare(rhs.priority, lhs.priority));
        var behaviourNames = new ArrayList<String>();
        behaviourNames.add(selectLabel);

        for (var behaviour : spawner.behaviours) {
            if (behaviour.name == null) {
                behaviour.name = behaviour.type.getTitle();
            }

            behaviourNames.add(behaviour.name);
        }

        return behaviourNames;
    }

    private List getSpawnerTypeNames() {
        var list = EnumHelper.getVisibleTitles(SpawnerType.class);

        // With a static spawner, the Timeline title is removed from the choices.
        if (currentSpawner != null) {
            list.remove(SpawnerType.Timeline.getTitle());
        }

        return list;
    }

    private ArrayList getOnSpawnBehaviourNames() {
        // Same in-place priority sort and name filling, applied to onSpawnBehaviours.
        Collections.sort(spawner.onSpawnBehaviours, (lhs, rhs) -> Integer.compare(rhs.priority, lhs.priority));
        var behaviourNames = new ArrayList<String>();
        behaviourNames.add(selectLabel);

        for (var behaviour : spawner.onSpawnBehaviours) {
            if (behaviour.name == null) {
                behaviour.name = behaviour.type.getTitle();
            }

            behaviourNames.add(behaviour.name);
        }

        return behaviourNames;
    }

    private List getColliderNames() {
        var colliderNames = new ArrayList<String>();
        colliderNames.add(selectLabel);

        for (var collider : spawner.colliders) {
            // A missing name is written onto the collider itself, not only into the list.
            if (collider.name == null) {
                collider.name = collider.type.getTitle();
            }

            colliderNames.add(collider.name);
        }

        return colliderNames;
    }

    private ArrayList getMovementNames() {
        var movementNames = new ArrayList<String>();
        movementNames.add(selectLabel);

        for (var movement : spawner.movementBehaviours) {
            if (movement.name == null) {
                movement.name = movement.moveType.getTitle();
            }

            movementNames.add(movement.name);
        }

        return movementNames;
    }

    private ArrayList getDrawingNames() {
        var drawingNames = new ArrayList<String>();
        drawingNames.add(selectLabel);

        for (var drawing : spawner.drawings) {
            if (drawing.name == null) {
                drawing.name = drawing.type.getTitle();
            }

            drawingNames.add(drawing.name);
        }

        return drawingNames;
    }

    // Takes over the results left behind by the sub-editors opened from this fragment.
    private void applyPendingResults() {
        // Whatever sharedHolder holds on return, null included, replaces the spawner's holder. The
        // holder is then nulled so the next editor does not reuse it.
        if (spawnPositionXPending) {
            spawnPositionXPending = false;
            spawner.spawnPositionXHolder = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (spawnPositionYPending) {
            spawnPositionYPending = false;
            spawner.spawnPositionYHolder = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (positionXPending) {
            positionXPending = false;
            spawner.positionXHolder = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (positionYPending) {
            positionYPending = false;
            spawner.positionYHolder = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        // SpawnerTimelineFragment.spawnerFlagY removes the current entry by id. The method then
        // returns, so nothing later in this pass is applied.
        if (SpawnerTimelineFragment.spawnerFlagY) {
            SpawnerTimelineFragment.spawnerFlagY = false;
            spawner.timeline.removeData(SpawnerTimelineFragment.currentTimeline.getId());
            // The list is rebuilt from the timeline rather than edited in place, and the adapter
            // receives the new list through setItems.
            timelineObjects = spawner.timeline.getAllSorted();
            sortTimeline();
            timelineAdapter.setItems(timelineObjects);
            timelineAdapter.notifyDataSetChanged();
            SpawnerTimelineFragment.currentTimeline = null;
            return;
        }

        // For an added entry, currentTimeline holds the new object. A null there ends the method,
        // leaving any later flags set until the next resume.
        if (timelineObjectAdded) {
            timelineObjectAdded = false;
            var objectState = SpawnerTimelineFragment.currentTimeline;

            if (objectState == null) {
                return;
            }

            spawner.timeline.addData(objectState.getTime(), objectState);
            timelineObjects.add(objectState);
            sortTimeline();
            // The insert position is looked up only after sorting, so it matches the row the
            // adapter shows.
            timelineAdapter.notifyItemInserted(timelineObjects.indexOf(objectState));
            SpawnerTimelineFragment.currentTimeline = null;
        }

        if (timelineObjectChanged) {
            timelineObjectChanged = false;
            var objectState = SpawnerTimelineFragment.currentTimeline;

            if (objectState == null) {
                return;
            }

            // The edited object replaces the timeline entry that has its own id.
            spawner.timeline.updateData(objectState.getId(), SpawnerTimelineFragment.currentTimeline);

            // spawnerFlagX spreads the edit: each timeline entry with the same name gets a copy of
            // the edited settings but keeps its own id and time. Example: two same-named entries
            // at 1.0 and 3.0 both take the new settings and stay at 1.0 and 3.0.
            if (SpawnerTimelineFragment.spawnerFlagX) {
                var gson = new Gson();
                var json = gson.toJson(SpawnerTimelineFragment.currentTimeline);

                for (var objectDataRef : spawner.timeline.getAllSorted()) {
                    if (objectDataRef.getName().equals(SpawnerTimelineFragment.currentTimeline.getName())) {
                        // A fresh fromJson for each match keeps the entries from sharing one
                        // object.
                        var objectDataGlobal = gson.fromJson(json, CustomDraneVelSpawnerTimeLineObject.class);
                        objectDataGlobal.setId(objectDataRef.getId());
                        objectDataGlobal.setTime(objectDataRef.getTime());
                        spawner.timeline.updateData(objectDataRef.getId(), objectDataGlobal);
                    }
                }
            }

            timelineObjects = spawner.timeline.getAllSorted();
            sortTimeline();
            timelineAdapter.setItems(timelineObjects);
            timelineAdapter.notifyDataSetChanged();
            SpawnerTimelineFragment.currentTimeline = null;
        }

        // Merge rule shared by drawings, movements, behaviours and colliders: any entry with the
        // result's id is removed, the result is appended unless the editor's flag (resetRequested,
        // saveRequested or backPressed) is set, and the spinner is rebuilt. An edited item moves
        // to the end: drawings [A, B, C] with B edited become [A, C, B].
        if (drawingChanged) {
            drawingChanged = false;

            if (DrawingEditorFragment.drawings != null) {
                boolean entryFound = false;

                // This scan only records a match. The iterator pass below removes the first entry
                // with that id, and Iterator.remove avoids ConcurrentModificationException.
                for (var drawing : spawner.drawings) {
                    if (drawing.id().equals(DrawingEditorFragment.drawings.id())) {
                        entryFound = true;
                    }
                }

                if (entryFound) {
                    var id = DrawingEditorFragment.drawings.id();

                    Iterator<CustomDraneVelDrawings> iter = spawner.drawings.iterator();

                    while (iter.hasNext()) {
                        if (iter.next().id().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }

                if (!DrawingEditorFragment.resetRequested) {
                    spawner.drawings.add(DrawingEditorFragment.drawings);
                }            

                // The spinner is rebuilt with selection 0 and names in the new list order.
                setupDrawingSpinner();

                // Static results are cleared so a later resume does not apply them again.
                DrawingEditorFragment.drawings = null;
                DrawingEditorFragment.resetRequested = false;
            }
        }

        if (movementChanged) {
            movementChanged = false;

            if (MovementEditorFragment.movement != null) {
                boolean entryFound = false;

                for (var movement : spawner.movementBehaviours) {
                    if (movement.id().equals(MovementEditorFragment.movement.id())) {
                        entryFound = true;
                    }
                }

                if (entryFound) {
                    var id = MovementEditorFragment.movement.id();

                    Iterator<CustomDraneVelBehaviourMovement> iter = spawner.movementBehaviours.iterator();

                    while (iter.hasNext()) {
                        if (iter.next().id().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }

                // A movement is also left out when its moveType is None.
                if (!MovementEditorFragment.saveRequested && MovementEditorFragment.movement.moveType != ProjectileMovement.None) {
                    spawner.movementBehaviours.add(MovementEditorFragment.movement);
                }

                setupMovementSpinner();

                MovementEditorFragment.movement = null;
                MovementEditorFragment.saveRequested = false;
            }
        }

        if (behaviourChanged) {
            behaviourChanged = false;

            if (BehaviourEditorFragment.behaviour != null) {
                boolean entryFound = false;

                for (var behaviour : spawner.behaviours) {
                    if (behaviour.id().equals(BehaviourEditorFragment.behaviour.id())) {
                        entryFound = true;
                    }
                }

                if (entryFound) {
                    var id = BehaviourEditorFragment.behaviour.id();

                    Iterator<CustomDraneVelBehaviour> iter = spawner.behaviours.iterator();

                    while (iter.hasNext()) {
                        if (iter.next().id().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }

                // Same rule with BehaviourType2.None.
                if (!BehaviourEditorFragment.saveRequested && BehaviourEditorFragment.behaviour.type != BehaviourType2.None) {
                    spawner.behaviours.add(BehaviourEditorFragment.behaviour);
                }

                // Resorted by descending priority, so list indexes keep matching the spinner built
                // from it.
                Collections.sort(spawner.behaviours, (lhs, rhs) -> Integer.compare(rhs.priority, lhs.priority));
                setupBehaviourSpinner();

                BehaviourEditorFragment.behaviour = null;
                BehaviourEditorFragment.saveRequested = false;
            }
        }

        if (onSpawnBehaviourChanged) {
            onSpawnBehaviourChanged = false;
            // Cleared whether or not a behaviour came back.
            BehaviourEditorFragment.spawnVariableAllowed = false;

            // On-spawn results use the same BehaviourEditorFragment.behaviour field as normal
            // behaviours; the separate pending flags decide which list receives it.
            if (BehaviourEditorFragment.behaviour != null) {
                boolean entryFound = false;

                for (var behaviour : spawner.onSpawnBehaviours) {
                    if (behaviour.id().equals(BehaviourEditorFragment.behaviour.id())) {
                        entryFound = true;
                    }
                }

                if (entryFound) {
                    var id = BehaviourEditorFragment.behaviour.id();

                    Iterator<CustomDraneVelBehaviour> iter = spawner.onSpawnBehaviours.iterator();

                    while (iter.hasNext()) {
                        if (iter.next().id().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }

                if (!BehaviourEditorFragment.saveRequested && BehaviourEditorFragment.behaviour.type != BehaviourType2.None) {
                    spawner.onSpawnBehaviours.add(BehaviourEditorFragment.behaviour);
                }

                Collections.sort(spawner.onSpawnBehaviours, (lhs, rhs) -> Integer.compare(rhs.priority, lhs.priority));
                setupOnSpawnSpinner();

                BehaviourEditorFragment.behaviour = null;
                BehaviourEditorFragment.saveRequested = false;
            }
        }

        if (colliderChanged) {
            colliderChanged = false;

            if (ProjectileColliderEditorFragment.collider != null) {
                boolean entryFound = false;

                for (var collider : spawner.colliders) {
                    if (collider.id().equals(ProjectileColliderEditorFragment.collider.id())) {
                        entryFound = true;
                    }
                }

                if (entryFound) {
                    var id = ProjectileColliderEditorFragment.collider.id();

                    Iterator<CustomDraneVelProjectileCollider> iter = spawner.colliders.iterator();

                    while (iter.hasNext()) {
                        if (iter.next().id().equals(id)) {
                            iter.remove();
                            break;
                        }
                    }
                }

                // Colliders are kept unless backPressed is set; no type check applies here.
                if (!ProjectileColliderEditorFragment.backPressed) {
                    spawner.colliders.add(ProjectileColliderEditorFragment.collider);
                }

                setupColliderSpinner();

                ProjectileColliderEditorFragment.collider = null;
                ProjectileColliderEditorFragment.backPressed = false;
            }
        }
    }

    // Puts the edited spawner into the current attack, keeping its old position, and saves the file.
    private void setupDeleteButton() {
        binding.secondActionButton.setVisibility(View.VISIBLE);
        binding.secondActionButton.setOnClickListener(view -> {
            int removed = -1;

            // The index is taken before removal and the loop breaks right after removing, so the
            // for-each does not advance over the changed list. Example: spawners [A, B, C] with B
            // saved become [A, B', C]; with no match the spawner is appended.
            for (CustomDraneVelSpawner cspawner : currentEditor.spawners) {
                if (cspawner.id().equals(spawnerId)) {
                    removed = currentEditor.spawners.indexOf(cspawner);
                    currentEditor.spawners.remove(cspawner);
                    break;
                }
            }

            if (removed >= 0) {
                currentEditor.spawners.add(removed, spawner);
            } else {
                currentEditor.spawners.add(spawner);
            }

            // saveEditor does nothing in editingFromEditor mode, but saveFile still writes.
            // Clearing editorIsNew afterwards unlocks the projectile button.
            saveEditor();
            saveFile(fileLocation);
            editorIsNew = false;
        });
    }
}
