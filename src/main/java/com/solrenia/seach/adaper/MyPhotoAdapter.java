/*
 * Binds photo rows with the name, the size in M or KB, the date and a cross-faded, center-cropped
 * thumbnail. The thumbnail also uses request options shared through AppActorHub.
 */
package com.solrenia.seach.adaper;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.PhotoListBean;

import java.util.List;

import app.events.AppActorHub;

import org.jetbrains.annotations.NotNull;

public class MyPhotoAdapter extends BaseQuickAdapter<PhotoListBean, BaseViewHolder> {

    public MyPhotoAdapter(@LayoutRes int layoutResId, @Nullable List<PhotoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PhotoListBean item) {
        float size = item.getPhotoSize();
        String type = null;
        float k = 1024;
        // Sizes above 1048576 bytes (1024 × 1024) are divided by 1024² and marked M; all others
        // are divided by 1024 and marked KB. For example, 3145728 gives 3M, and exactly 1048576
        // gives 1024KB.
        if (size > 1048576){
            size = size/(k * k);
            type = "M";
        }else {
            size = size / k;
            type = "KB";
        }
        // The int cast drops the fraction, so 1536 bytes (1.5) shows as 1KB.
        helper.setText(R.id.tv_photo_name, item.getPhotoName())
                .setText(R.id.tv_photo_size, (int)size + type)
                .setText(R.id.tv_photo_date, item.getPhotoDate());

        ImageView iv_photo_icon = helper.getView(R.id.iv_photo_icon);

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();

        // thumbnail(0.1f) loads a preview at a tenth of the size first. The shared options are
        // applied last in the chain.
        Glide.with(iv_photo_icon).asBitmap()
                .load(item.getPhotoIcon())
                .centerCrop()
                .thumbnail(0.1f)
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .apply(AppActorHub.getInstance().getRequestOptions())
                .into(iv_photo_icon);
    }


}
