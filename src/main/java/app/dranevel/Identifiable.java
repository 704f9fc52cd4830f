/*
 * Exposes a UUID and a display name for any implementing type.
 */
package app.dranevel;

import java.util.UUID;

public interface Identifiable {
    UUID id();
    String name();
}
