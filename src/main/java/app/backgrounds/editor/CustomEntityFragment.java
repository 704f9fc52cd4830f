/*
 * Loads a CustomEntityData from the file location passed in the arguments and lists its dialog
 * lines in a RecyclerView, where lines can be added, edited, dragged into a new order, swiped away
 * or all cleared. After onViewCreated, items is the same list object as entity.dialogs, and each
 * change reassigns adapter.items and notifies the TextListAdapter. The edit state (editMode,
 * editIndex, pendingValue) is set by the public startEditing, which also relabels the two buttons,
 * and is cleared by resetEditor. The game-over message is edited in its own dialog and saved at
 * once.
 */
package app.backgrounds.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.boss.CustomEntityData;
import app.entity.EntityConstants;
import app.listener.ValueCallback;
import app.ui.base.BaseFragment;
import app.util.ToastPresenter;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.NameValidator;
import com.evsatec.soundtest.ui.android.activities.MainActivity;
import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import events.CombinedListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Editor for the dialog lines of one stored entity file. Lines are edited in memory, and onPause copies
 * them into the entity and writes the file.
 */
public class CustomEntityFragment extends BaseFragment {

    Button saveButton;
    Button primaryButton;
    /**
     * Assigned near the end of onViewCreated, so startEditing and the save listener need the view
     * to exist first.
     */
    TextView inputField;
    CustomEntityData entity;
    TextListAdapter adapter;
    /**
     * Starts as an empty list but is replaced by entity.dialogs in onViewCreated, so edits to it
     * change the loaded entity directly.
     */
    ArrayList items = new ArrayList();
    /**
     * A ToastPresenter, used by loadEntity to report a file that could not be read.
     */
    private ValueCallback dialogs;
    String pendingValue;
    /**
     * True between startEditing and resetEditor; while true, the save button replaces the row at
     * editIndex instead of appending.
     */
    boolean editMode = false;
    String fileLocation;
    /**
     * Bundle key shared by newInstance, which writes the location, and onViewCreated, which reads
     * it back.
     */
    private static String ARG_FILE_LOCATION = "FileLocation";
    // Drag up, down, start and end; swipe left and right.
    ItemTouchHelper.SimpleCallback swipeCallback =
            new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                @Override
                public boolean onMove(
                        RecyclerView recyclerView,
                        RecyclerView.ViewHolder source,
                        RecyclerView.ViewHolder target) {
                    // A drag swaps two neighbouring rows, and editIndex follows whichever of the
                    // two was being edited: for example, editing row 2 and dragging it to 3 gives
                    // editIndex 3, and dragging row 3 onto the edited row 2 also gives 3.
                    int oldPosition = source.getAdapterPosition();
                    int newPosition = target.getAdapterPosition();
                    Collections.swap(items, oldPosition, newPosition);
                    if (editIndex == oldPosition) {
                        editIndex = newPosition;
                    } else if (editIndex == newPosition) {
                        editIndex = oldPosition;
                    }
                    // Points the adapter at items again before the move is shown.
                    adapter.items = items;
                    recyclerView.getAdapter().notifyItemMoved(oldPosition, newPosition);
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // A swipe only asks for confirmation; the row is removed only by the positive
                    // button, and its position is read again when the user confirms.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(2131887993))
                            .setMessage(getString(2131887994))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(
                                    getString(2131888007),
                                    (dialog, which) -> {
                                        int position = viewHolder.getAdapterPosition();
                                        items.remove(position);
                                        // Keeps editIndex on the same line after the removal:
                                        // removing the edited row leaves edit mode, and removing
                                        // an earlier row shifts it down, so removing row 1 while
                                        // editing row 3 gives editIndex 2.
                                        if (position == editIndex) {
                                            resetEditor();
                                        } else if (position < editIndex) {
                                            editIndex--;
                                        }
                                        adapter.items = items;
                                        adapter.notifyItemRemoved(position);
                                    })
                            .setNegativeButton(getString(2131888000), (dialog, which) -> {
                                // Nothing was removed, so a full refresh redraws the row that
                                // ItemTouchHelper had swiped out of view.
                                adapter.items = items;
                                adapter.notifyDataSetChanged();
                            })
                            .setOnCancelListener(dialog -> {
                                // Dismissing the dialog without a button restores the swiped row
                                // in the same way as the negative button.
                                adapter.items = items;
                                adapter.notifyDataSetChanged();
                            })
                            .show();
                }
            };
    int editIndex = -1;
    private CombinedListener navigator;
    private FirebaseAnalytics analytics;

    /**
     * The location goes into the arguments rather than a field, so onViewCreated can read it back
     * from the Bundle.
     */
    public static CustomEntityFragment newInstance(String location) {
        CustomEntityFragment fragment = new CustomEntityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the form into edit mode for the row at itemIndex and fills the field with its text; the
     * next save replaces that row.
     */
    public void startEditing(String text, int itemIndex) {
        pendingValue = text;
        editIndex = itemIndex;
        enterEditMode();
        inputField.setText(text);
    }

    /**
     * Sets the flag and relabels both buttons; resetEditor restores the labels.
     */
    private void enterEditMode() {
        editMode = true;
        saveButton.setText(2131887734);
        primaryButton.setText(2131887729);
    }

    /**
     * Writes the whole entity, lines and game-over message together, to fileLocation.
     */
    private void saveEntity() {
        FileStorage.saveBossData(getContext(), entity, fileLocation);
    }

    /**
     * Falls back to a new empty CustomEntityData when the read returns null or an entity whose
     * author equals FileStorage.defaultErrorName, and reports this through dialogs, which must
     * already be set.
     */
    private CustomEntityData loadEntity() {
        CustomEntityData loaded = FileStorage.readBossData(getContext(), fileLocation);
        if (loaded == null || loaded.author.equals(FileStorage.defaultErrorName)) {
            loaded = new CustomEntityData();
            dialogs.onIntRemoved(2131887781);
        }
        return loaded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // fileLocation is set only for a non-empty argument; otherwise it stays null.
        if ((getArguments() != null) && !getArguments().getString(ARG_FILE_LOCATION, "").equals("")) {
            fileLocation = getArguments().getString(ARG_FILE_LOCATION);
        }

        // Must come before loadEntity, which uses dialogs on a failed read.
        dialogs = new ToastPresenter(getActivity());
        entity = loadEntity();
        // Shares the list, so onPause can save it through the entity.
        items = entity.dialogs;

        CustomButtonCompat buttonText = view.findViewById(2131362723);
        buttonText.setOnClickListener(e -> showTextEditDialog());
        RecyclerView recyclerView = view.findViewById(2131362265);

        // The adapter is given the fragment as well as the list.
        adapter = new TextListAdapter(items, CustomEntityFragment.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);

        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
        swipeHelper.attachToRecyclerView(recyclerView);

        CustomButtonCompat buttonBack = view.findViewById(2131362722);
        buttonBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back button goes through the back-press dispatcher, the same path as
                        // the system back key.
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                });

        CustomButtonCompat buttonPlayback = view.findViewById(2131362724);
        buttonPlayback.setOnClickListener(
                (event) -> {
                    // navigator is null unless a MainActivity supplied it, and onDetach clears it; the
                    // tap then does nothing.
                    if (navigator != null) {
                        navigator.onTimeScaled(EntityConstants.getEntityValueFor(fileLocation), 1.0F);
                    }
                });

        // Outside edit mode this button clears all lines; in edit mode it cancels the edit.
        primaryButton = view.findViewById(2131362104);
        primaryButton.setOnClickListener(
                (event) -> {
                    // In edit mode this button cancels the edit, clears the field and leaves
                    // edit mode. The row at editIndex is not changed.
                    if (editMode) {
                        inputField.setText(2131887733);
                        resetEditor();
                        return;
                    }

                    // Clearing needs confirmation; items.clear also empties entity.dialogs, since
                    // they are the same list, and the file is written on the next onPause.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(2131887993))
                            .setMessage(getString(2131887994))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(
                                    getString(2131888007),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            items.clear();
                                            adapter.items = items;
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                            .setNegativeButton(getString(2131888000), null)
                            .show();
                });

        Button button = view.findViewById(2131362105);
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A help dialog whose message string is parsed as HTML.
                        AlertDialog dialog =
                                new AlertDialog.Builder(getContext())
                                        .setTitle(getContext().getString(2131887434))
                                        .setMessage(
                                                Html.fromHtml(
                                                        getContext().getString(
                                                                        2131887432)))
                                        .setIcon(2131689479)
                                        .setNegativeButton(
                                                getContext().getString(2131887433),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        // Do nothing
                                                    }
                                                })
                                        .show();
                        // The message view exists only once show() has built the dialog;
                        // LinkMovementMethod makes the links in the HTML respond to taps.
                        TextView textView = dialog.findViewById(android.R.id.message);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });

        inputField = view.findViewById(2131362141);
        saveButton = view.findViewById(2131362103);
        saveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inputField.getText() != "") {
                            // Text that fails NameValidator.isValidName shows an alert, and the
                            // list is left unchanged.
                            if (!NameValidator.isValidName(inputField.getText().toString())) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle(2131887997)
                                        .setMessage(2131887728)
                                        .setPositiveButton(2131888002, null)
                                        .show();
                                return;
                            }
                            // In edit mode the row at editIndex is replaced and edit mode is left;
                            // otherwise the text is appended as a new last line.
                            if (editMode) {
                                try {
                                    items.set(editIndex, inputField.getText().toString());
                                } catch (IndexOutOfBoundsException e) {
                                }
                                clearEdit(CustomEntityFragment.this);
                            } else {
                                items.add(inputField.getText().toString());
                            }
                            // The field is reset after both an add and an edit, and the whole list
                            // is then redrawn.
                            inputField.setText(2131887733);
                            adapter.items = items;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Returns to add mode: editIndex -1 means no row is being edited, and the button labels go
     * back to their add-mode text.
     */
    private void resetEditor() {
        editMode = false;
        editIndex = -1;
        saveButton.setText(2131887727);
        primaryButton.setText(2131887730);
        pendingValue = "";
    }

    /**
     * Edits entity.gameOverMessage in a dialog holding a single EditText; a null message is shown
     * as empty text.
     */
    private void showTextEditDialog() {
        EditText editText = new EditText(getContext());
        editText.setTextColor(getResources().getColor(2131099699));

        String currentText = entity.gameOverMessage;
        if (currentText == null) {
            currentText = "";
        }
        editText.setText(currentText);
        // Puts the cursor after the existing text.
        editText.setSelection(editText.getText().length());
        CustomEntityFragment fragment = this;

        new AlertDialog.Builder(getContext())
                .setTitle(2131887731)
                .setView(editText)
                .setPositiveButton(
                        2131888002,
                        (dialog, which) -> {
                            // The message is written to file at once on OK, separately from the
                            // lines, which are saved in onPause.
                            fragment.entity.gameOverMessage = editText.getText().toString();
                            fragment.saveEntity();
                        })
                .setNegativeButton(2131888000, null)
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558491, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Playback controls exist only when the host is a MainActivity; any other host leaves
        // navigator null.
        if (context instanceof MainActivity main) {
            navigator = main.getPlaybackControls();
        }
    }

    @Override
    public void onResume() {
        // Reports the screen name to analytics on every resume.
        analytics.setCurrentScreen(getActivity(), "MainActivity", "FragmentCustomEntityDialogs");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen writes the lines back into the entity and saves the file, so the list
        // edits are kept without a separate save step.
        entity.dialogs = items;
        saveEntity();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the playback button does nothing once the fragment is detached.
        navigator = null;
    }

    /**
     * Static entry point to resetEditor, used by the save listener after an edit.
     */
    static void clearEdit(CustomEntityFragment fragment) {
        fragment.resetEditor();
    }
}
