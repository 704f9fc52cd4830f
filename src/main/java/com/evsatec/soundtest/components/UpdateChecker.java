package com.evsatec.soundtest.components;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.listener.ValueCallback;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.AlertDialog;

/**
 * Utility class to check for app updates using Google Play's In-App Updates API.
 */
public abstract class UpdateChecker {

    /**
     * Checks if an immediate update is available. The callback is notified with true when one is,
     * and with false when the check fails.
     *
     * @param updateManager The AppUpdateManager instance.
     * @param callback A callback to notify the caller about the update check result.
     */
    public static void checkForUpdates(AppUpdateManager updateManager, UpdateCallback callback) {
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // An update counts only if it is available and the immediate type is allowed; updates
            // allowing only the flexible type are ignored.
            boolean isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
            // A successful check that finds no such update never calls the callback. Only a failed
            // check reports false.
            if (isUpdateAvailable) {
                callback.onUpdateResult(true, appUpdateInfo);
            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onUpdateResult(false, null);
            }
        });
    }

    /**
     * Callback interface to notify the result of the update check.
     */
    public interface UpdateCallback {
        void onUpdateResult(boolean updateAvailable, AppUpdateInfo appUpdateInfo);
    }

    /**
     * Starts an update process.
     *
     * @param updateManager The AppUpdateManager instance.
     * @param launcher The activity result launcher.
     * @param appUpdateInfo The update information.
     */
    public static void startUpdate(AppUpdateManager updateManager, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateInfo appUpdateInfo) {
        // Always requests an immediate update and keeps asset packs on the device.
        updateManager.startUpdateFlowForResult(appUpdateInfo, launcher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build());
    }


    /**
     * Checks for app updates and starts the update flow if an update is available.
     *
     * @param updateManager The {@link AppUpdateManager} instance.
     * @param activityResultLauncher The {@link ActivityResultLauncher} for starting the update flow.
     * @param context The context to display the alert dialog.
     * @param gotoSettingsValueCallBack Receives a message when no update is available.
     */
    public static void promptForUpdate(AppUpdateManager updateManager, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, Context context, ValueCallback gotoSettingsValueCallBack) {
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Same rule as checkForUpdates: available and immediate type allowed.
            boolean shouldStartUpdate = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
            if (shouldStartUpdate) {
                updateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build());
            } else {
                // Every other outcome is reported as up to date, including an update in progress
                // or one that only allows the flexible type.
                gotoSettingsValueCallBack.onStringAdded("You are already using the latest version.");
            }
        });

        appUpdateInfoTask.addOnFailureListener(e -> {
            // The context must be able to host a dialog. A null exception message shows as the
            // text "null".
            new AlertDialog.Builder(context)
                    .setTitle("Update Status")
                    .setMessage("Failed to check for updates: " + e.getMessage())
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                    .show();
        });
    }

}
