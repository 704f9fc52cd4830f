/*
 * Drives Google Play Billing for the store products and the ad-free entitlement. The constructor
 * only prepares a builder with pending one-time purchases enabled; init or start must then build
 * the client, each with its own purchase listener, before launchPurchase can be used. init
 * connects through PurchaseRestoreListener to check past purchases for the EntitlementCallback.
 * start connects, loads product details and routes purchase updates to processPurchases, which
 * consumes or acknowledges them and reports through the PurchaseCallback. The package-private
 * static helpers give the listener classes access to the private client, callbacks and steps.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager {
    /**
     * Keyed by product id. isConsumable looks ids up here, so an id absent from this map counts as
     * non-consumable and its purchase is acknowledged rather than consumed.
     */
    public static final Map<String, ProductInfo> PRODUCTS = new HashMap<String, ProductInfo>() {
        {
            put("one_time_coffee", new ProductInfo("one_time_coffee", 2131230889, true, 2131887423, "Buy me a coffee"));
            put("one_time_snack", new ProductInfo("one_time_snack", 2131231085, true, 2131887423, "Buy me a snack"));
            put("one_time_pizza", new ProductInfo("one_time_pizza", 2131231067, true, 2131887423, "Buy me a pizza"));
            put("one_time_ads_remove_1", new ProductInfo("one_time_ads_remove_1", 2131231091, false, 2131887424, "Buy an ad-free experience"));
        }
    };
    /**
     * Rebuilt by each init or start call, replacing the previous client. It stays null until one
     * of them runs, so launchPurchase needs one of them first.
     */
    private BillingClient client;
    private PurchaseCallback purchaseCallback;
    private EntitlementCallback entitlementCallback;
    /**
     * Kept from the constructor so that init and start can each set a different listener and build
     * a new client from the same settings.
     */
    private BillingClient.Builder builder;

    public interface PurchaseCallback {
        void onAcknowledged();
        void onConsumed();
        void onProductsLoaded(List<ProductDetails> productDetails);
        void onPurchaseCancelled();
        void onPurchaseFailed();
        void onQueryFailed();
    }

    public interface EntitlementCallback {
        void onCheckFailed();
        void onNotOwned();
        void onOwned();
        void onUnsupported();
    }

    public BillingManager(Context context) {
        builder = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
    }

    static BillingClient getClient(BillingManager manager) { return manager.client; }
    static PurchaseCallback getPurchaseCallback(BillingManager manager) { return manager.purchaseCallback; }
    static EntitlementCallback getEntitlementCallback(BillingManager manager) { return manager.entitlementCallback; }
    /**
     * Called from the disconnect callback. It starts a fresh connection with the same product ids,
     * so setup and the product query run again once the connection succeeds.
     */
    static void reconnect(BillingManager manager, Set productIds) { manager.connect(productIds); }
    static void reconnectAndRestore(BillingManager manager) { manager.connectAndRestore(); }
    static void handlePurchases(BillingManager manager, List purchases) { manager.processPurchases(purchases); }
    static void queryAfterSetup(BillingManager manager, Set productIds) { manager.queryProducts(productIds); }

    private void connect(Set productIds) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() { BillingManager.reconnect(BillingManager.this, productIds); }
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Response code 0 is BillingResponseCode.OK, and any other setup result goes to
                // onQueryFailed. purchaseCallback must already be set because it is used without a
                // null check.
                if (result.getResponseCode() == 0) {
                    BillingManager.queryAfterSetup(BillingManager.this, productIds);
                } else {
                    BillingManager.getPurchaseCallback(BillingManager.this).onQueryFailed();
                }
            }
        });
    }

    private void connectAndRestore() {
        client.startConnection(new PurchaseRestoreListener(this));
    }

    /**
     * Consumption runs asynchronously. onConsumed fires only when Play answers OK, and other
     * results produce no callback.
     */
    private void consume(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        BillingManager manager = this;
        client.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == 0) {
                manager.purchaseCallback.onConsumed();
            }
        });
    }

    private void processPurchases(List purchases) {
        for (Purchase purchase : (List<Purchase>) purchases) {
            // State 1 is PurchaseState.PURCHASED, so pending purchases and ones already
            // acknowledged are skipped.
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                boolean foundConsumable = false;
                for (String productId : purchase.getProducts()) {
                    if (isConsumable(productId)) {
                        consume(purchase);
                        foundConsumable = true;
                    }
                }
                // A purchase holding no consumable product is acknowledged instead, and
                // onAcknowledged fires only on an OK result.
                if (!foundConsumable) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    BillingManager manager = this;
                    client.acknowledgePurchase(params, result -> {
                        if (result.getResponseCode() == 0) {
                            manager.purchaseCallback.onAcknowledged();
                        }
                    });
                }
            }
        }
    }

    private boolean isConsumable(String productId) {
        Map products = PRODUCTS;
        if (products.containsKey(productId)) {
            return ((ProductInfo) products.get(productId)).isConsumable();
        }
        return false;
    }

    /**
     * Every id is requested as an inapp product in one query. A non-OK result or a null details
     * result reports onQueryFailed; otherwise the returned list goes to onProductsLoaded.
     */
    private void queryProducts(Set productIds) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : (Set<String>) productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType("inapp").build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();
        BillingManager manager = this;
        client.queryProductDetailsAsync(params, (result, detailsResult) -> {
            if (result.getResponseCode() == 0 && detailsResult != null) {
                manager.purchaseCallback.onProductsLoaded(detailsResult.getProductDetailsList());
            } else {
                manager.purchaseCallback.onQueryFailed();
            }
        });
    }

    public void init(EntitlementCallback callback) {
        // This client's purchase listener ignores updates, so the client serves only the ownership
        // check.
        client = builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List purchases) {}
        }).build();
        // The callback is stored before connecting because PurchaseRestoreListener reads it when
        // setup finishes.
        entitlementCallback = callback;
        connectAndRestore();
    }

    public void launchPurchase(String productId, Activity activity) {
        List productList = Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType("inapp").build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();
        BillingManager manager = this;
        // Only the first returned ProductDetails is used to launch the flow. The purchase outcome
        // then arrives through the listener of whichever client is current, which routes purchases
        // only after start.
        client.queryProductDetailsAsync(params, (result, detailsResult) -> {
            if (result.getResponseCode() == 0 && detailsResult != null
                    && detailsResult.getProductDetailsList() != null && !detailsResult.getProductDetailsList().isEmpty()) {
                ProductDetails details = (ProductDetails) detailsResult.getProductDetailsList().get(0);
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                        .build();
                manager.client.launchBillingFlow(activity, flowParams);
            } else if (manager.purchaseCallback != null) {
                manager.purchaseCallback.onPurchaseFailed();
            }
        });
    }

    public void start(Set productIds, PurchaseCallback callback) {
        // Assigned before the client exists, since both the purchase listener and connect's setup
        // callback call it without checks.
        purchaseCallback = callback;
        client = builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List purchases) {
                // Code 0 with a list goes to processPurchases, and 1 (USER_CANCELED) reports a
                // cancellation. Every other case reports a failure, including 0 with a null list.
                if (result.getResponseCode() == 0 && purchases != null) {
                    BillingManager.handlePurchases(BillingManager.this, purchases);
                } else if (result.getResponseCode() == 1) {
                    BillingManager.getPurchaseCallback(BillingManager.this).onPurchaseCancelled();
                } else {
                    BillingManager.getPurchaseCallback(BillingManager.this).onPurchaseFailed();
                }
            }
        }).build();
        connect(productIds);
    }
}
