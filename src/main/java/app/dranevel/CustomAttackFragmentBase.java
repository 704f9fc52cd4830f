/*
 * Shared base for the attack editor fragments. On attach it takes MainActivity's playback controls
 * as the listener and a toast presenter as the messenger. loadAttackFile puts one entity package
 * into both attackFile and the static currentAttackFile. findEditor, selectEditor and saveEditor
 * pick an attack from that file's customAttacks and put it back, and currentEditor is static so
 * every editor fragment works on the same attack. selectEditor and saveEditor work on attackFile,
 * so loadAttackFile must run before them.
 */
package app.dranevel;

import app.backgrounds.editor.EntityPackageUtils;
import app.boss.CustomEntityData;
import app.ui.base.BaseFragment;
import app.listener.ValueCallback;
import app.util.ToastPresenter;

import events.CombinedListener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.UUID;

/**
 *  Base fragment for the custom attack editor screens.
 *  Loads and saves the attack file and holds the editor state shared between the screens.
 */

public class CustomAttackFragmentBase extends BaseFragment {
  protected FirebaseAnalytics analytics;
  protected CombinedListener editorListener;
  protected ValueCallback messenger;
  /**
   * Static, so it is shared by every fragment of this class and its subclasses and outlives any
   * one of them.
   */
  protected static CustomDraneVel currentEditor;
  /**
   * Bundle keys for fragment arguments.
   */
  protected static String ARG_FILE_LOCATION = "FileLocation";
  protected static String ARG_ATTACKS_ID = "AttacksId";
  protected static String ARG_SPAWNERS_ID = "SpawnersId";

  protected boolean editorIsNew;
  public static String currentFileLocation = "";
  protected CustomEntityData attackFile;
  /**
   * Static copy of the last loaded file; loadAttackFile sets it to the same object as attackFile.
   */
  public static CustomEntityData currentAttackFile;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Any other host makes the fragment fail at attach with a RuntimeException.
    if (context instanceof MainActivity) {
      editorListener = ((MainActivity)context).getPlaybackControls();
      messenger = new ToastPresenter(getActivity());
    } else {
      throw new RuntimeException(context.toString()
          + " must implement ICustomAttacksFragmentActivityHandler");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Once this is cleared, the back button falls back to the activity's back dispatcher, and
    // subclass calls guarded by a null check are skipped.
    editorListener = null;
  }

  protected void bindBackButton(AppCompatButton bButton) {
    bButton.setOnClickListener(v -> {
          if (editorListener != null) editorListener.onVisible();
          else requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    );
  }

  protected void setupSpinner(Spinner spinner, List<String> items, int pos, NameCallback callback) {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    spinner.setSelection(pos);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        callback.onNameChosen(item);
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) { }
    });
  }

  /**
   * Maps text that cannot be a number yet to "0": null, empty, a lone minus or a lone dot. So "-"
   * gives "0" and "3.5" comes back unchanged, while "-." passes through and can still fail to
   * parse.
   */
  protected String sanitizeNumber(String input){
    return (input == null || input.isEmpty() || input.equals("-") || input.equals(".")) ? "0" : input;
  }

  /**
   * Scans customAttacks for the attack whose id equals attackId and returns that stored object.
   * While scanning, it gives an id to every attack that had none. With no file loaded or no match,
   * it returns a new, unattached CustomDraneVel, never null.
   */
  protected CustomDraneVel findEditor(UUID attackId) {
    CustomDraneVel existingAttack;
    if (attackFile == null) {
      return new CustomDraneVel();
    }
    for (CustomDraneVel draneVel : attackFile.customAttacks) {
      if (draneVel.attackId == null) draneVel.setId();
      if (draneVel.id().equals(attackId)) {
        existingAttack = draneVel;
        return existingAttack;
      }
    }
    return new CustomDraneVel();
  }

  protected void selectEditor(UUID attackId) {
    if (attackFile == null) return;
    CustomDraneVel currentAttack = findEditor(attackId);
    currentEditor = currentAttack;
    // An editor without attackId is treated as new: editorIsNew is set and setId gives it an id.
    if (currentEditor.attackId == null) {
      editorIsNew = true;
      currentEditor.setId();
    }
  }

  protected void loadAttackFile(String fileName) {
    // A null or empty name leaves attackFile and currentAttackFile as they were.
    if (fileName == null || fileName.isEmpty()) {
      return;
    }
    CustomEntityData bossFile = EntityPackageUtils.loadPackage(getContext(), fileName);
    currentAttackFile = bossFile;
    attackFile = bossFile;
  }

  protected void saveEditor() {
    if (currentEditor == null) return;

    // A stored attack with the same id is removed first, so re-saving an attack does not duplicate
    // it. The edited attack is then appended and ends up last in customAttacks.
    CustomDraneVel old = findEditor(currentEditor.attackId);
    if (old != null) {
      attackFile.customAttacks.remove(old);
    }

    attackFile.customAttacks.add(currentEditor);
  }

  protected void saveFile(String fileName) {
    saveToFile(fileName, true);
  }

  protected void saveToFile(String fileName, boolean freeze) {
    String resultText;
    boolean success = FileStorage.saveBossData(getContext(), attackFile, fileName);

    if (success) {
      resultText = getString(R.string.saved);
    } else {
      resultText = getString(R.string.error_saving);
    }

    // With freeze true the result message always shows; with freeze false it shows only on
    // failure. So saveFile always reports, while a quiet save still reports an error.
    if (freeze || !success) {
      messenger.onStringAdded(resultText);
    }
  }
}
