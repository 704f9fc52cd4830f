/*
 * Each button for a projectile, spawner, behaviour or X or Y spawn position seeds the matching
 * sub-editor's static field from the entry. It then sets a pending flag and asks the host listener
 * to open that editor. onResume copies every pending static result into currentTimeline and clears
 * that static. The type spinner decides which of those buttons are visible, and the time field
 * writes straight into the entry.
 */
package app.dranevel;

import app.enums.EnumHelper;
import app.model.TimelineObjectType;
import app.ui.binding.ButtonPanelBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeLineObject;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.UUID;

/**
 * Edits one timeline entry of a spawner: its time, its type and the projectile,
 * spawner, behaviour or spawn position it holds.
 * The entry being edited is kept in a static field; results from the sub-editors
 * are picked up again when this fragment resumes.
 */
public class SpawnerTimelineFragment extends CustomAttackFragmentBase{
  /**
   * Static flags. spawnerFlagX follows the enabled switch and is reset on each view creation.
   * spawnerFlagY is set by the close button. startFlag is consumed once in onViewCreated.
   */
  public static boolean spawnerFlagX, spawnerFlagY, startFlag;
  /**
   * Static, so the entry survives fragment recreation. onViewCreated only creates one when none is set.
   */
  public static CustomDraneVelSpawnerTimeLineObject currentTimeline;
  /**
   * View binding, set in onCreateView; the bind methods need it.
   */
  private ButtonPanelBinding binding;
  /**
   * True only when startFlag was set as the view was created; it is passed on to each sub-editor
   * this fragment opens.
   */
  public boolean editEnabled = false;
  /**
   * Null unless the arguments carry a non-empty file location; passed to the editor requests.
   */
  private String fileName;
  /**
   * Set when a sub-editor is opened. onResume uses them to copy that editor's static result back into
   * currentTimeline.
   */
  private boolean projectilePending;
  private boolean spawnXPending;
  private boolean spawnYPending;
  private boolean spawnerPending;
  private boolean behaviourPending;

  /**
   * Seeds BehaviourEditorFragment.behaviour with the entry's behaviour, or with a new one that has
   * an id when the entry has none. Without a listener nothing opens and no pending flag is set.
   */
  private void bindBehaviourButton() {
    binding.behaviourButton.getButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (editorListener != null) {
          BehaviourEditorFragment.behaviour = currentTimeline.getBehaviour();
          if (BehaviourEditorFragment.behaviour == null) {
            BehaviourEditorFragment.behaviour = new CustomDraneVelBehaviour();
            BehaviourEditorFragment.behaviour.setId();
          }
          behaviourPending = true;
          BehaviourEditorFragment.globalAttack = editEnabled;
          editorListener.onQueryResult(fileName);
        }
      }
    });
  }

  private void bindCloseButton() {
    binding.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sets the flag, then runs the back button's own click handler, so closing leaves the same
        // way as going back.
        spawnerFlagY = true;
        binding.backButton.callOnClick();
      }
    });
  }

  private void bindSpawnerButton() {
    binding.spawnerButton.getButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (editorListener != null) {
          SpawnerEditorFragment.currentSpawner = currentTimeline.getSpawner();
          if (SpawnerEditorFragment.currentSpawner == null) {
            SpawnerEditorFragment.currentSpawner = new CustomDraneVelSpawner();
            SpawnerEditorFragment.currentSpawner.setId();
          }
          spawnerPending = true;
          SpawnerEditorFragment.openedFromEditor = editEnabled;
          // Two fresh random UUIDs are made on every open.
          editorListener.onSpawnerEditorRequested(fileName, UUID.randomUUID(), UUID.randomUUID());
        }
      }
    });
  }

  private void bindTimeField() {
    binding.timeField.setEditTextValue(String.valueOf(currentTimeline.getTime()));
    binding.timeField.setMinValue(0.0f);
    // sanitizeNumber turns "", "-" and "." into "0", so those give time 0, and "2.5" gives 2.5.
    // Other unparsable text, such as "1e", is caught and also gives 0.
    binding.timeField.setOnTextChangedListener(text -> {
      try {
        currentTimeline.setTime(Float.parseFloat(sanitizeNumber(text)));
      } catch (NumberFormatException e) {
        currentTimeline.setTime(0f);
      }
    });
  }

  private void bindTypeSpinner() {
    List<String> enums = EnumHelper.getVisibleTitles(TimelineObjectType.class);
    // Starts on the entry's current type, found by its id in the type enum.
    int pos = EnumHelper.indexOfId(TimelineObjectType.class, currentTimeline.type.getId());
    setupSpinner(binding.typeSpinner.getSpinner(), enums, pos, s -> {
      currentTimeline.type = EnumHelper.findByTitle(TimelineObjectType.class, s);
      // Hides all five buttons, then shows only those for the chosen type. Projectile shows the
      // projectile button and both spawn position buttons, Spawner and Behavior show one button
      // each, and any other type shows none.
      binding.projectileButton.setVisibility(View.GONE);
      binding.spawnerButton.setVisibility(View.GONE);
      binding.behaviourButton.setVisibility(View.GONE);
      binding.spawnXButton.setVisibility(View.GONE);
      binding.spawnYButton.setVisibility(View.GONE);
      if (currentTimeline.type == TimelineObjectType.Projectile) {
        binding.projectileButton.setVisibility(View.VISIBLE);
        binding.spawnXButton.setVisibility(View.VISIBLE);
        binding.spawnYButton.setVisibility(View.VISIBLE);
      }
      if (currentTimeline.type == TimelineObjectType.Spawner) binding.spawnerButton.setVisibility(View.VISIBLE);
      if (currentTimeline.type == TimelineObjectType.Behavior) binding.behaviourButton.setVisibility(View.VISIBLE);

    });
  }

  private void bindProjectileButton() {
    binding.projectileButton.getButton().setOnClickListener(view -> {
      if (editorListener != null) {
        projectilePending = true;
        // The entry's projectile object is handed over as is; onResume replaces it with whatever
        // the clipboard then holds.
        ProjectileEditorFragment.clipboardProjectile = currentTimeline.getProjectile();
        ProjectileEditorFragment.openedFromClipboard = editEnabled;
        editorListener.onProjectileEditorRequested(fileName, UUID.randomUUID(), UUID.randomUUID());
      }
    });
  }

  private void bindSpawnXButton() {
    binding.spawnXButton.getButton().setOnClickListener(view -> {
      if (editorListener != null) {
        // Without an existing X position, the holder keeps its current value. onResume clears it after
        // every pickup.
        if (currentTimeline.getSpawnX(null) != null) {
          PositionEditorFragment.sharedHolder = currentTimeline.getSpawnX(null);
        }
        spawnXPending = true;
        editorListener.onPositionEditorRequested(true);
      }
    });
  }

  private void bindSpawnYButton() {
    binding.spawnYButton.getButton().setOnClickListener(view -> {
      if (editorListener != null) {
        // Same handling as the X button, for the Y position.
        if (currentTimeline.getSpawnY(null) != null) {
          PositionEditorFragment.sharedHolder = currentTimeline.getSpawnY(null);
        }
        spawnYPending = true;
        editorListener.onPositionEditorRequested(false);
      }
    });
  }

  private void bindEnabledSwitch() {
    binding.enabledSwitch.setCheckedChangeListener(checked -> {
      spawnerFlagX = checked;
      // The message ends in "true" or "false".
      messenger.onStringAdded(getString(R.string.spawner_enabled) + checked);
    });
  }

  public static SpawnerTimelineFragment newInstance(String fileLocation) {
    SpawnerTimelineFragment fragment = new SpawnerTimelineFragment();
    Bundle args = new Bundle();
    args.putString(ARG_FILE_LOCATION, fileLocation);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = ButtonPanelBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each pending result is copied into the entry and its static is cleared, so a later resume
    // does not pick it up again. X is handled before Y, and both read the same holder.
    if (spawnXPending) {
      currentTimeline.setSpawnX(PositionEditorFragment.sharedHolder);
      spawnXPending = false;
      PositionEditorFragment.sharedHolder = null;
    }
    if (spawnYPending) {
      currentTimeline.setSpawnY(PositionEditorFragment.sharedHolder);
      spawnYPending = false;
      PositionEditorFragment.sharedHolder = null;
    }
    if (projectilePending) {
      currentTimeline.setProjectile(ProjectileEditorFragment.clipboardProjectile);
      projectilePending = false;
      ProjectileEditorFragment.clipboardProjectile = null;
    }
    if (spawnerPending) {
      currentTimeline.setSpawner(SpawnerEditorFragment.currentSpawner);
      spawnerPending = false;
      SpawnerEditorFragment.currentSpawner = null;
    }
    if (behaviourPending) {
      currentTimeline.setBehaviour(BehaviourEditorFragment.behaviour);
      behaviourPending = false;
      BehaviourEditorFragment.behaviour = null;
    }
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    analytics = FirebaseAnalytics.getInstance(getContext());
    // startFlag is read once and cleared, so only the next created view runs in edit mode.
    if (startFlag) {
      editEnabled = true;
      startFlag = false;
    }

    if (getArguments() != null) {
      if (!getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
        fileName = getArguments().getString(ARG_FILE_LOCATION);
        loadAttackFile(fileName);
      }
    }
    // The entry is kept across recreation, and a new one starts with an empty projectile. It must
    // exist before the binds below, which read it.
    if (currentTimeline == null) {
      currentTimeline = new CustomDraneVelSpawnerTimeLineObject();
      currentTimeline.setProjectile(new CustomDraneVelProjectile());
    }
    // Reset on every view creation; after that only the enabled switch sets it.
    spawnerFlagX = false;
    bindBackButton(binding.backButton);
    bindCloseButton();
    bindTimeField();
    bindTypeSpinner();
    bindProjectileButton();
    bindSpawnerButton();
    bindSpawnXButton();
    bindSpawnYButton();
    bindEnabledSwitch();
    bindBehaviourButton();
  }
}
