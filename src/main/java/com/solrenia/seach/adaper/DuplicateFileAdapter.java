/*
 * Shows duplicate files in sections. Header rows show the group title, and file rows show name,
 * date, thumbnail, size and a checkbox. The adapter starts with null data, so the list is filled
 * later. A tap on a file row flips that bean's selected flag, redraws only its checkbox through a
 * payload and reports the bean to the listener.
 */
package com.solrenia.seach.adaper;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hd.whale.common.utils.DateUtils;
import com.hd.whale.common.utils.SizeUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.duplicate.DuplicateBean;

import widget.RoundImageView;

import java.util.List;

public class DuplicateFileAdapter extends BaseSectionQuickAdapter<DuplicateBean, BaseViewHolder> {

    /**
     * The same key is passed to notifyItemChanged and checked in the payload convert, so a
     * selection change redraws only the checkbox. The thumbnail and texts stay as they are.
     */
    public final String payloadKey = "payloads_check";
    public SelectedListener selectedListener;

    public DuplicateFileAdapter() {
        super(R.layout.item_dumplicate_header, R.layout.item_duplicate_file, null);
        // Every row click goes to toggleSelection with the clicked position.
        this.setOnItemClickListener(this::onItemClick);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DuplicateBean duplicateBean) {

        String filePath = duplicateBean.getFilePath();
        String fileName = duplicateBean.getFileName();
        long fileDate = duplicateBean.getFileDate();
        long fileSize = duplicateBean.getFileSize();

        helper.setText(R.id.tv_name, fileName);
        RoundImageView iv_file = helper.getView(R.id.iv_file);

        helper.setText(R.id.tv_time, DateUtils.formatDate(fileDate, "yyyy-MM-dd"));
        Glide.with(getContext())
                .load(filePath)
                .into(iv_file);

        helper.setText(R.id.tvFileSize, SizeUtils.formatFileSize(fileSize));

        bindCheckBox(helper, duplicateBean);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DuplicateBean item, @NonNull List<?> payloads) {
        // Payloads other than payloadKey leave the row as it is.
        if (payloads.contains(payloadKey)) {
            bindCheckBox(helper, item);
        }
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull DuplicateBean item) {
        helper.setText(R.id.tv_name, item.getTitleGroup());
    }

    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        toggleSelection(position);
    }

    public final void bindCheckBox(@NonNull BaseViewHolder helper, DuplicateBean item) {


        final CheckBox checkBox = helper.getView(R.id.cb);
        boolean selected = item.isSelected();
        checkBox.setChecked(selected);
    }


    public void toggleSelection(int position) {
        if (position > getDefItemCount()) {
            return;
        }
        DuplicateBean bean = getItem(position);
        // A group's header is not a file.
        if (bean.isHeader()) {
            return;
        }
        boolean selected = bean.isSelected();
        // 取反
        bean.setSelected(!selected);
        // Only bindCheckBox runs for this row, through the payload overload of convert.
        notifyItemChanged(position, payloadKey);
        if (selectedListener != null) {
            // The listener receives the bean after its flag has already been flipped.
            selectedListener.onItemSelected(position, bean);
        }
    }


    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface SelectedListener {
        void onItemSelected(int position, DuplicateBean item);
    }

}
