/*
 * Handles the billing connection opened by BillingManager.init and turns the owned in-app
 * purchases into one EntitlementCallback answer about the ad-free product. A successful setup
 * queries purchases, and a dropped connection starts the whole restore again through
 * BillingManager.
 */
package app.platform;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Iterator;

class PurchaseRestoreListener implements BillingClientStateListener {
    final BillingManager manager;

    PurchaseRestoreListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager.reconnectAndRestore(this.manager);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        if (responseCode == 0) {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
            PurchaseRestoreListener listener = this;
            // Ownership is decided by product id alone. The first purchase listing
            // one_time_ads_remove_1 triggers onOwned and returns from the lambda, so onNotOwned is
            // sent only when no purchase has that id.
            BillingManager.getClient(this.manager).queryPurchasesAsync(params, (purchaseResult, purchases) -> {
                if (purchaseResult.getResponseCode() == 0) {
                    Iterator iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        for (String productId : ((Purchase) iterator.next()).getProducts()) {
                            if (productId.equals("one_time_ads_remove_1")) {
                                BillingManager.getEntitlementCallback(listener.manager).onOwned();
                                return;
                            }
                        }
                    }
                    BillingManager.getEntitlementCallback(listener.manager).onNotOwned();
                } else {
                    BillingManager.getEntitlementCallback(listener.manager).onCheckFailed();
                }
            });
        } else if (responseCode == 3 || responseCode == -2) {
            BillingManager.getEntitlementCallback(this.manager).onUnsupported();
        } else {
            BillingManager.getEntitlementCallback(this.manager).onCheckFailed();
        }
    }
}
