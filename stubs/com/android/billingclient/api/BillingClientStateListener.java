// Stand-in for Google Play Billing (a store service, not rebuilt here; see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
