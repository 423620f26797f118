/*
 * Stand-in for Google Play's billing client library, which is not served: a local store with no
 * network. It connects and answers unpaid; only a test's call to BillingClient.letNextPurchaseThrough
 * makes the next purchase go through.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String mSku;

    public String getSku() {
        return mSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        /** Only in-app items are sold here. */
        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
