// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2, not served here).
// No player is signed in on this machine: sign-in reports not authenticated, and the calls that
// need a player fail with SIGN_IN_REQUIRED.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {
    private final String description;
    private final Long progressValue;

    private SnapshotMetadataChange(String description, Long progressValue) {
        this.description = description;
        this.progressValue = progressValue;
    }

    public static final class Builder {
        private String description;
        private Long progressValue;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description, progressValue);
        }
    }
}
