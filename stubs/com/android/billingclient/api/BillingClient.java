// Stand-in for Google Play Billing (a store service, not rebuilt here): it connects, knows the
// app's four products with their prices, holds no purchase, and every purchase flow ends with
// the user cancelling; only a test's own call to setTestPurchase makes a purchase complete and
// be held. Callbacks arrive on the main thread, after the call, as the service sends them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's catalogue: product id, type, formatted price. */
    private static final String[][] CATALOGUE = {
            {"restore_data_price", ProductType.INAPP, "$19.99"},
            {"restore_data_free", ProductType.SUBS, "$59.99"},
            {"restore_data_annual", ProductType.SUBS, "$59.99"},
            {"3_free_weekly_pay", ProductType.SUBS, "$13.99"},
    };

    private static Purchase testPurchase;

    /**
     * For tests only: the user holds a purchase of productId (null: none), and a purchase flow for
     * it completes.
     */
    public static void setTestPurchase(String productId) {
        if (productId != null && find(productId) == null) {
            throw new IllegalArgumentException("Not in the catalogue: " + productId);
        }
        testPurchase = productId == null ? null
                : new Purchase("GPA.3301-0000-0000-" + Math.abs(productId.hashCode() % 100000), productId, "token." + productId);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Records nothing, so build() here accepts a builder without it, unlike the library, whose
         * build() rejects one on which pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // The connection always succeeds and onBillingServiceDisconnected is never called, unlike
        // the library, which reports a lost connection through it.
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                String[] entry = find(product.productId);
                if (entry != null && entry[1].equals(product.productType)) {
                    found.add(new ProductDetails(entry[0], entry[1], entry[2]));
                }
            }
        }
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        Purchase held = testPurchase;
        List<Purchase> found = new ArrayList<>();
        if (ready && held != null && find(held.getProducts().get(0))[1].equals(params.productType)) {
            found.add(held);
        }
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        post(() -> listener.onQueryPurchasesResponse(result, found));
    }

    /** Shows the store's purchase screen; its outcome goes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No screen is shown and the activity goes unused: the outcome is posted at once, and only
        // for the first listed product.
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase held = testPurchase;
        post(() -> {
            if (held != null && held.getProducts().contains(productId)) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(held));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase held = testPurchase;
        boolean known = ready && held != null && held.getPurchaseToken().equals(params.purchaseToken);
        if (known) {
            held.acknowledged = true;
        }
        BillingResult result = result(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_UNAVAILABLE);
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private static String[] find(String productId) {
        for (String[] entry : CATALOGUE) {
            if (entry[0].equals(productId)) {
                return entry;
            }
        }
        return null;
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "Stand-in answer " + responseCode);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
