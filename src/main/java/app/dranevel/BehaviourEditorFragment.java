/*
 * Edits one custom behaviour held in the static behaviour field: its type, name, priority,
 * parameters, start and stop conditions, positions, custom sound and next-attack target. Callers
 * set the static mode flags and the pending attack and editor lists before the view is created.
 * onViewCreated copies them into instance fields, builds every control, then resets them so the
 * next editor starts clean. Condition and position sub-editors are opened through editorListener
 * and hand results back through static holders, which onResume claims by matching pending flags.
 * Parameter dialogs return through accept, which keeps the next-attack target the dialog never
 * shows.
 */
package app.dranevel;

import app.boss.AttackEntry;
import app.boss.MediaLists;

import app.ui.binding.ControlPanelBinding;

import app.audio.EnemyStrings;
import app.enemy.EnemyType;
import app.enums.EnumHelper;
import app.projectile.behaviour.CustomSoundBehaviour;
import app.projectile.parameters.ParameterType;
import app.projectile.types.BehaviourType2;

import game.option.MediaType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.evsatec.soundtest.ui.android.widgets.CustomSpinnerCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BehaviourEditorFragment extends CustomAttackFragmentBase implements ParametersCallback
{
    /**
     * Shared with the caller and edited in place; onViewCreated creates a fresh movement-based
     * behaviour with a new id only when it is still null.
     */
    public static CustomDraneVelBehaviour behaviour;
    /**
     * Set by the save button before it triggers the back button's handler; nothing in this class
     * clears it.
     */
    public static boolean saveRequested;

    private static String ARG_ONE_TIME = "oneTime";

    /**
     * File location taken from the arguments; it is passed back to saveToFile when a target attack
     * is marked trigger-only.
     */
    private String attackName;

    /**
     * AttackEntry items copied from pendingAttacks; a next-attack spinner position p above zero
     * maps to the entry at p - 1.
     */
    private ArrayList attackList;

    /**
     * CustomDraneVel items copied from pendingEditors and searched by attackId to name custom
     * attacks in the spinner labels.
     */
    private ArrayList editorList;

    private boolean oneTime;

    /**
     * Instance copies of readOnly, globalAttack and spawnerAttack, taken before those statics are
     * reset; getAvailableTypes reads these copies to choose which behaviour types are offered.
     */
    private boolean menuMode;

    private boolean globalMode;

    private boolean spawnerMode;

    ControlPanelBinding binding;

    /**
     * Each pending flag marks which sub-editor was opened, so onResume writes the shared holder
     * back to the matching field and clears only that flag.
     */
    private boolean startPending;

    private boolean stopPending;

    private boolean positionXPending;

    private boolean positionYPending;

    /**
     * Adds the spawn-variable type to single-use type lists; unlike the other mode flags it is not
     * reset in onViewCreated.
     */
    public static boolean spawnVariableAllowed;

    /**
     * Caller-set flags read once in onViewCreated and then reset to false; readOnly also hides the
     * condition, header and position controls.
     */
    public static boolean readOnly;

    public static boolean globalAttack;

    public static boolean spawnerAttack;

    /**
     * Handed to attackList and editorList in onViewCreated and then set to null, so they must be
     * assigned before each editor's view is created.
     */
    public static ArrayList pendingAttacks;

    public static ArrayList pendingEditors;

    /**
     * Labels shown by the next-attack spinner: index 0 is the none option, followed by one label
     * per attack entry in attackList order.
     */
    private List spinnerLabels;

    // Resolve a human-readable name for a target custom attack by UUID.
    private String findAttackName(UUID attackId)
    {
        // With no editor list, or no editor whose attackId matches, the generic label is returned;
        // when several editors match, the first one in list order wins.
        if (editorList == null)
        {
            return "Custom Attack";
        }

        for (Object obj : editorList)
        {
            CustomDraneVel attack = (CustomDraneVel) obj;

            if (attack.attackId != null && attack.attackId.equals(attackId))
            {
                return attack.name;
            }
        }

        return "Custom Attack";
    }

    // Resolve the spinner index for the behaviour currently assigned to the editor.
    // Defaults to 0 when the saved type is not part of the available entries for this mode.
    private int selectedTypeIndex()
    {
        // The title is looked up in the same list the type spinner shows. Most modes append the
        // current type to that list, but the repeatable global list does not, so a saved type
        // outside it lands on position 0.
        int index = getAvailableTypes().indexOf(behaviour.type.getTitle());
        return index >= 0 ? index : 0;
    }

    private List getSoundNames()
    {
        // Titles of the attack file's sound resources; sound spinner positions and
        // getSelectedSoundIndex both index into this list.
        return MediaLists.namesByType(attackFile.resources, MediaType.SOUND);
    }

    public static BehaviourEditorFragment newInstance(boolean oneTime, String fileName)
    {
        // The one-time flag and file location travel in the arguments bundle and are read back in
        // onViewCreated.
        BehaviourEditorFragment fragment = new BehaviourEditorFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_ONE_TIME, oneTime);
        args.putString(ARG_FILE_LOCATION, fileName);
        fragment.setArguments(args);

        return fragment;
    }

    private void markAttackTriggered(UUID attackUuid)
    {
        // Without a loaded file or attack list there is nothing to mark, and no save happens.
        if (attackFile == null || attackFile.attacks == null)
        {
            return;
        }

        for (AttackEntry entry : attackFile.attacks)
        {
            // Only the first entry with this UUID is marked; the file is written at once and the
            // loop stops, so it is saved a single time.
            if (entry.attackUuid != null && entry.attackUuid.equals(attackUuid))
            {
                entry.triggerOnly = true;
                saveToFile(attackName, false);
                break;
            }
        }
    }

    private void updateSoundEffectViews()
    {
        // Only the custom sound type shows these views; other types hide them again. With
        // no sound resources, the title is shown instead of an empty spinner.
        if (behaviour.type == BehaviourType2.CustomSoundEffect)
        {
            // For the custom sound type the sound spinner takes the place of the parameters
            // button.
            binding.spinner2.setVisibility(View.VISIBLE);
            binding.button1.setVisibility(View.GONE);

            List sounds = getSoundNames();

            if (sounds.isEmpty())
            {
                binding.spinner2.setVisibility(View.GONE);
                binding.title.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            binding.spinner2.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
        }
    }

    private void setupNextAttackSpinner()
    {
        if (behaviour.type != BehaviourType2.SetNextAttack)
        {
            binding.spinner.setVisibility(View.GONE);
            return;
        }

        binding.spinner.setVisibility(View.VISIBLE);

        // With no attacks the spinner stays visible but its contents are not rebuilt.
        if (attackList == null || attackList.isEmpty())
        {
            return;
        }

        String noneOption = getString(R.string.option_none);
        spinnerLabels = new ArrayList();
        spinnerLabels.add(noneOption);

        for (Object attack : attackList)
        {
            AttackEntry entry = (AttackEntry) attack;
            // Each label joins the enemy name and the attack name; an entry resolving to enemy A
            // and attack B shows as "A - B".
            EnemyType enemyType = EnemyType.fromValue(entry.enemyIndex);
            String enemyName = EnemyStrings.getEnemyName(enemyType, getContext());

            String attackName;
            if (enemyType == EnemyType.ENEMY_CUSTOM_ATTACKS && entry.customAttackId != null)
            {
                // Custom attacks expose a user-defined name instead of a built-in enum label.
                attackName = findAttackName(entry.customAttackId);
            }
            else
            {
                // Built-in attacks are named from their numeric attack index.
                attackName = EnemyStrings.getNameForId(entry.attackIndex);
            }

            spinnerLabels.add(enemyName + " - " + attackName);
        }

        // Restores the spinner to the saved target; a saved UUID matching the third entry of
        // attackList yields position 3.
        int selectedIndex = getSelectedNextAttackIndex();

        // Selecting a concrete attack stores the target UUID and may ask to mark that attack.
        CustomSpinnerCompat.populateSpinner(
                getContext(),
                binding.spinner.getSpinner(),
                spinnerLabels,
                selectedIndex,
                selectedValue ->
                {
                    // The lookup is by spinner position, so two attacks with the same label stay
                    // distinct.
                    int selectedSpinnerIndex = binding.spinner.getSpinner().getSelectedItemPosition();

                    // 0 = None, index > 0 = attack at (index - 1)
                    if (selectedSpinnerIndex > 0)
                    {
                        int attackIndex = selectedSpinnerIndex - 1;

                        // Positions beyond the end of attackList are ignored.
                        if (attackIndex < attackList.size())
                        {
                            AttackEntry targetAttack = (AttackEntry) attackList.get(attackIndex);
                            // A behaviour with no parameters yet gets an empty set so the target
                            // can be stored.
                            if (behaviour.behaviorParameters == null)
                            {
                                behaviour.behaviorParameters = new DynamicParameters();
                            }
                            // The target is stored as its UUID string under setNextAttackId, which
                            // getSelectedNextAttackIndex parses to restore the spinner and accept
                            // carries over after a parameter dialog.
                            behaviour.behaviorParameters.addParameter(
                                    new ParameterMetadata(
                                            "setNextAttackId",
                                            ParameterType.String,
                                            true,
                                            "",
                                            targetAttack.attackUuid.toString(),
                                            ""));

                            // Ask whether to mark the target attack if it is not marked yet.
                            if (!targetAttack.triggerOnly)
                            {
                                // The UUID is captured so the yes button can mark that entry later
                                // and save the file through markAttackTriggered.
                                UUID targetUuid = targetAttack.attackUuid;
                                new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.warning)
                                        .setPositiveButton(R.string.yes, (dialog, which) -> markAttackTriggered(targetUuid))
                                        .setNegativeButton(R.string.no, null)
                                        .show();
                            }
                        }
                    }
                    // selectedSpinnerIndex == 0 ("None") is a no-op: leave the target as-is.
                });
    }

    private void setupHeader()
    {
        EventRequirementBinder.bindConditionLoop(binding.header.firstSwitch, behaviour);
    }

    private void setupSoundSpinner()
    {
        // Visibility is settled first so the views are correct even when the method returns early
        // for other types.
        updateSoundEffectViews();

        if (behaviour.type != BehaviourType2.CustomSoundEffect)
        {
            return;
        }

        List names = getSoundNames();

        // Same empty handling as updateSoundEffectViews, but here it also stops before populating
        // the spinner.
        if (names.isEmpty())
        {
            binding.spinner2.setVisibility(View.GONE);
            binding.title.setVisibility(View.VISIBLE);
            return;
        }

        // An unset custom voice defaults to the first sound name.
        if (attackFile.customVoice == null || attackFile.customVoice.isEmpty())
        {
            attackFile.customVoice = (String) names.get(0);
        }

        CustomSpinnerCompat.populateSpinner(
                getContext(),
                binding.spinner2.getSpinner(),
                names,
                getSelectedSoundIndex(),
                selectedValue ->
                {
                    // Choosing a sound replaces the whole parameter set with one built from the
                    // selected name, so other stored values are dropped.
                    behaviour.behaviorParameters = CustomSoundBehaviour.createParameters(selectedValue);
                });
    }

    private void setupDebugToggle()
    {
        binding.switch1.setChecked(behaviour.debug);
        binding.switch1.setCheckedChangeListener(v -> behaviour.debug = v);
    }

    private void setupDisabledToggle()
    {
        binding.switch2.setChecked(behaviour.disabled);
        binding.switch2.setCheckedChangeListener(v -> behaviour.disabled = v);
    }

    private void setupStartButton()
    {
        binding.titledButton2.getButton().setOnClickListener(v -> {
            // The flag and shared condition are set only when a listener exists to open the
            // condition editor.
            if (editorListener != null)
            {
                startPending = true;
                BehaviourConditionFragment.editingCondition = behaviour.startCondition;
                // Start conditions open with startAsNeverTrue false; the stop button sets it true.
                BehaviourConditionFragment.startAsNeverTrue = false;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupPreview()
    {
        EventRequirementBinder.bindRequiredEvent(getContext(), binding.header.spinner, binding.header.editText, binding.header.secondSwitch, behaviour);
    }

    private void setupNameField()
    {
        binding.textInput.setEditTextValue(behaviour.name);
        binding.textInput.setOnTextChangedListener(value -> behaviour.name = value);
    }

    private void setupParametersButton()
    {
        binding.button1.setOnClickListener(v -> {
            // Starts from the type's default parameters and removes the keys edited elsewhere:
            // positions by their own buttons, the next-attack target by its spinner.
            DynamicParameters params = getBehaviourParameters(behaviour.type);
            params.removeParameter("NeedPositionX");
            params.removeParameter("NeedPositionY");
            params.removeParameter("setNextAttackId");

            if (behaviour.behaviorParameters != null)
            {
                // Saved values are merged over the defaults so the dialog shows the current
                // settings.
                params.mergeParameters(behaviour.behaviorParameters);
            }

            // This fragment is the callback, so the dialog's result arrives in accept.
            ParameterDialogs.showParameterDialog(getContext(), params, this, attackFile);
        });
    }

    private void updatePositionButtons()
    {
        // Both buttons are hidden first, so switching to a type without position parameters
        // removes them.
        binding.titledButton3.setVisibility(View.GONE);
        binding.titledButton4.setVisibility(View.GONE);
        DynamicParameters params = getBehaviourParameters(behaviour.type);

        if (params != null)
        {
            if (params.hasParameter("NeedPositionX"))
            {
                binding.titledButton3.setVisibility(View.VISIBLE);
                binding.titledButton3.getButton().setOnClickListener(v -> {
                    if (editorListener != null)
                    {
                        positionXPending = true;
                        // The current position goes into the shared holder; positionXPending tells
                        // onResume to write the edited value back to positionX.
                        PositionEditorFragment.sharedHolder = behaviour.positionX;
                        PositionEditorFragment.positionSet = true;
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
                        PositionEditorFragment.sharedHolder = behaviour.positionY;
                        PositionEditorFragment.positionSet = true;
                        // false selects the Y coordinate, matching the true passed for X.
                        editorListener.onPositionEditorRequested(false);
                    }
                });
            }
        }
    }

    private void setupPriorityField()
    {
        binding.numericInput.setEditTextValue(String.valueOf(behaviour.priority));
        binding.numericInput.setOnTextChangedListener(value -> {
            try
            {
                // Empty or non-integer text is ignored, so priority keeps its last valid value;
                // typing "1a" after "1" leaves priority at 1.
                behaviour.priority = Integer.parseInt(value);
            }
            catch (NumberFormatException ignored)
            {
            }
        });
    }

    private void setupSaveButton()
    {
        binding.button2.setOnClickListener(v -> {
            // The flag is set before the back handler runs so that handler sees the save request.
            saveRequested = true;
            binding.button.callOnClick();
        });
    }

    private void setupStopButton()
    {
        binding.titledButton1.getButton().setOnClickListener(v -> {
            if (editorListener != null)
            {
                stopPending = true;
                BehaviourConditionFragment.editingCondition = behaviour.stopCondition;
                BehaviourConditionFragment.startAsNeverTrue = true;
                editorListener.onBehaviourConditionRequested();
            }
        });
    }

    private void setupTypeSpinner()
    {
        setupSpinner(binding.spinner3.getSpinner(),
                getAvailableTypes(),
                selectedTypeIndex(),
                selected ->
                {
                    // Switching to a different type drops the old parameters, which belong to the
                    // previous type.
                    if (behaviour.type != EnumHelper.findByTitle(BehaviourType2.class, selected))
                    {
                        behaviour.behaviorParameters = null;
                    }

                    behaviour.type = EnumHelper.findByTitle(BehaviourType2.class, selected);

                    // An unnamed behaviour takes the type's title as its name, except for the None
                    // type.
                    if (behaviour.name == null && behaviour.type != BehaviourType2.None)
                    {
                        binding.textInput.setEditTextValue(behaviour.type.getTitle());
                        behaviour.name = behaviour.type.getTitle();
                    }

                    if (behaviour.type != null)
                    {
                        DynamicParameters params = getBehaviourParameters(behaviour.type);

                        if (params != null)
                        {
                            // Keys handled by other controls are removed before deciding whether
                            // the parameters button has anything to show.
                            params.removeParameter("NeedPositionX");
                            params.removeParameter("NeedPositionY");
                            params.removeParameter("setNextAttackId");

                            if (params.haveParameters())
                            {
                                binding.button1.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                binding.button1.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            binding.button1.setVisibility(View.GONE);
                        }

                        // Dependent controls are rebuilt so they match the new type.
                        setupParametersButton();
                        updatePositionButtons();
                        setupSoundSpinner();
                        setupNextAttackSpinner();
                    }
                });
    }

    private void addCurrentType(List list)
    {
        // Appends the current type's title when absent, so the spinner can still show a saved type
        // the mode would not otherwise offer.
        if (behaviour != null && behaviour.type != null)
        {
            String title = behaviour.type.getTitle();
            if (!list.contains(title))
            {
                list.add(title);
            }
        }
    }

    private List getAvailableTypes()
    {
        // Mode precedence: menu, then spawner, then repeatable global, then the general list, and
        // finally single-use lists.
        if (menuMode)
        {
            List menuSupportedTypes = new ArrayList();
            for (BehaviourType2 type : BehaviourType2.getMenuSupportedBehaviours())
            {
                menuSupportedTypes.add(type.getTitle());
            }
            addCurrentType(menuSupportedTypes);
            return menuSupportedTypes;
        }

        if (spawnerMode)
        {
            List spawnerSupportedTypes = new ArrayList();
            for (BehaviourType2 type : BehaviourType2.getSpawnerSupportedBehaviours())
            {
                spawnerSupportedTypes.add(type.getTitle());
            }
            addCurrentType(spawnerSupportedTypes);
            return spawnerSupportedTypes;
        }

        // Repeatable global attacks get their fixed list without the current type appended.
        if (globalMode && !oneTime)
        {
            List globalSupportedTypes = new ArrayList();
            for (BehaviourType2 type : BehaviourType2.getGlobalAttackSupportedBehaviours())
            {
                globalSupportedTypes.add(type.getTitle());
            }
            return globalSupportedTypes;
        }

        List available = EnumHelper.getVisibleTitles(BehaviourType2.class);

        // Outside single-use editors, spawner lifecycle and next-attack behaviours are not offered.
        if (!oneTime)
        {
            available.remove(BehaviourType2.SpawnerLifecycle.getTitle());
            available.remove(BehaviourType2.SetNextAttack.getTitle());
            addCurrentType(available);
            return available;
        }

        // Single-use editors only offer the single-use behaviours.
        available.clear();

        List<String> singleUse = BehaviourType2.getSingleUseParameter();
        if (globalMode)
        {
            singleUse.remove(BehaviourType2.FinishAttack.getTitle());
        }

        if (spawnVariableAllowed)
        {
            singleUse.add(BehaviourType2.OnSpawnVariable.getTitle());
        }

        addCurrentType(singleUse);
        return singleUse;
    }

    private int getSelectedNextAttackIndex()
    {
        if (behaviour.behaviorParameters == null)
        {
            return 0;
        }

        // The stored target is matched against attackList to find its spinner position.
        String targetAttackId = behaviour.behaviorParameters.getParameterString("setNextAttackId");

        if (targetAttackId == null || targetAttackId.isEmpty())
        {
            return 0;
        }

        try
        {
            // A malformed UUID string throws and is caught below, leaving the spinner on none.
            UUID targetUuid = UUID.fromString(targetAttackId);

            // Match the stored UUID; spinner index 0 is the "None" entry.
            for (int i = 0; i < attackList.size(); i++)
            {
                AttackEntry entry = (AttackEntry) attackList.get(i);
                if (entry.attackUuid.equals(targetUuid))
                {
                    // A target matching attackList index 2 gives spinner position 3.
                    return i + 1;
                }
            }
        }
        catch (Exception ignored)
        {
        }

        // No match, including a target that is no longer in the list, selects none.
        return 0;
    }

    private int getSelectedSoundIndex()
    {
        if (behaviour.behaviorParameters == null)
        {
            return 0;
        }

        // Reads the sound name stored by the sound spinner; no parameters or an empty name select
        // the first sound.
        String selectedSoundName = behaviour.behaviorParameters.getParameterString("VALUE_KEY_NEED_CUSTOM_SOUND_NAME");

        if (selectedSoundName == null || selectedSoundName.isEmpty())
        {
            return 0;
        }

        return MediaLists.indexOfName(selectedSoundName, attackFile.resources, MediaType.SOUND);
    }

    public DynamicParameters getBehaviourParameters(BehaviourType2 type)
    {
        return type.getParameters();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each pending flag claims the shared holder for its own field and clears it, so a later
        // resume without a sub-editor changes nothing.
        if (startPending)
        {
            startPending = false;
            behaviour.startCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }

        if (stopPending)
        {
            stopPending = false;
            behaviour.stopCondition = BehaviourConditionFragment.editingCondition;
            BehaviourConditionFragment.editingCondition = null;
        }

        if (positionXPending)
        {
            positionXPending = false;
            behaviour.positionX = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }

        if (positionYPending)
        {
            positionYPending = false;
            behaviour.positionY = PositionEditorFragment.sharedHolder;
            PositionEditorFragment.sharedHolder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());

        if (behaviour == null)
        {
            behaviour = new CustomDraneVelBehaviourMovement();
            behaviour.setId();
        }

        // An empty or missing file location skips loading, leaving attackFile as the base class
        // holds it.
        if (getArguments() != null && !getArguments().getString(CustomAttackFragmentBase.ARG_FILE_LOCATION, "").equals(""))
        {
            attackName = getArguments().getString(CustomAttackFragmentBase.ARG_FILE_LOCATION);
            loadAttackFile(attackName);
        }

        if (getArguments() != null && getArguments().containsKey(ARG_ONE_TIME))
        {
            oneTime = getArguments().getBoolean(ARG_ONE_TIME);
        }

        // The static mode flags are copied before they are reset at the end of this method,
        // because getAvailableTypes reads the copies later.
        menuMode = readOnly;
        globalMode = globalAttack;
        spawnerMode = spawnerAttack;
        bindBackButton(binding.button);

        setupSaveButton();
        setupTypeSpinner();
        setupNameField();
        setupParametersButton();
        setupDisabledToggle();
        setupDebugToggle();

        // Read-only mode hides every control that opens a sub-editor or edits conditions.
        if (readOnly)
        {
            binding.titledButton2.setVisibility(View.GONE);
            binding.titledButton1.setVisibility(View.GONE);
            binding.header.getRoot().setVisibility(View.GONE);
            binding.titledButton3.setVisibility(View.GONE);
            binding.titledButton4.setVisibility(View.GONE);
        }
        else
        {
            setupStartButton();
            setupStopButton();
            updatePositionButtons();
            setupHeader();
            setupPreview();
        }

        setupSoundSpinner();
        // The caller's lists are taken just before the next-attack spinner that reads them is
        // built.
        attackList = pendingAttacks;
        editorList = pendingEditors;
        setupNextAttackSpinner();
        setupPriorityField();

        // Statics are reset so the next editor opened starts in the default mode without stale
        // lists.
        readOnly = false;
        globalAttack = false;
        spawnerAttack = false;
        pendingAttacks = null;
        pendingEditors = null;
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
        // The parameter dialog never shows setNextAttackId, so a saved target is copied into the
        // returned set before it replaces the old one; otherwise saving the dialog would clear the
        // next-attack choice.
        if (behaviour.behaviorParameters != null)
        {
            String savedTarget = behaviour.behaviorParameters.getParameterString("setNextAttackId");
            if (savedTarget != null && !savedTarget.isEmpty())
            {
                parameters.addParameter(
                        new ParameterMetadata(
                                "setNextAttackId",
                                ParameterType.String,
                                true,
                                "",
                                savedTarget,
                                ""));
            }
        }

        behaviour.behaviorParameters = parameters;
    }
}
