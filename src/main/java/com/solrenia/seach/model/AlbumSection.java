/*
 * Binds one day's album beans to the sectioned list. The constructor gives the section a new id
 * from the shared counter. The header shows the day, and each row shows the extension in capitals,
 * the whole-number size with its unit, and the picture loaded by Glide with the app's shared
 * request options.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hd.whale.common.utils.DateUtils;
import com.solrenia.seach.R;

import java.util.ArrayList;

import app.events.ActivityCallback;
import app.events.AppActorHub;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The photos or videos of one day in an album tab: a header with the day, then a thumbnail each.
 */
public class AlbumSection extends AbstractSection<AlbumBean> {

    public AlbumSection(ActivityCallback context, long date, ArrayList<AlbumBean> list) {
        super(SectionParameters.builder().itemResourceId(R.layout.my_rec_item)
                .headerResourceId(R.layout.item_section).build());
        this.id = ids.incrementAndGet();
        this.context = context;
        this.date = date;
        // The caller's list becomes list itself, not a copy, so later changes to it show here;
        // copy starts empty and fills only through addList.
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView).setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; rows look
        // up their views on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumBean bean = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.file_type)).setText(bean.getExtension().toUpperCase());
        ((TextView) view.findViewById(R.id.file_date)).setText((int) bean.getSize() + bean.getUnit());
        ImageView thumb = view.findViewById(R.id.seach_image);
        Glide.with(thumb).load(bean.getPath()).apply(AppActorHub.getInstance().getRequestOptions()).into(thumb);
    }
}
