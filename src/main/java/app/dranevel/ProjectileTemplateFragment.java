/*
 * Edits one projectile template, found by id in the attack file named in the fragment's arguments.
 * The name field and parameter rows write straight into the template object held in attackFile, so
 * any later save writes those edits. The save button writes the file, then builds a preview attack
 * from a copy of the template's projectile, adding one variable-setting behaviour per parameter.
 * The test button hands the template's projectile to the projectile editor through its static
 * clipboard, and onResume stores what comes back.
 */
package app.dranevel;

import custom.attack.DraneVelState;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.projectile.types.BehaviourType2;
import app.projectile.types.BehaviourType;
import app.projectile.parameters.ParameterType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateParameter;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonWithTitleCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompat;
import com.evsatec.soundtest.ui.android.widgets.CustomEditTextCompatDecimal;
import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

/**
 *  Edits a projectile template: its name, its parameters and its projectile.
 */
public class ProjectileTemplateFragment extends CustomAttackFragmentBase{
  /**
   * Also copied into the static currentFileLocation in onViewCreated.
   */
  private String fileLocation;
  /**
   * Stays null when the arguments carry no TemplateId, and then no template matches.
   */
  private UUID templateId;
  private ProjectileTemplate template;

  private LinearLayout parameterContainer;

  /**
   * templateId must not be null. It is stored as a string under "TemplateId" and parsed back in
   * onViewCreated.
   */
  public static ProjectileTemplateFragment newInstance(String fileLocation, UUID templateId) {
    ProjectileTemplateFragment fragment = new ProjectileTemplateFragment();
    Bundle args = new Bundle();
    args.putString(ARG_FILE_LOCATION, fileLocation);
    args.putString("TemplateId", templateId.toString());
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With freeze false the write is quiet unless saving fails.
   */
  private void saveTemplate(boolean freeze) {
    saveToFile(fileLocation, freeze);
  }

  /**
   * Builds a Variable behaviour that sets variableName to value, with an empty expression, no
   * sharing and a random add range of 0 to 0. The value is stored as text, so 2.5f becomes "2.5",
   * and a parameter named speed gives the behaviour name "Template: speed".
   */
  private CustomDraneVelBehaviour createVariableBehaviour(String variableName, float value) {
  DynamicParameters parameters = new DynamicParameters();
  parameters.addParameter(new ParameterMetadata("VariableNameSet", ParameterType.String, true, variableName));
  parameters.addParameter(new ParameterMetadata("VariableOperator", ParameterType.String, false, BehaviourType.SET.toString()));
  parameters.addParameter(new ParameterMetadata("VariableValue", ParameterType.Decimal, false, String.valueOf(value)));
  parameters.addParameter(new ParameterMetadata("VariableShared", ParameterType.Boolean, false, String.valueOf(false)));
  parameters.addParameter(new ParameterMetadata("variableExpression", ParameterType.String, false, ""));
  parameters.addParameter(new ParameterMetadata("VALUE_VARIABLE_RANDOM_ADD_MIN", ParameterType.Decimal, false, "0"));
  parameters.addParameter(new ParameterMetadata("VALUE_VARIABLE_RANDOM_ADD_MAX", ParameterType.Decimal, false, "0"));

  CustomDraneVelBehaviour behaviour = new CustomDraneVelBehaviour();
  behaviour.setId();
  behaviour.type = BehaviourType2.Variable;
  behaviour.name = "Template: " + variableName;
  behaviour.behaviorParameters = parameters;

  return behaviour;
}

  /**
   * Linear search by id. Returns null when no file is loaded, the file has no template list, or no
   * id matches. A null templateId never matches, because equals(null) is false.
   */
  private ProjectileTemplate findTemplate() {
    if (attackFile != null && attackFile.projectileTemplates != null) {
      for (ProjectileTemplate template : attackFile.projectileTemplates) {
        if (template.id.equals(templateId)) {
          return template;
        }
      }
    }
    return null;
  }

  private void bindAddParameterButton(@NonNull View v) {
  v.findViewById(R.id.btnAddTemplateParameter).setOnClickListener(btn -> {
    ProjectileTemplateParameter parameter = new ProjectileTemplateParameter();
    // Only the new row is appended, at index size - 1, instead of rebuilding all rows.
    template.parameters.add(parameter);
    addParameterRow(parameter, template.parameters.size() - 1);
  });
}

  private void bindNameField(@NonNull View v) {
  CustomEditTextCompat name = v.findViewById(R.id.edEditTemplateName);
  name.setEditTextValue(template.name);
  // Each keystroke replaces the template name; nothing reaches disk until a save.
  name.setOnTextChangedListener(text -> template.name = text);
  }

  private void refreshParameters() {
    // Rebuilds every row in list order, so the rows match the list again after a removal.
    parameterContainer.removeAllViews();
    for (int i = 0; i < template.parameters.size(); i++) {
      addParameterRow(template.parameters.get(i), i);
    }
  }

  private void addParameterRow(ProjectileTemplateParameter parameter, int pos) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View row = inflater.inflate(R.layout.custom_attack_template_parameter_layout, parameterContainer, false);
    CustomEditTextCompat etName = row.findViewById(R.id.template_parameter_layout_name);
    CustomEditTextCompatDecimal etDefault = row.findViewById(R.id.template_parameter_layout_default);

    etName.setEditTextValue(parameter.variableName);
    etName.setOnTextChangedListener(text -> parameter.variableName = text);

    etDefault.setEditTextValue(String.valueOf(parameter.defaultValue));
    // Text that does not parse, such as "" or "-", keeps the previous default; "1." parses to 1.0.
    etDefault.setOnTextChangedListener(text -> {
      try {
        parameter.defaultValue = Float.parseFloat(text);
      } catch (NumberFormatException ignored) { }
    });

    row.findViewById(R.id.template_parameter_layout_remove).setOnClickListener(btn -> {
      // Removes this parameter and rebuilds the rows, so the remaining ones keep their order.
      template.parameters.remove(parameter);
      refreshParameters();
    });

    parameterContainer.addView(row);
  }

  private void bindSaveButton(@NonNull View v) {
    // Saves the file, then builds a one-spawner attack from the template and hands it over through
    // DraneVelState.
    v.findViewById(R.id.saveNewProjectileTemplate).setOnClickListener(b -> {
      saveTemplate(false);

      Gson gson = new Gson();
      // The JSON round trip makes a deep copy, so the behaviours appended below leave the
      // template's own projectile unchanged. With two parameters, two Variable behaviours follow
      // the projectile's existing spawn behaviours.
      CustomDraneVelProjectile templateProjectile = gson.fromJson(gson.toJson(template.projectile), CustomDraneVelProjectile.class);
      for (ProjectileTemplateParameter parameter : template.parameters) {
        CustomDraneVelBehaviour variableBehaviour = createVariableBehaviour(parameter.variableName, parameter.defaultValue);
        List<CustomDraneVelBehaviour> behaviors = templateProjectile.spawnBehaviours;
        behaviors.add(variableBehaviour);
      }

      CustomDraneVelSpawner spawner = new CustomDraneVelSpawner();
      spawner.setId();
      spawner.projectile = templateProjectile;
      // The preview spawner fires a single wave.
      spawner.waves = 1;

      CustomDraneVel draneVel = new CustomDraneVel();
      draneVel.setId();
      draneVel.name = template.name;
      draneVel.spawners.add(spawner);

      DraneVelState.editor = draneVel;
      DraneVelState.text = fileLocation;
      EnemyType host = EntityConstants.getEnemyByPath(fileLocation);
      // Falls back to the custom random entity type when the path maps to no enemy.
      DraneVelState.host = host != null ? host : EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM;
      if (editorListener != null) editorListener.onEnemyPreviewRequested();
    });
  }

  private void bindTestButton(@NonNull View v) {
    CustomButtonWithTitleCompat button = v.findViewById(R.id.viewNewProjectileTemplate);
    button.setOnClickListener(b -> {
      saveTemplate(false);
      // The projectile is passed through the static clipboard with its type locked. onResume takes the
      // edited result back.
      ProjectileEditorFragment.clipboardProjectile = template.projectile;
      ProjectileEditorFragment.lockProjectileType = true;
      if (editorListener != null) {
        editorListener.onProjectileEditorRequested(fileLocation, null, null);
      }
    });
  }

  private void bindCancelButton(@NonNull View v) {
    // Cancel saves the file and always shows the result. It neither navigates away nor undoes
    // edits, which already live in attackFile.
    v.findViewById(R.id.cancelNewProjectileTemplate).setOnClickListener(b -> saveTemplate(true));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                   @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_new_projectile_template, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    if (getArguments() != null) {
      // With no arguments fileLocation stays null, and loadAttackFile then returns without
      // loading.
      fileLocation = currentFileLocation = getArguments().getString(ARG_FILE_LOCATION, "");
      String tid = getArguments().getString("TemplateId", "");
      if (!tid.isEmpty()) {
        templateId = UUID.fromString(tid);
      }
    }

    // The file must be loaded before findTemplate, which searches attackFile.
    loadAttackFile(fileLocation);
    template = findTemplate();
    // Without a matching template, leaves at once and binds no widgets. template stays null, so onResume
    // ignores the clipboard.
    if (template == null) {
      if (editorListener != null) editorListener.onVisible();
      return;
    }

    // Must be set before refreshParameters and the add button, which both add rows to it.
    parameterContainer = v.findViewById(R.id.templateParameters);

    bindNameField(v);
    refreshParameters();
    bindAddParameterButton(v);
    bindTestButton(v);
    bindCancelButton(v);
    bindSaveButton(v);
    AppCompatButton bButton = v.findViewById(R.id.button5);
    bindBackButton(bButton);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Takes any projectile left on the clipboard into the template and unlocks the projectile
    // type. Clearing the clipboard keeps a later resume from taking the same projectile again.
    if (ProjectileEditorFragment.clipboardProjectile != null && template != null) {
      template.projectile = ProjectileEditorFragment.clipboardProjectile;
      ProjectileEditorFragment.lockProjectileType = false;
      ProjectileEditorFragment.clipboardProjectile = null;
    }
  }

}
