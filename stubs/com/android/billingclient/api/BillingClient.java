/*
 * Stand-in for Google Play's billing client library, which is not served: a local store with no
 * network. It connects and answers unpaid; only a test's call to BillingClient.letNextPurchaseThrough
 * makes the next purchase go through.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The purchases that the account owns and has not consumed. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean sPayNext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** For tests only: the next purchase flow ends bought. */
    public static void letNextPurchaseThrough() {
        sPayNext = true;
    }

    /**
     * The context is ignored here. The real builder needs it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * The real client reports setup later through the listener. This stub calls
     * onBillingSetupFinished(OK) at once, inside the call, so BillingManager already holds 0 when
     * its constructor returns.
     */
    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        mReady = false;
    }

    /** The flow's result comes to the listener later, on the main thread, as after a real flow. */
    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!mReady) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        final boolean paid = sPayNext;
        sPayNext = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString());
                    OWNED.add(purchase);
                    List<Purchase> bought = new ArrayList<>();
                    bought.add(purchase);
                    mListener.onPurchasesUpdated(BillingResponse.OK, bought);
                } else {
                    mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mReady) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(OWNED));
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        boolean owned = false;
        for (Iterator<Purchase> it = OWNED.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                owned = true;
            }
        }
        final int responseCode = owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
