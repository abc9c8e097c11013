/*
 * Binds each Integer item, a string resource id, into the row's text view using the row_popup_ext
 * layout.
 */
package com.solrenia.seach.dialog.action;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;

public class MorePopupAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MorePopupAdapter() {
        super(R.layout.row_popup_ext);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        // The int overload of setText looks the value up as a string resource, so items must be
        // valid string ids and not plain numbers.
        helper.setText(R.id.tv_row, item);
    }
}
