/*
 * Edits one attack entry held in the static attackConfig, with each widget writing straight into
 * that shared object: dialogue text, the oneTimeAttack and triggerOnly flags, and the parameters
 * returned by the parameter dialog. onViewCreated reads the file location from the arguments,
 * loads currentPackage, and leaves at once if no attackConfig was set before the view was created.
 * onPause copies the edited object back into currentPackage.attacks by matching attackUuid.
 */
package app.backgrounds.editor;

import app.ui.binding.PresetBinding;

import app.dranevel.ParametersCallback;
import app.dranevel.ParameterDialogs;
import app.dranevel.CustomAttackFragmentBase;

import app.boss.AttackEntry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.NameValidator;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.projectile.types.Condition;

public class AttackSettingsFragment extends BaseEntityFragment implements ParametersCallback {
    PresetBinding binding;
    /**
     * Bundle key shared by newInstance and onViewCreated, so both must use this same string.
     */
    private static String ARG_FILE_LOCATION = "FileLocation";
    /**
     * Static, so one entry is shared by every instance; a caller must set it before the view is
     * created, or onViewCreated backs out.
     */
    public static AttackEntry attackConfig;



    /**
     * The location travels in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static AttackSettingsFragment newInstance(String fileInput)  {
        AttackSettingsFragment fragment = new AttackSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileInput);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onPause() {
        super.onPause();
        // The null check sits in the loop condition, so a null config skips the loop entirely.
        // Every entry with the same uuid is replaced; for example, two stored entries sharing one
        // uuid both become attackConfig.
        for (int i = 0; attackConfig != null && i < currentPackage.attacks.size(); i++) {
            if (currentPackage.attacks.get(i).attackUuid.equals(attackConfig.attackUuid)) {
                currentPackage.attacks.set(i, attackConfig);
            }
        }
        showSaveStatus(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PresetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }






    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());
        if (getArguments() != null) {
            // A missing key and an empty string are treated the same way and leave both locations
            // unchanged; a non-empty value also sets the static
            // CustomAttackFragmentBase.currentFileLocation.
            if (!getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
                CustomAttackFragmentBase.currentFileLocation = getArguments().getString(ARG_FILE_LOCATION);
                entityFileName = getArguments().getString(ARG_FILE_LOCATION);
            }
        }
        // The package is loaded before the null check below, so it is loaded even when the screen
        // then closes.
        currentPackage = loadPackageOrReset();

        // Every setup method below dereferences attackConfig, so without it the screen pops itself
        // instead of binding.
        if(attackConfig == null) {
            this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            return;
        }

        setupBackButton();
        setupDoneButton();
        setupParametersButton();

        setupNameField();
        setupFlagCheckbox();
        setupHiddenCheckbox();


    }

    private void setupBackButton() {
        binding.presetButton.setOnClickListener(v -> {
            this.requireActivity().getOnBackPressedDispatcher().onBackPressed();

        });
    }

    private void setupNameField() {
        // Dialogue text is capped at 400 characters.
        binding.nameInput.setMaxLength(400);
        binding.nameInput.setMultiLineLayout();
        binding.nameInput.setEditTextValue(attackConfig.fixedDialogue);
        // Each change writes into the shared config at once; it reaches the package list only
        // through the copy in onPause.
        binding.nameInput.setOnTextChangedListener(newText -> attackConfig.fixedDialogue = newText);
        binding.nameInput.setOnTextValidateListener(text -> {
            // Returning false reports the text invalid after the dialog explains the allowed
            // characters.
            if (!NameValidator.isValidName(text)) {
                (new AlertDialog.Builder(getContext())).setTitle(R.string.target_invalid)
                        .setMessage(R.string.target_acceptable_chars)
                        .setPositiveButton(R.string.alert_ok, null).show();
                return false;
            }
            return true;
        });
    }

    private void setupFlagCheckbox() {
        // The stored value is set before the listener is attached, so loading it does not write
        // back.
        binding.firstSwitch.setChecked(attackConfig.oneTimeAttack);
        binding.firstSwitch.setCheckedChangeListener(isChecked -> attackConfig.oneTimeAttack = isChecked);
    }

    private void setupDoneButton() {
        binding.resetButton.setOnClickListener(v -> {
            if(attackConfig != null) {
                // Runtime state is reset before leaving, and only when a config exists.
                attackConfig.resetRuntimeState();
            }
            this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void setupHiddenCheckbox() {
        binding.secondSwitch.setChecked(attackConfig.triggerOnly);
        binding.secondSwitch.setCheckedChangeListener(isChecked ->
                attackConfig.triggerOnly = isChecked)
        ;
    }



    private void setupParametersButton() {
        binding.saveButton.getButton().setOnClickListener(v -> {
            // Starts from the default parameter set and merges the saved parameters over it; a
            // null saved set leaves the defaults.
            DynamicParameters headParameter = Condition.Variable.getParameters();
            if(attackConfig.parameters != null){
                headParameter.mergeParameters(attackConfig.parameters);
            }
            // Passes this fragment as the callback, so the dialog's result arrives in accept.
            ParameterDialogs.showParameterDialog(
                    getContext(),
                    headParameter,
                    this,
                    currentPackage);
        });
    }

    @Override
    public void accept(DynamicParameters parameters) {
        // Replaces the whole parameters object rather than merging into it.
        attackConfig.parameters = parameters;
    }
}
