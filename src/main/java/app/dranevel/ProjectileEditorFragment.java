/*
 * Edits a single custom projectile, which is either the projectile of one spawner inside a loaded
 * attack file or a shared clipboard projectile. onViewCreated picks the projectile, then
 * setupAllFields binds every widget to it, and each widget listener writes straight into the
 * projectile field. Sub-objects (drawings, movements, colliders, behaviours, drawing behaviours)
 * are edited in child editors. Those editors are handed data through their static fields, and this
 * fragment sets a pending flag; onResume later merges the returned object back into the matching
 * list and rebuilds that picker. Nothing reaches storage until apply or paste writes the
 * projectile into its spawner and saves the editor and file.
 */
package app.dranevel;

import app.ui.binding.ProjectileEditorBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.projectile.parameters.ProjectileParameterPresets;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawingBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateParameter;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateParameterOverride;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateReference;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.cache.JsonCache;
import app.enums.EnumHelper;
import app.geom.SoulColor;
import app.projectile.types.BehaviourType2;
import app.projectile.types.ProjectileMovement;
import app.projectile.types.ProjectileType;
import app.projectile.types.ProjectileSource;
import app.projectile.types.SoulModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Also serves as the ParametersCallback for the parameter dialog, so accept receives the edited
 * preset parameters.
 */
public class ProjectileEditorFragment extends CustomAttackFragmentBase implements ParametersCallback {

    ProjectileEditorBinding binding;
    private String customAttackKey;
    private String editorKey;
    private UUID editorId;
    private UUID spawnerId;
    /**
     * Every listener reads this field when it fires rather than a captured copy, so replacing it
     * on paste redirects all later edits to the new object.
     */
    private CustomDraneVelProjectile projectile;
    /**
     * Stays null when no spawner id matches or when editing the clipboard projectile. Apply and
     * paste only save when it is set.
     */
    CustomDraneVelSpawner spawner;
    private String noneLabel = "Select";
    private String editLabel = "Edit";
    private String createLabel = "Create";
    /**
     * When true, findEditor and saveEditor use attackFile.globalAttack instead of the normal
     * editor lookup and save.
     */
    public boolean usesClipboard = false;
    /**
     * Each pending flag is set just before a child editor is requested and is consumed once in
     * onResume, so only the editor actually opened has its result merged.
     */
    private boolean drawingPending;
    private boolean movementPending;
    private boolean colliderPending;
    private boolean behaviourPending;
    private boolean onSpawnPending;
    private boolean drawingBehaviourPending;
    /**
     * When set, the source choice is hidden and the projectile is forced to the Custom source in
     * setupProjectileTypeSection.
     */
    public static boolean lockProjectileType;
    /**
     * One-shot signal read in onViewCreated: it switches this instance to clipboard mode and is
     * then reset so the next fragment does not inherit it.
     */
    public static boolean openedFromClipboard;
    /**
     * When non-null at view creation, this object is edited directly instead of a spawner's
     * projectile, and the apply button is hidden.
     */
    public static CustomDraneVelProjectile clipboardProjectile;

    /**
     * The names list only starts with the none label when some optional drawing type is still
     * unused, so the position-to-data mapping depends on hasUnusedOptionalDrawingType at click
     * time.
     */
    private void setupDrawingBehaviourPicker() {

        setupSpinner(binding.numericSection.drawingBehaviourPicker.getSpinner(), getDrawingBehaviourNames(), 0, value -> {

            if (value.equals(noneLabel)) {

                binding.numericSection.drawingBehaviourPicker.getButton().setText(createLabel);
            } else binding.numericSection.drawingBehaviourPicker.getButton().setText(editLabel);
        });

        binding.numericSection.drawingBehaviourPicker.getButton().setOnClickListener(v -> {

            int position = binding.numericSection.drawingBehaviourPicker.getSelectedPosition();
            // Hands the editor the projectile's own list (a reference, not a copy), so the editor
            // sees which drawing types are already present.
            DrawingBehaviourEditorFragment.typeNames = projectile.drawingBehaviours;

            boolean hasUnused = hasUnusedOptionalDrawingType();

            if (hasUnused && position == 0) {

                if (editorListener != null) {

                    drawingBehaviourPending = true;
                    editorListener.onDrawingBehaviourEditorRequested();
                }

            } else {

                drawingBehaviourPending = true;
                // Example: with an unused type, the list is [Select, a, b, c] and position 2 gives
                // index 1, which is b. With every optional type used, there is no Select entry, so
                // position 0 gives a directly. Indices follow getOptionalDrawingBehaviours, which
                // filters in the same order as the names list.
                int dataIndex = hasUnused ? position - 1 : position;
                DrawingBehaviourEditorFragment.behaviour = (CustomDraneVelDrawingBehaviour) getOptionalDrawingBehaviours().get(dataIndex);
                editorListener.onDrawingBehaviourEditorRequested();
            }
        });
    }

    /**
     * Position 0 is always the none label, which requests a new drawing; any other position maps
     * to projectile.drawings at position - 1.
     */
    private void setupDrawingsPicker() {

        setupSpinner(binding.numericSection.drawingsPicker.getSpinner(), getDrawingNames(), 0, value -> {

            if (value.equals(noneLabel)) {

                binding.numericSection.drawingsPicker.getButton().setText(createLabel);
            } else binding.numericSection.drawingsPicker.getButton().setText(editLabel);
        });

        binding.numericSection.drawingsPicker.getButton().setOnClickListener(v -> {

            int position = binding.numericSection.drawingsPicker.getSelectedPosition();

            if (position == 0) {

                if (editorListener != null) {

                    drawingPending = true;
                    editorListener.onDrawingEditorRequested();
                }

            } else {

                drawingPending = true;
                DrawingEditorFragment.drawings = projectile.drawings.get(position - 1);
                editorListener.onDrawingEditorRequested();
            }
        });
    }

    private void setupParametersButton() {

        binding.buttonSpinnerSection.parametersButton.setOnClickListener(v -> {

            // Starts from the preset for the chosen existing type and overlays the values already
            // saved on the projectile. The spinner listener hides this button whenever the preset
            // is null.
            DynamicParameters parameters = getExistingProjectileParameters(projectile.existingProjectileEnum);

            if (projectile.existingProjectileParameters != null) {

                parameters.mergeParameters(projectile.existingProjectileParameters);
            }

            // Passes this fragment as the callback, so the dialog's result comes back through
            // accept.
            ParameterDialogs.showParameterDialog(getContext(), parameters, this, attackFile);
        });
    }

    /**
     * Stores the dialog result as the projectile's saved parameter overrides, replacing any
     * earlier set.
     */
    @Override
    public void accept(DynamicParameters parameters) {

        projectile.existingProjectileParameters = parameters;
    }

    private void setupExistingProjectileSpinner() {

        int existingProjectileId = projectile.existingProjectileEnum.getId();

        // The title list and the index both include the current type even when it is hidden, so an
        // older projectile keeps its selection instead of falling back to another entry.
        setupSpinner(binding.buttonSpinnerSection.existingProjectileSpinner.getSpinner(),
                EnumHelper.getVisibleTitlesIncluding(ProjectileType.class, existingProjectileId),
                EnumHelper.indexOfIdAllowingHidden(ProjectileType.class, existingProjectileId, existingProjectileId), value -> {

                    ProjectileType selected = EnumHelper.findByTitle(ProjectileType.class, value);

                    // Saved parameters belong to one preset type, so switching to a different type
                    // drops them. Reselecting the same type keeps them.
                    if (selected != projectile.existingProjectileEnum) {

                        projectile.existingProjectileParameters = null;
                    }

                    projectile.existingProjectileEnum = selected;

                    DynamicParameters parameters = getExistingProjectileParameters(selected);

                    // A type with no preset parameters has nothing to edit, so the parameters
                    // button is hidden.
                    if (parameters != null) {

                        binding.buttonSpinnerSection.parametersButton.setVisibility(View.VISIBLE);

                    } else binding.buttonSpinnerSection.parametersButton.setVisibility(View.GONE);
                });
    }

    /**
     * Uses the same layout as the drawings picker: position 0 is the none label for create, and
     * position n edits movementBehaviours at n - 1.
     */
    private void setupMovementPicker() {

        setupSpinner(binding.numericSection.movementPicker.getSpinner(), getMovementNames(), 0, value -> {

            if (value.equals(noneLabel)) {

                binding.numericSection.movementPicker.getButton().setText(createLabel);
            } else binding.numericSection.movementPicker.getButton().setText(editLabel);
        });

        binding.numericSection.movementPicker.getButton().setOnClickListener(v -> {

            int position = binding.numericSection.movementPicker.getSelectedPosition();

            if (position == 0) {

                if (editorListener != null) {

                    movementPending = true;
                    editorListener.onMovementEditorRequested();
                }

            } else {

                movementPending = true;
                MovementEditorFragment.movement = projectile.movementBehaviours.get(position - 1);
                editorListener.onMovementEditorRequested();
            }
        });
    }

    private void setupNameField() {

        // Sets the initial text before attaching the listener. From then on, each text change
        // overwrites projectile.name.
        binding.editText.setEditTextValue(projectile.name);

        binding.editText.setOnTextChangedListener(value -> {

            projectile.name = value;
        });
    }

    private void setupPasteButton() {

        // Shows the paste button only if the cache already holds a copied projectile.
        updateCopyButtonVisibility();

        binding.thirdButton.setOnClickListener(v -> {

            new AlertDialog.Builder(getContext())
                    .setTitle(getString(2131887993))
                    .setMessage(getString(2131886315))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(2131888007), (dialog, which) -> {

                        // Reads the last projectile saved by the copy button. If nothing loads,
                        // the current projectile is kept and the steps below still run.
                        CustomDraneVelProjectile copied = JsonCache.getInstance().load("projectile", CustomDraneVelProjectile.class);

                        if (copied != null) {

                            projectile = copied;
                        }

                        // Persists the paste at once for a spawner-backed projectile, the same way
                        // the apply button does.
                        if (spawner != null) {

                            spawner.projectile = projectile;
                            saveEditor();
                            saveFile(editorKey);
                        }

                        // In clipboard mode, the shared static is pointed at the pasted object so
                        // later readers of clipboardProjectile see it.
                        if (clipboardProjectile != null) {

                            clipboardProjectile = projectile;
                        }

                        // Rebinds every widget so the fields and pickers show the pasted
                        // projectile's values.
                        setupAllFields();
                    })
                    .setNegativeButton(getString(2131888000), null)
                    .show();
        });
    }

    private void setupProjectileTypeSection() {

        // Returns before any source spinner listener is attached, so the source stays Custom and
        // only the numeric section is shown.
        if (lockProjectileType) {

            binding.secondSpinner.setVisibility(View.GONE);
            projectile.projectileType = ProjectileSource.Custom;
            binding.numericSection.getRoot().setVisibility(View.VISIBLE);
            binding.buttonSpinnerSection.getRoot().setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.GONE);
            return;
        }

        List<String> projectileTypes = EnumHelper.getVisibleTitles(ProjectileSource.class);
        // The spinner lists only visible titles, so the index is looked up by id rather than by
        // enum ordinal.
        int projectileTypeIndex = EnumHelper.indexOfId(ProjectileSource.class, projectile.projectileType.getId());

        setupSpinner(binding.secondSpinner.getSpinner(), projectileTypes, projectileTypeIndex, value -> {

            ProjectileSource selected = EnumHelper.findByTitle(ProjectileSource.class, value);
            projectile.projectileType = selected;
            updateProjectileTypeVisibility();
        });

        updateProjectileTypeVisibility();
    }

    private void setupBaseRotationField() {

        // Each text change is parsed as an int after sanitizeNumber and stored immediately. The
        // same pattern is used for sprite rotation, alpha and attack value.
        binding.numericSection.baseRotationField.setEditTextValue(String.valueOf(projectile.baseRotation));

        binding.numericSection.baseRotationField.setOnTextChangedListener(value -> {

            projectile.baseRotation = Integer.parseInt(sanitizeNumber(value));
        });
    }

    private void setupApplyButton() {

        binding.fourthButton.setOnClickListener(v -> {

            // Writes the edited projectile back into its spawner before saving the editor and the
            // file. Without a spawner nothing is written or saved.
            if (spawner == null) return;
            spawner.projectile = projectile;
            saveEditor();
            saveFile(editorKey);
        });
    }

    private void setupSpriteRotationField() {

        binding.numericSection.spriteRotationField.setEditTextValue(String.valueOf(projectile.spriteRotation));

        binding.numericSection.spriteRotationField.setOnTextChangedListener(value -> {

            projectile.spriteRotation = Integer.parseInt(sanitizeNumber(value));
        });
    }

    /**
     * Lazily creates the template reference and its override list, then returns the existing
     * override for the variable or appends a new one. Entries stay unique per variable name.
     */
    private ProjectileTemplateParameterOverride getOrCreateParameterOverride(String variableName) {

        if (projectile.templateReference == null) {
            projectile.templateReference = new ProjectileTemplateReference();
        }

        if (projectile.templateReference.parameterOverrides == null) {
            projectile.templateReference.parameterOverrides = new ArrayList<>();
        }

        for (ProjectileTemplateParameterOverride existing : projectile.templateReference.parameterOverrides) {

            if (existing.variableName.equals(variableName)) {

                return existing;
            }
        }

        // Created with 0, which the caller overwrites right away with the parsed value.
        ProjectileTemplateParameterOverride override = new ProjectileTemplateParameterOverride(variableName, 0f);
        projectile.templateReference.parameterOverrides.add(override);
        return override;
    }

    private ArrayList getBehaviourNames() {

        // Sorts the projectile's list in place by ascending priority, so spinner position n lines
        // up with behaviours index n - 1 when the picker is clicked.
        Collections.sort(projectile.behaviours, new Comparator<CustomDraneVelBehaviour>() {
            @Override
            public int compare(CustomDraneVelBehaviour a, CustomDraneVelBehaviour b) {

                return Integer.compare(a.priority, b.priority);
            }
        });

        ArrayList<String> behaviourNames = new ArrayList<>();
        behaviourNames.add(noneLabel);

        for (CustomDraneVelBehaviour behaviour : projectile.behaviours) {

            // Unnamed entries get their type title written into the model, so the label persists
            // with the projectile. The collider, drawing and movement name lists do the same.
            if (behaviour.name == null) {
                behaviour.name = behaviour.type.getTitle();
            }

            behaviourNames.add(behaviour.name);
        }

        return behaviourNames;
    }

    private List getColliderNames() {

        ArrayList<String> colliderNames = new ArrayList<>();
        colliderNames.add(noneLabel);

        for (CustomDraneVelProjectileCollider collider : projectile.colliders) {

            if (collider.name == null) {
                collider.name = collider.type.getTitle();
            }

            colliderNames.add(collider.name);
        }

        return colliderNames;
    }

    /**
     * Lists only non-required drawing types. The none label is added first only while some
     * optional type remains unused, because otherwise there would be nothing new to create.
     */
    private ArrayList getDrawingBehaviourNames() {
        ArrayList<String> drawingBehaviourNames = new ArrayList<>();

        if (hasUnusedOptionalDrawingType()) {
            drawingBehaviourNames.add(noneLabel);
        }

        for (CustomDraneVelDrawingBehaviour behaviour : projectile.drawingBehaviours) {

            // Older entries may carry only a name, so the type is resolved from that name and
            // stored back on the entry.
            if (behaviour.type == null) {
                behaviour.type = EnumHelper.findByName(SoulModifier.class, behaviour.name);
            }

            if (behaviour.name == null && behaviour.type != null) {

                behaviour.name = behaviour.type.getTitle();
            }

            // Entries whose type is required or still unresolved are left out, matching
            // getOptionalDrawingBehaviours so indices stay aligned.
            if (behaviour.type != null && !behaviour.type.isRequired()) {
                drawingBehaviourNames.add(behaviour.name);
            }
        }

        return drawingBehaviourNames;
    }

    private ArrayList getDrawingNames() {

        ArrayList<String> drawingNames = new ArrayList<>();
        drawingNames.add(noneLabel);

        for (CustomDraneVelDrawings drawing : projectile.drawings) {

            if (drawing.name == null) drawing.name = drawing.type.getTitle();
            drawingNames.add(drawing.name);
        }

        return drawingNames;
    }

    private ArrayList getMovementNames() {

        ArrayList<String> movementNames = new ArrayList<>();
        movementNames.add(noneLabel);

        for (CustomDraneVelBehaviourMovement movement : projectile.movementBehaviours) {

            if (movement.name == null) movement.name = movement.moveType.getTitle();
            movementNames.add(movement.name);
        }

        return movementNames;
    }

    /**
     * Both ids are optional and are stored as strings. onViewCreated parses each one only when it
     * is present and non-empty.
     */
    public static ProjectileEditorFragment newInstance(final String fileLocationKey, UUID editorId, UUID spawnerId) {

        ProjectileEditorFragment fragment = new ProjectileEditorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocationKey);

        if (editorId != null) args.putString(ARG_ATTACKS_ID, editorId.toString());
        if (spawnerId != null) args.putString(ARG_SPAWNERS_ID, spawnerId.toString());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same filter and order as getDrawingBehaviourNames, including the type-from-name
     * fill-in, so a names position maps onto this list with at most a one-slot shift.
     */
    private List getOptionalDrawingBehaviours() {

        List<CustomDraneVelDrawingBehaviour> drawingBehaviours = new ArrayList<>();

        for (CustomDraneVelDrawingBehaviour drawingBehaviour : projectile.drawingBehaviours) {

            if (drawingBehaviour.type == null) {
                drawingBehaviour.type = EnumHelper.findByName(SoulModifier.class, drawingBehaviour.name);
            }

            if (drawingBehaviour.type == null || drawingBehaviour.type.isRequired()) {
                continue;
            }

            drawingBehaviours.add(drawingBehaviour);
        }

        return drawingBehaviours;
    }

    /**
     * Example: if the optional types are A and B and the projectile only has A, then B is unused
     * and the method returns true. With both present, it returns false.
     */
    private boolean hasUnusedOptionalDrawingType() {

        List<SoulModifier> optionalTypes = new ArrayList<>();

        for (SoulModifier type : SoulModifier.values()) {
            if (!type.isRequired()) {
                optionalTypes.add(type);
            }
        }

        List<SoulModifier> usedTypes = new ArrayList<>();

        for (CustomDraneVelDrawingBehaviour behaviour : projectile.drawingBehaviours) {

            if (behaviour.type != null && !behaviour.type.isRequired()) {
                usedTypes.add(behaviour.type);
            }
        }

        for (SoulModifier type : optionalTypes) {
            if (!usedTypes.contains(type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the parameter fields from scratch for the given template, one decimal field per
     * template parameter, in template order.
     */
    private void populateTemplateParameters(ProjectileTemplate template) {

        LinearLayout container = binding.getRoot().findViewById(R.id.templateParametersContainer);
        container.removeAllViews();

        for (final ProjectileTemplateParameter parameter : template.parameters) {

            // The default is shown unless an override with the same variable name exists. Example:
            // default 2.0 with an override of 3.5 shows 3.5.
            float currentValue = parameter.defaultValue;

            if (projectile.templateReference != null && projectile.templateReference.parameterOverrides != null) {

                for (ProjectileTemplateParameterOverride override : projectile.templateReference.parameterOverrides) {

                    if (override.variableName.equals(parameter.variableName)) {
                        currentValue = override.value;
                        break;
                    }
                }
            }

            CustomEditTextCompat field = new CustomEditTextCompatDecimal(getContext(), null);
            field.setLabelText(parameter.variableName);
            field.setEditTextValue(String.valueOf(currentValue));

            final String parameterName = parameter.variableName;

            // Overrides are only created on the first valid edit, so untouched parameters keep no
            // override and fall back to the template default.
            field.setOnTextChangedListener(value -> {

                try {
                    float parsed = Float.parseFloat(value);
                    ProjectileTemplateParameterOverride override = getOrCreateParameterOverride(parameterName);
                    override.value = parsed;

                } catch (NumberFormatException e) {
                    // Ignore invalid input while typing
                }
            });

            container.addView(field);
        }
    }

    private void setupTemplateSpinner() {

        // Reloads the attack file each time the Template source is shown, because templates live
        // in the file rather than on the projectile.
        loadAttackFile(editorKey);

        if (attackFile == null) return;

        final ArrayList<ProjectileTemplate> templates = attackFile.projectileTemplates;

        if (templates == null || templates.isEmpty()) {

            binding.thirdSpinner.setVisibility(View.GONE);
            return;
        }

        binding.thirdSpinner.setVisibility(View.VISIBLE);

        List<String> templateNames = new ArrayList<>();

        for (ProjectileTemplate template : templates) {
            templateNames.add(template.name);
        }

        // Falls back to the first template when the projectile has no reference or its template id
        // is not in the file.
        int selectedIndex = 0;

        if (projectile.templateReference != null && projectile.templateReference.templateId != null) {

            for (int i = 0; i < templates.size(); i++) {

                if (templates.get(i).id.equals(projectile.templateReference.templateId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout_main2, templateNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.thirdSpinner.getSpinner().setAdapter(adapter);
        binding.thirdSpinner.getSpinner().setSelection(selectedIndex);

        binding.thirdSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ProjectileTemplate selected = templates.get(position);

                if (projectile.templateReference == null) {
                    projectile.templateReference = new ProjectileTemplateReference();
                }

                projectile.templateReference.templateId = selected.id;
                populateTemplateParameters(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Applies the initial selection directly: the template id is written onto the projectile
        // and its fields are built, even when the user never touches the spinner.
        if (!templates.isEmpty()) {

            ProjectileTemplate initialTemplate = templates.get(selectedIndex);

            if (projectile.templateReference == null) {
                projectile.templateReference = new ProjectileTemplateReference();
            }

            projectile.templateReference.templateId = initialTemplate.id;
            populateTemplateParameters(initialTemplate);
        }
    }

    /**
     * Returns the position of the id among the selectable colour titles, resolving each title back
     * to its enum. Returns 0 when the id is not selectable.
     */
    private int getSoulColorIndex(int id) {

        List<String> allProjectileColors = SoulColor.getSelectableProjectileColors();
        int index = 0;

        for (String color : allProjectileColors) {

            SoulColor soulColor = EnumHelper.findByTitle(SoulColor.class, color);

            if (soulColor.getId() == id) {
                return index;
            }

            index++;
        }

        return 0;
    }

    private void updateCopyButtonVisibility() {

        // The third button is the paste button, so it is only offered once a projectile has been
        // copied.
        boolean hasCopiedProjectile = JsonCache.getInstance().contains("projectile");
        binding.thirdButton.setVisibility(hasCopiedProjectile ? View.VISIBLE : View.GONE);
    }

    /**
     * Custom shows the numeric editors. Template shows the template layout and rebuilds the
     * template spinner. Any other source shows the existing-projectile spinner and parameters
     * button.
     */
    private void updateProjectileTypeVisibility() {

        if (projectile.projectileType == ProjectileSource.Custom) {
            binding.numericSection.getRoot().setVisibility(View.VISIBLE);
            binding.buttonSpinnerSection.getRoot().setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.GONE);

        } else if (projectile.projectileType == ProjectileSource.Template) {
            binding.numericSection.getRoot().setVisibility(View.GONE);
            binding.buttonSpinnerSection.getRoot().setVisibility(View.GONE);
            binding.firstLayout.setVisibility(View.VISIBLE);
            setupTemplateSpinner();

        } else {
            binding.numericSection.getRoot().setVisibility(View.GONE);
            binding.buttonSpinnerSection.getRoot().setVisibility(View.VISIBLE);
            binding.firstLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also called after a paste. Each setup call re-reads the current projectile and replaces its
     * listeners, so calling it again rebinds everything to the new object.
     */
    private void setupAllFields() {

        setupSoulColorSpinner();
        setupNameField();
        setupAttackValueField();
        setupBaseRotationField();
        setupSpriteRotationField();
        setupBaseAlphaField();
        setupDrawingsPicker();
        setupMovementPicker();
        setupColliderSpinner();
        setupBehaviourSpinner();
        setupDrawingBehaviourPicker();
        setupProjectileTypeSection();
        setupExistingProjectileSpinner();
        setupParametersButton();
        setupPasteButton();
        setupCopyButton();
    }

    private void setupBaseAlphaField() {

        binding.numericSection.baseAlphaField.setEditTextValue(String.valueOf(projectile.baseAlpha));

        binding.numericSection.baseAlphaField.setOnTextChangedListener(value -> {

            projectile.baseAlpha = Integer.parseInt(sanitizeNumber(value));
        });
    }

    private void setupBehaviourSpinner() {

        setupSpinner(binding.numericSection.behaviourPicker.getSpinner(), getBehaviourNames(), 0, value -> {

            if (value.equals(noneLabel)) {

                binding.numericSection.behaviourPicker.getButton().setText(createLabel);
            } else binding.numericSection.behaviourPicker.getButton().setText(editLabel);
        });

        // Both branches hand the choice to the behaviour editor through its static fields, along
        // with the clipboard mode, and then call editorListener.onFailed with editorKey. Position
        // 0 leaves behaviour unset for a new entry.
        binding.numericSection.behaviourPicker.getButton().setOnClickListener(v -> {

            int position = binding.numericSection.behaviourPicker.getSelectedPosition();

            if (position == 0) {

                if (editorListener != null) {

                    behaviourPending = true;
                    BehaviourEditorFragment.globalAttack = usesClipboard;
                    editorListener.onFailed(editorKey);
                }

            } else {

                behaviourPending = true;
                BehaviourEditorFragment.behaviour = projectile.behaviours.get(position - 1);
                BehaviourEditorFragment.globalAttack = usesClipboard;
                editorListener.onFailed(editorKey);
            }
        });
    }

    private void setupColliderSpinner() {

        setupSpinner(binding.numericSection.colliderPicker.getSpinner(), getColliderNames(), 0, value -> {

            if (value.equals(noneLabel)) {

                binding.numericSection.colliderPicker.getButton().setText(createLabel);
            } else binding.numericSection.colliderPicker.getButton().setText(editLabel);
        });

        binding.numericSection.colliderPicker.getButton().setOnClickListener(v -> {

            int position = binding.numericSection.colliderPicker.getSelectedPosition();

            if (position == 0) {

                if (editorListener != null) {

                    colliderPending = true;
                    editorListener.onProjectileColliderEditorRequested();
                }

            } else {

                colliderPending = true;
                ProjectileColliderEditorFragment.collider = projectile.colliders.get(position - 1);
                editorListener.onProjectileColliderEditorRequested();
            }
        });
    }

    private void setupSoulColorSpinner() {

        // The starting position comes from getSoulColorIndex, and any selection stores the
        // matching SoulColor on the projectile.
        setupSpinner(binding.firstSpinner.getSpinner(), SoulColor.getSelectableProjectileColors(), getSoulColorIndex(projectile.initialSoulColor.getId()), value -> {

            SoulColor parsed = EnumHelper.findByTitle(SoulColor.class, value);
            projectile.initialSoulColor = parsed;
        });
    }

    private void setupCopyButton() {

        binding.secondButton.setOnClickListener(v -> {

            // Overwrites any earlier copy under the same cache key, then shows the paste button.
            JsonCache.getInstance().save("projectile", projectile);
            updateCopyButtonVisibility();

            messenger.onStringAdded("Projectile copied");
        });
    }

    private void setupAttackValueField() {

        binding.numericEdit.setEditTextValue(String.valueOf(projectile.attackValue));

        binding.numericEdit.setOnTextChangedListener(value -> {

            projectile.attackValue = Integer.parseInt(sanitizeNumber(value));
        });
    }

    // Applies the result of a child editor opened from one of the pickers.
    @Override
    public void onResume() {
        super.onResume();

        if (drawingPending) {

            // The flag is cleared first, so the merge runs once per editor visit even if the child
            // returned nothing.
            drawingPending = false;

            if (DrawingEditorFragment.drawings != null) {

                boolean existing = false;

                for (CustomDraneVelDrawings drawing : projectile.drawings) {

                    if (drawing.id().equals(DrawingEditorFragment.drawings.id())) {

                        existing = true;
                    }
                }

                // The matched object is removed and appended again unless a reset was requested.
                // As a result, an edited drawing moves to the end of the list. Example: editing b
                // in [a, b, c] gives [a, c, b].
                if (existing == true) {

                    projectile.drawings.remove(DrawingEditorFragment.drawings);
                }

                if (DrawingEditorFragment.resetRequested == false) {
                    projectile.drawings.add(DrawingEditorFragment.drawings);
                }

                setupDrawingsPicker();

                // Clears the hand-off statics so a later resume or editor visit does not apply the
                // same result twice.
                DrawingEditorFragment.drawings = null;
                DrawingEditorFragment.resetRequested = false;
            }
        }

        if (movementPending) {

            movementPending = false;

            if (MovementEditorFragment.movement != null) {

                boolean existing = false;

                for (CustomDraneVelBehaviourMovement movement : projectile.movementBehaviours) {

                    if (movement.id().equals(MovementEditorFragment.movement.id())) {
                        existing = true;
                    }
                }

                if (existing == true) {

                    projectile.movementBehaviours.remove(MovementEditorFragment.movement);
                }

                // An entry comes back only if saveRequested is false and its move type is not
                // None. Otherwise it stays removed, or is never added.
                if (MovementEditorFragment.saveRequested == false && MovementEditorFragment.movement.moveType != ProjectileMovement.None) {
                    projectile.movementBehaviours.add(MovementEditorFragment.movement);
                }

                setupMovementPicker();

                MovementEditorFragment.movement = null;
                MovementEditorFragment.saveRequested = false;
            }
        }

        if (colliderPending) {

            colliderPending = false;

            if (ProjectileColliderEditorFragment.collider != null) {

                boolean existing = false;

                for (CustomDraneVelProjectileCollider collider : projectile.colliders) {

                    if (collider.id().equals(ProjectileColliderEditorFragment.collider.id())) {

                        existing = true;
                    }
                }

                if (existing == true) {

                    projectile.colliders.remove(ProjectileColliderEditorFragment.collider);
                }

                if (ProjectileColliderEditorFragment.backPressed == false) {
                    projectile.colliders.add(ProjectileColliderEditorFragment.collider);
                }

                setupColliderSpinner();

                ProjectileColliderEditorFragment.collider = null;
                ProjectileColliderEditorFragment.backPressed = false;
            }
        }

        if (behaviourPending) {

            behaviourPending = false;

            if (BehaviourEditorFragment.behaviour != null) {

                int searchedIndex = -1;

                for (int i = 0; i < projectile.behaviours.size(); i++) {

                    CustomDraneVelBehaviour behaviour = projectile.behaviours.get(i);

                    if (behaviour.id().equals(BehaviourEditorFragment.behaviour.id())) {

                        searchedIndex = i;
                        break;
                    }
                }

                // When saveRequested is set, the matched entry is removed. Otherwise the entry is
                // replaced in place, or appended if it is new and its type is not None.
                if (BehaviourEditorFragment.saveRequested) {

                    if (searchedIndex != -1) {

                        projectile.behaviours.remove(searchedIndex);
                    }

                } else {

                    if (searchedIndex != -1) {

                        projectile.behaviours.set(searchedIndex, BehaviourEditorFragment.behaviour);

                    } else if (BehaviourEditorFragment.behaviour.type != BehaviourType2.None) {

                        projectile.behaviours.add(BehaviourEditorFragment.behaviour);
                    }
                }

                // Sorts descending here, but setupBehaviourSpinner then re-sorts ascending through
                // getBehaviourNames, so the list ends in ascending priority.
                Collections.sort(projectile.behaviours, new Comparator<CustomDraneVelBehaviour>() {
                    @Override
                    public int compare(CustomDraneVelBehaviour a, CustomDraneVelBehaviour b) {

                        return Integer.compare(b.priority, a.priority);
                    }
                });

                setupBehaviourSpinner();

                BehaviourEditorFragment.behaviour = null;
                BehaviourEditorFragment.saveRequested = false;
            }
        }

        if (onSpawnPending) {

            onSpawnPending = false;

            if (BehaviourEditorFragment.behaviour != null) {

                boolean existing = false;

                for (CustomDraneVelBehaviour behaviour : projectile.onSpawnBehaviours) {

                    if (behaviour.id().equals(BehaviourEditorFragment.behaviour.id())) {

                        existing = true;
                    }
                }

                if (existing == true) {

                    projectile.onSpawnBehaviours.remove(BehaviourEditorFragment.behaviour);
                }

                if (BehaviourEditorFragment.saveRequested == false && BehaviourEditorFragment.behaviour.type != BehaviourType2.None) {
                    projectile.onSpawnBehaviours.add(BehaviourEditorFragment.behaviour);
                }

                setupBehaviourSpinner();

                BehaviourEditorFragment.behaviour = null;
                BehaviourEditorFragment.saveRequested = false;
            }
        }

        if (drawingBehaviourPending) {

            drawingBehaviourPending = false;

            if (DrawingBehaviourEditorFragment.behaviour != null) {

                boolean existing = false;

                for (CustomDraneVelDrawingBehaviour drawingBehaviour : projectile.drawingBehaviours) {

                    // Drawing behaviours are matched by type rather than by id, so each optional
                    // type is expected at most once per projectile.
                    if (drawingBehaviour.type == DrawingBehaviourEditorFragment.behaviour.type) {

                        existing = true;
                    }
                }

                if (existing == true) {

                    projectile.drawingBehaviours.remove(DrawingBehaviourEditorFragment.behaviour);
                }

                if (DrawingBehaviourEditorFragment.resetRequested == false) {
                    projectile.drawingBehaviours.add(DrawingBehaviourEditorFragment.behaviour);
                }

                setupDrawingBehaviourPicker();

                DrawingBehaviourEditorFragment.behaviour = null;
                // Also drops the list reference handed over when the picker was clicked.
                DrawingBehaviourEditorFragment.typeNames = null;
                DrawingBehaviourEditorFragment.resetRequested = false;
            }
        }
    }

    @Override
    protected CustomDraneVel findEditor(UUID id) {

        // In clipboard mode, the file's global attack is the editor. It is given an id if it lacks
        // one and returned without looking up the id argument.
        if (this.usesClipboard == true) {

            if (attackFile != null && attackFile.globalAttack != null) {

                if (attackFile.globalAttack.attackId == null) {
                    attackFile.globalAttack.setId();
                }

                return attackFile.globalAttack;
            }
        }

        return super.findEditor(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());

        // Consumes the one-shot static so only this instance switches to clipboard mode.
        if (openedFromClipboard) {
            usesClipboard = true;
            openedFromClipboard = false;
        }

        // Must run before any picker is built, because the pickers and their button labels compare
        // entries against noneLabel.
        noneLabel = getString(R.string.attack_editor_default_option);
        editLabel = getString(R.string.attack_editor_edit);
        createLabel = getString(R.string.attack_editor_create);

        if (getArguments() != null && getArguments().getString(ARG_FILE_LOCATION, "").equals("") == false) {

            editorKey = getArguments().getString(ARG_FILE_LOCATION);
        }

        // A spawner lookup only happens when no clipboard projectile is set. Otherwise that shared
        // object is edited directly and no ids or file are read here.
        if (clipboardProjectile == null) {

            if (getArguments() != null && getArguments().getString(ARG_FILE_LOCATION, "").equals("") == false) {

                // Derived by plain substring replacement. For example, a key "customA" becomes
                // "customattackA".
                customAttackKey = editorKey.replace("custom", "customattack");
            }

            if (getArguments() != null && getArguments().getString(ARG_ATTACKS_ID, "").equals("") == false) {

                editorId = UUID.fromString(getArguments().getString(ARG_ATTACKS_ID));
            }

            if (getArguments() != null && getArguments().getString(ARG_SPAWNERS_ID, "").equals("") == false) {

                spawnerId = UUID.fromString(getArguments().getString(ARG_SPAWNERS_ID));
            }

            loadAttackFile(editorKey);
            // An editor that is not found is replaced by a new one with a fresh id, so the spawner
            // loop below always has a list to search.
            findEditor(editorId);

            if (currentEditor == null) {

                currentEditor = new CustomDraneVel();
                currentEditor.setId();
            }

            // Without a matching spawner id, spawner stays null and a blank projectile is used.
            // Paste and apply then skip saving.
            for (CustomDraneVelSpawner searchedSpawner : currentEditor.spawners) {

                if (searchedSpawner.id().equals(spawnerId)) {

                    spawner = searchedSpawner;
                    projectile = searchedSpawner.projectile;
                }
            }

            // With no matching spawner, a blank projectile keeps every setup call working on a
            // non-null object.
            if (projectile == null) {
                projectile = new CustomDraneVelProjectile();
            }

        } else projectile = clipboardProjectile;

        bindBackButton(binding.firstButton);

        // Clipboard editing has no spawner to write into, so the apply button is hidden instead of
        // wired.
        if (clipboardProjectile == null) setupApplyButton();
        else binding.fourthButton.setVisibility(View.GONE);

        // Runs last, because the setup methods read both binding and projectile.
        setupAllFields();
    }

    @Override
    protected void saveEditor() {

        // With no editor loaded there is nothing to store, so both save paths are skipped.
        if (currentEditor == null) return;

        // Clipboard mode stores the editor as the file's global attack and skips the base save.
        // Persisting is left to saveFile.
        if (usesClipboard == true) {

            attackFile.globalAttack = currentEditor;
            return;
        }

        super.saveEditor();
    }

    public DynamicParameters getExistingProjectileParameters(ProjectileType type) {

        // Returns null for types without presets. The existing-projectile spinner uses that to
        // hide the parameters button.
        return ProjectileParameterPresets.getParameters(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is created here and used by every setup method in onViewCreated.
        binding = ProjectileEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
