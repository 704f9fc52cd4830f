/*
 * Handles touch gestures for the part list of CustomAttackAdvancedFragment. Dragging swaps rows in
 * the fragment's parts list, and swiping asks for confirmation before removing a row. Changes stay
 * in that list until the fragment's retainSelectedParts writes them to the skin.
 */
package app.backgrounds.editor;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evsatec.soundtest.R;

import java.util.Collections;

class PartSwipeCallback extends ItemTouchHelper.SimpleCallback { //Items can be swiped to delete them and dragged to reorder them
    final CustomAttackAdvancedFragment fragment;
    PartSwipeCallback(CustomAttackAdvancedFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        (new AlertDialog.Builder(fragment.getContext())).setTitle(fragment.getString(R.string.alert_reset_title))
                .setMessage(fragment.getString(R.string.alert_reset_part)).setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(fragment.getString(R.string.alert_confirm), (dialog, which) -> {
                    // The position is read when the user confirms, and only then is the row
                    // removed.
                    int fromPosition = viewHolder.getAdapterPosition();
                    fragment.parts.remove(fromPosition);
                    fragment.partAdapter.items = fragment.parts;
                    fragment.partAdapter.notifyItemRemoved(fromPosition);
                })
                .setNegativeButton(fragment.getString(R.string.alert_cancel), (dialog, which) -> {
                    // Cancelling, by button or by dismissing, redraws the whole list so the
                    // swiped-away row reappears.
                    fragment.partAdapter.items = fragment.parts;
                    fragment.partAdapter.notifyDataSetChanged();
                }).setOnCancelListener(dialog -> {
                    fragment.partAdapter.items = fragment.parts;
                    fragment.partAdapter.notifyDataSetChanged();
                }).show();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Each move event swaps one pair of positions, so a long drag becomes a series of swaps;
        // dragging A from 0 to 2 in A, B, C swaps 0 with 1, then 1 with 2, giving B, C, A.
        Collections.swap(fragment.parts, fromPosition, toPosition);
        fragment. partAdapter.items = fragment.parts;
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return false;
    }
}
