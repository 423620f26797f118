/*
 * Stand-in for Google Play's billing client library, which is not served: a local store with no
 * network. It connects and answers unpaid; only a test's call to BillingClient.letNextPurchaseThrough
 * makes the next purchase go through.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
