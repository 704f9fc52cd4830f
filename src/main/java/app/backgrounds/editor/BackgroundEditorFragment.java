/*
 * Edits the background items of the loaded entity package and keeps them in step with the list
 * shown by an ItemListAdapter. The package list and adapter.items are changed the same way by
 * every action here: drag, swipe delete, clear, return from editing, duplicate and layer sort.
 * This keeps a position in one list pointing to the same item in the other. Editing happens on
 * another screen. The item is passed through the static BackgroundEditFragment.editedItem, and
 * onResume reads it with the confirmed and cancelled flags to merge the result. Every change ends
 * with showSaveStatus(false).
 */
package app.backgrounds.editor;

import app.boss.MediaResource;

import app.dranevel.CustomAttackFragmentBase;

import app.entity.EntityConstants;

import app.listener.UuidCallback;

import app.ui.adapters.ItemListAdapter;

import app.ui.binding.ButtonsRecyclerBinding;

import app.util.DragSwipeCallback;

import custom.attack.DraneVelState;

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
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackground;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class BackgroundEditorFragment extends BaseEntityFragment  implements UuidCallback {

    ButtonsRecyclerBinding binding;

    private ItemListAdapter adapter;

    /**
     * Bundle key under which newInstance stores the package location that onViewCreated reads
     * back.
     */
    private static String ARG_FILE_LOCATION = "FileLocation";

    private void initBackButton(){
        binding.fifthButton.setOnClickListener(picked -> {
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
                        // adapter.items was filled by addAll in initRecyclerView, so it is cleared
                        // on its own as well as the package list, and the view is then fully
                        // refreshed.
                        currentPackage.backgroundHandler.items.clear();

                        adapter.items.clear();

                        adapter.notifyDataSetChanged();

                        showSaveStatus(false);
                    })
                    .setNegativeButton(getString(R.string.alert_action_cancel), null)
                    .show();
        });
    }

    /**
     * Puts the location in the fragment arguments so it comes back with the fragment.
     * onViewCreated applies it only when it is non-empty.
     */
    public static BackgroundEditorFragment newInstance(String fileLocation) {
        BackgroundEditorFragment fragment = new BackgroundEditorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_LOCATION, fileLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The help text is rendered from HTML, and the message view gets LinkMovementMethod so its
     * links can be tapped. The message view is looked up only after show(), because the dialog
     * creates its views then.
     */
    private void initHelpButton(){
        binding.secondButton.setOnClickListener(v -> {
            TextView tv = (TextView) new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.alert_action_help_title))
                    .setMessage(Html.fromHtml(getContext().getString(R.string.custom_background_help_menu)))
                    .setIcon(R.drawable.ic_outline_help_24)
                    .setNegativeButton(getContext().getString(R.string.close_help), new EmptyClickListener())
                    .show().findViewById(android.R.id.message);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }
    /**
     * No-op handler for the help dialog's close button. The dialog still dismisses itself on
     * click.
     */
    class EmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //do nothing
        }
    }

    /**
     * Fills adapter.items from the package's background items. Any item without an id gets one
     * first, because lookup, delete, edit and duplicate all match items by id. The adapter starts
     * from a new empty list, so the two lists have to be kept parallel by hand.
     */
    private void initRecyclerView() {
        adapter = new ItemListAdapter(new ArrayList<>(), this);
        adapter.items.clear();
        for(CustomEntityBackgroundItem item :currentPackage.backgroundHandler.items){
            if(item.id == null){
                item.setId();
            }
        }
        adapter.items.addAll(currentPackage.backgroundHandler.items);


        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        //move up or down, swipe to delete
        new DragSwipeCallback(
                (from,  to )-> {
                    // Both lists are swapped at the same indexes, so a position still refers to
                    // the same item in each.
                    Collections.swap(currentPackage.backgroundHandler.items,from,to);
                    Collections.swap(adapter.items,from,to);
                    adapter.notifyItemMoved(from,to);

                    showSaveStatus(false);

                },
                (position, swipeResult) -> {
                    // The swipe is settled only when the dialog answers. Confirm completes
                    // swipeResult with true. Cancel, or dismissing the dialog, completes it with
                    // false, which lets DragSwipeCallback tell a kept row from a removed one.
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.hold_confirm))
                            .setMessage(getString(R.string.hold_are_your_sure))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(getString(R.string.alert_action_confirm), (dialog, which) -> {

                                // The id is read before removal because it is needed afterwards to
                                // find other entries that share it.
                                UUID deleteId = currentPackage.backgroundHandler.items.get(position).id();
                                currentPackage.backgroundHandler.items.remove(position);
                                adapter.items.remove(position);
                                adapter.notifyItemRemoved(position);

                                //any items with the same id
                                ArrayList<CustomEntityBackgroundItem> linkedItems = new ArrayList<>();
                                // Other entries with the deleted id are also removed from both
                                // lists.
                                for(CustomEntityBackgroundItem item :currentPackage.backgroundHandler.items){
                                    if(item.id != null &&
                                            item.id.equals(deleteId)){
                                        // Matches are collected first and removed after the loop,
                                        // since removing from the list during the for-each would
                                        // throw ConcurrentModificationException.
                                        linkedItems.add(item);
                                    }
                                }
                                // Example: with [A id1, B id2, C id1] and A swiped away, the loop
                                // finds C, so only B remains in both lists. A full refresh is
                                // needed only when such extra entries existed, since the swiped
                                // row already got notifyItemRemoved.
                                currentPackage.backgroundHandler.items.removeAll(linkedItems);
                                if (!linkedItems.isEmpty()) {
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
    }

    private void initAddButton(){
        binding.thirdButton.setOnClickListener(b -> {
            // Starts a new, empty item in the shared static field and opens the edit screen.
            // onResume later appends it if the edit was confirmed, and gives it an id if it has
            // none.
            BackgroundEditFragment.editedItem = new CustomEntityBackgroundItem();

            actionHandler.openBackgroundEdit(entityFileName, true);
        });
    }



    private void initSaveButton(){
        binding.fourthButton.setOnClickListener(l->{
            if(actionHandler != null){
                // These static fields are filled before onEnemyPreviewRequested is called.
                DraneVelState.text = entityFileName;
                DraneVelState.host = EntityConstants.getEnemyByPath(entityFileName);

                actionHandler.onEnemyPreviewRequested();

            }
        });
    }

    /**
     * Returns the first item in the package list whose id() equals the given id, or null; the
     * duplicate action uses it. findItemById below does the same scan but compares the id field
     * directly.
     */
    private CustomEntityBackgroundItem findItem(UUID id){
        for(CustomEntityBackgroundItem item : currentPackage.backgroundHandler.items){
            if(item.id().equals(id)){
                return item;
            }
        }
        return null;
    }

    private CustomEntityBackgroundItem findItemById(UUID uuid) {
        for (CustomEntityBackgroundItem item : currentPackage.backgroundHandler.items) {
            if (item.id.equals(uuid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts the package list by drawingLayer, lowest first, then rebuilds adapter.items from it so
     * both lists share the new order. Collections.sort is stable, so items on the same layer keep
     * their relative order: layers [3, 1, 2, 1] become [1, 1, 2, 3] with the two layer-1 items in
     * their earlier order. An empty or missing background leaves both lists untouched. It uses
     * adapter, so it must run after initRecyclerView.
     */
    private void sortItemsByLayer() {
        CustomEntityBackground background = currentPackage.backgroundHandler;
        if (background != null &&
                !background.items.isEmpty()
        ) {
            Collections.sort(currentPackage.backgroundHandler.items, new Comparator<CustomEntityBackgroundItem>() {
                @Override
                public int compare(CustomEntityBackgroundItem f1, CustomEntityBackgroundItem f2) {
                    return Integer.compare(f1.drawingLayer, f2.drawingLayer);
                }
            });

            adapter.items.clear();
            adapter.items.addAll(currentPackage.backgroundHandler.items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges the result of the edit screen. On confirm, an item with the same id is replaced at
     * its old position; otherwise the edited item is appended. The list is then re-sorted by
     * layer, so the kept position lasts only until the sort. On cancel, any item with the edited
     * item's id is removed from both lists. editedItem is cleared at the end, so a result is
     * applied only once.
     */
    @Override
    public void onResume(){
        super.onResume();

        if (BackgroundEditFragment.editedItem != null) {
            if (BackgroundEditFragment.confirmed) {
                CustomEntityBackgroundItem sameItemSlot = findItemById(BackgroundEditFragment.editedItem.id);

                int index = adapter.items.size(); // put it at the end by default
                if (sameItemSlot != null) {
                    // indexOf on adapter.items is valid for both lists because they hold the same
                    // elements in the same order. Editing the third of five items removes it and
                    // reinserts it at index 2.
                    index = adapter.items.indexOf(sameItemSlot);
                    currentPackage.backgroundHandler.items.remove(sameItemSlot);
                    adapter.items.remove(sameItemSlot);
                }

                BackgroundEditFragment.confirmed = false;

                // An item without an id gets one before insertion, so later lookups by id can find
                // it.
                if(BackgroundEditFragment.editedItem.id == null){
                    BackgroundEditFragment.editedItem.setId();
                }
                // add to the correct position in both lists
                currentPackage.backgroundHandler.items.add(index, BackgroundEditFragment.editedItem);
                adapter.items.add(index, BackgroundEditFragment.editedItem);
                adapter.notifyDataSetChanged();

                BackgroundEditFragment.confirmed = false;

                sortItemsByLayer();
                showSaveStatus(false);
            }

            if (BackgroundEditFragment.cancelled) {
                CustomEntityBackgroundItem sameItem = findItemById(BackgroundEditFragment.editedItem.id);
                if (sameItem != null) {
                    currentPackage.backgroundHandler.items.remove(sameItem);
                    adapter.items.remove(sameItem);
                    adapter.notifyDataSetChanged();
                    showSaveStatus(false);
                }
                BackgroundEditFragment.cancelled = false;
            }

            BackgroundEditFragment.editedItem = null;
        }
    }

    /**
     * Order matters here. A non-empty location argument is applied before loadPackageOrReset, so
     * the package for that location is loaded. The recycler setup reads currentPackage, so it
     * comes after loading. sortItemsByLayer comes after the recycler setup because it rewrites
     * adapter.items.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(getContext());

        // Only a non-empty location overrides entityFileName and CustomAttackFragmentBase.currentFileLocation.
        // Otherwise the previous values stay.
        if(getArguments() != null &&
                !getArguments().getString(ARG_FILE_LOCATION,"").equals("")){
            CustomAttackFragmentBase.currentFileLocation = getArguments().getString(ARG_FILE_LOCATION);
            entityFileName = getArguments().getString(ARG_FILE_LOCATION);
        }
        currentPackage = loadPackageOrReset();
        initBackButton();
        initRecyclerView();
        initClearButton();
        initHelpButton();
        initAddButton();
        sortItemsByLayer();

        initSaveButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ButtonsRecyclerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * A tapped row's id selects the matching item from the package list, and the edit screen opens
     * on that same object. An unknown id shows a message instead. Nothing happens when no
     * actionHandler is attached.
     */
    @Override
    public void onUuidAdded(UUID id) {
        if(actionHandler != null){
            BackgroundEditFragment.editedItem = findItemById(id);
            if(BackgroundEditFragment.editedItem == null){
                messenger.onStringAdded("Not found");
                return;
            }

            actionHandler.openBackgroundEdit(entityFileName, true);
        }
    }

    /**
     * After confirmation, this duplicates the item with this id. It does not remove it. A Gson
     * round trip builds a new object from the item's JSON. The copy gets a fresh id and the
     * original name plus " 2", and is appended to the end of both lists without re-sorting. If the
     * id is no longer present, nothing changes.
     */
    @Override
    public void onUuidRemoved(UUID id) {
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.hold_remove_item))
                .setMessage(getString(R.string.hold_remove_hint))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(R.string.alert_action_confirm), (a, f) -> {
                    CustomEntityBackgroundItem item = findItem(id);
                    if(item == null){
                        return;
                    }

                    String copyObject = new Gson().toJson(item);
                    CustomEntityBackgroundItem clone =
                            new Gson().fromJson(copyObject, CustomEntityBackgroundItem.class);

                    //change id
                    clone.setId();

                    // Example: "Sky" gives "Sky 2", and duplicating "Sky 2" gives "Sky 2 2".
                    clone.name = item.name() +" 2";
                    currentPackage.backgroundHandler.items.add(clone);
                    adapter.items.add(clone);
                    adapter.notifyDataSetChanged();

                    showSaveStatus(false);
                })
                .setNegativeButton(getString(R.string.alert_action_cancel), null)
                .show();
    }
}
