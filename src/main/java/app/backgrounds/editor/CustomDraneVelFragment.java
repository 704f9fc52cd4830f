/*
 * Edits the attack list and flags of a CustomEntityData saved at a file location passed in the
 * fragment arguments. onViewCreated loads the data, then builds the attack pickers, add and clear
 * buttons, a drag-and-swipe list and four switches on top of it. Edits change attackData in place,
 * and list handlers point attackAdapter.items at attackData.attacks before notifying, so adapter
 * and data share one list. Data is saved in onPause and before the global attack opens. Editing
 * one entry is a round trip: onUuidAdded parks it in AttackSettingsFragment.attackConfig and sets
 * pendingEdit, and the next onResume swaps the returned config back in by uuid.
 */
package app.backgrounds.editor;

import app.ui.SpinnerItem;

import app.audio.EnemyStrings;
import app.boss.AttackEntry;
import app.boss.CustomEntityData;
import app.enemy.EnemyType;
import app.entity.EntityConstants;
import app.listener.UuidCallback;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.google.firebase.analytics.FirebaseAnalytics;

import events.EventListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Registered as the attack adapter's UuidCallback in setupRecycler, so the adapter can hand an
 * entry's uuid to onUuidAdded.
 */
public class CustomDraneVelFragment extends BaseEntityFragment implements UuidCallback {
    /**
     * Package-private so ClearAttacksListener can reset and refresh it; created in setupRecycler,
     * so it is null until onViewCreated reaches that step.
     */
    AttackListAdapter attackAdapter;
    /**
     * True from the moment onUuidAdded hands an entry to the settings screen until the next
     * onResume applies the edited copy; it keeps the swap from running on ordinary resumes.
     */
    private boolean pendingEdit;
    /**
     * Stays null when the arguments are missing or hold an empty string; the same value is passed
     * to FileStorage and to every handler call.
     */
    private String fileLocation;
    /**
     * Set in onViewCreated and read in onResume, which the fragment lifecycle runs later.
     */
    private FirebaseAnalytics analytics2;

    /** Aggregation for the type and attack spinner pair created in {@link #setupSpinners}. */
    private static class SpinnerPair {
        public final AppCompatSpinner attackSpinner;
        public final AppCompatSpinner typeSpinner;
        public SpinnerPair(AppCompatSpinner attackSpinner, AppCompatSpinner typeSpinner) {
            this.attackSpinner = attackSpinner;
            this.typeSpinner = typeSpinner;
        }
    }
    /**
     * Bundle key shared by newInstance, which writes the location, and onViewCreated, which reads
     * it back.
     */
    private static String fileLocationKey = "FileLocation";
    /**
     * Package-private because ClearAttacksListener clears its attacks list; reassigned on each
     * onViewCreated from loadPackageOrReset.
     */
    CustomEntityData attackData;

    // Drag up, down, start and end to reorder; swipe left or right to remove
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The adapter position indexes attackData.attacks directly, since the adapter items
            // and this list are the same object; removing and then notifying at that position
            // keeps the two in step.
            int position = viewHolder.getAdapterPosition();
            CustomDraneVelFragment.this.attackData.attacks.remove(position);
            CustomDraneVelFragment.this.attackAdapter.items = CustomDraneVelFragment.this.attackData.attacks;
            CustomDraneVelFragment.this.attackAdapter.notifyItemRemoved(position);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The two positions are swapped in attackData.attacks itself, so the order that gets
            // saved follows the drag.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            Collections.swap(CustomDraneVelFragment.this.attackData.attacks, from, to);
            CustomDraneVelFragment.this.attackAdapter.items = CustomDraneVelFragment.this.attackData.attacks;
            recyclerView.getAdapter().notifyItemMoved(from, to);
            return false;
        }
    };

    /**
     * Writes the whole attackData, switch flags included, to fileLocation; the switch listeners
     * only change fields, so their values reach the file only through this call.
     */
    private void saveAttacks() {
        FileStorage.saveBossData(getContext(), this.attackData, this.fileLocation);
    }

    /**
     * Each click reads the current selections, turns the type item's value back into an EnemyType
     * and appends an AttackEntry carrying the attack id and label; nothing checks for an equal
     * entry, so the same attack can be added repeatedly.
     */
    private void setupAddButton(View view, AppCompatSpinner typeSpinner, AppCompatSpinner attackSpinner) {
        ((Button) view.findViewById(R.id.addButton)).setOnClickListener(v -> {
            SpinnerItem typeItem = (SpinnerItem) typeSpinner.getSelectedItem();
            SpinnerItem attackItem = (SpinnerItem) attackSpinner.getSelectedItem();
            EnemyType type = EnemyType.fromValue(typeItem.value);
            this.attackData.attacks.add(new AttackEntry(type, attackItem.value, attackItem.label));
            this.attackAdapter.items = this.attackData.attacks;
            this.attackAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Must run after attackData is loaded: prepareAttacks gives every entry a uuid before the
     * adapter sees the list, and the adapter also receives customAttacks.
     */
    private void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerV);
        this.attackAdapter = new AttackListAdapter(getContext(), prepareAttacks(), this.attackData.customAttacks);
        this.attackAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(this.attackAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        new ItemTouchHelper(this.swipeCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Shows attacksInRandomOrder and writes every toggle straight into attackData; nothing is
     * saved here, so the value is persisted by the next saveAttacks.
     */
    private void bindFSwitch(View view) {
        Switch switchR = view.findViewById(R.id.switchF);
        switchR.setChecked(this.attackData.attacksInRandomOrder);
        switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomDraneVelFragment.this.attackData.attacksInRandomOrder = isChecked;
            }
        });
    }

    /**
     * Same pattern as bindFSwitch, bound to autoAttackOn.
     */
    private void bindGSwitch(View view) {
        Switch switchR = view.findViewById(R.id.switchG);
        switchR.setChecked(this.attackData.autoAttackOn);
        switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomDraneVelFragment.this.attackData.autoAttackOn = isChecked;
            }
        });
    }

    /**
     * Routes through the activity's back dispatcher instead of removing anything itself, so
     * leaving this way still passes through onPause and its save.
     */
    private void setupBackButton(View view) {
        ((Button) view.findViewById(R.id.buttonQuit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                CustomDraneVelFragment.this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * Same pattern as bindFSwitch, bound to bossAttacksFirst.
     */
    private void bindVSwitch(View view) {
        Switch switchR = view.findViewById(R.id.switchV);
        switchR.setChecked(this.attackData.bossAttacksFirst);
        switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomDraneVelFragment.this.attackData.bossAttacksFirst = isChecked;
            }
        });
    }

    /**
     * Only the positive button clears, through ClearAttacksListener; the negative button has a
     * null listener, so it just closes the dialog.
     */
    private void setupClearButton(View view) {
        ((Button) view.findViewById(R.id.deleteAllButton)).setOnClickListener(v -> {
            new AlertDialog.Builder(getContext()).setTitle(getString(R.string.clear_attack_header)).setMessage(getString(R.string
                    .clear_attack_message)).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(R.string
                    .yes), new ClearAttacksListener(this)).setNegativeButton(getString(R.string.cancel), null).show();
        });
    }

    /**
     * The deleteButton passes the file location to onItemEditorRequested and saves nothing itself.
     */
    private void setupSaveButton(View view) {
        ((Button) view.findViewById(R.id.deleteButton)).setOnClickListener(v -> {
            // Read into a local so the null check and the call use the same handler reference.
            EventListener actionHandler = this.actionHandler;
            if (actionHandler != null) {
                actionHandler.onItemEditorRequested(this.fileLocation);
            }
        });
    }

    private void setupNewButton(View view) {
        ((Button) view.findViewById(R.id.newButton)).setOnClickListener(v -> {
            openDraneVel();
        });
    }

    /**
     * Same pattern as bindFSwitch, bound to karma.
     */
    private void bindZSwitch(View view) {
        Switch switchR = view.findViewById(R.id.switchZ);
        switchR.setChecked(this.attackData.karma);
        switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomDraneVelFragment.this.attackData.karma = isChecked;
            }
        });
    }

    /**
     * The attack spinner starts with items for type index 0 and is refilled whenever a type is
     * picked, using the picked position as an index into the default enemy list; the pair is
     * returned so setupAddButton can read both spinners.
     */
    private SpinnerPair setupSpinners(View view) {
        final AppCompatSpinner attackSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerMonsterAttackTypes2);
        final ArrayAdapter<SpinnerItem> attackItemAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, buildAttackItems(0));
        attackItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        attackSpinner.setAdapter(attackItemAdapter);
        attackSpinner.setSelection(0);
        final AppCompatSpinner typeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerMonsterAttackTypes);
        ArrayAdapter typeAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, buildAttackTypes());
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view2, int position, long id) {
                // The adapter is emptied and refilled in place, so attackSpinner keeps the same
                // adapter object.
                attackItemAdapter.clear();
                attackItemAdapter.addAll(buildAttackItems(position));
                attackItemAdapter.notifyDataSetChanged();
            }
        });
        return new SpinnerPair(attackSpinner, typeSpinner);
    }

    /**
     * For the custom-attacks type the items come from attackData.customAttacks, using each
     * attack's attackId and name; for every other type they are the variant ids from EnemyStrings
     * with their names, so the item value is an attack id in both cases.
     */
    private List buildAttackItems(int typeIndex) {
        ArrayList arrayList = new ArrayList();
        EnemyType attackTypeAt = attackTypeAt(typeIndex);
        if (attackTypeAt == EnemyType.ENEMY_CUSTOM_ATTACKS) {
            Iterator it = this.attackData.customAttacks.iterator();
            while (it.hasNext()) {
                CustomDraneVel customDraneVel = (CustomDraneVel) it.next();
                arrayList.add(new SpinnerItem(customDraneVel.attackId, customDraneVel.name));
            }
        } else {
            List<Integer> enemyVariants = EnemyStrings.getEnemyVariants(attackTypeAt);
            for (Integer num : enemyVariants) {
                arrayList.add(new SpinnerItem(num.intValue(), EnemyStrings.getNameForId(num.intValue())));
            }
        }
        return arrayList;
    }

    /**
     * One item per default enemy type, valued by type.getValue() with a localized label; the
     * custom-attacks type is left out while attackData.customAttacks is empty.
     */
    private List buildAttackTypes() {
        ArrayList arrayList = new ArrayList();
        for (EnemyType type : EntityConstants.getDefaultEnemies()) {
            if (type != EnemyType.ENEMY_CUSTOM_ATTACKS || !this.attackData.customAttacks.isEmpty()) {
                arrayList.add(new SpinnerItem(type.getValue(), EnemyStrings.getEnemyName(type, getContext())));
            }
        }
        return arrayList;
    }

    private EnemyType attackTypeAt(int index) {
        return EntityConstants.getDefaultEnemies().get(index);
    }

    private ArrayList prepareAttacks() {
        // Entries without a uuid get one here. onResume and onUuidAdded call attackUuid.equals, which
        // needs a non-null uuid. The same list is returned, not a copy.
        for (AttackEntry attackEntry : this.attackData.attacks) {
            if (attackEntry.attackUuid == null) {
                attackEntry.ensureId();
            }
        }
        return this.attackData.attacks;
    }

    /**
     * The location goes into the arguments bundle, which the platform keeps across fragment
     * recreation, and onViewCreated reads it back under fileLocationKey.
     */
    public static CustomDraneVelFragment newInstance(String fileLocation) {
        CustomDraneVelFragment customDraneVelFragment = new CustomDraneVelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(fileLocationKey, fileLocation);
        customDraneVelFragment.setArguments(bundle);
        return customDraneVelFragment;
    }

    private void openDraneVel() {
        // globalAttack is created once, with an id and a default name, and saved before the
        // handler opens the spawner list in the mode that edits the global attack.
        if (this.attackData.globalAttack == null) {
            this.attackData.globalAttack = new CustomDraneVel();
            this.attackData.globalAttack.setId();
            this.attackData.globalAttack.name = getString(R.string.my_attack);
        }
        // Saving first means the file at fileLocation already holds the globalAttack and the
        // current edits when onWaiting is called.
        saveAttacks();
        EventListener eventListener = this.actionHandler;
        if (eventListener != null) {
            eventListener.onWaiting(this.fileLocation, this.attackData.globalAttack.id());
        }
    }

    @Override
    public void onPause() {
        // Saving happens before super.onPause, while attackData is still in use.
        saveAttacks();
        super.onPause();
    }

    /**
     * Returns the file's data unless reading gave null or a CustomEntityData whose author equals
     * FileStorage.defaultErrorName; in those cases it starts from an empty CustomEntityData,
     * assigns it to attackData and posts the fileerror string through messenger.
     */
    @Override
    protected CustomEntityData loadPackageOrReset() {
        CustomEntityData readBossData = FileStorage.readBossData(getContext(), this.fileLocation);
        if (readBossData != null && !readBossData.author.equals(FileStorage.defaultErrorName)) {
            return readBossData;
        }
        this.attackData = new CustomEntityData();
        this.messenger.onIntAdded(R.string.fileerror);
        return this.attackData;
    }

    /**
     * The swap runs once per edit: pendingEdit is cleared first, then every entry whose uuid
     * equals the returned config's is replaced. For attacks A, B, C with B's uuid matching, the
     * list becomes A, config, C. prepareAttacks then gives any entry without a uuid one and
     * returns the same list.
     */
    @Override
    public void onResume() {
        this.analytics2.setCurrentScreen(getActivity(), "MainActivity", "FragmentCustomEntityAttacks");
        if (this.pendingEdit) {
            this.pendingEdit = false;
            for (int i = 0; i < this.attackData.attacks.size(); i++) {
                if (this.attackData.attacks.get(i).attackUuid.equals(AttackSettingsFragment.attackConfig.attackUuid)) {
                    this.attackData.attacks.set(i, AttackSettingsFragment.attackConfig);
                }
            }
            this.attackData.attacks = prepareAttacks();
            this.attackAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.analytics2 = FirebaseAnalytics.getInstance(getContext());
        Bundle args = getArguments();
        // getString with an empty default means a missing key and an empty string both leave
        // fileLocation as it was, which is null unless set earlier.
        if (args != null && !args.getString(fileLocationKey, "").equals("")) {
            this.fileLocation = args.getString(fileLocationKey);
        }
        // Loading comes first because setupSpinners, setupRecycler and the switch bindings all
        // read attackData.
        this.attackData = loadPackageOrReset();
        SpinnerPair spinners = setupSpinners(view);
        setupAddButton(view, spinners.typeSpinner, spinners.attackSpinner);
        setupClearButton(view);
        setupRecycler(view);
        bindFSwitch(view);
        bindVSwitch(view);
        bindZSwitch(view);
        bindGSwitch(view);
        setupBackButton(view);
        setupSaveButton(view);
        setupNewButton(view);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_custom_attack_editor, viewGroup, false);
    }

    /**
     * Finds the first entry whose attackUuid equals uuid, or null when none matches. A match only
     * leads anywhere when actionHandler is set; otherwise neither attackConfig nor pendingEdit
     * changes.
     */
    @Override
    public void onUuidAdded(UUID uuid) {
        AttackEntry next;
        Iterator<AttackEntry> it = this.attackData.attacks.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (next.attackUuid.equals(uuid)) {
                break;
            }
        }
        if (next != null) {
            EventListener eventListener = this.actionHandler;
            if (eventListener != null) {
                // Set before the callback so onResume can apply the edit when this fragment resumes.
                AttackSettingsFragment.attackConfig = next;
                this.pendingEdit = true;
                eventListener.onAttackSettingsRequested(this.fileLocation);
            }
        }
    }

    /**
     * Does nothing; entries leave the list through onSwiped and the clear dialog.
     */
    @Override
    public void onUuidRemoved(UUID uuid) {
    }
}
