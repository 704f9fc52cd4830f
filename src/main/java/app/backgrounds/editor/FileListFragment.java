/*
 * Lists the loaded entity package's resource files and keeps them in step with an
 * ItemListAdapter's items. Drag reordering, swipe deletion, clearing and returning from the file
 * editor each change both lists the same way. Adding or editing happens on a screen opened with
 * actionHandler.onJoined. The static PendingFileState.draft carries the resource, and onResume
 * merges it back only when PendingFileState.resultSaved is set. The list is sorted by media type
 * id after loading and after each merge.
 */
package app.backgrounds.editor;

import app.boss.MediaResource;

import app.dranevel.CustomAttackFragmentBase;

import app.ui.adapters.ItemListAdapter;

import app.ui.binding.ButtonRowBinding;

import app.util.DragSwipeCallback;

import app.listener.UuidCallback;

import game.option.FileType;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsatec.soundtest.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class FileListFragment extends BaseEntityFragment implements UuidCallback
{

    ButtonRowBinding binding;

    private ItemListAdapter adapter;

    private static String ARG_FILE_LOCATION = "FileLocation";

    /**
     * Points at the package's resources list once initRecyclerView has run.
     */
    ArrayList<MediaResource> files = new ArrayList<>();

    /**
     * Static, so it is shared by all instances and keeps its value across screens until
     * onViewCreated resets it.
     */
    public static boolean containsUrlFile = false;

    private void initBackButton(){
        binding.fourthButton.setOnClickListener(picked -> {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void initClearButton(){
        binding.firstButton.setOnClickListener(b -> {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.hold_confirm))
                    .setMessage(getString(R.string.hold_are_your_sure_items))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.alert_action_confirm), (a, f) -> {
                        for(MediaResource file :
                                currentPackage.resources){
                        }
                        // Both the package list and adapter.items are emptied, since the adapter
                        // list was filled by addAll rather than being the package list.
                        currentPackage.resources.clear();

                        adapter.items.clear();

                        adapter.notifyDataSetChanged();

                        showSaveStatus(false);
                    })
                    .setNegativeButton(getString(R.string.alert_action_cancel), null)
                    .show();
        });
    }

    public static FileListFragment newInstance(String fileLocation) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    private void initHelpButton(){
        binding.secondButton.setOnClickListener(v -> {
            TextView tv = (TextView) new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.alert_action_help_title))
                    .setMessage(Html.fromHtml(getContext().getString(R.string.custom_file_help_menu)))
                    .setIcon(R.drawable.ic_outline_help_24)
                    .setNegativeButton(getContext().getString(R.string.close_help), new EmptyClickListener())
                    .show().findViewById(android.R.id.message);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }
    class EmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //do nothing
        }
    }

    /**
     * Resources without an id get one before the list is shown, because deletion, editing and
     * merging match resources by id. The setup ends with sortFiles, so the first display is
     * already in media-type order.
     */
    private void initRecyclerView() {

        files = currentPackage.resources;
        adapter = new ItemListAdapter(new ArrayList<>(), this);
        adapter.items.clear();
        for(MediaResource item :currentPackage.resources){
            if(item.resourceId == null){
                item.regenerateId();
            }
        }
        adapter.items.addAll(currentPackage.resources);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        //move up or down, swipe to delete
        new DragSwipeCallback(
                (from,  to )-> {
                    // Both lists are swapped at the same indexes, so a position still refers to
                    // the same resource in each.
                    Collections.swap(currentPackage.resources,from,to);
                    Collections.swap(adapter.items,from,to);
                    adapter.notifyItemMoved(from,to);

                    showSaveStatus(false);

                },
                (position, swipeResult) -> {
                    // Confirm completes swipeResult with true. Cancel, or dismissing the dialog,
                    // completes it with false, so DragSwipeCallback can restore the row.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.hold_confirm))
                            .setMessage(getString(R.string.hold_are_your_sure))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(getString(R.string.alert_action_confirm), (dialog, which) -> {

                                // The id is read before removal because the loop below needs it to
                                // find other resources that share it.
                                UUID deleteId = currentPackage.resources.get(position).id();
                                currentPackage.resources.remove(position);
                                adapter.items.remove(position);
                                adapter.notifyItemRemoved(position);

                                //any items with the same id
                                ArrayList<MediaResource> linkedItems = new ArrayList<>();
                                // Other resources with the deleted id are also removed from the
                                // package list and the adapter list.
                                for(MediaResource item :currentPackage.resources){
                                    if(item.resourceId != null &&
                                            item.resourceId.equals(deleteId)){
                                        // Matches are collected and removed after the loop,
                                        // because removing inside the for-each would throw
                                        // ConcurrentModificationException.
                                        linkedItems.add(item);
                                    }
                                }
                                // Example: with [A id1, B id2, C id1] and A swiped away, C is
                                // found as well, leaving only B. The full refresh is needed only
                                // when such extra resources were removed.
                                currentPackage.resources.removeAll(linkedItems);
                                if(!linkedItems.isEmpty()){
                                    adapter.items.removeAll(linkedItems);
                                    adapter.notifyDataSetChanged();
                                }
                                showSaveStatus(false);
                                swipeResult.complete(true);
                            })
                            .setNegativeButton(getString(R.string.alert_action_cancel), (dialog, which) -> swipeResult.complete(false))
                            .setOnCancelListener(dialog -> swipeResult.complete(false))
                            .show();
                }

        ).attachToRecyclerView(binding.recyclerView);

        sortFiles();
    }

    private void initAddButton(){
        binding.thirdButton.setOnClickListener(b -> {
            // Clearing the draft marks this as a new file rather than an edit of an existing one.
            // onResume acts only if a draft is set again by the time this screen resumes.
            PendingFileState.draft = null;

            actionHandler.onJoined(entityFileName);
        });
    }

    /**
     * Returns the first resource whose resourceId equals the given id, or null.
     */
    private MediaResource findFileById(UUID id){
        for(MediaResource item : currentPackage.resources){
            if(item.resourceId.equals(id)){
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts by mediaType.getId(), lowest first, then rebuilds adapter.items so both lists share
     * the order. The sort is stable: type ids [2, 0, 2, 1] become [0, 1, 2, 2], with the two
     * type-2 files in their earlier order. A null or empty list is left as it is.
     */
    private void sortFiles() {
        if (currentPackage.resources != null && !currentPackage.resources.isEmpty()) {
            Collections.sort(currentPackage.resources, new Comparator<MediaResource>() {
                @Override
                public int compare(MediaResource f1, MediaResource f2) {
                    return Integer.compare(f1.mediaType.getId(), f2.mediaType.getId());
                }
            });

            adapter.items.clear();
            adapter.items.addAll(currentPackage.resources);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause(){
        // Runs before super.onPause, each time this screen leaves the foreground.
        showSaveStatus(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Merges a saved draft. A resource with the same id is replaced at its old position;
        // otherwise the draft is appended. The list is then re-sorted by media type.
        if (PendingFileState.draft != null) {
            //if successfully created
            if (PendingFileState.resultSaved) {
                MediaResource sameFileSlot = findFileById(PendingFileState.draft.resourceId);
                int index = adapter.items.size(); // put it at the end by default
                if (sameFileSlot!= null) {
                    // indexOf on adapter.items also fits the package list because both hold the
                    // same elements in the same order. Editing the third of five files reinserts
                    // it at index 2 before sorting.
                    index = adapter.items.indexOf(sameFileSlot);
                    currentPackage.resources.remove(sameFileSlot);
                    adapter.items.remove(sameFileSlot);
                }

                PendingFileState.resultSaved = false;

                MediaResource item = PendingFileState.draft;
                //add to the correct position in both lists
                if(item.resourceId == null){
                    item.regenerateId();
                }

                // Only files saved during this visit set the flag. URL files already in the
                // package when the screen opened do not.
                if(item.resourceSource == FileType.URL){
                    containsUrlFile = true;
                }

                currentPackage.resources.add(index, item);
                adapter.items.add(index, item);
                adapter.notifyDataSetChanged();

                sortFiles();
                showSaveStatus(false);
            }
            // The draft is cleared whether or not it was saved, so an unsaved edit leaves both
            // lists unchanged and is not applied on a later resume.
            PendingFileState.draft = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());

        // A non-empty location argument is applied before loadPackageOrReset, so the package for
        // that location is loaded.
        if(getArguments() != null &&
                !getArguments().getString(ARG_FILE_LOCATION,"").equals("")){
            CustomAttackFragmentBase.currentFileLocation = getArguments().getString(ARG_FILE_LOCATION);
            entityFileName = getArguments().getString(ARG_FILE_LOCATION);
        }
        currentPackage = loadPackageOrReset();
        containsUrlFile = false;

        // The recycler must be set up after the package is loaded, since it reads
        // currentPackage.resources and sorts it.
        initRecyclerView();
        initAddButton();

        initBackButton();
        initClearButton();
        initHelpButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ButtonRowBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * A tapped row's id puts the existing resource object into the draft and opens the file editor
     * on it. An unknown id shows "File not found" instead. Nothing happens when no actionHandler
     * is attached.
     */
    @Override
    public void onUuidAdded(UUID id) {
        if(actionHandler != null){
            PendingFileState.draft = findFileById(id);
            if(PendingFileState.draft == null){
                messenger.onStringAdded("File not found");
                return;
            }

            actionHandler.onJoined(entityFileName);
        }
    }

    @Override
    public void onUuidRemoved(UUID id) {

    }
}
