// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, not served here).
// There is no store on this machine: it answers unpaid; only a test may record a purchase (StandInStore).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The purchases that this device holds. Nothing in the stand-in adds one: only a test's own call
 * to recordPurchase does, so the program itself always runs unpaid.
 */
public final class StandInStore {
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private StandInStore() {
    }

    /** For tests: records a completed, unacknowledged in-app purchase of productId. */
    public static synchronized Purchase recordPurchase(String productId) {
        Purchase purchase = new Purchase(productId, BillingClient.ProductType.INAPP, UUID.randomUUID().toString());
        PURCHASES.add(purchase);
        return purchase;
    }

    public static synchronized void clear() {
        PURCHASES.clear();
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : PURCHASES) {
            if (p.productType.equals(productType)) list.add(p);
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        for (Purchase p : PURCHASES) {
            if (p.getPurchaseToken().equals(token)) {
                p.acknowledged = true;
                return true;
            }
        }
        return false;
    }

    static synchronized boolean consume(String token) {
        // Removes every purchase with this token, so purchases() stops listing it; false when none
        // matched.
        return PURCHASES.removeIf(p -> p.getPurchaseToken().equals(token));
    }
}
