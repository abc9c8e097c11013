/*
 * Lists protected file entities with name, size and a thumbnail for file types 1 and 2, or a
 * generic icon for other types. Each entity holds its own selected flag. Checkboxes appear only in
 * selection mode. Selection changes redraw checkboxes through the "switch" payload and tell the
 * listener whether every item is now selected. Load-more support comes from LoadMoreHelper.
 */
package com.solrenia.seach.adaper;

import loadmore.LoadMoreHelper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hd.whale.common.utils.SizeUtils;
import com.solrenia.seach.R;
import com.tellalor.restore.room.entity.ProtectFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Media 图片、视频已恢复
 */
public class MediaRestoreAdapter extends BaseQuickAdapter<ProtectFileEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Passed with every checkbox-only refresh; the payload overload of convert rebinds the
     * checkbox only when it finds this key.
     */
    public final String selectionPayloadKey = "switch";
    public boolean selectionMode = false;
    public SelectedStateListener selectedStateListener;

    public MediaRestoreAdapter() {
        super(R.layout.item_media_restore);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProtectFileEntity item) {

        String filePath = item.getProtectPath();
        String fileName = item.getFileName();
        long fileSize = item.getFileSize();
        int fileType = item.getFileType();

        helper.setText(R.id.media_name, fileName);
        helper.setText(R.id.media_size, SizeUtils.formatFileSize(fileSize));
        ImageView iv_file = helper.getView(R.id.media_icon);
        // Only types 1 and 2 are loaded from the protect path as images. Every other type gets the
        // static file icon.
        if (fileType == 1 || fileType == 2) {
            Glide.with(getContext())
                    .load(filePath)
                    .into(iv_file);
        } else {
            iv_file.setImageResource(R.drawable.ic_file);
        }

        bindCheckBox(helper, item);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProtectFileEntity item, @NonNull List<?> payloads) {
        if (payloads.contains(selectionPayloadKey)) {
            bindCheckBox(helper, item);
        }
    }

    /**
     * Returns the protect paths of the selected entities in list order. The list is sized for the
     * full data, and the result is empty when nothing is selected.
     */
    public List<String> getSelectedPaths() {
        List<ProtectFileEntity> data = getData();
        List<String> paths = new ArrayList<>(data.size());

        for (ProtectFileEntity bean : data) {
            if (bean.isSelected()) {
                paths.add(bean.getProtectPath());
            }
        }
        return paths;
    }

    public List<ProtectFileEntity> getSelectedEntities() {
        List<ProtectFileEntity> data = getData();
        List<ProtectFileEntity> selected = new ArrayList<>(data.size());

        for (ProtectFileEntity bean : data) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Counts the selected flags over getData and compares the count with getDefItemCount. For
     * example, 3 items with 3 selected gives true. An empty list also gives true, since 0 equals
     * 0.
     */
    public boolean areAllSelected() {
        final int countSize = getDefItemCount();
        int selectedCount = 0;
        final List<ProtectFileEntity> data = getData();
        for (ProtectFileEntity bean : data) {
            if (bean.isSelected()) {
                selectedCount += 1;
            }
        }

        return countSize == selectedCount;
    }

    public final void bindCheckBox(@NonNull BaseViewHolder helper, ProtectFileEntity item) {
        final CheckBox cb = helper.getView(R.id.cb);
        // Outside selection mode the checkbox is removed from the layout, and the entity's flag is
        // not shown.
        if (!selectionMode) {
            cb.setVisibility(View.GONE);
            return;
        }


        cb.setVisibility(View.VISIBLE);
        boolean selected = item.isSelected();
        cb.setChecked(selected);
    }


    public void setSelectionMode(boolean selectionMode) {
        // Setting the same mode again does nothing, which avoids a needless refresh of every row.
        if (selectionMode == this.selectionMode) {
            return;
        }
        this.selectionMode = selectionMode;
        // Leaving selection mode clears every flag, so the next selection starts from none.
        if (!selectionMode) {
            final List<ProtectFileEntity> data = getData();
            for (ProtectFileEntity bean : data) {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                }
            }
        }
        // Every row is refreshed with the payload, so only checkboxes show or hide.
        notifyItemRangeChanged(0, getData().size(), selectionPayloadKey);
    }

    public void toggleItemSelected(int position) {
        // Taps outside selection mode change nothing.
        if (!selectionMode) {
            return;
        }
        final List<ProtectFileEntity> data = getData();
        if (position > data.size()) {
            return;
        }
        ProtectFileEntity bean = data.get(position);
        boolean selected = bean.isSelected();
        bean.setSelected(!selected);
        notifyItemChanged(position, selectionPayloadKey);
        if (selectedStateListener != null) {
            // The listener receives the all-selected state recomputed after this toggle.
            selectedStateListener.onSelectionChanged(areAllSelected());
        }
    }

    public void toggleSelectAll() {
        // If every item is selected, all are cleared; otherwise all are selected. For example, 2
        // of 5 selected becomes 5 of 5. This runs whether or not selection mode is on.
        final boolean selectedAll = areAllSelected();
        final List<ProtectFileEntity> data = getData();
        for (ProtectFileEntity bean : data) {
            bean.setSelected(!selectedAll);
        }

        notifyItemRangeChanged(0, getData().size(), selectionPayloadKey);
        if (selectedStateListener != null) {
            // Reports the new state, which is the inverse of the state read before the loop.
            selectedStateListener.onSelectionChanged(!selectedAll);
        }
    }


    public void setSelectedStateListener(SelectedStateListener selectedStateListener) {
        this.selectedStateListener = selectedStateListener;
    }

    public interface SelectedStateListener {
        void onSelectionChanged(boolean allSelected);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // 使用LoadMoreHelper
        return LoadMoreHelper.createLoadMoreModule(this, baseQuickAdapter);
    }
}
