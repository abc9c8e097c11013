/*
 * Base callback for billing events whose methods are all empty or forwarding defaults, so a
 * subclass overrides only what it handles. Each forwarding default hands its arguments to the
 * second name of its pair. A subclass that overrides the first name without calling super
 * therefore cuts off the second. The one method with a result returns true unless overridden.
 */
package com.solrenia.seach.util.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the events of GoogleBillingUtil; override only what is needed. Screens use two names
 * for some events: GoogleBillingUtil calls the first of each pair, whose default calls the second
 * (onPurchaseSuccess -> onPurchaseComplete, onComplete -> onBillingDone, onFail -> onBillingError,
 * onProductDetailsSuccess -> onPriceRefresh).
 *
 * isSelf is true for the listener of the activity that started the operation (a purchase), false
 * for every other listener and for the queries run after connecting.
 */
public class MyGoogleBillingListener {

    /** Free for the caller; GoogleBillingUtil does not read it. */
    public final int id;

    /**
     * id is set once and is final, so two listeners may carry the same value; nothing in this
     * class compares listeners by it.
     */
    public MyGoogleBillingListener(int id) {
        this.id = id;
    }

    /** The connection to the store is made, or failed (then onFail(SETUP, ...) follows). */
    public void onSetupFinished(boolean isSuccess) {
    }

    /** Product details of one type arrived; their prices are already stored in Hawk. */
    public void onProductDetailsSuccess(@NonNull String productType, @NonNull List<ProductDetails> productDetailsList, boolean isSelf) {
        // Only isSelf is passed on, so a screen that needs productType or the details themselves
        // must override this method rather than onPriceRefresh.
        onPriceRefresh(isSelf);
    }

    public void onPriceRefresh(boolean isSelf) {
    }

    /** After the purchases query: whether the user holds the subscription productId. */
    public void onProductResult(@NonNull String productId, boolean isHeld) {
    }

    /**
     * A purchase completed and is being acknowledged; a subscription is already recorded in
     * ControllerModel. The result is not used: every completed purchase is acknowledged.
     */
    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isVerified) {
        // Both arguments pass through unchanged, so an override of onPurchaseComplete sees the
        // same isVerified flag.
        return onPurchaseComplete(purchase, isVerified);
    }

    public boolean onPurchaseComplete(@NonNull Purchase purchase, boolean isVerified) {
        // Returns true for every purchase, whatever isVerified holds.
        return true;
    }

    /** Follows the onPurchaseSuccess calls of a completed purchase flow. */
    public void onComplete(boolean isSuccess) {
        // Passes the flag unchanged; overriding onComplete without super means onBillingDone is
        // never reached.
        onBillingDone(isSuccess);
    }

    public void onBillingDone(boolean isSuccess) {
    }

    /** responseCode is a BillingClient.BillingResponseCode (USER_CANCELED when the user backs out). */
    public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
        // tag and responseCode pass through untouched, so onBillingError can still tell a SETUP
        // failure from the others by its tag.
        onBillingError(tag, responseCode, isSelf);
    }

    public void onBillingError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
    }

    /** What a dialog that sells through GoogleBillingUtil tells its host. */
    public interface OnGoogleConnCallback {
        /**
         * onPurchased and onConnected carry no data; onConnectFailed carries the response code of
         * the failed connection.
         */
        void onPurchased();

        void onConnectFailed(int responseCode);

        void onConnected();
    }
}
