/*
 * Edits one behaviour condition held in the static editingCondition, which the caller sets before
 * showing the fragment or which onViewCreated creates. A spinner picks the condition type. A test
 * button opens a parameter dialog whose result comes back through accept. A position button hands
 * the condition's position holder to the picker screen through
 * PositionEditorFragment.sharedHolder, and onResume takes the picked holder back and adds it to
 * the parameters. Position-related entries are kept out of the dialog, so they change only through
 * the picker.
 */
package app.dranevel;

import app.ui.binding.DialogBinding;

import app.drawing.AttackBehaviours;

import app.enums.EnumHelper;

import app.projectile.parameters.ProjectileParameters;

import app.projectile.types.Condition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BehaviourConditionFragment extends CustomAttackFragmentBase implements ParametersCallback {
    /**
     * Shared with the screen that opens this one and edited in place, so changes are seen there
     * without any return value.
     */
    public static CustomDraneVelBehaviourCondition editingCondition;
    /**
     * One-shot flags read in onViewCreated: startAsNeverTrue applies only when a new condition is
     * created there, and hidePositionSection is reset to false at the end of onViewCreated.
     */
    public static boolean startAsNeverTrue, hidePositionSection;
    private DialogBinding binding;

    /**
     * Set when the picker is opened, so that the next onResume knows to take the holder from
     * PositionEditorFragment.sharedHolder.
     */
    private boolean waitingForPosition;
    private boolean useXPosition = true;

    private void setupTestButton() {
        binding.secondButton.setOnClickListener(v -> {
            // Starts from the type's default parameters without the position entries; a type with
            // no parameters gives null, and no dialog opens.
            var parameters = filterOutPositionParameters(getTypeParameters());
            if (parameters == null) return;

            // Stored values, also stripped of position entries, are merged in through
            // mergeParameters so the dialog starts from what was set before.
            if (editingCondition.parameters != null)
                parameters.mergeParameters(filterOutPositionParameters(editingCondition.parameters));

            ParameterDialogs.showParameterDialog(getContext(), parameters, this, attackFile);
        });
    }

    private void setupPositionButton() {
        binding.titledButton.getButton().setOnClickListener(v -> {
            if (editorListener != null) {
                waitingForPosition = true;
                PositionEditorFragment.sharedHolder = editingCondition.positionHolder;
                editorListener.onPositionEditorRequested(useXPosition);
            }
        });
    }

    private void setupTypeSpinner() {
        List<String> titles;
        int selected = 0;

        // With the position section hidden, only the menu-dialog subset of conditions is offered,
        // so the selected index is found by matching ids within that subset rather than over the
        // whole enum.
        if (hidePositionSection) {
            var conditions = Condition.MenuDialogConditions();
            var values = new ArrayList<String>();
            for (int i = 0; i < conditions.size(); i++) {
                var condition = conditions.get(i);
                values.add(condition.getTitle());
                if (condition.getId() == editingCondition.type.getId()) {
                    selected = i;
                }
            }

            titles = values;
        } else {
            titles = EnumHelper.getVisibleTitles(Condition.class);
            selected = EnumHelper.indexOfId(Condition.class, editingCondition.type.getId());
        }

        setupSpinner(
                binding.presetSpinner.getSpinner(),
                titles,
                selected,
                value -> {
                    // In both branches the chosen title is resolved against the full Condition
                    // enum.
                    editingCondition.type =
                            EnumHelper.findByTitle(Condition.class, value);
                    var parameters = getTypeParameters();
                    // PositionSource is checked on the unfiltered parameters because the filtered
                    // copy no longer holds it; a non-empty value marks a type that reads a
                    // position.
                    var isSourcedParameter = parameters != null && !parameters.getParameterString("PositionSource").isEmpty();
                    var displayParams = filterOutPositionParameters(parameters);

                    // A type with no parameters hides both the position and test buttons and
                    // returns before useXPosition is updated.
                    if (displayParams == null) {
                        binding.titledButton.setVisibility(View.GONE);
                        binding.secondButton.setVisibility(View.GONE);
                        return;
                    } else {
                        binding.secondButton.setVisibility(View.VISIBLE);
                        if (isSourcedParameter) {
                            binding.titledButton.setVisibility(View.VISIBLE);
                        }
                    }

                    // Only XPosition opens the picker for an x coordinate; every other type opens
                    // it with useXPosition false.
                    if (editingCondition.type == Condition.XPosition)
                        useXPosition = true;
                    else useXPosition = false;
                }
        );
    }

    /**
     * Builds a new DynamicParameters with every entry except PositionSource, PositionPosition,
     * Offset and Random, and only reads the input. Null in gives null out, which callers treat as
     * a type without parameters.
     */
    private DynamicParameters filterOutPositionParameters(DynamicParameters parameters) {
        if (parameters == null) return null;

        var values = new DynamicParameters();

        for (ParameterMetadata parameter : parameters.getParameters().values()) {
            if (!parameter.getName().equals("PositionSource")
                    && !parameter.getName().equals("PositionPosition")
                    && !parameter.getName().equals("Offset")
                    && !parameter.getName().equals("Random")) {
                values.addParameter(parameter);
            }
        }

        return values;
    }

    private DynamicParameters getTypeParameters() {
        return editingCondition.type.getParameters();
    }

    public static BehaviourConditionFragment newInstance() {
        BehaviourConditionFragment fragment = new BehaviourConditionFragment();
        return fragment;
    }

    // Takes over the position chosen in the picker screen
    @Override
    public void onResume() {
        super.onResume();
        // Acts only after the position button started the picker; on any other resume the
        // condition is left alone.
        if (waitingForPosition) {
            waitingForPosition = false;
            editingCondition.positionHolder = PositionEditorFragment.sharedHolder;

            // Parameters can still be null for a condition that was never tested, so a container
            // is created before adding to it.
            if (editingCondition.parameters == null) {
                editingCondition.parameters = new DynamicParameters();
            }

            if (editingCondition.positionHolder != null) {
                // The picked holder is converted and added to the parameters, next to the values
                // set through the test dialog.
                var holder = AttackBehaviours.createPositionHolder(editingCondition.positionHolder);
                editingCondition.parameters.addParameter(ProjectileParameters.toParameters(holder));
            }

            // Clearing the shared holder keeps this value from being handed to a later picker
            // launch.
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        if (attackFile == null) {
            attackFile = CustomAttackFragmentBase.currentAttackFile;
        }

        // A caller that left editingCondition unset gets a fresh one here, with a new position
        // holder so the picker is not handed null.
        if (editingCondition == null) {
            editingCondition = new CustomDraneVelBehaviourCondition();
            if (startAsNeverTrue) {
                editingCondition.type = Condition.NeverTrue;
            }

            if (editingCondition.positionHolder == null) {
                editingCondition.positionHolder = new CustomDraneVelPositionHolder();
            }
        }

        bindBackButton(binding.firstButton);
        setupTypeSpinner();
        if (hidePositionSection) {
            binding.titledButton.setVisibility(View.GONE);
        } else {
            setupPositionButton();
        }
        setupTestButton();
        // Resetting here limits the hidden-section mode to a single opening; the caller must set
        // it again each time.
        hidePositionSection = false;
    }

    @Override
    public void accept(DynamicParameters parameters) {
        if (editingCondition.parameters == null)
            editingCondition.parameters = new DynamicParameters();
        editingCondition.parameters.setOrOverride(parameters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
