/*
 * Binds each ScanBean to the single row layout in convert; the adapter keeps no state of its own
 * beyond its data.
 */
package app.valvono;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hd.whale.common.utils.DateUtils;
import com.hd.whale.common.utils.SizeUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ScanBean;

/**
 * The deep scan's results: thumbnail, name, size and date of each file.
 */
public class ScanResultAdapter extends BaseQuickAdapter<ScanBean, BaseViewHolder> {

    public ScanResultAdapter() {
        super(R.layout.item_scan_result);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScanBean item) {
        helper.setText(R.id.tv_name, item.getFileName())
                .setText(R.id.tv_size, SizeUtils.formatFileSize(item.getFileSize()))
                .setText(R.id.tv_date, DateUtils.formatDate(item.getFileDate(), "yyyy-MM-dd HH:mm"));
        ImageView image = helper.getView(R.id.recycle_image);
        // Types 0 and 1 get a Glide thumbnail loaded from the file path; every other type shows
        // the generic file icon.
        if (item.getFileType() == 0 || item.getFileType() == 1) {
            // Glide.with(image) ties the load to the lifecycle of the view.
            Glide.with(image).load(item.getFilePath()).into(image);
        } else {
            image.setImageResource(R.drawable.ic_file);
        }
    }
}
