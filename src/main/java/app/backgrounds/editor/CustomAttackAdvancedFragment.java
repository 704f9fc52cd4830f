/*
 * Shows the sprite parts of one skin node in a pack as a list the user can reorder, swipe-delete
 * or clear, and saves the result. onViewCreated loads the pack from the file location, finds the
 * node named by the HandlerId argument or falls back to the root skinHandler, and mirrors its
 * parts into the parts list of PackItem. The adapter and PartSwipeCallback edit only that list.
 * retainSelectedParts writes its order and membership back into the node and saves, on pause and
 * before the save button's request. The preview and rename buttons fill the static DraneVelState
 * fields, then ask actionHandler to show a preview.
 */
package app.backgrounds.editor;

import app.boss.SpritePart;
import app.boss.SkinData;

import app.ui.binding.ComplexFormBinding;

import app.util.PackHolder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.UUID;

import app.boss.CustomEntityData;
import app.prefs.CustomEntityPrefs;
import app.entity.EntityConstants;
import custom.attack.DraneVelState;
import app.dranevel.PackItem;
import app.enemy.EnemyType;

public class CustomAttackAdvancedFragment extends BaseEntityFragment {

    /**
     * The flags are ItemTouchHelper direction bits: 51 is UP, DOWN, START and END for dragging,
     * and 12 is LEFT and RIGHT for swiping.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new PartSwipeCallback(this, 51, 12);
    TwoLineListAdapter partAdapter;
    ComplexFormBinding binding;
    CustomEntityData attackSession;
    private SkinData attack;
    String fileLocation;
    /**
     * Working copy of the part rows, shared with the adapter and the swipe callback; edits here
     * reach attack.skinParts only through retainSelectedParts.
     */
    ArrayList parts = new ArrayList();
    private FirebaseAnalytics analytics5;
    private static String ARG_FILE_LOCATION = "FileLocation";



    /**
     * formHandlerIdIn must be non-null because toString is called on it.
     */
    public static CustomAttackAdvancedFragment newInstance(String fileInput, UUID formHandlerIdIn)  {
        CustomAttackAdvancedFragment fragment = new CustomAttackAdvancedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileInput);
        args.putString("HandlerId", formHandlerIdIn.toString());
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onPause() {
        // Writes the list back into the skin and saves before the fragment pauses.
        retainSelectedParts();
        super.onPause();
    }
    @Override
    public void onResume() {
        // partAdapter is created in onViewCreated, which Android runs before onResume, so the
        // adapter exists here.
        attackSession = PackHolder.getPack(getContext(), fileLocation);
        partAdapter.items = parts;
        partAdapter.notifyDataSetChanged();
        analytics5.setCurrentScreen(getActivity(), "MainActivity", "FragmentCustomEntitySkinAdvanced");
        super.onResume();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics5 = FirebaseAnalytics.getInstance(getContext());
        if (getArguments() != null) {
            if (!getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
                fileLocation = getArguments().getString(ARG_FILE_LOCATION);
            }
        }
        // The held pack is cleared before it is fetched for this file location.
        PackHolder.clearPack();
        attackSession = PackHolder.getPack(getContext(), fileLocation);
        UUID handlerId = null;
        Bundle args = getArguments();
        // A missing argument bundle or missing key both give null.
        String handlerRaw =
                args != null ?
                        getArguments().getString("HandlerId", null) :
                        null;
        // A malformed id is caught and leaves handlerId null, which leads to the root fallback
        // below.
        if(handlerRaw != null && !handlerRaw.isEmpty()){
            try {
                handlerId = UUID.fromString(handlerRaw);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Falls back to the root skinHandler when no node matches, including when handlerId is
        // null.
        attack = PackHolder.findNodeById(attackSession.skinHandler, handlerId);
        if (attack == null) {
            attack = attackSession.skinHandler;
        }

        // All of these run after attack is resolved, and setupPartList builds the list from it.
        setupClearButton( view);
        setupCloseButton( view);
        setupSaveButton( view);
        setupPartList( view);

        setupSoundSwitch(view);
        setupPreviewButton();
        setupRenameButton();

    }

    private void setupSaveButton(View view) {
        ((Button) view.findViewById(R.id.saveButton)).setOnClickListener(v -> {
            // Writes the list edits back first, so the saved pack matches what the user sees
            // before the part request.
            retainSelectedParts();
            actionHandler.onSpritePartRequested(fileLocation, "", attack.skinId);
        });
    }

    private void setupCloseButton(View view) {
        ((Button) view.findViewById(R.id.closeButton)).setOnClickListener(v -> {
            if(actionHandler != null) {
                actionHandler.onVisible();
            }
        });
    }

    private void setupClearButton(View view) {
        ((Button) view.findViewById(R.id.clearAllButton)).setOnClickListener(view1 -> {
            (new AlertDialog.Builder(getContext())).setTitle(getString(R.string.alert_reset_title))
                    .setMessage(getString(R.string.alert_reset_part)).setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.alert_confirm), (dialog, which) -> {
                        // Clears both the working list and the skin's parts, then saves directly,
                        // so no write-back step is needed.
                        parts.clear();
                        partAdapter.items = parts;
                        partAdapter.notifyDataSetChanged();
                        attack.skinParts.clear();
                        PackHolder.savePack(getContext(),  fileLocation);
                    })
                    .setNegativeButton(getString(R.string.alert_cancel), (DialogInterface.OnClickListener)null)
                    .show();
        });
    }

    private void setupSoundSwitch(View view) {
        // This switch is bound to a stored preference, not to pack data, and each toggle writes
        // the preference immediately.
        boolean showDebugOverlay = CustomEntityPrefs.showDebugInfo(getContext());
        binding.switchView.setChecked(showDebugOverlay);
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                CustomEntityPrefs.setShowDebugInfo(
                        getContext(),
                        isChecked
                )
        );
    }


    private void setupPartList(View view) {
        RecyclerView recList = (RecyclerView) view.findViewById(R.id.entityList);
        // buildPartList fills and returns the same parts object, so the adapter and the fragment
        // share one list.
        partAdapter = new TwoLineListAdapter(buildPartList(), this);
        recList.setLayoutManager(new LinearLayoutManager(getContext()));
        recList.setAdapter(partAdapter);
        recList.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)
        );
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recList);
    }

    /**
     * For each listed row in order, adds every skin part with that id not already added, so the
     * skin follows the list order and drops parts whose rows are gone. For example, parts A, B, C
     * with rows C, A become C, A. The contains check compares part objects, not ids, so two parts
     * sharing one id are both kept.
     */
    private void retainSelectedParts() {
        ArrayList<SpritePart> selectedParts = new ArrayList<>();
        // keep only the attack's parts that are still listed, in list order
        for (PackItem item : (ArrayList<PackItem>) parts) {
            // find matching part by id
            for (SpritePart part : attack.skinParts) {
                if (item.id.equals(part.id) && !selectedParts.contains(part)) {
                    selectedParts.add(part);
                }
            }
        }
        // The list is mutated in place rather than replaced, so every holder of attack.skinParts
        // sees the new contents.
        attack.skinParts.clear();
        attack.skinParts.addAll(selectedParts);
        // save changes now
        PackHolder.savePack(getContext(),  fileLocation);
    }

    private void setupPreviewButton() {
        binding.thirdButton.setOnClickListener(v -> {
            // Fills the static preview state read elsewhere; the renderer gets a separate copy, so
            // the preview cannot change the skin being edited.
            DraneVelState.editor = new CustomDraneVel();
            DraneVelState.text = fileLocation;
            DraneVelState.host = EntityConstants.getEnemyByPath(DraneVelState.text);
            DraneVelState.renderer = prepareAttack(attack);
            // Clears any name left over from the rename dialog.
            DraneVelState.attackText = "";
            if(DraneVelState.editor == null) {
                DraneVelState.host = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM;
                FirebaseCrashlytics.getInstance().log("Preview attack is null, fileLocation was" + fileLocation);
                FirebaseCrashlytics.getInstance().recordException(
                        new Exception("Preview attack is null, fileLocation was" + fileLocation)
                );
            }

            if(actionHandler!= null){
                actionHandler.onEnemyPreviewRequested();
            }

        });
    }

    private void setupRenameButton() {
        binding.fourthButton.setOnClickListener(v -> {
            EditText input = new EditText(getContext());
            // Prefills the input field.
            input.setText("Dialog");
            LinearLayout inputContainer = new LinearLayout(getContext());
            inputContainer.setPadding(10, 10, 10, 10);
            inputContainer.addView(input);
            (new AlertDialog.Builder(getContext()))
                    .setTitle(getString(R.string.enter_attack))
                    .setView(inputContainer)
                    .setPositiveButton(getString(R.string.alert_ok), (dialog, which) -> {
                        String attackName = input.getText().toString();
                        // Empty input does nothing except close the dialog. Unlike the preview
                        // button, this path leaves DraneVelState.renderer as it was before.
                        if (!attackName.isEmpty()) {
                            DraneVelState.attackText = attackName;
                            DraneVelState.editor = new CustomDraneVel();
                            DraneVelState.text = fileLocation;
                            DraneVelState.host = EntityConstants.getEnemyByPath(DraneVelState.text);
                            if (DraneVelState.editor == null) {
                                DraneVelState.host = EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM;
                                FirebaseCrashlytics.getInstance().log("Preview attack is null, fileLocation was" + fileLocation);
                                FirebaseCrashlytics.getInstance().recordException(
                                        new Exception("Preview attack is null, fileLocation was" + fileLocation)
                                );
                            }

                            if (actionHandler != null) {
                                actionHandler.onEnemyPreviewRequested();
                            }

                        }
                    })
                    .setNegativeButton(getString(R.string.alert_close), (dialog, which) -> {
                        dialog.cancel();
                    }).show();
        });


    }


    // deep copy through a JSON round trip
    private SkinData prepareAttack(SkinData renderer) {
        return FileStorage.parseBossData(
                FileStorage.bossDataToJson(renderer)
        );
    }


    /**
     * Saves the pack first, then requests the part editor for this skin with the given name.
     */
    public void saveAttackPart(String name, int duration) {
        PackHolder.savePack(getContext(),  fileLocation);
        actionHandler.onSpritePartRequested(fileLocation, name, attack.skinId);
    }


    private ArrayList buildPartList() {
        // Cleared first, so repeated calls do not duplicate rows. Each row keeps the part id that
        // retainSelectedParts matches on.
        parts.clear();
        for (SpritePart part : attack.skinParts) {
            parts.add(new PackItem("part", part.name, part.id));
        }
        return parts;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ComplexFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
