/*
 * Loads an entity package through BaseEntityFragment and edits the entries of its
 * menuDialogueHolder.dialogues, each holding a message and an onlyOnce flag. New entries come from
 * the text field and switch; an entry is picked for change through onUuidAdded, which fills the
 * form and swaps the add button for the update layout, and clearForm switches back. Drag moves and
 * confirmed swipe deletions go through a DragSwipeCallback. Each change calls
 * showSaveStatus(false). onViewCreated must load currentPackage before setupList, since the list
 * is copied from it.
 */
package app.backgrounds.editor;

import app.boss.DialogueEntry;
import app.listener.UuidCallback;
import app.ui.adapters.ItemListAdapter;
import app.ui.binding.RecyclerPanelBinding;
import app.util.DragSwipeCallback;
import com.evsatec.soundtest.components.NameValidator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Edits currentPackage.menuDialogueHolder.dialogues. The adapter holds a separate list in the same
 * order, and every change must be applied to both at the same index.
 */
public class ItemEditorFragment extends BaseEntityFragment implements UuidCallback {
    RecyclerPanelBinding binding;
    private ItemListAdapter adapter;
    /**
     * The entry shown in the form for updating; null while the form is adding new entries.
     */
    DialogueEntry selectedItem = null;

    public static ItemEditorFragment newInstance(String fileName) {
        ItemEditorFragment fragment = new ItemEditorFragment();
        Bundle args = new Bundle();
        // Stores the file name under the key that onViewCreated reads back.
        args.putString(BaseEntityFragment.globalFileLocation, fileName);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindBackButton() {
        binding.button.setOnClickListener(view -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
    }

    private void bindCancelButton() {
        // Cancel drops the selection and returns the form to add mode.
        binding.buttonTwo.setOnClickListener(view -> clearForm());
    }

    private void setupList() {
        // The adapter gets a list of its own filled with the same entry objects, so swaps and
        // removals must be applied to each list separately.
        adapter = new ItemListAdapter(new ArrayList(), this);
        adapter.items.clear();
        adapter.items.addAll(currentPackage.menuDialogueHolder.dialogues);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        DragSwipeCallback callback =
                new DragSwipeCallback(
                        (from, to) -> {
                            // Both lists swap the same two positions, which keeps them in the same
                            // order.
                            Collections.swap(currentPackage.menuDialogueHolder.dialogues, from, to);
                            Collections.swap(adapter.items, from, to);
                            adapter.notifyItemMoved(from, to);
                            showSaveStatus(false);
                        },
                        (position, finishSwipe) -> new AlertDialog.Builder(getContext())
                                .setTitle(getString(2131887993))
                                .setMessage(getString(2131886339))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(
                                        getString(2131888007),
                                        (dialog, which) -> {
                                            // Finds the entry by the id at the swiped position,
                                            // removes it from the package list by object and from
                                            // the adapter list by position, and then reports the
                                            // swipe as completed.
                                            UUID itemUuid =
                                                    currentPackage.menuDialogueHolder.dialogues
                                                            .get(position)
                                                            .id();
                                            DialogueEntry item = null;

                                            for (DialogueEntry it :
                                                    currentPackage.menuDialogueHolder.dialogues) {
                                                if (it.id().equals(itemUuid)) {
                                                    item = it;
                                                    break;
                                                }
                                            }
                                            if (item == null) return;

                                            currentPackage.menuDialogueHolder.dialogues.remove(item);
                                            adapter.items.remove(position);
                                            adapter.notifyItemRemoved(position);
                                            showSaveStatus(false);
                                            finishSwipe.complete(true);
                                        })
                                .setNegativeButton(getString(2131888000), (dialog, which) -> finishSwipe.complete(false))
                                .setOnCancelListener(dialog -> finishSwipe.complete(false))
                                .show());

        callback.attachTo(binding.recyclerView);
    }

    private void setupAddButton() {
        binding.buttonOne.setOnClickListener(
                view -> {
                    String message = binding.editText.getEditTextValue();
                    // An empty field does nothing; text that fails NameValidator.isValidName shows
                    // an alert instead.
                    if (message.isEmpty()) return;
                    if (!NameValidator.isValidName(message)) {
                        new AlertDialog.Builder(getContext())
                                .setTitle(2131887997)
                                .setMessage(2131887728)
                                .setPositiveButton(2131888002, null)
                                .show();
                        return;
                    }

                    // The new entry takes the field text and the switch state.
                    DialogueEntry item = new DialogueEntry();
                    item.message = message;
                    item.onlyOnce = binding.switchOne.isChecked();

                    // Appended to both lists, so it has the same last index in each.
                    adapter.items.add(item);
                    adapter.notifyItemInserted(adapter.items.size() - 1);

                    binding.editText.setEditTextValue("");
                    currentPackage.menuDialogueHolder.dialogues.add(item);
                    showSaveStatus(false);

                    // The form is reset for the next entry, including the switch.
                    binding.editText.setEditTextValue("");
                    binding.switchOne.setChecked(false);
                });
    }

    private void setupUpdateButton() {
        binding.buttonThree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing when no entry is selected.
                        if (selectedItem == null) return;
                        // Finds the selected entry's index in the package list by id, changes that
                        // entry in place, and uses the same index for the adapter list, which
                        // relies on both lists being in the same order.
                        for (int i = 0; i < currentPackage.menuDialogueHolder.dialogues.size(); i++) {
                            DialogueEntry entry = currentPackage.menuDialogueHolder.dialogues.get(i);

                            if (!entry.id().equals(selectedItem.id())) continue;

                            entry.message = binding.editText.getEditTextValue();
                            entry.onlyOnce = binding.switchOne.isChecked();
                            adapter.items.set(i, entry);
                            adapter.notifyItemChanged(i);
                            break;
                        }

                        // The save status is marked and the form returned to add mode even when no
                        // entry matched.
                        showSaveStatus(false);
                        resetFormFromAdapter(ItemEditorFragment.this);
                    }
                });
    }

    /**
     * Copies the selected entry into the form, hides the add button and shows binding.layout.
     */
    private void fillForm() {
        if (selectedItem == null) return;
        binding.editText.setEditTextValue(selectedItem.message);
        binding.switchOne.setChecked(selectedItem.onlyOnce);

        binding.buttonOne.setVisibility(View.GONE);
        binding.layout.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes fillForm: clears the selection and the form and shows the add button again.
     */
    private void clearForm() {
        selectedItem = null;
        binding.editText.setEditTextValue("");
        binding.switchOne.setChecked(false);

        binding.buttonOne.setVisibility(View.VISIBLE);
        binding.layout.setVisibility(View.GONE);
    }

    @Override
    public void onUuidRemoved(UUID id) {}

    @Override
    public void onUuidAdded(UUID id) {
        // Selects the entry whose id() is the given UUID object and fills the form; with no match
        // the selection is unchanged.
        for (DialogueEntry entry : currentPackage.menuDialogueHolder.dialogues) {
            if (entry.id() != id) continue;
            selectedItem = entry;
            fillForm();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerPanelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());
        if ((getArguments() != null)
                && !getArguments().getString(BaseEntityFragment.globalFileLocation, "")
                        .equals("")) {
            // entityFileName is set only for a non-empty argument.
            entityFileName =
                    getArguments().getString(BaseEntityFragment.globalFileLocation);
        }
        currentPackage = loadPackageOrReset();
        // Limits the entry text to 300 characters.
        binding.editText.setMaxLength(300);

        bindBackButton();
        setupList();
        setupAddButton();
        bindCancelButton();
        setupUpdateButton();
    }

    static ItemListAdapter getAdapter(ItemEditorFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Static entry point to clearForm, used by the update listener.
     */
    static void resetFormFromAdapter(ItemEditorFragment fragment) {
        fragment.clearForm();
    }
}
