/*
 * Combines seven constraint controllers into one gate for work specs. replaceWorkIds gives every
 * controller the current specs, and the controllers report back through onConstraintsMet and
 * onConstraintsUnmet, which the tracker forwards to its listener. Met IDs are re-checked with
 * canRun, so a spec is reported only when no controller constrains it. Every public method holds
 * mLock, so on one tracker they run one at a time.
 */
package work.constraints2;

import controllers.ConstraintController;
import controllers.BatteryNotLowController;
import controllers.BatteryChargingController;
import controllers.StorageNotLowController;
import controllers.NetworkConnectedController;
import controllers.NetworkUnmeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkMeteredController;

import android.content.Context;

import androidx.work.Logger;

import app.mainthread.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
   private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
   private final ConstraintController[] mConstraintControllers;
   private final WorkConstraintsListener mListener;
   private final Object mLock;

   public WorkConstraintsTracker(Context context, AppExecutors executors, WorkConstraintsListener listener) {
      // Swapped for the application context before any controller is built, so all seven receive
      // that one context.
      context = context.getApplicationContext();
      this.mListener = listener;
      this.mConstraintControllers = new ConstraintController[]{new BatteryNotLowController(context, executors),
            new BatteryChargingController(context, executors),
            new StorageNotLowController(context, executors), new NetworkConnectedController(context, executors),
            new NetworkUnmeteredController(context, executors),
            new NetworkNotRoamingController(context, executors), new NetworkMeteredController(context, executors)};
      this.mLock = new Object();
   }

   @Override
   public void onConstraintsMet(List workSpecIds) {
      synchronized (this.mLock) {
         List metIds = new ArrayList<>();
         for (String workSpecId : (List<String>) workSpecIds) {
            // canRun takes mLock again, which Java's reentrant intrinsic locks allow. An ID that
            // any controller still constrains is dropped, so the listener may get an empty list.
            if (this.canRun(workSpecId)) {
               Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
               metIds.add(workSpecId);
            }
         }
         WorkConstraintsListener listener = this.mListener;
         // A null listener is allowed; filtering and logging still run.
         if (listener != null) {
            listener.onConstraintsMet(metIds);
         }
      }
   }

   @Override
   public void onConstraintsUnmet(List workSpecIds) {
      synchronized (this.mLock) {
         WorkConstraintsListener listener = this.mListener;
         // Unmet IDs pass through unfiltered, since one constraining controller is enough to block
         // the work.
         if (listener != null) {
            listener.onConstraintsUnmet(workSpecIds);
         }
      }
   }

   // The work can run only if no controller reports it as constrained.
   public boolean canRun(String workSpecId) {
      synchronized (this.mLock) {
         // Controllers are checked in array order, and only the first one that constrains the ID
         // is logged.
         for (ConstraintController controller : this.mConstraintControllers) {
            if (controller.isConstrained(workSpecId)) {
               Logger.get().a(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
               return false;
            }
         }
         return true;
      }
   }

   public void replaceWorkIds(Iterable workSpecs) {
      synchronized (this.mLock) {
         for (ConstraintController controller : this.mConstraintControllers) {
            // Callbacks are detached from every controller before any of them receives the new
            // specs, and reattached only after all have them. No report made during the swap
            // therefore reaches this tracker.
            controller.setCallback(null);
         }
         for (ConstraintController controller : this.mConstraintControllers) {
            controller.replace(workSpecs);
         }
         for (ConstraintController controller : this.mConstraintControllers) {
            controller.setCallback(this);
         }
      }
   }

   public void reset() {
      synchronized (this.mLock) {
         // Only the controllers' own reset runs; their callbacks stay as they are.
         for (ConstraintController controller : this.mConstraintControllers) {
            controller.reset();
         }
      }
   }
}
