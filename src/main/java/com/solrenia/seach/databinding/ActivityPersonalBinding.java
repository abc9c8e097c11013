/*
 * Exposes the personal page layout's toolbar, a buy button and three PersonalItemView menu rows as
 * final fields, assigned once by the generated subclass. This class has no clickViews override, so
 * setting onClickListener wires none of these views.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import view.PersonalItemView;

/**
 * Data binding base for activity_personal, the personal page.
 */
public abstract class ActivityPersonalBinding extends AppDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button buySubmit;

    @NonNull
    public final PersonalItemView menuSetting;

    @NonNull
    public final PersonalItemView menuRateUs;

    @NonNull
    public final PersonalItemView menuFeedback;

    /**
     * The parameter order matches the subclass's slots 1 to 5. The three menu rows share one type,
     * so swapping two of them would still compile.
     */
    public ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , Button buySubmit
            , PersonalItemView menuSetting
            , PersonalItemView menuRateUs
            , PersonalItemView menuFeedback
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.buySubmit = buySubmit;
        this.menuSetting = menuSetting;
        this.menuRateUs = menuRateUs;
        this.menuFeedback = menuFeedback;
    }
}
