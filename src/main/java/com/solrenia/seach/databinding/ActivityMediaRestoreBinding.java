/*
 * Exposes the recycle bin layout's views as final fields: a toolbar, a more button, the
 * RecyclerView list, a text view, a LinearLayout, and four AppItemView actions for select-all,
 * delete, recover and share. A generated subclass fills these fields once. Because clickViews is
 * not overridden, the shared onClickListener variable is never applied to them.
 */
package com.solrenia.seach.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import view.AppItemView;

/**
 * Data binding base for activity_media_restore, the recycle bin.
 */
public abstract class ActivityMediaRestoreBinding extends AppDataBinding {

    @NonNull
    public final Toolbar myToolbar;

    @NonNull
    public final TextView btnMore;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView layoutEmployee;

    @NonNull
    public final LinearLayout bottomActions;

    @NonNull
    public final AppItemView tvSelectAll;

    @NonNull
    public final AppItemView tvDelete;

    @NonNull
    public final AppItemView tvRecover;

    @NonNull
    public final AppItemView tvShare;

    /**
     * The nine parameters follow the slot order 1 to 9 used by the subclass. btnMore and
     * layoutEmployee are both TextViews, and the four actions share one type, so mistakes in the
     * order would not be caught by the compiler.
     */
    public ActivityMediaRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar myToolbar
            , TextView btnMore
            , RecyclerView rvList
            , TextView layoutEmployee
            , LinearLayout bottomActions
            , AppItemView tvSelectAll
            , AppItemView tvDelete
            , AppItemView tvRecover
            , AppItemView tvShare
    ) {
        // All fields are assigned after super returns and before the subclass's invalidateAll.
        super(_bindingComponent, _root, _localFieldCount);
        this.myToolbar = myToolbar;
        this.btnMore = btnMore;
        this.rvList = rvList;
        this.layoutEmployee = layoutEmployee;
        this.bottomActions = bottomActions;
        this.tvSelectAll = tvSelectAll;
        this.tvDelete = tvDelete;
        this.tvRecover = tvRecover;
        this.tvShare = tvShare;
    }
}
