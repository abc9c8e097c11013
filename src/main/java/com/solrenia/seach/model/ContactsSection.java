/*
 * Shows the numbers of one contact as item_record rows. Each row shows the contact's masked name
 * with the section's matching count, the number masked unless bought, and its time. A tap opens
 * the contact detail screen with this section's id once bought, or the error dialog otherwise.
 * hasBuy() is checked again on every bind and click.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.util.ToolUtil;

import java.util.List;

import app.events.ActivityCallback;
import app.ui.ContactsDetailActivity;
import app.ui.SectionListActivity;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The phone numbers of one contact; its row opens ContactsDetailActivity once bought.
 */
public class ContactsSection extends AbstractSection<ContactsBean> {

    public long contactId;
    public String name;

    public ContactsSection(ActivityCallback context, long contactId, String name, long date, List<ContactsBean> list) {
        super(SectionParameters.builder().itemResourceId(R.layout.item_record).build());
        this.id = ids.incrementAndGet();
        this.context = context;
        this.contactId = contactId;
        this.name = name;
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
        ContactsBean bean = list.get(position);
        boolean bought = hasBuy();
        // The title uses the section's name, not the bean's, so every row of a contact shows the
        // same name and count.
        holder.addressText.setText(ToolUtil.maskString(name, bought, Bean.MASK_KEEP) + "(" + num.get() + ")");
        holder.bodyText.setText(bean.getPhoneNumber(bought));
        holder.dateText.setText(dateFormat.format(bean.getDate()));
        // Reset on each bind so a recycled row's tap targets the section it now shows.
        holder.itemLayout.setOnClickListener(v -> onClickItem());
    }

    private void onClickItem() {
        SectionListActivity<?> activity = (SectionListActivity<?>) context;
        // Checked at tap time, so a purchase made after the rows were drawn opens the detail at
        // once.
        if (hasBuy()) {
            activity.startActivity(new Intent(activity, ContactsDetailActivity.class).putExtra("sectionId", id));
        } else {
            activity.showErrorDialog(1);
        }
    }
}
