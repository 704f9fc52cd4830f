/*
 * Edits one projectile collider kept in the static field collider, and creates one with an id in
 * onViewCreated if none is set. Controls write straight into it: name, PositionArea type, the X
 * and Y offsets, the debug-draw switch and the yellow-soul switch. The parameter dialog returns
 * its result through accept. Start and stop conditions use the static
 * BehaviourConditionFragment.editingCondition slot, together with pending flags that onResume uses
 * to copy the result back. The reset button sets backPressed and then clicks save, which is bound
 * as the back button.
 */
package app.dranevel;

import app.ui.binding.SettingsSerialFormBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.enums.EnumHelper;
import app.projectile.types.PositionArea;

public class ProjectileColliderEditorFragment extends CustomAttackFragmentBase implements ParametersCallback {
    public static CustomDraneVelProjectileCollider collider;
    /**
     * Set to true by the reset button and never cleared in this class.
     */
    public static boolean backPressed;
    SettingsSerialFormBinding binding;

    /**
     * Each flag is set when its condition editor is opened and is reset once onResume has copied
     * the result back.
     */
    public boolean startConditionPending;
    public boolean stopConditionPending;

    private void setupPreview() {
        EventRequirementBinder.bindConditionLoop(
                binding.include.firstSwitch, collider);
    }

    private void setupDebugDraw() {
        binding.setupSwitch.setChecked(collider.debugDraw);
        binding.setupSwitch.setCheckedChangeListener(value -> collider.debugDraw = value);
    }

    private void setupStopCondition() {
        binding.setupHardware.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                stopConditionPending = true;
                // The condition editor works on a static slot. This flag tells onResume to copy the
                // edited value back into stopCondition on the next call.
                BehaviourConditionFragment.editingCondition = collider.stopCondition;
                // The stop condition opens in never-true mode, while the start condition opens
                // with false.
                BehaviourConditionFragment.startAsNeverTrue = true;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupDrawingPreview() {
        EventRequirementBinder.bindRequiredEvent(getContext(),
                binding.include.spinner,
                binding.include.editText,
                binding.include.secondSwitch,
                collider);
    }

    private void setupName() {
        binding.setupText.setEditTextValue(collider.name);
        binding.setupText.setOnTextChangedListener(text -> collider.name = text);
    }

    /**
     * Fetches the current type's parameter set on each click, overlays any saved values and opens
     * the dialog, whose result comes back through accept. This fragment never changes the button's
     * visibility.
     */
    private void setupParametersButton() {
        binding.setupUpload.setOnClickListener(v -> {
            DynamicParameters parameters = getParametersOf(collider.type);
            if (collider.parameters != null) {
                parameters.mergeParameters(collider.parameters);
            }
            ParameterDialogs.showParameterDialog(getContext(), parameters, ProjectileColliderEditorFragment.this, attackFile);
        });
    }

    private void setupResetButton() {
        binding.setupUpdate.setOnClickListener(v -> {
            backPressed = true;
            // save is bound as the back button in onViewCreated, so this sets the flag and then
            // steps back.
            binding.save.callOnClick();
        });
    }

    private void setupStartCondition() {
        binding.setupLabel.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                startConditionPending = true;
                BehaviourConditionFragment.editingCondition = collider.startCondition;
                BehaviourConditionFragment.startAsNeverTrue = false;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupTypeSpinner() {
        List<String> options = EnumHelper.getVisibleTitles(PositionArea.class);
        int index = EnumHelper.indexOfId(PositionArea.class, collider.type.getId());
        setupSpinner(binding.spinnerConnection.getSpinner(), options, index, new NameCallback() {
            @Override
            public void onNameChosen(String name) {
                // Saved parameters belong to the old area type, so they are dropped only when the
                // type changes. The name field is filled with the type's title only while
                // collider.name is null.
                if (collider.type != EnumHelper.findByTitle(PositionArea.class, name)) {
                    collider.parameters = null;
                }
                collider.type = EnumHelper.findByTitle(PositionArea.class, name);
                if (collider.name == null) binding.setupText.setEditTextValue(collider.type.getTitle());
            }
        });
    }

    private void setupXOffset() {
        binding.tableColor.setEditTextValue(String.valueOf(collider.xOffset));
        // Each change is run through sanitizeNumber and parsed as a float; the Y offset field
        // works the same way.
        binding.tableColor.setOnTextChangedListener(v -> collider.xOffset = Float.parseFloat(ProjectileColliderEditorFragment.this.sanitizeNumber(v)));
    }

    private void setupYOffset() {
        binding.tableCount.setEditTextValue(String.valueOf(collider.yOffset));
        binding.tableCount.setOnTextChangedListener(v -> collider.yOffset = Float.parseFloat(ProjectileColliderEditorFragment.this.sanitizeNumber(v)));
    }

    private void setupYellowSoulToggle() {
        binding.tableSwitch3d.setChecked(collider.yellowSoulUsable);
        binding.tableSwitch3d.setCheckedChangeListener(value -> collider.yellowSoulUsable = value);
    }

    public static ProjectileColliderEditorFragment newInstance() {
        ProjectileColliderEditorFragment colliderEditorFragment = new ProjectileColliderEditorFragment();
        colliderEditorFragment.setArguments(new Bundle());
        return colliderEditorFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up the condition handed back by the condition editor.
        if (startConditionPending) {
            startConditionPending = false;
            collider.startCondition = BehaviourConditionFragment.editingCondition;
            // Emptying the slot stops a later editor session from reading this condition.
            BehaviourConditionFragment.editingCondition = null;
        }
        if (stopConditionPending) {
            stopConditionPending = false;
            collider.stopCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // Falls back to currentAttackFile, which is passed on to the parameter dialog.
        if (attackFile == null) attackFile = currentAttackFile;
        if (collider == null) {
            // A new collider gets an id at once; one already in the field keeps its id.
            collider = new CustomDraneVelProjectileCollider();
            collider.setId();
        }

        setupName();
        bindBackButton(binding.save);
        setupResetButton();
        setupTypeSpinner();
        setupParametersButton();
        setupXOffset();
        setupYOffset();
        setupDebugDraw();
        setupStartCondition();
        setupStopCondition();
        setupYellowSoulToggle();
        setupPreview();
        setupDrawingPreview();
    }

    @Override
    public void accept(DynamicParameters dynamicParameters) {
        collider.parameters = dynamicParameters;
    }

    /**
     * Returns the area's parameter set, and the parameters button merges saved values into it.
     */
    public DynamicParameters getParametersOf(PositionArea area) {
        return area.getParameters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every setup call in onViewCreated reads binding, so this must run first.
        binding = SettingsSerialFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
