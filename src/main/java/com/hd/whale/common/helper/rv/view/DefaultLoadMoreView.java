/*
 * The footer of a paged list for the adapter library. It shows one of four child views, for
 * loading, more to come, the end and a failure. The layout is inflated from a layout id. Each
 * state view is looked up in it by a fixed view id, so any custom layout must contain all four
 * ids.
 */
package com.hd.whale.common.helper.rv.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;

/**
 * The footer of a paged list: loading, more to come, the end, or a failure.
 */
public class DefaultLoadMoreView extends BaseLoadMoreView {

    /**
     * layoutId: the footer's layout, 0 for the default one.
     */
    private final int layoutId;

    public DefaultLoadMoreView(int layoutId) {
        // A layoutId of 0 selects R.layout.view_load_more; any other value is used as it is.
        this.layoutId = layoutId == 0 ? R.layout.view_load_more : layoutId;
    }

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so the footer is not added to parent here; the adapter attaches
        // it itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // The four getters below fetch their view through the holder by id, so a layout without
        // one of these ids breaks that getter.
        return holder.getView(R.id.load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }
}
