/*
 * Binds scan results with a formatted size, a cross-faded bitmap loaded from the file path and a
 * restored badge shown only for recovered items. The check area of each row is made non-clickable.
 */
package com.solrenia.seach.adaper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ScanBean;

import java.text.DecimalFormat;
import java.util.List;

public class ScanAdapter extends BaseQuickAdapter<ScanBean, BaseViewHolder> {

    public Activity activity ;

    public ScanAdapter(@LayoutRes int layoutResId, @Nullable List<ScanBean> data , Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ScanBean item) {

        helper.setText(R.id.items_file_size, formatSize(item.getFileSize()));
        ImageView imageView = helper.getView(R.id.select_image);



        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();

        // Glide is bound to the stored activity, so image loads follow that activity's lifecycle.
        Glide.with(activity).asBitmap().load(item.getFilePath())
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .into(imageView);


        // Both branches set visibility because recycled rows would otherwise keep the badge from
        // an earlier item.
        if (item.isRecovery()){
            helper.getView(R.id.restoved_img).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.restoved_img).setVisibility(View.GONE);
        }

        // Turns clicks off for the check area, so that area is not its own click target.
        helper.getView(R.id.item_layout_check).setClickable(false);

    }


    /**
     * Uses the same 1048576-byte cutoff with two decimals. For example, 2621440 gives 2.50MB,
     * 1048576 gives 1024.00KB and 512 gives .50KB, because "#.00" needs no leading digit.
     * DecimalFormat uses the default locale, so the decimal separator can be a comma.
     */
    public final String formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        float k = 1024;
        float m = k * k;
        float value;
        String type;

        if (size > 1048576){
            value = size / m;
            type = "MB";
        }else {
            value = size / k;
            type = "KB";
        }
        return  decimalFormat.format(value) + type ;
    }
}
