/*
 * Holds the free-trial offer layout's price label and its two button text views as final fields,
 * which a generated subclass fills once from the inflated view tree. This class does not override
 * clickViews, so the inherited onClickListener variable is never applied to any of these views.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Data binding base for activity_free_three_day, the free-trial offer.
 */
public abstract class ActivityFreeThreeDayBinding extends AppDataBinding {

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView buyButton;

    @NonNull
    public final TextView notNowButton;

    /**
     * The parameter order must match the order of the subclass's casts of slots 1 to 3. All three
     * parameters are TextViews, so swapping two of them would still compile but would wire the
     * wrong views.
     */
    public ActivityFreeThreeDayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvPrice
            , TextView buyButton
            , TextView notNowButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPrice = tvPrice;
        this.buyButton = buyButton;
        this.notNowButton = notNowButton;
    }
}
