/*
 * Forwards every Sf0 passed to its a method straight to the owning ResponseReceiver's
 * handleResponse; requireNonNull rejects a null owner at construction.
 */
package overlay;

import com.google.android.gms.internal.ads.Sf0;
import com.google.android.gms.internal.ads.Tf0;

import java.util.Objects;

final class ResponseAdapter implements Tf0 {
    final ResponseReceiver owner;

    ResponseAdapter(final ResponseReceiver responseReceiver) {
        owner = Objects.requireNonNull(responseReceiver);
    }

    @Override
    public final void a(Sf0 response) {
        owner.handleResponse(response);
    }
}
