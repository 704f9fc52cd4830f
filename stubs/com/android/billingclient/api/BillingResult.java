// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing, not served here).
// There is no store on this machine: it answers unpaid; only a test may record a purchase (StandInStore).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * The real class is built through newBuilder(); this package-private factory takes its place.
     */
    static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
