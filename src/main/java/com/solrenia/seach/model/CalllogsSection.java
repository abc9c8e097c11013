/*
 * Shows the calls of one number as item_record rows. Each row shows the caller's name or number
 * with the section's matching count, the masked number and the time. A tap either opens the call
 * detail screen with this section's id or shows the error dialog. Both the masking and the tap
 * depend on hasBuy(), which is checked again at each bind and click.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.util.ToolUtil;

import java.util.List;

import app.events.ActivityCallback;
import app.ui.CallLogsDetailActivity;
import app.ui.SectionListActivity;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The calls of one number; its row opens CallLogsDetailActivity once bought.
 */
public class CalllogsSection extends AbstractSection<CalllogsBean> {

    /** The name cached with the newest call, or null. */
    public String name;
    public String phone;
    /** CallLog.Calls type of the newest call. */
    public int type;

    public CalllogsSection(ActivityCallback context, String name, String number, int type, long date, List<CalllogsBean> list) {
        super(SectionParameters.builder().itemResourceId(R.layout.item_record).build());
        this.id = ids.incrementAndGet();
        this.context = context;
        this.name = name;
        this.phone = number;
        this.type = type;
        this.date = date;
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SMSItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SMSItemHolder holder = (SMSItemHolder) viewHolder;
        CalllogsBean bean = list.get(position);
        boolean bought = hasBuy();
        // A call with no cached name falls back to its number, which is masked the same way.
        String title = bean.getName() != null ? bean.getName() : bean.getNumber();
        // num, the section's count of records matching the filter, is the same on every row and
        // follows the masked title, as in "(4)".
        holder.addressText.setText(ToolUtil.maskString(title, bought, Bean.MASK_KEEP) + "(" + num.get() + ")");
        holder.bodyText.setText(bean.getNumber(bought));
        holder.dateText.setText(dateFormat.format(bean.getDate()));
        // Set on every bind, replacing the previous listener, so a recycled row always opens the
        // section now bound to it.
        holder.itemLayout.setOnClickListener(v -> onClickItem());
    }

    private void onClickItem() {
        // The screen must be a SectionListActivity, or this cast throws when a row is tapped.
        SectionListActivity<?> activity = (SectionListActivity<?>) context;
        if (hasBuy()) {
            // Only the section id is passed; the detail screen must find the section by that id
            // itself.
            activity.startActivity(new Intent(activity, CallLogsDetailActivity.class).putExtra("sectionId", id));
        } else {
            activity.showErrorDialog(1);
        }
    }
}
