/*
 * Exposes the scan screen layout's stop button, title, view-result button and content frame as
 * final fields. clickViews returns the stop and view-result buttons, so both share whichever
 * onClickListener is set. A caller's listener must therefore tell the two apart, for example by
 * view id.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Data binding base for activity_scan, the scan screen.
 */
public abstract class ActivityScanBinding extends AppDataBinding {

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewResult;

    @NonNull
    public final FrameLayout flContent;

    /**
     * The parameters follow slots 1 to 4 in the subclass. Three of them are TextViews, so their
     * order is not checked by the compiler.
     */
    public ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvStop
            , TextView tvTitle
            , TextView tvViewResult
            , FrameLayout flContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvStop = tvStop;
        this.tvTitle = tvTitle;
        this.tvViewResult = tvViewResult;
        this.flContent = flContent;
    }

    @Override
    protected View[] clickViews() {
        // Each bind gives both views the same listener instance; passing null to
        // setOnClickListener clears it on both.
        return new View[]{tvStop, tvViewResult};
    }
}
