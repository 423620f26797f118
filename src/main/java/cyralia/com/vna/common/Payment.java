package cyralia.com.vna.common;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

/**
 * Completes the purchases that BillingManager hands over: each one is consumed, so that the
 * donation can be made again, and its result is reported through OnCallback.
 */
public class Payment {
    /**
     * The app's in-app items; BillingManager.buyItem takes an index into this list.
     */
    static final String[] ITEMS = {"donate"};

    private BillingProvider mBillingProvider;
    private OnCallback mCallback;

    public interface OnCallback {
        void onSuccess(int index);

        void onFail(int index);
    }

    public Payment(Context context, BillingProvider billingProvider) {
        this.mBillingProvider = billingProvider;
    }

    public void setmCallback(OnCallback callback) {
        this.mCallback = callback;
    }

    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            final int index = Arrays.asList(ITEMS).indexOf(purchase.getSku());
            mBillingProvider.getBillingManager().consumeAsync(purchase.getPurchaseToken(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(int responseCode, String purchaseToken) {
                            if (responseCode == BillingClient.BillingResponse.OK) {
                                mCallback.onSuccess(index);
                            } else {
                                mCallback.onFail(index);
                            }
                        }
                    });
        }
    }
}
