package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Data binding base for activity_personal, the personal page.
 */
public abstract class ActivityPersonalBinding extends AppDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button buySubmit;

    @NonNull
    public final TextView menuSetting;

    @NonNull
    public final TextView menuRateUs;

    @NonNull
    public final TextView menuFeedback;

    public ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , Button buySubmit
            , TextView menuSetting
            , TextView menuRateUs
            , TextView menuFeedback
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.buySubmit = buySubmit;
        this.menuSetting = menuSetting;
        this.menuRateUs = menuRateUs;
        this.menuFeedback = menuFeedback;
    }
}
