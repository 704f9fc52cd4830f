/*
 * Immutable: the constructor sets every field once, and getters read them. isListed is not a
 * separate flag but returns consumable, so changing whether a product is consumable also moves it
 * between the card list and the featured spot.
 */
package app.platform;

/**
 * A product of BillingManager.PRODUCTS: its store id, the image and message resources that the
 * store screen shows, whether a completed purchase is consumed, and the dialog title.
 */
public class ProductInfo {
    private final String productId;
    private final int imageRes;
    private final boolean consumable;
    private final int messageRes;
    private final String title;

    /**
     * Arguments are positional: id, image resource, consumable flag, message resource, title.
     */
    public ProductInfo(String productId, int imageRes, boolean consumable, int messageRes, String title) {
        this.productId = productId;
        this.imageRes = imageRes;
        this.consumable = consumable;
        this.messageRes = messageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isConsumable() {
        return consumable;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The consumable donations are listed as cards; the one non-consumable product (the ad-free
     * purchase) is featured on its own.
     */
    public boolean isListed() {
        return consumable;
    }
}
