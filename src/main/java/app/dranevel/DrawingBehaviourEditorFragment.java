/*
 * Edits one drawing behaviour kept in the static field behaviour. If the field is empty when the
 * view is created, onViewCreated builds one with the Jitter modifier, and every control then
 * writes straight into that object, so edits stay in the field after the fragment is gone. Start
 * and stop conditions are edited in another fragment through the static
 * BehaviourConditionFragment.editingCondition slot: a button copies the condition into the slot
 * and sets a pending flag, and onResume copies the result back and empties the slot. Parameter
 * edits come back through accept, and the cancel button sets resetRequested before stepping back.
 */
package app.dranevel;

import app.ui.binding.SpinnerButtonPanelBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawingBehaviour;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.projectile.types.SoulModifier;
import app.enums.EnumHelper;

public class DrawingBehaviourEditorFragment extends CustomAttackFragmentBase implements ParametersCallback {
    public static ArrayList typeNames;
    public static CustomDraneVelDrawingBehaviour behaviour;
    /**
     * Set to true by the cancel button and never cleared in this class.
     */
    public static boolean resetRequested;
    SpinnerButtonPanelBinding binding;
    /**
     * Each pending flag marks a trip to the condition editor started here. onResume uses it once
     * and resets it, so the shared slot is read back only for the condition that was actually
     * opened.
     */
    private boolean startConditionPending;
    private boolean stopConditionPending;

    /**
     * Keeps the visible SoulModifier titles in their given order, dropping any title that does not
     * map to a modifier and any modifier whose isRequired() is true.
     */
    private static List listSelectableTypes() {
        List<String> names = EnumHelper.getVisibleTitles(SoulModifier.class);
        List<String> selectable = new ArrayList<>();
        for (String name : names) {
            SoulModifier modifier = EnumHelper.findByTitle(SoulModifier.class, name);
            if (modifier == null || modifier.isRequired()) continue;
            selectable.add(name);
        }
        return selectable;
    }

    private void setupPreview() {
        EventRequirementBinder.bindConditionLoop(
                binding.headerBinding.firstSwitch, behaviour);
    }

    private void setupStopButton() {
        binding.firstTitleButton.getButton().setOnClickListener(v -> {
            // When editorListener is null, nothing happens and the pending flag stays unchanged.
            if (editorListener != null) {
                stopConditionPending = true;
                BehaviourConditionFragment.editingCondition = behaviour.stopCondition;
                // The stop condition opens with startAsNeverTrue set to true, while the start
                // condition opens with it set to false.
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
                behaviour);
    }

    /**
     * Visibility is decided from the current type when this runs, so the spinner callback calls it
     * again after each type change. A click fetches the type's parameter set, overlays the saved
     * values and opens the dialog, and the edited set comes back through accept.
     */
    private void setupParametersButton() {
        DynamicParameters parameters = getParameters();
        if (parameters != null && parameters.haveParameters()) {
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
        binding.actionButton.setOnClickListener(v -> {
            DynamicParameters dynamicParameters = getParameters();
            if (dynamicParameters == null) return;
            if (behaviour.parameters != null) {
                dynamicParameters.mergeParameters(behaviour.parameters);
            }
            ParameterDialogs.showParameterDialog(getContext(), dynamicParameters, DrawingBehaviourEditorFragment.this, attackFile);
        });
    }

    private void setupResetButton() {
        binding.cancelButton.setOnClickListener(v -> {
            resetRequested = true;
            // The flag is set before the back step. When getActivity() returns null, only the flag changes.
            if (getActivity() != null) getActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void setupStartButton() {
        binding.secondTitleButton.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                startConditionPending = true;
                BehaviourConditionFragment.editingCondition = behaviour.startCondition;
                BehaviourConditionFragment.startAsNeverTrue = false;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupTypeSpinner() {
        List<String> options = listSelectableTypes();
        int index = findTypeIndex(behaviour.type, options);
        setupSpinner(binding.modeSpinner.getSpinner(), options, index, text -> {
            SoulModifier type = EnumHelper.findByTitle(SoulModifier.class, text);
            // Saved parameters belong to the old type's set, so they are dropped only when the
            // type really changes. Selecting the same type again keeps them, but the name is still
            // reset to the type's title.
            if (type != behaviour.type) {
                behaviour.parameters = null;
            }
            behaviour.type = type;
            behaviour.name = type.getTitle();
            setupParametersButton();
        });
    }

    /**
     * Matches by getId rather than by reference and skips titles that do not resolve. When nothing
     * matches, for example because behaviour.type is a required modifier that listSelectableTypes
     * leaves out, it returns 0 and the spinner starts on the first entry.
     */
    private int findTypeIndex(SoulModifier type, List names) {
        for (int i = 0; i < names.size(); i++) {
            SoulModifier candidate = EnumHelper.findByTitle(SoulModifier.class, (String) names.get(i));
            if (candidate == null) continue;
            if (candidate.getId() == type.getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null only when there is no behaviour. Otherwise it returns the type's parameter set,
     * into which callers merge the saved values.
     */
    private DynamicParameters getParameters() {
        if (behaviour == null) return null;
        return behaviour.type.getParameters();
    }

    public static DrawingBehaviourEditorFragment newInstance() {
        DrawingBehaviourEditorFragment drawingBehaviourEditorFragment = new DrawingBehaviourEditorFragment();
        // The Bundle stays empty; the edited state is held in the static fields.
        drawingBehaviourEditorFragment.setArguments(new Bundle());
        return drawingBehaviourEditorFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up the condition handed back by the condition editor.
        if(startConditionPending){
            startConditionPending = false;
            behaviour.startCondition = BehaviourConditionFragment.editingCondition;
            // Emptying the slot stops a later editor session from picking up this condition.
            BehaviourConditionFragment.editingCondition = null;
        }
        if(stopConditionPending){
            stopConditionPending = false;
            behaviour.stopCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        // Falls back to currentAttackFile, which is passed on to the parameter dialog.
        if (attackFile == null) attackFile = currentAttackFile;
        if (behaviour == null) {
            behaviour = new CustomDraneVelDrawingBehaviour(SoulModifier.Jitter);
        }
        // An id is assigned only when missing, so a behaviour loaded into the field keeps the id
        // it already has.
        if(behaviour.id() == null) {
            behaviour.setId();
        }

        bindBackButton(binding.primaryButton);
        setupResetButton();
        setupTypeSpinner();
        setupStartButton();
        setupStopButton();
        setupPreview();
        setupDrawingPreview();
        // Runs last, so the action button's visibility matches the type that is current once setup
        // is done.
        setupParametersButton();
    }

    @Override
    public void accept(DynamicParameters dynamicParameters) {
        // Replaces the saved parameters with the dialog's set as a whole rather than merging them.
        behaviour.parameters = dynamicParameters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The setup methods in onViewCreated all read binding, so they depend on this running
        // first.
        binding = SpinnerButtonPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
