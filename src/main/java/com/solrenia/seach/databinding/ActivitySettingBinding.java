/*
 * Exposes the settings layout's views as final fields: the toolbar, a notify row and its switch,
 * three action rows and a version label. A generated subclass fills each field once. This class
 * has no clickViews override, so the shared listener variable is not applied to any of these rows.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

/**
 * Data binding base for activity_setting, the settings.
 */
public abstract class ActivitySettingBinding extends AppDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout layoutNotify;

    @NonNull
    public final SwitchCompat switchNotify;

    @NonNull
    public final TextView layoutFeedback;

    @NonNull
    public final TextView layoutShare;

    @NonNull
    public final TextView layoutUnsubscribe;

    @NonNull
    public final TextView tvVersion;

    /**
     * The seven parameters follow slots 1 to 7 in the subclass. The last four are all TextViews,
     * so swapping any of them would still compile.
     */
    public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , LinearLayout layoutNotify
            , SwitchCompat switchNotify
            , TextView layoutFeedback
            , TextView layoutShare
            , TextView layoutUnsubscribe
            , TextView tvVersion
    ) {
        // super must come first. Each field is then written once, before the subclass calls
        // invalidateAll.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.layoutNotify = layoutNotify;
        this.switchNotify = switchNotify;
        this.layoutFeedback = layoutFeedback;
        this.layoutShare = layoutShare;
        this.layoutUnsubscribe = layoutUnsubscribe;
        this.tvVersion = tvVersion;
    }
}
