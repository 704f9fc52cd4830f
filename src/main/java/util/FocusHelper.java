/*
 * Makes a horizontal RecyclerView settle on one card after a drag, a fling or a programmatic
 * scroll. attachTo must come first, because it keeps the list that createScroller and
 * scrollToPosition read; without it both do nothing. START gravity swaps LinearSnapHelper's centre
 * search and distance for ones measured from the list's padded start edge, while
 * findTargetSnapPosition limits how far a fling can move from the currently snapped card.
 */
package util;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the cards of a horizontal list to the list's centre (Gravity.CENTER) or start
 * (Gravity.START), moves at most maxFlingItems cards per fling, and scrolls a given card into the
 * snap position at scrollSpeed milliseconds per inch.
 */
public class FocusHelper extends LinearSnapHelper {

    private final int gravity;
    /**
     * Integer.MAX_VALUE leaves fling distance unlimited until setMaxFlingItems is called.
     */
    private int maxFlingItems = Integer.MAX_VALUE;
    /**
     * Milliseconds per inch of travel, so larger values give slower scrolls.
     */
    private float scrollSpeed = 100f;
    private RecyclerView recyclerView;

    public FocusHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxFlingItems(int maxFlingItems) {
        this.maxFlingItems = maxFlingItems;
    }

    public void setScrollSpeed(float millisecondsPerInch) {
        this.scrollSpeed = millisecondsPerInch;
    }

    /**
     * Keeps the list before attaching, because createScroller, which the attach and later scrolls
     * reach, returns null while the list is unset.
     */
    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        attachToRecyclerView(recyclerView);
    }

    /**
     * Returns without scrolling when the helper is not attached or the list has no layout manager
     * yet.
     */
    public void scrollToPosition(int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.SmoothScroller scroller = createScroller(recyclerView.getLayoutManager());
        if (scroller == null) {
            return;
        }
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Lets LinearSnapHelper pick the fling target, then clamps it to within maxFlingItems of
        // the card snapped now. For example, from 5 with a limit of 2 and a target of 9, the
        // result is min(7, 9) = 7, then max(3, 7) = 7.
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        View current = findSnapView(layoutManager);
        if (target == RecyclerView.NO_POSITION || current == null) {
            return target;
        }
        int from = layoutManager.getPosition(current);
        // The long arithmetic keeps from + MAX_VALUE from overflowing int while the limit is
        // unset; the clamped result always fits back in an int.
        return (int) Math.max(from - (long) maxFlingItems, Math.min(from + (long) maxFlingItems, target));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Anything other than START, CENTER included, and an empty list use the parent's
        // centre-based search.
        if (gravity != Gravity.START || layoutManager.getChildCount() == 0) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        // Chooses the child whose decorated start is nearest the padded start edge; on a tie the
        // earlier child stays, because the comparison is strict.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (gravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // A positive dx means the card starts right of the edge and the list scrolls right to meet
        // it; the vertical distance is always 0.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // With no attached list there is no Context for the scroller, so callers get null and skip
        // the scroll.
        if (recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (recyclerView == null || recyclerView.getLayoutManager() == null) {
                    return;
                }
                // Reuses the gravity-aware distance so that programmatic scrolls stop exactly
                // where a fling would snap.
                int[] distance = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                int dx = distance[0];
                int dy = distance[1];
                // Times the deceleration by the longer axis; a time of 0 means the card is already
                // in place, so the action is left unchanged.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Turns milliseconds per inch into milliseconds per pixel; at 100 ms per inch and
                // 400 dpi each pixel takes 0.25 ms.
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
    }
}
