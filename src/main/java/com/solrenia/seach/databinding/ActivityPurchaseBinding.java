/*
 * Exposes the two-plan paywall layout's views as final fields: a close button, plus a clickable
 * container and a price label for each of the free and annual plans. A generated subclass assigns
 * each field once. This class does not override clickViews, so the shared listener variable
 * reaches none of these views.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Data binding base for activity_purchase, the paywall with two plans.
 */
public abstract class ActivityPurchaseBinding extends AppDataBinding {

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final LinearLayout btnFree;

    @NonNull
    public final TextView tvFreePrice;

    @NonNull
    public final LinearLayout btnAnnual;

    @NonNull
    public final TextView tvAnnualPrice;

    /**
     * The parameters alternate between TextView and LinearLayout in slot order 1 to 5. A change to
     * this order must be mirrored in the subclass's casts.
     */
    public ActivityPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView btnClose
            , LinearLayout btnFree
            , TextView tvFreePrice
            , LinearLayout btnAnnual
            , TextView tvAnnualPrice
    ) {
        // The fields are set after super returns and before the subclass requests the first bind.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnFree = btnFree;
        this.tvFreePrice = tvFreePrice;
        this.btnAnnual = btnAnnual;
        this.tvAnnualPrice = tvAnnualPrice;
    }
}
