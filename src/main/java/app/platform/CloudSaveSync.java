/*
 * Backs up the settings and progress produced by SettingsBackup to a Play Games snapshot, and
 * restores them from it. restoreIfNeeded sets a static flag after its first enabled call, so later
 * calls return at once. saveToCloud writes a fresh backup with up to three attempts, spaced by a
 * growing delay on the main looper. Both paths do nothing when the Google saves backup option is
 * off, and both mark the data as synced in GamePrefs after a successful read or write.
 */
package app.platform;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import app.prefs.GamePrefs;
import app.prefs.SettingsBackup;

import com.google.android.gms.tasks.Tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;

import java.io.IOException;

import com.google.android.gms.games.PlayGames;

public abstract class CloudSaveSync {
    /**
     * Load and save both open this name. Changing it makes saves land in a new snapshot, and
     * earlier cloud data would no longer be restored.
     */
    private static final String SNAPSHOT_NAME = "bt_progress_v1";
    /**
     * Set right after the first enabled call, even while the load is still running and even if it
     * fails or the option check skipped it. It is never reset.
     */
    private static boolean restored = false;
    /**
     * Claimed by attempt 0 and cleared on every path that ends a save: success, the final failure
     * and each early return.
     */
    private static boolean saveInProgress = false;

    public static void restoreIfNeeded(Activity activity, boolean enabled) {
        if (!enabled || restored) {
            // Already restored or disabled
            return;
        }

        loadSnapshot(activity);
        restored = true;
    }

    private static void loadSnapshot(Activity activity) {
        if (!GamePrefs.OptionPrefs.isGoogleGameSavesBackups(activity, true)) {
            return;
        }

        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);

        // 3 is the conflict resolution policy passed to the snapshot open call
        client.open(SNAPSHOT_NAME, false, 3)
                .continueWithTask(task -> {
                    byte[] data = null;
                    if (!task.isSuccessful()) {
                        Log.e("PGS", "Error opening snapshot for load", task.getException());
                        return Tasks.forResult(null);
                    }

                    // getData is null when the open reports a conflict instead of a snapshot,
                    // which ends the load quietly.
                    Snapshot snapshot = (Snapshot) ((SnapshotsClient.DataOrConflict) task.getResult()).getData();
                    if (snapshot == null) {
                        return Tasks.forResult(null);
                    }

                    try {
                        data = snapshot.getSnapshotContents().readFully();
                    } catch (IOException e) {
                        Log.e("PGS", "Error reading snapshot bytes", e);
                    }

                    // An empty or unreadable snapshot leaves local settings as they are and
                    // doesn't mark them synced.
                    if ((data != null) && (data.length > 0)) {
                        SettingsBackup.applyBackup(activity, data);
                        GamePrefs.SyncPrefs.setGooglePlaySavesSynced(activity, true);
                    }

                    // Discard snapshot (no update needed on load)
                    return client.discardAndClose(snapshot);
                })
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d("PGS", "Cloud restore completed");
                    } else {
                        Log.e("PGS", "Cloud load failed", task.getException());
                    }
                });
    }

    public static void saveToCloud(Activity activity, boolean update) {
        if (!update) {
            // Disabled
            return;
        }

        attemptCloudSave(activity, 0);
    }

    private static void attemptCloudSave(Activity context, int attempt) {
        if (attempt >= 3) {
            Log.e("PGS", "Cloud save failed after 3 attempts");
            saveInProgress = false;
            return;
        }

        // Only the first attempt checks and claims the flag; retries belong to the save that
        // already holds it.
        if (attempt == 0) {
            if (saveInProgress) {
                Log.d("PGS", "Save already in progress, skipping");
                return;
            }
            saveInProgress = true;
        }

        if (!GamePrefs.OptionPrefs.isGoogleGameSavesBackups(context, true)) {
            saveInProgress = false;
            return;
        }

        // The backup is rebuilt on each attempt, so a retry sends the settings as they are at that
        // moment.
        byte[] payload = SettingsBackup.buildBackup(context);
        if ((payload == null) || (payload.length == 0)) {
            saveInProgress = false;
            return;
        }

        SnapshotsClient client = PlayGames.getSnapshotsClient(context);

        client.open(SNAPSHOT_NAME, true, 3)
                .continueWithTask(task -> {
                    if (!task.isSuccessful()) {
                        // Returning a null result makes the task succeed with nothing in it. The
                        // listener below counts that as a failure and retries.
                        return Tasks.forResult(null);
                    }

                    Snapshot snapshot = (Snapshot) ((SnapshotsClient.DataOrConflict) task.getResult()).getData();
                    if (snapshot == null) {
                        return Tasks.forResult(null);
                    }

                    snapshot.getSnapshotContents().writeBytes(payload);

                    SnapshotMetadataChange metadata = new SnapshotMetadataChange.Builder()
                            .setDescription("BattleTale cloud save")
                            .setProgressValue(GamePrefs.ProgressStats.sumAllCategories(context))
                            .build();

                    return client.commitAndClose(snapshot, metadata);
                })
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && (task.getResult() != null)) {
                        GamePrefs.SyncPrefs.setGooglePlaySavesSynced(context, true);
                        saveInProgress = false;
                        Log.d("PGS", "Cloud save successful");
                    } else {
                        Exception error = task.getException();
                        Log.e("PGS", "Cloud save failed, attempt " + (attempt + 1), error);

                        if (attempt + 1 >= 3) {
                            saveInProgress = false;
                        } else {
                            // Retry with exponential backoff
                            long delayMs = (1L << attempt) * 2000L;
                            // Delays grow as 2000 ms shifted by attempt. A failed attempt 0 waits
                            // 2000 ms and a failed attempt 1 waits 4000 ms; a failed attempt 2
                            // stops at the check above.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(() -> attemptCloudSave(context, attempt + 1),
                                            delayMs);
                        }
                    }
                });
    }
}
