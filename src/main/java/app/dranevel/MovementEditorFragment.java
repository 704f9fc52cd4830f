/*
 * Lets the user edit one projectile movement: its name, move type, type-specific parameters, debug
 * and disabled switches, start and stop conditions, waypoints and X and Y positions. onViewCreated
 * uses the shared current attack file when none is set and creates a new movement with an id when
 * none is shared, then wires every control. The move type spinner drives the rest: a new type
 * clears old parameters, shows the waypoint button only for waypoint movement and refreshes the
 * position buttons. Parameter dialog results come back through accept, which replaces the
 * movement's parameters wholesale.
 */
package app.dranevel;

import app.ui.binding.ControlPanelBinding;

import app.enums.EnumHelper;
import app.projectile.types.ProjectileMovement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Editor for one movement. The edited object and the save flag are static, so they outlive this
 * instance. Sub-editors hand results back through other static holders, and onResume claims each result
 * by its matching pending flag.
 */
public class MovementEditorFragment extends CustomAttackFragmentBase implements ParametersCallback
{
    /**
     * Edited in place; callers may assign it before the view is created, otherwise a new one is
     * made.
     */
    public static CustomDraneVelBehaviourMovement movement;
    public static boolean saveRequested;

    ControlPanelBinding binding;

    /**
     * Each flag is set when its sub-editor is opened and cleared in onResume once the result is
     * copied back.
     */
    private boolean startConditionPending;

    private boolean stopConditionPending;

    private boolean waypointsPending;

    private boolean positionXPending;

    private boolean positionYPending;

    private void setupIdentity()
    {
        EventRequirementBinder.bindConditionLoop(binding.header.firstSwitch, movement);
    }

    private void setupDebugToggle()
    {
        binding.switch1.setChecked(movement.debug);
        binding.switch1.setCheckedChangeListener(v -> movement.debug = v);
    }

    private void setupDisabledToggle()
    {
        binding.switch2.setChecked(movement.disabled);
        binding.switch2.setCheckedChangeListener(v -> movement.disabled = v);
    }

    private void setupStopConditionButton()
    {
        binding.titledButton1.getButton().setOnClickListener(v -> {
            if (editorListener != null)
            {
                // The flag tells onResume which field receives the shared condition. The holder is
                // filled before the listener call. Stop conditions open with startAsNeverTrue set,
                // start conditions without it.
                stopConditionPending = true;
                BehaviourConditionFragment.editingCondition = movement.stopCondition;
                BehaviourConditionFragment.startAsNeverTrue = true;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupPreview()
    {
        EventRequirementBinder.bindRequiredEvent(getContext(), binding.header.spinner, binding.header.editText, binding.header.secondSwitch, movement);
    }

    private void setupNameField()
    {
        binding.textInput.setEditTextValue(movement.name);
        binding.textInput.setOnTextChangedListener(value -> movement.name = value);
    }

    private void setupParametersButton()
    {
        binding.button1.setOnClickListener(v -> {
            // Defaults of the current move type, minus the position keys edited by their own
            // buttons, with saved values merged over them.
            DynamicParameters params = getMoveParameters(movement.moveType);

            if (params != null)
            {
                params.removeParameter("NeedPositionX");
                params.removeParameter("NeedPositionY");

                if (movement.behaviorParameters != null)
                {
                    params.mergeParameters(movement.behaviorParameters);
                }
            }

            // This fragment is the callback, so the dialog's result arrives in accept.
            ParameterDialogs.showParameterDialog(getContext(), params, this, attackFile);
        });
    }

    private void updatePositionButtons()
    {
        // Both are hidden first, so a move type without position parameters leaves neither
        // visible.
        binding.titledButton3.setVisibility(View.GONE);
        binding.titledButton4.setVisibility(View.GONE);
        DynamicParameters params = getMoveParameters(movement.moveType);

        if (params != null)
        {
            if (params.hasParameter("NeedPositionX"))
            {
                binding.titledButton3.setVisibility(View.VISIBLE);
                binding.titledButton3.getButton().setOnClickListener(v -> {
                    if (editorListener != null)
                    {
                        positionXPending = true;
                        // X and Y share one holder. The pending flag tells onResume which coordinate to
                        // write it back to.
                        PositionEditorFragment.sharedHolder = movement.positionX;
                        editorListener.onPositionEditorRequested(true);
                    }
                });
            }

            if (params.hasParameter("NeedPositionY"))
            {
                binding.titledButton4.setVisibility(View.VISIBLE);
                binding.titledButton4.getButton().setOnClickListener(v -> {
                    if (editorListener != null)
                    {
                        positionYPending = true;
                        PositionEditorFragment.sharedHolder = movement.positionY;
                        // false selects the Y coordinate, matching the true passed for X.
                        editorListener.onPositionEditorRequested(false);
                    }
                });
            }
        }
    }

    private void setupSaveButton()
    {
        binding.button2.setOnClickListener(v -> {
            // Set before the back handler runs so that handler sees the save request.
            saveRequested = true;
            binding.button.callOnClick();
        });
    }

    private void setupStartConditionButton()
    {
        binding.titledButton2.getButton().setOnClickListener(v -> {
            if (editorListener != null)
            {
                startConditionPending = true;
                BehaviourConditionFragment.editingCondition = movement.startCondition;
                BehaviourConditionFragment.startAsNeverTrue = false;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupMoveTypeSpinner()
    {
        setupSpinner(binding.spinner3.getSpinner(),
                EnumHelper.getVisibleTitles(ProjectileMovement.class),
                EnumHelper.indexOfId(ProjectileMovement.class, movement.moveType.getId()),
                selected ->
                {
                    // A different type makes the old parameters meaningless, so they are dropped.
                    if (movement.moveType != EnumHelper.findByTitle(ProjectileMovement.class, selected))
                    {
                        movement.behaviorParameters = null;
                    }

                    movement.moveType = EnumHelper.findByTitle(ProjectileMovement.class, selected);

                    // Only the text field is filled with the type title here; movement.name
                    // changes through the field's text listener.
                    if (movement.name == null)
                    {
                        binding.textInput.setEditTextValue(movement.moveType.getTitle());
                    }

                    if (movement.moveType == ProjectileMovement.WaypointMovement)
                    {
                        binding.button3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        binding.button3.setVisibility(View.GONE);
                    }

                    // Position buttons follow the new type's parameters.
                    updatePositionButtons();
                });
    }

    private void setupWaypointsButton()
    {
        binding.button3.setOnClickListener(v -> {
            if (editorListener != null)
            {
                // The movement's waypoint list is handed over through the shared field and read
                // back in onResume.
                waypointsPending = true;
                AttackListFragment.sharedAttacks = movement.waypoints;
                editorListener.onPointConfigRequested();
            }
        });
    }

    public static MovementEditorFragment newInstance()
    {
        MovementEditorFragment fragment = new MovementEditorFragment();
        // The arguments stay empty; the edited state travels through the static fields instead.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each pending flag copies its shared holder into the movement and nulls the holder, so a
        // result is claimed only once.
        if (startConditionPending)
        {
            startConditionPending = false;
            movement.startCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }

        if (stopConditionPending)
        {
            stopConditionPending = false;
            movement.stopCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }

        if (waypointsPending)
        {
            waypointsPending = false;
            movement.waypoints = AttackListFragment.sharedAttacks;
            AttackListFragment.sharedAttacks = null;
        }

        if (positionXPending)
        {
            positionXPending = false;
            movement.positionX = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (positionYPending)
        {
            positionYPending = false;
            movement.positionY = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // Falls back to the base class's shared current file when none was loaded.
        if (attackFile == null)
        {
            attackFile = CustomAttackFragmentBase.currentAttackFile;
        }

        if (movement == null)
        {
            movement = new CustomDraneVelBehaviourMovement();
            movement.setId();
        }

        setupNameField();
        setupSaveButton();
        bindBackButton(binding.button);
        setupMoveTypeSpinner();
        setupParametersButton();
        setupDisabledToggle();
        setupStartConditionButton();
        setupStopConditionButton();
        setupWaypointsButton();
        updatePositionButtons();
        setupDebugToggle();
        setupIdentity();
        setupPreview();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        binding = ControlPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void accept(DynamicParameters parameters)
    {
        // Replaces the whole parameter set with the dialog result.
        movement.behaviorParameters = parameters;
    }

    public DynamicParameters getMoveParameters(ProjectileMovement move)
    {
        return move.getParameters();
    }
}
