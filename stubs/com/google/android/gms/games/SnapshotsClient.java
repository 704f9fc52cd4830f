// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

public class SnapshotsClient {
    public static final class DataOrConflict<T> {
        private final T data;

        private DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    SnapshotsClient() {
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        return SignInRequired.task();
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return SignInRequired.task();
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        return SignInRequired.task();
    }
}
