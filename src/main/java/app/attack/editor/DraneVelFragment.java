/*
 * Edits one AttackBranch, found in the loaded package through three ids from the arguments: a menu
 * item, an action inside it, and a branch inside that action. It covers the branch name, its
 * condition, a ConditionType picked in a spinner, a list of flavor text strings, and the branch's
 * behaviours. The condition and each behaviour are edited in other fragments and exchanged through
 * those fragments' static fields: a button stores the value and sets a pending flag, the handler
 * opens the editor, and onResume merges the result back. BehaviourAdapter displays the branch's
 * own flavor text list, which is edited here through the text field and buttons and through
 * SwipeCallback for swipe-delete and drag reordering.
 */
package app.attack.editor;

import app.dranevel.BehaviourConditionFragment;
import app.dranevel.BehaviourEditorFragment;
import app.backgrounds.editor.BaseEntityFragment;
import app.boss.AttackBranch;
import app.boss.CustomAttack;
import app.boss.CombatAction;
import app.enums.EnumHelper;
import app.projectile.types.BehaviourType2;
import app.projectile.types.ConditionType;
import app.ui.binding.SpinnerListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class DraneVelFragment extends BaseEntityFragment {

    private SpinnerListBinding binding;

    private UUID menuItemId;
    private UUID actionId;
    private UUID branchId;

    private AttackBranch behaviourSet;
    /**
     * conditionPending and behaviourPending are set by the condition and behaviour buttons.
     * onResume clears each at once, whether or not a result came back.
     */
    private boolean conditionPending;
    private boolean behaviourPending;
    /**
     * isEditing and editIndex record whether the text field holds an existing flavor text entry
     * (editIndex is its list position) or a new one. editIndex is -1 when not editing.
     */
    private boolean isEditing = false;
    private int editIndex = -1;


    private BehaviourAdapter adapter;

    /**
     * These package-level accessors let SwipeCallback reach the branch and the adapter.
     */
    static AttackBranch getBehaviourSet(DraneVelFragment fragment) {
        return fragment.behaviourSet;
    }

    static BehaviourAdapter getAdapter(DraneVelFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Walks menu items, then their sub-entries, then those entries' branches, comparing the id at
     * each level. The first full match in iteration order wins. It returns null when menuConfig is
     * null or nothing matches.
     */
    private AttackBranch findBehaviourSet() {
        if (currentPackage.menuConfig == null) return null;
        for (CombatAction mi : currentPackage.menuConfig) {
            if (mi.actionId != null && mi.actionId.equals(menuItemId)) {
                for (CustomAttack action : mi.subEntries) {
                    if (action.uuid != null && action.uuid.equals(actionId)) {
                        for (AttackBranch set : action.branches) {
                            if (set.uuid != null && set.uuid.equals(branchId)) {
                                return set;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the built-in action of the parent menu item is direct-only.
     */
    private boolean isActionDirectOnly() {
        if (currentPackage.menuConfig == null) return false;
        for (CombatAction mi : currentPackage.menuConfig) {
            // Only the first menu item with a matching id decides; a null builtInType or no match
            // gives false.
            if (mi.actionId == null || !mi.actionId.equals(menuItemId)) continue;
            if (mi.builtInType != null && mi.builtInType.isDirectActionOnly()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * behaviourSetId is stored under the BranchId key that onViewCreated reads back.
     */
    public static DraneVelFragment newInstance(String fileLocation, UUID menuItemId,
                                                   UUID actionId, UUID behaviourSetId) {
        DraneVelFragment f = new DraneVelFragment();
        Bundle args = new Bundle();
        args.putString("FileLocation", fileLocation);
        args.putString("MenuItemId", menuItemId.toString());
        args.putString("ActionId", actionId.toString());
        args.putString("BranchId", behaviourSetId.toString());
        f.setArguments(args);
        return f;
    }

    // ── View callbacks ───────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        binding = SpinnerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            entityFileName = getArguments().getString("FileLocation", "");
            String menuItemString = getArguments().getString("MenuItemId");
            String actionString = getArguments().getString("ActionId");
            String behaviourSetString = getArguments().getString("BranchId");

            // All three ids are required; if any is missing, nothing is resolved or wired.
            if (menuItemString == null || actionString == null || behaviourSetString == null)
                return;

            menuItemId = UUID.fromString(menuItemString);
            actionId = UUID.fromString(actionString);
            branchId = UUID.fromString(behaviourSetString);
        }

        // Load package
        currentPackage = loadPackageOrReset();
        if (currentPackage == null) {
            return;
        }

        // Setup runs only for a resolved branch, since every step reads behaviourSet.
        behaviourSet = findBehaviourSet();
        if (behaviourSet == null) {
            return;
        }

        setupCloseButton();
        setupNameField();
        setupConditionButton();
        setupTypeSpinner();
        setupItemList();
        setupBehaviourSpinner();
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The result of the condition editor opened by setupConditionButton replaces
        // branchCondition. A null result keeps the existing condition.
        if (conditionPending) {
            conditionPending = false;

            CustomDraneVelBehaviourCondition editedCondition = BehaviourConditionFragment.editingCondition;
            if (editedCondition != null) {
                behaviourSet.branchCondition = editedCondition;
                BehaviourConditionFragment.editingCondition = null;
            }
        }
        if (behaviourPending) {

            behaviourPending = false;
            // A behaviour returned from BehaviourEditorFragment is merged by id. Any existing
            // entry with the same id is removed first, so an edited behaviour replaces its old
            // copy instead of appearing twice.
            if (BehaviourEditorFragment.behaviour != null) {

                for (CustomDraneVelBehaviour behaviour : behaviourSet.behaviours) {
                    if (behaviour.id().equals(BehaviourEditorFragment.behaviour.id())) {
                        UUID id = BehaviourEditorFragment.behaviour.id();
                        // Removal uses an explicit iterator. The outer for-each breaks right
                        // after, so it never advances over the list once that list has changed.
                        for (Iterator<CustomDraneVelBehaviour> iter = behaviourSet.behaviours.iterator(); iter.hasNext(); ) {
                            CustomDraneVelBehaviour cond = iter.next();
                            if (cond.id().equals(id)) {
                                iter.remove();
                                break;
                            }
                        }
                        break;
                    }
                }

                // The returned behaviour is added back only when saveRequested is false and its
                // type is not BehaviourType2.None. Otherwise the removal above stands and the
                // entry is gone from the list.
                if (!BehaviourEditorFragment.saveRequested && BehaviourEditorFragment.behaviour.type != BehaviourType2.None) {
                    behaviourSet.behaviours.add(BehaviourEditorFragment.behaviour);
                }
                // Sorts by priority, highest first; for example, priorities 1, 5, 3 become 5, 3,
                // 1. The spinner is rebuilt afterwards so its positions follow the new order.
                Collections.sort(behaviourSet.behaviours, new Comparator<CustomDraneVelBehaviour>() {
                    @Override
                    public int compare(CustomDraneVelBehaviour o1, CustomDraneVelBehaviour o2) {
                        return Integer.compare(o2.priority, o1.priority);
                    }
                });
                setupBehaviourSpinner();
                // Clearing both static fields keeps the same result from being merged again on a
                // later resume.
                BehaviourEditorFragment.behaviour = null;
                BehaviourEditorFragment.saveRequested = false;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (binding != null && behaviourSet != null) {
            // The text listener from setupNameField already keeps branchName current; this reads
            // the field once more on pause.
            behaviourSet.branchName = binding.secondEditText.getEditTextValue();
        }
        showSaveStatus(false);
    }


    // ── Setup ─────────────────────────────────────────────────────────────────

    private void setupCloseButton() {

        binding.button.setOnClickListener(v -> {
            if (actionHandler != null) actionHandler.onVisible();
        });
    }

    private void setupBehaviourSpinner() {
        String newBehaviourText = getString(2131886308);
        String editBehaviourText = getString(2131886307);
        String deleteBehaviourText = getString(2131886306);

        // Position 0 is always the newBehaviourText entry, and position n shows behaviours.get(n -
        // 1). Each entry is labelled by the behaviour's name or, when that is null, by its type's
        // title.
        List<String> names = new ArrayList<>();
        names.add(newBehaviourText);

        for (CustomDraneVelBehaviour behaviour : behaviourSet.behaviours) {
            String name = behaviour.name;
            if (name == null) name = behaviour.type.getTitle();
            names.add(name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(),
                2131558614,
                names
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerWithButton.getSpinner().setAdapter(adapter);
        binding.spinnerWithButton.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    binding.spinnerWithButton.getButton().setText(deleteBehaviourText);
                } else {
                    binding.spinnerWithButton.getButton().setText(editBehaviourText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spinnerWithButton.getButton().setOnClickListener(
                v -> {
                    // Each click hands the package's attacks and customAttacks to
                    // BehaviourEditorFragment and sets readOnly and behaviourPending before
                    // calling the handler. Position 0 assigns no behaviour. Any other position
                    // passes the behaviour at selectedPosition - 1; for example, position 2 passes
                    // index 1.
                    int selectedPosition = binding.spinnerWithButton.getSelectedPosition();
                    behaviourPending = true;
                    BehaviourEditorFragment.readOnly = true;
                    BehaviourEditorFragment.pendingAttacks = currentPackage.attacks;
                    BehaviourEditorFragment.pendingEditors = currentPackage.customAttacks;
                    if (selectedPosition == 0) {
                        if (actionHandler != null) actionHandler.onFailed(entityFileName);
                    } else {
                        BehaviourEditorFragment.behaviour = behaviourSet.behaviours.get(selectedPosition - 1);
                        if (actionHandler != null) actionHandler.onFailed(entityFileName);
                    }
                }

        );
    }

    private void setupConditionButton() {
        binding.secondButton.setOnClickListener(v -> {
            // Uses the same handoff as the behaviour button, for the single branchCondition, with
            // the condition editor's position section hidden.
            conditionPending = true;
            BehaviourConditionFragment.editingCondition = behaviourSet.branchCondition;
            BehaviourConditionFragment.hidePositionSection = true;
            if (actionHandler != null) actionHandler.onBehaviourConditionRequested();
        });
    }

    private void setupItemList() {

        // Flavor text entries are limited to 300 characters by the input field.
        binding.firstEditText.setMaxLength(300);

        // The adapter receives behaviourSet.flavorText itself, so changes made here or in
        // SwipeCallback appear after a notify call. Tapping an entry loads it into the text field
        // for editing.
        adapter = new BehaviourAdapter(
                behaviourSet.flavorText,
                (text, position) -> startEditing(text, position)
        );
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        binding.thirdButton.setOnClickListener(v -> {
            String input = binding.firstEditText.getEditTextValue();
            // Empty input does nothing. In edit mode the entry at editIndex is replaced. If that
            // position no longer exists, for example because the entry was swiped away in the
            // meantime, set throws, the change is dropped, and edit mode still ends.
            if (!input.isEmpty()) {
                if (isEditing) {
                    // Apply changes to the list
                    try {
                        behaviourSet.flavorText.set(editIndex, input);
                    } catch (IndexOutOfBoundsException ignore) {
                    }
                    stopEditing();
                } else {
                    // Add new entry
                    behaviourSet.flavorText.add(input);
                }
                binding.firstEditText.setEditTextValue("");
                adapter.notifyDataSetChanged();
                showSaveStatus(false);
            }
        });
        // Remove all button
        binding.fourthButton.setOnClickListener(v -> {
            // While editing, this button cancels the edit instead of clearing. Otherwise it asks
            // for confirmation before clearing all entries, and does nothing when the list is
            // empty.
            if (isEditing) {
                stopEditing();
                return;
            }
            if (!behaviourSet.flavorText.isEmpty()) {
                new AlertDialog.Builder(getContext())
                        .setTitle(getString(2131887993))
                        .setMessage(getString(2131887891))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(2131888007), (dialog, which) -> {
                            behaviourSet.flavorText.clear();
                            adapter.notifyDataSetChanged();
                            showSaveStatus(false);
                        })
                        .setNegativeButton(getString(2131888000), null)
                        .show();
            }
        });

        // The two ints are passed on as the drag and swipe direction flags of
        // ItemTouchHelper.SimpleCallback.
        SwipeCallback swipeToDelete = new SwipeCallback(this, 51, 12);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDelete);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }


    /**
     * Shows one row per element of the list it is given. It keeps that list reference, so the
     * list's owner must call a notify method after each change.
     */
    static class BehaviourAdapter
            extends RecyclerView.Adapter<BehaviourAdapter.BehaviourViewHolder> {

        private final List items;
        private final OnItemClickListener listener;

        interface OnItemClickListener {
            void onItemClick(String text, int position);
        }

        BehaviourAdapter(List items, OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public BehaviourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131558613, parent, false);
            return new BehaviourViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BehaviourViewHolder holder, int position) {
            // Elements are cast to String, so the list must hold only strings.
            holder.textView.setText((CharSequence) items.get(position));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read from the holder at click time rather than captured at
                    // bind time, because drag moves shift rows without rebinding them.
                    listener.onItemClick((String) items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class BehaviourViewHolder extends RecyclerView.ViewHolder {
            final TextView textView;

            BehaviourViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.actionText);
            }
        }
    }

    /**
     * Switches the add and clear buttons to their edit-mode labels; stopEditing restores those
     * labels and empties the field.
     */
    private void startEditing(String itemText, int position) {
        isEditing = true;
        editIndex = position;
        binding.firstEditText.setEditTextValue(itemText);
        binding.thirdButton.setText(2131887734);
        binding.fourthButton.setText(2131887729);
    }

    private void stopEditing() {
        isEditing = false;
        editIndex = -1;
        binding.firstEditText.setEditTextValue("");
        binding.thirdButton.setText(2131887727);
        binding.fourthButton.setText(2131887730);
    }

    private void setupNameField() {
        if (behaviourSet.branchName != null) {
            binding.secondEditText.setEditTextValue(behaviourSet.branchName);
        }
        // Each text change writes straight into branchName.
        binding.secondEditText.setOnTextChangedListener(text -> behaviourSet.branchName = text);
    }

    private void setupTypeSpinner() {
        List<String> names = EnumHelper.getVisibleTitles(ConditionType.class);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(),
                2131558614,
                names
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.getSpinner().setAdapter(adapter);

        // The stored mode is selected by its ordinal, and the listener maps a position back
        // through ConditionType.values(). Both mappings rely on the visible titles being listed in
        // enum order, starting from the first constant. The bounds checks skip indexes that are
        // out of range.
        ConditionType currentMode = behaviourSet.textMode;
        if (currentMode != null) {

            int spinnerIndex = currentMode.ordinal();
            if (spinnerIndex >= 0 && spinnerIndex < names.size()) {
                binding.spinner.getSpinner().setSelection(spinnerIndex);
            }
        }

        binding.spinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ConditionType[] values = ConditionType.values();
                if (position < values.length) {
                    behaviourSet.textMode = values[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void updateVisibility() {
        // For direct-only actions this hides the type spinner and the flavor text input, buttons
        // and list. The name field, condition button and behaviour spinner stay visible.
        int vis = isActionDirectOnly() ? View.GONE : View.VISIBLE;
        binding.spinner.setVisibility(vis);
        binding.firstEditText.setVisibility(vis);
        binding.thirdButton.setVisibility(vis);
        binding.fourthButton.setVisibility(vis);
        binding.recyclerView.setVisibility(vis);
    }

}
