/*
 * Turns ItemTouchHelper gestures into calls on two listener interfaces. attachToRecyclerView
 * stores the list and installs a helper. After that, each drag step goes to MoveListener, and each
 * finished swipe goes to SwipeListener with a SwipeResult holding the stored list and the swiped
 * position. The list must be attached before any swipe, because SwipeResult uses it to bring back
 * a row that was not removed.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder and swipe to delete for the editor lists. A drag reports each step as a move from
 * one adapter position to another. A swipe hands the position to the delete handler together with
 * a result: true means the handler removed the row; false puts the swiped row back in place.
 */
public class DragSwipeCallback extends ItemTouchHelper.SimpleCallback {

    /** Called for each step of a drag, with the adapter positions it moves between. */
    public interface MoveListener {
        void onMove(int from, int to);
    }

    /** Called when a row is swiped away; the handler must answer through the result. */
    public interface SwipeListener {
        void onSwiped(int position, SwipeResult result);
    }

    /** The answer to one swipe. */
    public static class SwipeResult {
        private final RecyclerView recyclerView;
        private final int position;

        /**
         * Package-private; onSwiped is the only place shown that creates one.
         */
        SwipeResult(RecyclerView recyclerView, int position) {
            this.recyclerView = recyclerView;
            this.position = position;
        }

        /** False redraws the swiped row, so it returns to the list; true leaves it removed. */
        public void onResult(boolean removed) {
            if (!removed && recyclerView != null && recyclerView.getAdapter() != null) {
                // notifyItemChanged rebinds the row, which brings it back into view after the
                // swipe. With no list or no adapter this does nothing.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }

        /**
         * complete and confirm do the same as onResult.
         */
        public void complete(boolean removed) {
            onResult(removed);
        }

        public void confirm(boolean removed) {
            onResult(removed);
        }
    }

    private final MoveListener moveListener;
    private final SwipeListener swipeListener;
    private RecyclerView recyclerView;

    public DragSwipeCallback(MoveListener moveListener, SwipeListener swipeListener) {
        // Drags move only up or down; swipes go left or right. The swipe direction is not passed
        // on, so both directions reach the same handler.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.moveListener = moveListener;
        this.swipeListener = swipeListener;
    }

    /** Attaches a new ItemTouchHelper driven by this callback to the list. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Each call creates another ItemTouchHelper, so attaching twice to one list installs two
        // helpers on it.
        this.recyclerView = recyclerView;
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper treat every step as done, whatever the listener did
        // with it.
        moveListener.onMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The binding-adapter position is passed on as given, including RecyclerView.NO_POSITION
        // when the holder currently has no position.
        int position = viewHolder.getBindingAdapterPosition();
        swipeListener.onSwiped(position, new SwipeResult(recyclerView, position));
    }
}
