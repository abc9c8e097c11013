/*
 * Wraps a single BillingClient: init connects it, and a successful setup fires three asynchronous
 * queries whose answers fill the product details map, store formatted prices in Hawk and set
 * ControllerModel's subscription flags. Purchases go out through launchBillingFlow, which needs
 * those details already loaded, and come back through onPurchasesUpdated, which acknowledges them,
 * records flags and order ids, and notifies listeners. Listeners are kept in an insertion-ordered
 * map from listener to activity, and each failure tells every listener whether its own activity
 * launched the failed flow. A screen must add its listener before the events it needs arrive.
 */
package com.solrenia.seach.util.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.model.ControllerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's one connection to Google Play Billing, made by init at the app's start. On connecting
 * it stores each product's formatted price in Hawk under the product id and records in
 * ControllerModel which subscriptions the user holds. Screens register a listener under their
 * activity (and remove it in onDestroy); every listener hears every event.
 */
public class GoogleBillingUtil {

    public static final String TAG = "GoogleBillingUtil";
    /** Hawk key of the orders bought: productId + "_country" -> orderId. */
    public static final String ORDER_ID_KEY = "_orderId";

    public static final List<String> IN_APP_IDS = Collections.singletonList(ControllerModel.IN_APP_PRICE);
    /**
     * Decides the routing in purchase and which flags querySubsPurchases writes; any other id is
     * bought as an in-app product.
     */
    public static final List<String> SUBS_IDS = Arrays.asList(
            ControllerModel.SUBS_FREE, ControllerModel.SUBS_ANNUAL, ControllerModel.SUBS_FREE_WEEK);

    public enum GoogleBillingListenerTag {
        SETUP, QUERY, PURCHASE, ACKNOWLEDGE
    }

    /** Set by init. */
    public static GoogleBillingUtil instance;
    /**
     * Static, so it governs every instance; false until setDebug or setEnabled turns it on.
     */
    private static boolean debug;

    private final BillingClient billingClient;
    /** listener -> the activity it was registered under. */
    private final Map<MyGoogleBillingListener, Activity> listeners = new LinkedHashMap<>();
    /**
     * Filled only by queryProductDetails; a purchase requested before those answers arrive fails
     * with ITEM_UNAVAILABLE.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();
    /** The activity whose purchase flow is open. */
    private Activity purchaseActivity;

    private GoogleBillingUtil(Context context) {
        // Every purchase result goes through onPurchasesUpdated; enablePendingPurchases allows
        // purchases paid later, which that method skips until they are paid.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
    }

    /** Called once by the Application: creates the instance and connects. */
    public static GoogleBillingUtil init(Context context) {
        if (instance != null) {
            // Ends the old connection before replacing it, so a second init doesn't leave two
            // clients delivering results.
            instance.billingClient.endConnection();
        }
        // The application context keeps the client from holding on to an activity.
        instance = new GoogleBillingUtil(context.getApplicationContext());
        instance.connect();
        return instance;
    }

    public static GoogleBillingUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("GoogleBillingUtil.init was not called");
        }
        return instance;
    }

    /** Whether billing events are logged. */
    public static void setDebug(boolean debug) {
        GoogleBillingUtil.debug = debug;
    }

    public static void setEnabled(boolean enabled) {
        // Only switches logging; the connection is untouched.
        setDebug(enabled);
    }

    public void addListener(Activity activity, MyGoogleBillingListener listener) {
        listeners.put(listener, activity);
    }

    /** Removes every listener registered under activity. */
    public void removeListener(Activity activity) {
        // removeIf on the values view removes whole entries from the map.
        listeners.values().removeIf(a -> a == activity);
        // Forgets a flow launched from this activity, so a later result isn't tied to a closed
        // screen.
        if (purchaseActivity == activity) {
            purchaseActivity = null;
        }
    }

    /** Same as removeListener; the connection stays for the other screens. */
    public void release(Activity activity) {
        removeListener(activity);
    }

    public void purchase(Activity activity, String productId) {
        if (SUBS_IDS.contains(productId)) {
            purchaseSubs(activity, productId);
        } else {
            purchaseInApp(activity, productId);
        }
    }

    public void purchaseInApp(Activity activity, String productId) {
        launchBillingFlow(activity, productId, ProductType.INAPP);
    }

    public void purchaseSubs(Activity activity, String productId) {
        launchBillingFlow(activity, productId, ProductType.SUBS);
    }

    // ---------------- connection and queries ----------------

    private void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                int code = result.getResponseCode();
                log("setup: " + code + " " + result.getDebugMessage());
                boolean ok = code == BillingResponseCode.OK;
                // Every listener hears the setup outcome first; on failure, the SETUP failure
                // follows with no launcher.
                for (MyGoogleBillingListener listener : listenersCopy()) {
                    listener.onSetupFinished(ok);
                }
                if (!ok) {
                    notifyFail(GoogleBillingListenerTag.SETUP, code, null);
                    return;
                }
                // The three queries run at the same time and can answer in any order.
                queryProductDetails(ProductType.INAPP, IN_APP_IDS);
                queryProductDetails(ProductType.SUBS, SUBS_IDS);
                querySubsPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Connects again at the next purchase.
                log("disconnected");
            }
        });
    }

    private void queryProductDetails(String productType, List<String> productIds) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, (result, detailsList) -> {
            int code = result.getResponseCode();
            log("product details " + productType + ": " + code);
            // A failure leaves the earlier details and prices in place.
            if (code != BillingResponseCode.OK || detailsList == null) {
                notifyFail(GoogleBillingListenerTag.QUERY, code, null);
                return;
            }
            for (ProductDetails details : detailsList) {
                // Keyed by product id, so a later query replaces the entry.
                productDetails.put(details.getProductId(), details);
                String price = formattedPrice(details);
                if (price != null) {
                    // The Hawk key is the bare product id, such as "restore_data_annual", holding
                    // the formatted price string; a product with no price keeps its old value.
                    Hawk.put(details.getProductId(), price);
                }
            }
            for (MyGoogleBillingListener listener : listenersCopy()) {
                listener.onProductDetailsSuccess(productType, detailsList, false);
            }
        });
    }

    /** A subscription's price is the last (recurring) phase of its first offer. */
    private static String formattedPrice(ProductDetails details) {
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        // For example, an offer with a trial phase followed by a recurring phase has two phases,
        // and index 1, the recurring one, is returned.
        return phases.isEmpty() ? null : phases.get(phases.size() - 1).getFormattedPrice();
    }

    private void querySubsPurchases() {
        // Only subscriptions are queried, so the in-app flags in ControllerModel are not touched
        // here.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, (result, purchases) -> {
            int code = result.getResponseCode();
            log("purchases: " + code);
            if (code != BillingResponseCode.OK || purchases == null) {
                notifyFail(GoogleBillingListenerTag.QUERY, code, null);
                return;
            }
            Set<String> held = new HashSet<>();
            for (Purchase purchase : purchases) {
                // Pending purchases don't count as held.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    held.addAll(purchase.getProducts());
                    // One bought while the app was away, not yet acknowledged, would be refunded.
                    if (!purchase.isAcknowledged()) {
                        acknowledge(purchase);
                    }
                }
            }
            for (String id : SUBS_IDS) {
                // Every known id is written, true or false, so a lapsed subscription turns off.
                // For example, holding only the annual one sets it true and the other two false,
                // and each listener hears three results.
                ControllerModel.setSubs(id, held.contains(id));
                for (MyGoogleBillingListener listener : listenersCopy()) {
                    listener.onProductResult(id, held.contains(id));
                }
            }
        });
    }

    // ---------------- purchase ----------------

    private void launchBillingFlow(Activity activity, String productId, String productType) {
        if (!billingClient.isReady()) {
            // The purchase is not retried after reconnecting; the user has to start it again.
            notifyFail(GoogleBillingListenerTag.PURCHASE, BillingResponseCode.SERVICE_DISCONNECTED, activity);
            connect();
            return;
        }
        ProductDetails details = productDetails.get(productId);
        // A type mismatch, such as purchaseSubs on the in-app id, counts as unavailable.
        if (details == null || !productType.equals(details.getProductType())) {
            notifyFail(GoogleBillingListenerTag.PURCHASE, BillingResponseCode.ITEM_UNAVAILABLE, activity);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder productParams =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        if (ProductType.SUBS.equals(productType)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers == null || offers.isEmpty()) {
                notifyFail(GoogleBillingListenerTag.PURCHASE, BillingResponseCode.ITEM_UNAVAILABLE, activity);
                return;
            }
            // Subscriptions need an offer token; the first offer is used, which matches the price
            // formattedPrice stores.
            productParams.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                .build();
        // Set before launching so that the result, or a failure, can be tied to this activity;
        // only one flow is tracked at a time, and a second launch replaces it.
        purchaseActivity = activity;
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        log("launch " + productId + ": " + result.getResponseCode());
        if (result.getResponseCode() != BillingResponseCode.OK) {
            purchaseActivity = null;
            notifyFail(GoogleBillingListenerTag.PURCHASE, result.getResponseCode(), activity);
        }
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Taken and cleared first, so every outcome uses it up, including cancellations, which
        // arrive as a non-OK code and go through notifyFail.
        Activity launcher = purchaseActivity;
        purchaseActivity = null;
        int code = result.getResponseCode();
        log("purchases updated: " + code);
        if (code != BillingResponseCode.OK || purchases == null) {
            notifyFail(GoogleBillingListenerTag.PURCHASE, code, launcher);
            return;
        }
        boolean completed = false;
        for (Purchase purchase : purchases) {
            // A pending purchase (paid later, e.g. in cash) entitles only once it is paid.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            completed = true;
            if (!purchase.isAcknowledged()) {
                acknowledge(purchase);
            }
            for (String id : purchase.getProducts()) {
                // Only subscription ids set a ControllerModel flag; every product, in-app ones
                // included, has its order id saved.
                if (SUBS_IDS.contains(id)) {
                    ControllerModel.setSubs(id, true);
                }
                saveOrder(id, purchase.getOrderId());
            }
            for (MyGoogleBillingListener listener : listenersCopy()) {
                listener.onPurchaseSuccess(purchase, true);
            }
        }
        // onComplete fires once per update, after all purchases, and not at all when every
        // purchase is pending.
        if (completed) {
            for (MyGoogleBillingListener listener : listenersCopy()) {
                listener.onComplete(true);
            }
        }
    }

    /** Unacknowledged purchases are refunded by the store after three days. */
    private void acknowledge(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, result -> {
            log("acknowledge " + purchase.getOrderId() + ": " + result.getResponseCode());
            if (result.getResponseCode() != BillingResponseCode.OK) {
                // Reported without a launcher, so no listener is told that its activity caused the
                // failure.
                notifyFail(GoogleBillingListenerTag.ACKNOWLEDGE, result.getResponseCode(), null);
            }
        });
    }

    private static void saveOrder(String productId, String orderId) {
        if (orderId == null) {
            return;
        }
        HashMap<String, String> orders = Hawk.get(ORDER_ID_KEY, new HashMap<>());
        // Each product keeps only its latest order id; for example, "restore_data_price_country"
        // maps to the newest order.
        orders.put(productId + "_country", orderId);
        Hawk.put(ORDER_ID_KEY, orders);
    }

    // ---------------- listeners ----------------

    /** A copy, since a listener may remove itself while being called. */
    private List<MyGoogleBillingListener> listenersCopy() {
        return new ArrayList<>(listeners.keySet());
    }

    private void notifyFail(GoogleBillingListenerTag tag, int responseCode, Activity launcher) {
        log("fail " + tag + ": " + responseCode);
        // The entries are copied for the same reason as in listenersCopy.
        for (Map.Entry<MyGoogleBillingListener, Activity> entry : new ArrayList<>(listeners.entrySet())) {
            // True only for listeners registered under the launching activity; a null launcher
            // gives false to all of them.
            entry.getKey().onFail(tag, responseCode, launcher != null && entry.getValue() == launcher);
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
