/*
 * Lets the user edit one background layer item, held in the static editedItem, and shows only the
 * form section that fits the layer's type. onViewCreated reads an optional file location, loads
 * the package and then wires every widget so that each change is written straight into editedItem.
 * Picking a position or a parameter set leaves this screen. A flag records which value is pending,
 * and onResume or accept copies the returned value into the item. Save and the done button set
 * confirmed or cancelled before going back through the back-press dispatcher, and the plain back
 * button sets neither.
 */
package app.backgrounds.editor;

import app.dranevel.CustomAttackFragmentBase;
import app.dranevel.ParameterDialogs;
import app.dranevel.ParametersCallback;
import app.dranevel.PositionEditorFragment;
import app.projectile.types.BehaviourType2;
import app.projectile.types.Condition;
import app.boss.MediaLists;
import app.enums.EnumHelper;
import app.layer.DrawLayer;
import app.layer.ShapeType;
import app.layer.TileMode;
import app.ui.binding.ScrollFormBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

import game.option.BackgroundType;
import game.option.BackgroundLayerType;
import game.option.MediaType;

import java.util.ArrayList;
import java.util.List;

public class BackgroundEditFragment extends BaseEntityFragment implements ParametersCallback {
    /**
     * Each of these four flags is set just before control leaves for the position editor or a
     * parameter dialog. onResume or accept reads the flag to know which field of editedItem the
     * result belongs to, then clears it.
     */
    private boolean pickingXPosition = false;
    private boolean pickingYPosition = false;
    private boolean pickingParticle = false;
    private boolean pickingVariable = false;
    /**
     * These three fields are static, so their values outlive this fragment instance. This class
     * only ever sets confirmed and cancelled to true, and it only replaces editedItem when it is
     * null or when a returned position or parameter set is copied in.
     */
    public static boolean confirmed = false;
    public static boolean cancelled = false;
    public static CustomEntityBackgroundItem editedItem = null;

    /**
     * This key links newInstance, which stores the location in the arguments, to onViewCreated,
     * which reads it back.
     */
    private static String fileLocationKey = "FileLocation";
    public static BackgroundEditFragment newInstance(String fileLocation) {

        Bundle args = new Bundle();
        args.putString(fileLocationKey, fileLocation);
        BackgroundEditFragment fragment = new BackgroundEditFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Assigned in onCreateView. Every bind method reads it, so they can only run from
     * onViewCreated onward.
     */
    ScrollFormBinding binding;

    /**
     * Shows exactly one of the five sections for each of the five listed types: BACKGROUND_IMAGE
     * gets section one, EXISTING_BACKGROUND two, PARTICLE_EMITTER three, SPRITE_PART five and
     * TEXTURE_SHAPE six. Any other type leaves all visibilities as they were.
     */
    private void updateSectionVisibility() {
        if (editedItem.backgroundType == BackgroundLayerType.BACKGROUND_IMAGE) {
            binding.sectionOne.getRoot().setVisibility(View.VISIBLE);
            binding.sectionTwo.getRoot().setVisibility(View.GONE);
            binding.sectionThree.getRoot().setVisibility(View.GONE);
            binding.sectionSix.getRoot().setVisibility(View.GONE);
            binding.sectionFive.getRoot().setVisibility(View.GONE);
        } else if (editedItem.backgroundType == BackgroundLayerType.EXISTING_BACKGROUND) {
            binding.sectionOne.getRoot().setVisibility(View.GONE);
            binding.sectionTwo.getRoot().setVisibility(View.VISIBLE);
            binding.sectionThree.getRoot().setVisibility(View.GONE);
            binding.sectionSix.getRoot().setVisibility(View.GONE);
            binding.sectionFive.getRoot().setVisibility(View.GONE);
        } else if (editedItem.backgroundType == BackgroundLayerType.PARTICLE_EMITTER) {
            binding.sectionOne.getRoot().setVisibility(View.GONE);
            binding.sectionTwo.getRoot().setVisibility(View.GONE);
            binding.sectionSix.getRoot().setVisibility(View.GONE);
            binding.sectionThree.getRoot().setVisibility(View.VISIBLE);
            binding.sectionFive.getRoot().setVisibility(View.GONE);
        } else if (editedItem.backgroundType == BackgroundLayerType.TEXTURE_SHAPE) {
            binding.sectionSix.getRoot().setVisibility(View.VISIBLE);
            binding.sectionTwo.getRoot().setVisibility(View.GONE);
            binding.sectionThree.getRoot().setVisibility(View.GONE);
            binding.sectionOne.getRoot().setVisibility(View.GONE);
            binding.sectionFive.getRoot().setVisibility(View.GONE);
        } else if (editedItem.backgroundType == BackgroundLayerType.SPRITE_PART) {
            binding.sectionSix.getRoot().setVisibility(View.GONE);
            binding.sectionTwo.getRoot().setVisibility(View.GONE);
            binding.sectionThree.getRoot().setVisibility(View.GONE);
            binding.sectionOne.getRoot().setVisibility(View.GONE);
            binding.sectionFive.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void bindBackgroundTypeSpinner() {
        // Runs once before the spinner is populated, so the form matches the stored type before
        // the user makes any selection.
        updateSectionVisibility();

        CustomSpinnerCompat.populateSpinner(getContext(), binding.spinnerOne.getSpinner(),
                EnumHelper.getVisibleTitles(BackgroundLayerType.class), EnumHelper.indexOfId(BackgroundLayerType.class, editedItem.backgroundType.getId()),
                value -> {
                    // The spinner reports a visible title, which is mapped back to the enum. The
                    // section visibility is then refreshed so that switching type immediately
                    // swaps the form.
                    editedItem.backgroundType = EnumHelper.findByTitle(BackgroundLayerType.class, value);
                    updateSectionVisibility();
                });
    }

    /**
     * Searches the combined list of background and enabled media names, so the result is -1 when
     * the stored name is in neither list.
     */
    private int getCustomBackgroundIndex() {
        return getCustomBackgroundChoices().indexOf(editedItem.customBackgroundName);
    }

    /**
     * Returns the position of the stored background's title among all visible BackgroundType
     * titles, or 0 when that title is not found. For example, a stored title that is the third
     * visible one gives 2.
     */
    private int getExistingBackgroundIndex() {
        int i = 0;
        for (String string : (List<String>) EnumHelper.getVisibleTitles(BackgroundType.class)) {
            if (string.equals(editedItem.existingBackground.getTitle())) {
                return i;
            }
            i++;
        }
        return 0;
    }

    private void bindImageBackgroundSpinner() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionOne.customBackgroundRow.getSpinner(),
                getCustomBackgroundChoices(), getCustomBackgroundIndex(),
                value -> editedItem.customBackgroundName = value);
    }

    /**
     * Rebuilt from the package's media lists on every call, so each spinner and each index lookup
     * reads the current lists.
     */
    private List getCustomBackgroundChoices() {
        ArrayList choices = MediaLists.namesByType(currentPackage.resources, MediaType.BACKGROUND);
        // Background names come first and enabled media names after them. getCustomBackgroundIndex
        // looks the stored name up in this whole list.
        choices.addAll(MediaLists.namesOfEnabled(currentPackage.skinHandler.skinParts, true));
        return choices;
    }

    private void bindDrawingLayerSpinner() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.spinnerTwo.getSpinner(),
                EnumHelper.getVisibleTitles(DrawLayer.class), EnumHelper.indexOfId(DrawLayer.class, editedItem.drawingLayer), value ->
                        editedItem.drawingLayer = EnumHelper.findByTitle(DrawLayer.class, value).getId());
    }

    private void bindNameField() {
        binding.textInput.setEditTextValue(editedItem.name);
        // The name is written on every keystroke. An empty name is only rejected when Save is
        // pressed.
        binding.textInput.setOnTextChangedListener(value -> editedItem.name = value);
    }

    private void bindStretchToFill() {
        binding.sectionOne.stretchToFillCheck.setChecked(editedItem.stretchToFillScreen);
        binding.sectionOne.stretchToFillCheck.setCheckedChangeListener(value -> editedItem.stretchToFillScreen = value);
    }

    private void bindEnabled() {
        binding.toggle.setChecked(editedItem.enabled);
        binding.toggle.setCheckedChangeListener(value -> editedItem.enabled = value);
    }

    private void bindScaleField() {
        binding.sectionOne.scaleField.setEditTextValue(editedItem.scale+"");

        // The text is parsed on every change. If parsing fails, the field is rewritten with the
        // last good value and a message is shown, so editedItem.scale never holds an unparsed
        // value. Clearing the field to "" throws, so the previous value comes straight back.
        // Float.parseFloat also accepts "NaN", "Infinity" and surrounding spaces.
        binding.sectionOne.scaleField.setOnTextChangedListener(value -> {
            try {
                editedItem.scale = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionOne.scaleField.setEditTextValue(editedItem.scale+"");
                messenger.onStringAdded("Invalid number");
            }
        });
    }

    private void bindVariableButton() {
        binding.titleButton.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from a fresh parameter template and merges any stored values on top, so
                // the dialog opens showing the item's current settings.
                DynamicParameters variableParameters = Condition.Variable.getParameters();

                if (editedItem.variableParameters != null) variableParameters.mergeParameters(editedItem.variableParameters);
                // Set before the dialog opens, so that accept stores the returned parameters as
                // variableParameters.
                pickingVariable = true;
                ParameterDialogs.showParameterDialog(getContext(), variableParameters, BackgroundEditFragment.this, currentPackage);
            }
        });
    }

    private void bindParticleButton() {
        binding.sectionThree.titleButton.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicParameters particleEffectParameters = BehaviourType2.ParticleEffect.getParameters();
                // Both position parameters are removed from the template before the stored
                // particle parameters are merged in.
                particleEffectParameters.removeParameter("NeedPositionX");
                particleEffectParameters.removeParameter("NeedPositionY");
                if (editedItem.particleParameters != null) particleEffectParameters.mergeParameters(editedItem.particleParameters);
                pickingParticle = true;
                // The filtered dialog also receives the two direction labels built below.
                ParameterDialogs.showFilteredParameterDialog(getContext(), particleEffectParameters, BackgroundEditFragment.this, buildDirectionOptions(), currentPackage);

            }
        });
    }

    /**
     * Returns a new two-entry list on every call, in this order: "Spawner direction" and then
     * "Towards spawner".
     */
    private ArrayList buildDirectionOptions() {
        ArrayList directionOptions = new ArrayList();
        directionOptions.add("Spawner direction");
        directionOptions.add("Towards spawner");

        return directionOptions;
    }

    /**
     * True for four types. EXISTING_BACKGROUND, and any type not listed here, gives false and so
     * gets no position rows.
     */
    private boolean isVisualBackgroundType() {
        return editedItem.backgroundType == BackgroundLayerType.PARTICLE_EMITTER ||
                editedItem.backgroundType == BackgroundLayerType.BACKGROUND_IMAGE ||
                editedItem.backgroundType == BackgroundLayerType.TEXTURE_SHAPE ||
                editedItem.backgroundType == BackgroundLayerType.SPRITE_PART;
    }

    private void bindPositionButtons() {
        // Both rows are hidden first, so a type that is not visual leaves them hidden and gets no
        // listeners. This runs once from onViewCreated, with the type the item had at that moment.
        binding.positionSection.positionXButtonRow.setVisibility(View.GONE);
        binding.positionSection.positionYButtonRow.setVisibility(View.GONE);
        if (!isVisualBackgroundType()) return;
        binding.positionSection.positionXButtonRow.setVisibility(View.VISIBLE);
        binding.positionSection.positionXButtonRow.getButton().setOnClickListener(v -> {
            // With no actionHandler the click does nothing, and the flag stays unset.
            if (actionHandler != null) {
                pickingXPosition = true;
                // The position editor receives the item's current position object and hands a
                // result back through the same static. onResume copies it into xPosition when this
                // fragment resumes, because pickingXPosition is set.
                PositionEditorFragment.sharedHolder = editedItem.xPosition;
                PositionEditorFragment.spawnerAllowed = true;
                // The argument is true for the X editor here and false for the Y editor below.
                actionHandler.onPositionEditorRequested(true);
            }
        });
        binding.positionSection.positionYButtonRow.setVisibility(View.VISIBLE);
        binding.positionSection.positionYButtonRow.getButton().setOnClickListener(v -> {
            if (actionHandler != null) {
                pickingYPosition = true;
                // Same hand-off as for X. onResume copies sharedHolder into yPosition because
                // pickingYPosition is set.
                PositionEditorFragment.sharedHolder = editedItem.yPosition;
                PositionEditorFragment.spawnerAllowed = true;
                actionHandler.onPositionEditorRequested(false);
            }
        });
    }

    private void bindExistingBackgroundSpinner() {

        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionTwo.spinner.getSpinner(),
                getExistingBackgroundChoices(), getExistingBackgroundIndex(),
                value -> editedItem.existingBackground = EnumHelper.findByTitle(BackgroundType.class, value));
    }

    /**
     * Keeps the visible titles in their order but drops limited ones. For example, visible titles
     * A, B and C with B limited give A and C.
     */
    private ArrayList getExistingBackgroundChoices() {
        ArrayList choices = new ArrayList();
        for (String string : (List<String>) EnumHelper.getVisibleTitles(BackgroundType.class)) {
            if (BackgroundType.isLimitedBackground(string)) continue;
            choices.add(string);
        }
        return choices;
    }

    /**
     * Writes the same customBackgroundName as the image section, so a chosen name carries over
     * when the type switches between BACKGROUND_IMAGE and TEXTURE_SHAPE.
     */
    private void bindTextureBackgroundSpinner() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionSix.customBackgroundRow.getSpinner(),
                getCustomBackgroundChoices(), getCustomBackgroundIndex(),
                value -> editedItem.customBackgroundName = value);
    }

    private void bindShapeType() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionSix.shapeTypeSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(ShapeType.class), EnumHelper.indexOfId(ShapeType.class, editedItem.textureShapeParameters.type.getId()), value -> {
                    editedItem.textureShapeParameters.type = EnumHelper.findByTitle(ShapeType.class, value);

                    // RECTANGLE shows width and height. Every other shape hides them and shows the
                    // radius instead. The visibility only changes inside this listener.
                    if (editedItem.textureShapeParameters.type == ShapeType.RECTANGLE) {
                        binding.sectionSix.widthField.setVisibility(View.VISIBLE);
                        binding.sectionSix.heightField.setVisibility(View.VISIBLE);
                        binding.sectionSix.radiusField.setVisibility(View.GONE);
                    } else {
                        binding.sectionSix.widthField.setVisibility(View.GONE);
                        binding.sectionSix.heightField.setVisibility(View.GONE);
                        binding.sectionSix.radiusField.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each field follows the scale field's pattern: parse on change, and restore the last good
     * value with a message on failure. Width, height and radius are all kept whichever shape is
     * chosen.
     */
    private void bindShapeSizeFields() {
        binding.sectionSix.widthField.setEditTextValue(editedItem.textureShapeParameters.width + "");

        binding.sectionSix.widthField.setOnTextChangedListener(value -> {
            try {
                editedItem.textureShapeParameters.width = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionSix.widthField.setEditTextValue(editedItem.textureShapeParameters.width + "");
                messenger.onStringAdded("Invalid number");
            }
        });

        binding.sectionSix.heightField.setEditTextValue(editedItem.textureShapeParameters.height + "");

        binding.sectionSix.heightField.setOnTextChangedListener(value -> {
            try {
                editedItem.textureShapeParameters.height = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionSix.heightField.setEditTextValue(editedItem.textureShapeParameters.height + "");
                messenger.onStringAdded("Invalid number");
            }
        });

        binding.sectionSix.radiusField.setEditTextValue(editedItem.textureShapeParameters.radius + "");

        binding.sectionSix.radiusField.setOnTextChangedListener(value -> {
            try {
                editedItem.textureShapeParameters.radius = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionSix.radiusField.setEditTextValue(editedItem.textureShapeParameters.radius + "");
                messenger.onStringAdded("Invalid number");
            }
        });
    }

    /**
     * The direction is stored exactly as typed, with no wrapping, so 450 stays 450 rather than
     * becoming 90.
     */
    private void bindShapeMotionFields() {
        binding.sectionSix.movementSpeedField.setEditTextValue(editedItem.textureShapeParameters.movementSpeed + "");

        binding.sectionSix.movementSpeedField.setOnTextChangedListener(value -> {
            try {
                editedItem.textureShapeParameters.movementSpeed = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionSix.movementSpeedField.setEditTextValue(editedItem.textureShapeParameters.movementSpeed + "");
                messenger.onStringAdded("Invalid number");
            }
        });

        binding.sectionSix.directionField.setEditTextValue(editedItem.textureShapeParameters.directionDegrees + "");

        binding.sectionSix.directionField.setOnTextChangedListener(value -> {
            try {
                editedItem.textureShapeParameters.directionDegrees = Float.parseFloat(value);
            } catch (Exception ex) {
                binding.sectionSix.directionField.setEditTextValue(editedItem.textureShapeParameters.directionDegrees + "");
                messenger.onStringAdded("Invalid number");
            }
        });
    }

    /**
     * The X and Y tile modes are separate spinners writing separate fields, so each axis can use a
     * different mode.
     */
    private void bindTileModes() {
        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionSix.tileModeXSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(TileMode.class), EnumHelper.indexOfId(TileMode.class, editedItem.textureShapeParameters.tileModeX.getId()), value -> {
                    editedItem.textureShapeParameters.tileModeX = EnumHelper.findByTitle(TileMode.class, value);
                });

        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionSix.tileModeYSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(TileMode.class), EnumHelper.indexOfId(TileMode.class, editedItem.textureShapeParameters.tileModeY.getId()), value -> {
                    editedItem.textureShapeParameters.tileModeY = EnumHelper.findByTitle(TileMode.class, value);
                });
    }

    /**
     * Each check box mirrors one flag of the texture shape parameters, and each toggle writes it
     * back at once.
     */
    private void bindScaleToFitChecks() {
        binding.sectionSix.scaleToFitXCheck.setChecked(editedItem.textureShapeParameters.scaleToFitShapeX);
        binding.sectionSix.scaleToFitXCheck.setCheckedChangeListener(value -> editedItem.textureShapeParameters.scaleToFitShapeX = value);

        binding.sectionSix.scaleToFitYCheck.setChecked(editedItem.textureShapeParameters.scaleToFitShapeY);
        binding.sectionSix.scaleToFitYCheck.setCheckedChangeListener(value -> editedItem.textureShapeParameters.scaleToFitShapeY = value);
    }

    private void bindSpritePartSpinner() {
        // The names come from the enabled skin parts, and the starting index comes from looking up
        // the stored sprite part name in those skin parts.
        CustomSpinnerCompat.populateSpinner(getContext(), binding.sectionFive.spinner.getSpinner(),
                MediaLists.namesOfEnabled(currentPackage.skinHandler.skinParts, false),
                MediaLists.indexOfSkinPart(editedItem.spritePartName, currentPackage.skinHandler.skinParts),
                value -> editedItem.spritePartName = value);
    }

    private void bindDoneButton() {
        binding.secondActionButton.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button marks the edit as cancelled, then leaves through the same back-press
                // path as the other exits.
                cancelled = true;
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    private void bindSaveButton() {
        binding.actionButton.getButton().setOnClickListener(v -> {
            // Only an empty name blocks saving. A name made only of spaces passes this check.
            if (editedItem.name.isEmpty()) {
                messenger.onStringAdded("Name cannot be empty");
                return;
            }
            // Set before going back, so any code that reads confirmed after this screen closes
            // sees true.
            confirmed = true;
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void bindBackButton() {
        // Goes back without setting confirmed or cancelled.
        binding.testButton.getButton().setOnClickListener(v ->
                requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here. The framework adds the returned root
        // itself.
        binding = ScrollFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    // Takes over the position picked in the position editor, if one was opened from here.
    @Override
    public void onResume() {
        super.onResume();

        // On a first show both flags are false, so nothing changes. After the editor returns,
        // whatever sharedHolder holds, null included, becomes the new position. The holder is then
        // cleared so that a later resume can't copy it again.
        if (pickingXPosition) {
            pickingXPosition = false;
            editedItem.xPosition = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (pickingYPosition) {
            pickingYPosition = false;
            editedItem.yPosition = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // analytics is set up here, each time the view is created.
        analytics = FirebaseAnalytics.getInstance(getContext());
        if (getArguments() != null) {
            // A missing argument reads as "", which is treated the same as no location, and both
            // location fields are left untouched.
            String string = getArguments().getString(fileLocationKey, "");
            if (!string.equals("")) {
                CustomAttackFragmentBase.currentFileLocation = getArguments().getString(fileLocationKey);
                entityFileName = getArguments().getString(fileLocationKey);
            }
        }

        // With no item handed in, a fresh default item is edited instead.
        if (editedItem == null) editedItem = new CustomEntityBackgroundItem();

        // Must come before the binders, because the media and sprite spinners read
        // currentPackage's resources and skin handler.
        currentPackage = loadPackageOrReset();

        // Each binder reads editedItem and binding, which both exist at this point. The position
        // rows and the section visibility are decided from the type the item has now.
        bindPositionButtons();
        bindBackButton();
        bindSaveButton();
        bindBackgroundTypeSpinner();
        bindImageBackgroundSpinner();
        bindNameField();
        bindDrawingLayerSpinner();
        bindStretchToFill();
        bindEnabled();
        bindExistingBackgroundSpinner();
        bindScaleField();
        bindParticleButton();
        bindTextureBackgroundSpinner();
        bindShapeType();
        bindShapeSizeFields();
        bindShapeMotionFields();
        bindTileModes();
        bindScaleToFitChecks();
        bindSpritePartSpinner();
        bindVariableButton();
        bindDoneButton();
    }

    // Stores the edited parameters into whichever dialog was opened last.
    @Override
    public void accept(DynamicParameters parameters) {
        // If neither flag is set, the parameters are dropped and editedItem is unchanged.
        if (pickingParticle) {
            pickingParticle = false;
            editedItem.particleParameters = parameters;
        }

        if (pickingVariable) {
            pickingVariable = false;
            editedItem.variableParameters = parameters;
        }
    }
}
