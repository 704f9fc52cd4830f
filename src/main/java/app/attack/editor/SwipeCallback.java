/*
 * Adds swipe-to-delete with a confirmation dialog and drag reordering to DraneVelFragment's flavor
 * text list. It reaches the branch list and the adapter through the fragment's static accessors
 * and marks each change as unsaved.
 */
package app.attack.editor;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

// ── Swipe to delete ───────────────────────────────────────────────────────
class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final DraneVelFragment fragment;

    SwipeCallback(DraneVelFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                         int direction) {
        // The position is captured when the swipe happens and used once the dialog is confirmed.
        // The size check skips removal if the list has since shrunk, but the adapter is refreshed
        // in every outcome so the swiped row is redrawn.
        int position = viewHolder.getAdapterPosition();

        new AlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.getString(2131887993))
                .setMessage(fragment.getString(2131887897))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(fragment.getString(2131888007), (dialog, which) -> {
                    if (position < DraneVelFragment.getBehaviourSet(fragment).flavorText.size()) {
                        DraneVelFragment.getBehaviourSet(fragment).flavorText.remove(position);
                    }
                    DraneVelFragment.getAdapter(fragment).notifyDataSetChanged();
                    fragment.showSaveStatus(false);
                })
                .setNegativeButton(fragment.getString(2131888000), (dialog, which) ->
                        DraneVelFragment.getAdapter(fragment).notifyDataSetChanged() // restore swiped item
                )
                .setOnCancelListener(dialog ->
                        DraneVelFragment.getAdapter(fragment).notifyDataSetChanged() // restore swiped item
                )
                .show();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Swaps the entries at the two positions in the backing list, then tells the adapter about
        // the move. Returning true accepts the move.
        int from = viewHolder.getAdapterPosition();
        int to   = target.getAdapterPosition();
        Collections.swap(DraneVelFragment.getBehaviourSet(fragment).flavorText, from, to);
        DraneVelFragment.getAdapter(fragment).notifyItemMoved(from, to);
        fragment.showSaveStatus(false);
        return true;
    }
}
