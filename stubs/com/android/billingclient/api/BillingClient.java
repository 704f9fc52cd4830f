// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, not served here).
// There is no store on this machine: it answers unpaid; only a test may record a purchase (StandInStore).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Connects at once; lists the products asked for; a billing flow never completes a payment. */
public class BillingClient {
    /**
     * Only three codes are defined here, while the real class also has SERVICE_DISCONNECTED,
     * USER_CANCELED and others.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (pendingPurchasesParams == null) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Reports OK on the next main-looper turn and never disconnects, unlike the real client, which
     * binds to the Play Store service and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Answers with one entry for each id asked for, while the real client returns only products
     * listed for the app on Google Play.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        main.post(() -> responseListener.onProductDetailsResponse(
                BillingResult.of(ready ? BillingResponseCode.OK : -1, ""),
                new QueryProductDetailsResult(ready ? details : new ArrayList<>())));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = StandInStore.purchases(params.getProductType());
        main.post(() -> responseListener.onQueryPurchasesResponse(
                BillingResult.of(ready ? BillingResponseCode.OK : -1, ""), ready ? owned : new ArrayList<>()));
    }

    /** No store takes a payment here: the flow reports BILLING_UNAVAILABLE to the listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The real client opens the purchase screen and returns OK once that screen is launched.
        BillingResult result = BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "No store on this device");
        main.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = StandInStore.acknowledge(params.getPurchaseToken());
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(
                found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean found = StandInStore.consume(params.getPurchaseToken());
        main.post(() -> responseListener.onConsumeResponse(BillingResult.of(
                found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.getPurchaseToken()));
    }
}
