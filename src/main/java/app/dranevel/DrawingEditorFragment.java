/*
 * Edits one drawing kept in the static field drawings. If the field is empty, onViewCreated
 * creates one with an id and a name taken from its animation. The animation is chosen in two
 * steps: the animation-type spinner picks an AnimationType, and the animation spinner is rebuilt
 * to list only the sprites or skin parts that type allows. Start and stop conditions, and the X
 * and Y positions, are edited in other fragments through static slots on
 * BehaviourConditionFragment and PositionEditorFragment. A button copies the current value into
 * the slot and sets a pending flag, and onResume copies the result back and empties the slot.
 * Parameter edits come back through accept, and the text fields and switches write into drawings
 * on every change.
 */
package app.dranevel;

import app.boss.CustomEntityData;
import app.boss.SpritePart;

import app.ui.binding.DrawingEditorBinding;

import app.layer.DrawLayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.attacktypes.AnimationType;
import app.projectile.types.ProjectileSprite;
import app.enums.EnumHelper;

public class DrawingEditorFragment extends CustomAttackFragmentBase implements ParametersCallback {
    public static CustomDraneVelDrawings drawings;
    /**
     * Set to true by the apply button and never cleared in this class.
     */
    public static boolean resetRequested;
    DrawingEditorBinding binding;
    private boolean startConditionPending;
    private boolean stopConditionPending;
    /**
     * Same hand-back scheme as the condition flags, but for PositionEditorFragment.sharedHolder,
     * which both axes use.
     */
    private boolean positionXPending;
    private boolean positionYPending;

    /**
     * Starts from every visible sprite title. ExistingAnimation removes the five special drawing
     * sprites, CustomShape keeps only Rectangle and Circle, SkinPart lists the attack file's skin
     * part names, and TextDraw and TypeWriter each give a single entry; any other type keeps the
     * full list. The browse button's visibility is also reset here, based on the current
     * animation's parameters rather than the type argument.
     */
    public List listAnimationsForType(AnimationType type) {
        List<String> list = EnumHelper.getVisibleTitles(ProjectileSprite.class);
        if (type == AnimationType.ExistingAnimation) {
            list.remove(ProjectileSprite.Rectangle.getTitle());
            list.remove(ProjectileSprite.Circle.getTitle());
            list.remove(ProjectileSprite.TextDraw.getTitle());
            list.remove(ProjectileSprite.SkinPart.getTitle());
            list.remove(ProjectileSprite.TypeWriterDraw.getTitle());
        }
        if (type == AnimationType.CustomShape) {
            list.clear();
            list.add(ProjectileSprite.Rectangle.getTitle());
            list.add(ProjectileSprite.Circle.getTitle());
        }
        if (type == AnimationType.SkinPart) {
            list.clear();
            list.addAll(collectSkinParts());
        }
        if (type == AnimationType.TextDraw) {
            list.clear();
            list.add(ProjectileSprite.TextDraw.getTitle());
        }
        if (type == AnimationType.TypeWriter) {
            list.clear();
            list.add(ProjectileSprite.TypeWriterDraw.getTitle());
        }
        if (getAnimationParameters() == null) {
            binding.browseButton.setVisibility(View.GONE);
        } else {
            binding.browseButton.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * Rebuilds the list for the current type. For SkinPart it matches the stored animationSkinPart
     * name, and for other types it matches the given title. It returns 0 when nothing matches, for
     * example after a type change that leaves the old sprite out of the new list.
     */
    private int findAnimationIndex(String title) {
        List<String> list = listAnimationsForType(drawings.animationsType);
        for (int i = 0; i < list.size(); i++) {
            if (drawings.animationsType == AnimationType.SkinPart && list.get(i).equals(drawings.animationSkinPart))
                return i;
            if (!list.get(i).equals(title)) continue;
            return i;
        }
        return 0;
    }

    /**
     * Returns the current animation sprite's parameter set, which is null when that sprite has
     * none.
     */
    private DynamicParameters getAnimationParameters() {
        return drawings.animation.getParameters();
    }

    public static DrawingEditorFragment newInstance() {
        DrawingEditorFragment drawingEditorFragment = new DrawingEditorFragment();
        drawingEditorFragment.setArguments(new Bundle());
        return drawingEditorFragment;
    }

    /**
     * Lets the anonymous click listener in setupParametersButton reach the private
     * getAnimationParameters.
     */
    static DynamicParameters getParametersFrom(DrawingEditorFragment fragment) {
        return fragment.getAnimationParameters();
    }

    private void setupLoopCheck() {
        binding.enabledSwitch.setChecked(drawings.animationLoop);
        binding.enabledSwitch.setCheckedChangeListener(value -> drawings.animationLoop = value);
    }

    private void setupRate() {
        binding.amountEditText.setEditTextValue(String.valueOf(drawings.animationRate));
        // The rate is written on every text change, with the text passed through sanitizeNumber
        // before it is parsed as a float.
        binding.amountEditText.setOnTextChangedListener(text -> drawings.animationRate = Float.parseFloat(DrawingEditorFragment.this.sanitizeNumber(text)));
    }

    private void setupAnimationTypeSpinner() {
        setupSpinner(binding.channelSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(AnimationType.class),
                EnumHelper.indexOfId(AnimationType.class, drawings.animationsType.getId()),
                text -> {
                    // After the type changes, the animation spinner is rebuilt, so its options and
                    // starting index come from the new type.
                    drawings.animationsType = EnumHelper.findByTitle(AnimationType.class, text);
                    setupAnimationSpinner();
                });
    }

    private void setupPreview() {
        EventRequirementBinder.bindConditionLoop(
                binding.headerBinding.firstSwitch, drawings);
    }

    private void setupDrawingLayer() {
        setupSpinner(binding.presetSpinner.getSpinner(),
                EnumHelper.getVisibleTitles(DrawLayer.class),
                EnumHelper.indexOfId(DrawLayer.class, drawings.drawingLayer),
                text -> drawings.drawingLayer = EnumHelper.findByTitle(DrawLayer.class, text).getId());
    }

    private void setupStopButton() {
        binding.leftTitleButton.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                stopConditionPending = true;
                BehaviourConditionFragment.editingCondition = drawings.stopCondition;
                // Opens the condition editor in never-true mode for the stop condition; the start
                // button uses false.
                BehaviourConditionFragment.startAsNeverTrue = true;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupDrawingPreview() {
        EventRequirementBinder.bindRequiredEvent(getContext(),
                binding.headerBinding.spinner,
                binding.headerBinding.editText,
                binding.headerBinding.secondSwitch,
                drawings);
    }

    private void setupAnimationSpinner() {
        setupSpinner(binding.modeSpinner.getSpinner(),
                listAnimationsForType(drawings.animationsType),
                findAnimationIndex(drawings.animation.getTitle()),
                text -> {
                    // For the SkinPart type the resolved sprite is always SkinPart, so moving
                    // between skin parts keeps the saved parameters. In other cases, choosing a
                    // different sprite drops them, because they belong to that sprite's set.
                    if ((drawings.animationsType == AnimationType.SkinPart ? ProjectileSprite.SkinPart : EnumHelper.findByTitle(ProjectileSprite.class, text)) != drawings.animation)
                        drawings.parameters = null;
                    drawings.animation = EnumHelper.findByTitle(ProjectileSprite.class, text);
                    // The three special types replace the looked-up sprite with their fixed sprite
                    // and put the chosen text into the name field. For skin parts, that text is
                    // the part name, which is also stored in animationSkinPart.
                    if (drawings.animationsType == AnimationType.SkinPart) {
                        drawings.animationSkinPart = text;
                        drawings.animation = ProjectileSprite.SkinPart;
                        binding.nameEditText.setEditTextValue(text);
                    } else if (drawings.animationsType == AnimationType.TextDraw) {
                        drawings.animation = ProjectileSprite.TextDraw;
                        binding.nameEditText.setEditTextValue(text);
                    } else if (drawings.animationsType == AnimationType.TypeWriter) {
                        drawings.animation = ProjectileSprite.TypeWriterDraw;
                        binding.nameEditText.setEditTextValue(text);
                    } else if (drawings.name == null || !drawings.name.equals(drawings.animation.getTitle())) {
                        binding.nameEditText.setEditTextValue(drawings.animation.getTitle());
                        drawings.name = drawings.animation.getTitle();
                    }
                    // Runs before the removeParameter calls below, so it sees the position flags
                    // on the parameters as fetched.
                    updatePositionButtons();
                    DynamicParameters dynamicParameters = getAnimationParameters();
                    if (dynamicParameters == null) {
                        binding.browseButton.setVisibility(View.GONE);
                    } else {
                        // The position flags are edited through the position buttons, so they are
                        // removed before haveParameters decides whether the browse button shows.
                        dynamicParameters.removeParameter("NeedPositionX");
                        dynamicParameters.removeParameter("NeedPositionY");
                        if (dynamicParameters.haveParameters())
                            binding.browseButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setupName() {
        binding.nameEditText.setEditTextValue(drawings.name);
        binding.nameEditText.setOnTextChangedListener(text -> drawings.name = text);
    }

    private void setupParametersButton() {
        binding.browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the sprite's parameter set again on each click, strips the position
                // flags, overlays the saved values and opens the dialog. The edited set comes back
                // through accept.
                DynamicParameters parameters = getParametersFrom(DrawingEditorFragment.this);
                if (parameters == null) {
                    return;
                }
                // position parameters are not shown in the dialog
                parameters.removeParameter("NeedPositionX");
                parameters.removeParameter("NeedPositionY");
                if (drawings.parameters != null) {
                    parameters.mergeParameters(drawings.parameters);
                }
                ParameterDialogs.showParameterDialog(getContext(), parameters, DrawingEditorFragment.this, attackFile);
            }
        });
    }

    /**
     * Both buttons are hidden first, so a sprite without the flags leaves neither one showing.
     * Each time a button is shown, its listener is replaced.
     */
    private void updatePositionButtons() {
        binding.topTitleButton.setVisibility(View.GONE);
        binding.bottomTitleButton.setVisibility(View.GONE);
        DynamicParameters dynamicParameters = getAnimationParameters();
        if (dynamicParameters != null) {
            if (dynamicParameters.hasParameter("NeedPositionX")) {
                binding.topTitleButton.setVisibility(View.VISIBLE);
                binding.topTitleButton.getButton().setOnClickListener(v -> {
                    if (editorListener != null) {
                        positionXPending = true;
                        // X and Y share one static slot. The boolean passed to onPositionEditorRequested is
                        // the only thing telling the position editor which axis it edits.
                        PositionEditorFragment.sharedHolder = drawings.positionX;
                        PositionEditorFragment.spawnerAllowed = true;
                        editorListener.onPositionEditorRequested(true);
                    }
                });
            }
            if (dynamicParameters.hasParameter("NeedPositionY")) {
                binding.bottomTitleButton.setVisibility(View.VISIBLE);
                binding.bottomTitleButton.getButton().setOnClickListener(v -> {
                    if (editorListener != null) {
                        positionYPending = true;
                        // The false passed below, unlike the true on the X button, is what marks
                        // this as the Y axis.
                        PositionEditorFragment.sharedHolder = drawings.positionY;
                        PositionEditorFragment.spawnerAllowed = true;
                        editorListener.onPositionEditorRequested(false);
                    }
                });
            }
        }
    }

    private void setupResetButton() {
        binding.applyButton.setOnClickListener(v -> {
            resetRequested = true;
            // resetButton is bound as the back button in onViewCreated, so this sets the flag and
            // then performs that same back action.
            binding.resetButton.callOnClick();
        });
    }

    private void setupScale() {
        // Sets a minimum of 0 on the scale field; the offset and rate fields set no minimum.
        binding.gainEditText.setMinValue(0f);
        binding.gainEditText.setEditTextValue(String.valueOf(drawings.scale));
        binding.gainEditText.setOnTextChangedListener(v -> drawings.scale = Float.parseFloat(DrawingEditorFragment.this.sanitizeNumber(v)));
    }

    private void setupStartButton() {
        binding.rightTitleButton.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                startConditionPending = true;
                BehaviourConditionFragment.editingCondition = drawings.startCondition;
                BehaviourConditionFragment.startAsNeverTrue = false;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupXOffset() {
        binding.rateEditText.setEditTextValue(String.valueOf(drawings.xOffset));
        binding.rateEditText.setOnTextChangedListener(value -> drawings.xOffset = Float.parseFloat(DrawingEditorFragment.this.sanitizeNumber(value)));
    }

    private void setupYOffset() {
        binding.depthEditText.setEditTextValue(String.valueOf(drawings.yOffset));
        binding.depthEditText.setOnTextChangedListener(value -> drawings.yOffset = Float.parseFloat(DrawingEditorFragment.this.sanitizeNumber(value)));
    }

    /**
     * Collects only the parts flagged customAttackPart, in skin-handler order, and returns an
     * empty list when attackFile is null.
     */
    private List collectSkinParts() {
        List<String> names = new ArrayList();
        CustomEntityData data = attackFile;
        if (data != null) {
            for (SpritePart part : data.skinHandler.skinParts) {
                if (!part.customAttackPart) continue;
                names.add(part.name);
            }
        }
        return names;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up what the condition and position editors handed back.
        if (startConditionPending) {
            startConditionPending = false;
            drawings.startCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }
        if (stopConditionPending) {
            stopConditionPending = false;
            drawings.stopCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }
        if (positionXPending) {
            positionXPending = false;
            // Both axes read the same slot, so the pending flag alone decides whether the result
            // lands in positionX or positionY.
            drawings.positionX = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
        if (positionYPending) {
            positionYPending = false;
            drawings.positionY = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        if (drawings == null) {
            drawings = new CustomDraneVelDrawings();
            drawings.setId();
            // The name of a new drawing starts as its animation's title.
            drawings.name = drawings.animation.getTitle();
        }
        // Runs before the spinners are built, which is when collectSkinParts reads attackFile.
        if (currentFileLocation != null) {
            loadAttackFile(currentFileLocation);
        }

        // The reset button acts as the back button, and setupResetButton reuses it for the apply
        // button.
        bindBackButton(binding.resetButton);
        setupResetButton();
        setupName();
        setupAnimationTypeSpinner();
        setupAnimationSpinner();
        setupRate();
        setupXOffset();
        setupYOffset();
        setupScale();
        setupParametersButton();
        setupStartButton();
        setupStopButton();
        // Called directly so the position buttons match the starting animation, as well as from
        // the spinner callback.
        updatePositionButtons();
        setupDrawingLayer();
        setupPreview();
        setupDrawingPreview();
        setupLoopCheck();
    }

    @Override
    public void accept(DynamicParameters dynamicParameters) {
        // Replaces the saved parameter set with the dialog's result.
        drawings.parameters = dynamicParameters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every setup method reads binding, so onViewCreated relies on this having run first.
        binding = DrawingEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
