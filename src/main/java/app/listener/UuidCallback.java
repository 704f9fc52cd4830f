/*
 * Callback notified when a UUID is added or removed.
 */
package app.listener;

import java.util.UUID;

public interface UuidCallback {
    void onUuidAdded(UUID uuid);

    void onUuidRemoved(UUID uuid);
}
