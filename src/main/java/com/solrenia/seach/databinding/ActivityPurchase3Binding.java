/*
 * Holds the weekly plan layout's close button, weekly price label and subscribe button as final
 * TextView fields, set once by the generated subclass. The layout gets no click wiring from the
 * shared listener because clickViews is not overridden.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Data binding base for activity_purchase3, the weekly plan.
 */
public abstract class ActivityPurchase3Binding extends AppDataBinding {

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView tvWeeklyPrice;

    @NonNull
    public final TextView btnSubscribe;

    /**
     * All three parameters are TextViews. Their order must follow slots 1 to 3 in the subclass, or
     * the fields would silently swap.
     */
    public ActivityPurchase3Binding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView btnClose
            , TextView tvWeeklyPrice
            , TextView btnSubscribe
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.tvWeeklyPrice = tvWeeklyPrice;
        this.btnSubscribe = btnSubscribe;
    }
}
