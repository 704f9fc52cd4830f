// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, not served here).
// There is no store on this machine: it answers unpaid; only a test may record a purchase (StandInStore).
package com.android.billingclient.api;

/** Details of a product asked for. With no store listing, its name is its id and it has no price text. */
public final class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The real class returns the store-listing name, not the id.
     */
    public String getName() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        // Real offer details carry the store's price text; here that text is empty.
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails("") : null;
    }
}
