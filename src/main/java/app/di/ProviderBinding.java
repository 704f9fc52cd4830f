/*
 * Marker interface extending Provider with no members of its own.
 */
package app.di;

import com.google.firebase.inject.Provider;

public interface ProviderBinding extends Provider {

}
