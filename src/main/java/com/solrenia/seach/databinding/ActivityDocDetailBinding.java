/*
 * The base class for the activity_doc_detail binding. It holds a field for each view with an id:
 * the toolbar, the file's name, info, size and date, and the buy panel with its price and three
 * buttons. The generated subclass finds these views in the inflated layout and passes them to the
 * constructor. The constructor passes the binding component, the root view and the number of
 * observed fields to AppDataBinding, then stores the views.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Data binding base for activity_doc_detail, a document and its recovery.
 */
public abstract class ActivityDocDetailBinding extends AppDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileInfo;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvFileDate;

    /**
     * The buy panel, which holds the price and the buttons for a rewarded ad or a purchase.
     */
    @NonNull
    public final LinearLayout layoutBuy;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final Button btnWatchAd;

    @NonNull
    public final Button btnBuy;

    /**
     * The recover button, kept outside the buy panel.
     */
    @NonNull
    public final Button btnRecover;

    public ActivityDocDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , TextView tvFileName
            , TextView tvFileInfo
            , TextView tvFileSize
            , TextView tvFileDate
            , LinearLayout layoutBuy
            , TextView tvPrice
            , Button btnWatchAd
            , Button btnBuy
            , Button btnRecover
    ) {
        // The number of observed local fields goes to the base class, which tracks those fields
        // for changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvFileName = tvFileName;
        this.tvFileInfo = tvFileInfo;
        this.tvFileSize = tvFileSize;
        this.tvFileDate = tvFileDate;
        this.layoutBuy = layoutBuy;
        this.tvPrice = tvPrice;
        this.btnWatchAd = btnWatchAd;
        this.btnBuy = btnBuy;
        this.btnRecover = btnRecover;
    }
}
