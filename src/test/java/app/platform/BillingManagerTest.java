/*
 * Records which BillingManager.EntitlementCallback method fires after init, with the store's
 * purchases set through StandInStore before the manager is built. The activity comes from
 * Robolectric, and the main looper is idled so queued callbacks run before events is read.
 * clearStore empties the store after each test so recorded purchases don't carry into the next.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void clearStore() {
        StandInStore.clear();
    }

    private BillingManager.EntitlementCallback entitlement() {
        return new BillingManager.EntitlementCallback() {
            @Override public void onCheckFailed() { events.add("checkFailed"); }
            @Override public void onNotOwned() { events.add("notOwned"); }
            @Override public void onOwned() { events.add("owned"); }
            @Override public void onUnsupported() { events.add("unsupported"); }
        };
    }

    @Test
    public void otherRecordedPurchasesLeaveAdFreeNotOwned() {
        // A purchase of a product other than the ad-free one, so the answer must be notOwned, not
        // owned.
        StandInStore.recordPurchase("one_time_coffee");
        new BillingManager(Robolectric.buildActivity(Activity.class).setup().get()).init(entitlement());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("notOwned"));
        // Exactly one event, so no owned, failure or unsupported call follows the notOwned one.
        assertEquals(1, events.size());
    }
}
