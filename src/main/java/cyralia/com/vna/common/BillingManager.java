/*
 * Wraps a BillingClient whose purchase updates come back to this class. buyItem starts a flow for
 * the item at an index of Payment.ITEMS and remembers that index. onPurchasesUpdated hands bought
 * purchases to Payment, or reports a failure for the remembered index. queryPurchases hands the
 * owned purchases to Payment in the same way, and Payment consumes each one through consumeAsync.
 * The callback must be set before any flow can end unpaid, and destroy ends the connection.
 */
package cyralia.com.vna.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Holds the connection to Google Play billing. It starts purchases of the items in
 * Payment.ITEMS, hands bought and owned purchases to Payment, and reports a purchase that fails
 * or is cancelled through its callback.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private Activity mActivity;
    private Payment mPayment;
    private BillingClient mBillingClient;
    private Payment.OnCallback mCallback;
    // -1 until the connection's setup has answered.
    private int mBillingClientResponseCode = -1;
    /**
     * Only the latest buyItem index is kept, so with two flows open a failure is reported for the
     * later one.
     */
    private int mIndex;

    public BillingManager(Activity activity, Payment payment) {
        this.mActivity = activity;
        this.mPayment = payment;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Stored for getBillingClientResponseCode; a disconnect puts it back to -1.
                mBillingClientResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingClientResponseCode = -1;
            }
        });
    }

    public void setmCallback(Payment.OnCallback callback) {
        this.mCallback = callback;
    }

    public void buyItem(int index) {
        mIndex = index;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(Payment.ITEMS[index])
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // OK with a null list also takes the failure path. For example, a cancel arrives as
        // (USER_CANCELED, null) and calls onFail(mIndex).
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mPayment.onPurchasesUpdated(purchases);
        } else {
            mCallback.onFail(mIndex);
        }
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A failed query is dropped silently, with no callback, unlike a failed flow.
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            mPayment.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        mBillingClient.consumeAsync(purchaseToken, listener);
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}
