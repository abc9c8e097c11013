/*
 * Shows recovered album beans with the uppercased extension, the size with its unit and a
 * thumbnail. Tapping the thumbnail opens the file in another app: the file becomes a FileProvider
 * content URI and is sent with a view intent. A custom holder looks up the row's views once, and
 * convert always hides its checkbox.
 */
package com.solrenia.seach.adaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.R;
import com.solrenia.seach.model.AlbumBean;
import com.rey.material.widget.CheckBox;

import java.io.File;

import app.events.AppActorHub;

import org.jetbrains.annotations.NotNull;

public class RecAdapter extends BaseQuickAdapter<AlbumBean, RecAdapter.RecoverItemHolder> {
    public final String mimeType = "image/*";


    public RecAdapter() {
        super(R.layout.my_rec_item);
    }

    @Override
    public void convert(@NotNull RecoverItemHolder viewHolder, AlbumBean albumBean) {
        String ext = albumBean.getExtension();
        // A missing extension is shown as UNKNOWN after uppercasing.
        if (ext == null) {
            ext = "unknown";
        }
        viewHolder.extensionView.setText(ext.toUpperCase());
        // INVISIBLE hides the checkbox but keeps its space in the layout, unlike GONE.
        viewHolder.checkBox.setVisibility(View.INVISIBLE);

        // The int cast drops any fraction. The unit text from getUnit is appended right after
        // the number.
        int size = (int) albumBean.getSize();

        viewHolder.infoView.setText(size + albumBean.getUnit());

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();

        Glide.with(viewHolder.thumbView).asBitmap()
                .load(albumBean.getPath())
                .thumbnail(0.1f)
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .apply(AppActorHub.getInstance().getRequestOptions())
                .into(viewHolder.thumbView);

        // The listener is set again on every bind, so a recycled holder opens the bean it
        // currently shows.
        viewHolder.thumbView.setOnClickListener(v -> openBean(albumBean));
    }

    @NotNull
    @Override
    public RecoverItemHolder onCreateDefViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.my_rec_item,parent, false);
        return new RecoverItemHolder(view);
    }

    public final void openBean(AlbumBean albumBean) {
        // String.valueOf turns a null path into the text null instead of throwing at this point.
        String filePath = String.valueOf(albumBean.getPath());
        File file = new File(filePath);
        openFile(file);
    }

    public void openFile(File file) {
        Intent intent = new Intent();
        //由文件得到uri，这个uri会经过provider中的重写的getType()来获取真实格式，然后交给第三方应用处理
        Uri uri = FileProvider.getUriForFile(getContext(), "com.game.recycle.bin.restore.data.fileProvider", file);
        intent.setType(mimeType);
        intent.setData(uri);
        // NEW_TASK is set because the adapter's context may not be an activity. The later addFlags
        // calls keep it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //用于执行动作的字符串，在Intent类中有很多常量值作为动作值，例如：ACTION_CALL（拨打电话）、ACTION_EDIT（编辑）、ACTION_VIEW（查看）、ACTION_DELETE（删除）等。
        intent.setAction(Intent.ACTION_VIEW);
        //添加读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // If no app can handle the intent, the exception is only printed and nothing opens.
        try {
         getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the row's views once when the holder is created, so binds do not search the layout
     * again.
     */
    public class RecoverItemHolder extends BaseViewHolder {
        public View rootView;
        public ImageView thumbView;
        public CheckBox checkBox;
        public TextView extensionView;
        public TextView infoView;

        public RecoverItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = rootView.findViewById(R.id.seach_image);
            checkBox = rootView.findViewById(R.id.check);
            extensionView = rootView.findViewById(R.id.file_type);
            infoView = rootView.findViewById(R.id.file_date);
        }
    }
}
